// Stands for the liveness SDK's file helper: moves a recorded file to its final path.
package com.alibaba.security.biometrics.face.auth.util;

import java.io.File;

public class FileUtil {
    public static boolean renameTo(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
