// Stands for the scan SDK's decoder (smallest form; the scan part of the build hands decoding to
// a served decoder). Here no decoder is set up: nothing is found in a frame.
package com.taobao.ma.analyze.api;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.ArrayList;
import java.util.List;

public class MaAnalyzeAPI {
    private static final List<Object> parsers = new ArrayList<Object>();

    public static synchronized void registerResultParser(Object parser) {
        parsers.add(parser);
    }

    public static MaResult decode(YuvImage image, Rect region, MaType... types) {
        return null;
    }
}
