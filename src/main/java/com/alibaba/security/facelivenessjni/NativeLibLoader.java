/*
 * Loads a native library by copying its .so from the class-path resources into a per-library
 * folder under the app's files directory, then calling System.load on the copy. loadLibrary drives
 * the chain. copySoFromAssets picks the resource path from Build.CPU_ABI and clears old copies,
 * then hands off to copyResourceToFile and writeStreamToFile. Each step reports failure as false
 * plus a SoLoader log line rather than throwing. The instance is a lazily created singleton, and
 * the first getInstance call must supply the Context before loadLibrary runs. The static
 * hasNeonFeature and isX86Device inspect the CPU apart from this copy path.
 */
package com.alibaba.security.facelivenessjni;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class NativeLibLoader {

    /**
     * Created once by getInstance. The Context stored next to it is static, so the whole class
     * shares it.
     */
    private static NativeLibLoader instance;
    private static Context appContext;

    private final String x86Abi = "x86";
    private final String arm64Abi = "arm64";
    private final String armeabiLibPath = "lib/" + "armeabi" + "/";
    private final String armeabiAbi = "armeabi";
    private final String libPath = "lib/" + "armeabi" + "/";

    private NativeLibLoader(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context passed on
     * later calls is ignored, so the first caller's Context supplies getFilesDir.
     */
    public synchronized static NativeLibLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeLibLoader(context);
        }
        return instance;
    }

    /**
     * Scans /proc/cpuinfo for the first line that starts with "features" after trimming and
     * lowercasing. It returns true if any space-separated token contains "neon" or equals "asimd",
     * so a line ending in "vfp edsp neon" gives true. A read error is printed and gives false, and
     * so does a file with no features line.
     */
    public static boolean hasNeonFeature() {
        try {
            FileInputStream fileInputStream = new FileInputStream("/proc/cpuinfo");
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String line;
                while (null != (line = bufferedReader.readLine())) {
                    line = line.trim().toLowerCase();
                    if (line.startsWith("features")) {
                        String[] split = line.split(" ");
                        for (String str : split) {
                            if (str.contains("neon")) {
                                return true;
                            }

                            // arm64-v8架构
                            if ("asimd".equals(str)) {
                                return true;
                            }
                        }
                        // only the first features line is checked
                        return false;
                    }
                }
                return false;
            } finally {
                // Closes all three layers even when the loop returns early from inside the try.
                bufferedReader.close();
                inputStreamReader.close();
                fileInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies and then loads lib<name>.so from files/<name>_bak/, so "abc" becomes
     * files/abc_bak/libabc.so. It returns true only when both the copy and System.load succeed. A
     * link error is logged and turned into false instead of propagating.
     */
    public boolean loadLibrary(String libraryName) {

        /**copy so file to directory*/
        String libdirName = libraryName + "_bak";
        File internalStoragePath = appContext.getFilesDir();
        boolean copyDone = copySoFromAssets(internalStoragePath.toString(), libdirName, libraryName);

        if (copyDone) {
            /**loadLibrary from path*/

            String libFilename = "lib" + libraryName + ".so";
            File libPath = new File(internalStoragePath.toString() +
                    File.separator + libdirName + File.separator + libFilename);
            if (libPath.exists()) {
                try {
                    System.load(libPath.toString());
                } catch (UnsatisfiedLinkError e) {
                    Log.e("SoLoader", e.toString());
                    return false;
                }

            } else {
                Log.e("SoLoader", String.format(Locale.ENGLISH, "error can't find %1$s lib in plugins_lib", libraryName));
                return false;
            }
        } else {
            Log.e("SoLoader", String.format(Locale.ENGLISH, "error copy %1$s lib fail", libraryName));
            return false;
        }


        return true;
    }

    /**
     * Deletes all files under the specified dir with prefix matched.
     */
    private void deleteMatchingFiles(File dir, String compareStr) {
        // listFiles returns null when the folder does not exist yet, as on a first run. The loop
        // then throws, the catch only logs it, and the copy still goes on.
        try {
            File[] files = dir.listFiles(new PrefixFileFilter(compareStr));
            for (File file : files) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            Log.e("SoLoader", e.toString());
        }

    }

    /**
     * Works depth-first, deleting children before their directory because File.delete cannot
     * remove a non-empty directory. A path that does not exist is left alone.
     */
    private void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
                return;

            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                int len = files.length;
                for (int i = 0; i < len; ++i) {
                    deleteRecursively(files[i]);
                }
                f.delete();
                return;
            }

        } else {
            return;
        }
    }


    private boolean copySoFromAssets(String directory, String libdirName, String libraryName) {
        boolean done = false;
        // Each ABI accepted here (x86, any armeabi variant and any arm64 variant) maps to the same
        // lib/armeabi/ resource path. Any other ABI logs and returns false before touching the
        // disk.
        String cpuAbi = Build.CPU_ABI;
        String libFilename = "lib" + libraryName + ".so";
        String path;
        if (x86Abi.equals(cpuAbi)) {
            path = armeabiLibPath + libFilename;
        } else {
            if (cpuAbi.startsWith(armeabiAbi)) {
                path = armeabiLibPath + libFilename;
            } else if (cpuAbi.startsWith(arm64Abi)) {
                path = armeabiLibPath + libFilename;
            } else {
                Log.e("SoLoader",
                        "model is not support for the so:" + libraryName);
                return false;

            }
        }

        try {
            File libdir = new File(directory + File.separator + libdirName);
            File libpath = new File(libdir.toString() + File.separator + libFilename);
            // Clears entries in the folder whose names start with lib<name>, such as earlier
            // copies, before mkdirs recreates the folder if needed.
            this.deleteMatchingFiles(libdir, "lib" + libraryName);
            libdir.mkdirs();
            done = copyResourceToFile(directory, path, libFilename, libpath);
        } catch (Exception e) {
            Log.e("SoLoader", e.toString());
        }
        return done;
    }

    /**
     * Copies the so from the class path resources to the target file.
     */
    private boolean copyResourceToFile(String directory, String source, String libFilename, File libpath) {
        // This class's ClassLoader resolves the resource, so the .so must be packaged at
        // lib/armeabi/ on the class path. A missing resource yields null and the method returns
        // false. A null directory is only logged, and the copy still proceeds because the target
        // File was built by the caller.
        InputStream is = NativeLibLoader.class.getClassLoader()
                .getResourceAsStream(source);
        boolean copyDone = false;
        if (is != null) {
            if (directory == null) {
                Log.e("SoLoader", "directory is null");
            }
            copyDone = this.writeStreamToFile(is, libpath);
        }

        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            Log.e("SoLoader", e.toString());
        }
        return copyDone;
    }

    private boolean writeStreamToFile(InputStream is, File targetPath) {

        FileOutputStream fs = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        boolean writeDone = false;

        try {
            // Deletes and recreates an existing target so the copy starts from an empty file.
            if (targetPath.exists()) {
                targetPath.delete();
            }

            targetPath.createNewFile();

            in = new BufferedInputStream(is);
            fs = new FileOutputStream(targetPath);
            out = new BufferedOutputStream(fs);

            int count = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            fs.flush();
            writeDone = true;
        } catch (FileNotFoundException e) {
            Log.e("SoLoader", e.toString());
        } catch (IOException e) {
            Log.e("SoLoader", e.toString());
        } finally {
            // If any close throws, the result is forced to false even after every byte was
            // written, and the closes after it are skipped.
            try {
                if (fs != null) {
                    fs.close();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                Log.e("SoLoader", e.toString());
                writeDone = false;
            }

        }

        return writeDone;
    }

    /**
     * Returns true when either the primary or secondary ABI string contains "x86" in any case,
     * which also covers names such as "x86_64". The exact equalsIgnoreCase test above is already
     * covered by this contains check.
     */
    public static boolean isX86Device() {
        String abi = Build.CPU_ABI;

        if ("x86".equalsIgnoreCase(abi)
                || "x86".equalsIgnoreCase(Build.CPU_ABI2)) {
            return true;
        }
        return (abi != null && abi.toLowerCase().contains("x86")
                || (null != Build.CPU_ABI2 && Build.CPU_ABI2.toLowerCase()
                .contains("x86"))) ? true : false;
    }

    /**
     * Matches by case-sensitive name prefix only. Directories match too, which is why
     * deleteMatchingFiles removes each match recursively.
     */
    public class PrefixFileFilter implements FileFilter {

        public String prefix = "";

        public PrefixFileFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File file) {
            if (file.getName().startsWith(this.prefix)) {
                return true;
            }
            return false;
        }

    }
}
