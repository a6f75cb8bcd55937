// Stands for the liveness SDK's file helper: the session's working folder and image files.
package com.alibaba.security.biometrics.face.auth.liveness;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {
    private final File dir;

    public FileHelper(Context context) {
        dir = new File(context.getCacheDir(), "face_liveness");
    }

    /** Writes data to a new file of that name in the working folder; null if it can't. */
    public String save(String name, byte[] data) {
        if (data == null) {
            return null;
        }
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
