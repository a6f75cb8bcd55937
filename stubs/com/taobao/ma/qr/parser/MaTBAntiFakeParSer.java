package com.taobao.ma.qr.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

/**
 * Stand-in for the MA SDK's anti-fake parser: a QR code carrying a Taobao anti-fake link
 * (an "fw" path on a taobao/tmall host).
 */
public class MaTBAntiFakeParSer extends MaParSer {

    @Override
    public MaResult decode(Result raw) {
        String text = raw.getText();
        if (raw.getBarcodeFormat() != BarcodeFormat.QR_CODE || text == null
                || !text.matches("(?i)https?://[^/]*\\.(taobao|tmall)\\.com/fw/.*")) {
            return null;
        }
        return new MaResult(MaType.TB_ANTI_FAKE, text);
    }
}
