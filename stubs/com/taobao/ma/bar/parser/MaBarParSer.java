package com.taobao.ma.bar.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

/**
 * Stand-in for the MA SDK's bar-code parser: product codes (EAN/UPC), express waybills
 * (Code 128/39) and medicine codes (the 20-digit Chinese drug supervision code).
 */
public class MaBarParSer extends MaParSer {

    @Override
    public MaResult decode(Result raw) {
        BarcodeFormat format = raw.getBarcodeFormat();
        String text = raw.getText();
        switch (format) {
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return new MaResult(MaType.PRODUCT, text);
            case CODE_128:
            case CODE_39:
                return new MaResult(text != null && text.matches("\\d{20}") ? MaType.MEDICINE : MaType.EXPRESS, text);
            default:
                return null;
        }
    }
}
