package com.taobao.ma.analyze.api;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the MA SDK's decoder, handing the work to ZXing: decodes the luminance plane of a
 * camera frame (NV21/YUY2 via YuvImage), within rect if given, looking only for the asked kinds,
 * then lets the registered parsers (one per parser class) turn the code into a result.
 */
public class MaAnalyzeAPI {

    private static final List<MaParSer> parsers = new CopyOnWriteArrayList<MaParSer>();

    public static void registerResultParser(MaParSer parser) {
        for (MaParSer registered : parsers) {
            if (registered.getClass() == parser.getClass()) {
                return;
            }
        }
        parsers.add(parser);
    }

    public static MaResult decode(YuvImage image, Rect rect, MaType... types) {
        int width = image.getWidth();
        int height = image.getHeight();
        Rect area = rect == null ? new Rect(0, 0, width, height) : rect;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getYuvData(), width, height,
                area.left, area.top, area.width(), area.height(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formatsOf(types));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result raw;
        try {
            raw = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (Exception e) {
            return null;
        }
        List<MaType> wanted = new ArrayList<MaType>();
        for (MaType type : types) {
            wanted.add(type);
        }
        for (MaParSer parser : parsers) {
            MaResult result = parser.decode(raw);
            if (result != null && (wanted.isEmpty() || wanted.contains(result.getType())
                    || result.getType() == MaType.TB_ANTI_FAKE && wanted.contains(MaType.QR))) {
                return result;
            }
        }
        return null;
    }

    private static EnumSet<BarcodeFormat> formatsOf(MaType... types) {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (MaType type : types) {
            switch (type) {
                case QR:
                case TB_ANTI_FAKE:
                    formats.add(BarcodeFormat.QR_CODE);
                    break;
                case PRODUCT:
                    formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
                    break;
                case EXPRESS:
                case MEDICINE:
                    formats.addAll(EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
                    break;
            }
        }
        if (formats.isEmpty()) {
            formats = EnumSet.allOf(BarcodeFormat.class);
        }
        return formats;
    }
}
