// Stands for AliNN kit's file helper: copies an asset to a file.
package com.taobao.android.alinnkit.help;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {
    public static void copyAssetResource2File(Context context, String assetPath, String filePath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        OutputStream out = new FileOutputStream(filePath);
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
    }
}
