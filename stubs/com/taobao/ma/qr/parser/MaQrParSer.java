package com.taobao.ma.qr.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

/**
 * Stand-in for the MA SDK's QR parser: a QR code's text.
 */
public class MaQrParSer extends MaParSer {

    @Override
    public MaResult decode(Result raw) {
        if (raw.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
            return null;
        }
        return new MaResult(MaType.QR, raw.getText());
    }
}
