package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a URL on a worker thread and hands it to the callback on the main thread;
 * with the disk cache on, pictures are kept as files in the cache directory.
 */
public class ImageLoader {

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String imagePath);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean diskCacheEnabled;
    private String cacheDir;

    public ImageLoader(Context context) {
        this.cacheDir = context.getCacheDir().getAbsolutePath();
    }

    public void setDiskCacheEnabled(boolean enabled) {
        this.diskCacheEnabled = enabled;
    }

    public void setCacheDir(String dir) {
        this.cacheDir = dir;
    }

    /**
     * useCache reads a cached copy first when the disk cache is on. The callback gets null when
     * nothing could be loaded.
     */
    public void loadImage(final String url, final boolean useCache, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(cacheDir, String.valueOf(url.hashCode()));
                Bitmap bitmap = null;
                if (diskCacheEnabled && useCache && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                if (bitmap == null) {
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                    if (bitmap != null && diskCacheEnabled) {
                        file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (Exception e) {
                            // not cached
                        }
                    }
                }
                final Bitmap result = bitmap;
                final String path = file.getAbsolutePath();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(result, path);
                    }
                });
            }
        }).start();
    }
}
