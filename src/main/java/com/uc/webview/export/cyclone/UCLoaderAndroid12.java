/*
 * Returns a second path to a ".jar" file, reached through a symbolic link, or returns the original
 * path when linking is not possible.
 */
package com.uc.webview.export.cyclone;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UCLoaderAndroid12 {

    private static final String TAG="UCLoaderAndroid12";
    public static String avoidAndroid12PreVerifyError(String dex){
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O)return dex;
        // Drops the dot before the last "jar", so "/d/core.jar" becomes "/d/corejar"; dex must
        // contain ".jar".
        String path = dex.substring(0,dex.lastIndexOf(".jar")) + "jar";

        if (new File(path).exists()){
            return path;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                Files.createSymbolicLink(Paths.get(path),Paths.get(dex));
            } catch (FileAlreadyExistsException e) {
            } catch (IOException e) {
                return dex;
            }
        };

        return path;

    }


}
