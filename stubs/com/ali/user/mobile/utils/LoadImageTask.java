// Stands for the login SDK's picture loader: loads a picture by URL off the UI thread, kept as a file
// (named by the URL's MD5) in the cache directory's folder given, decoded to about the size given,
// remembered in the memory cache, and set on the view.
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private final ImageView imageView;
    private final String dirName;
    private final int size;

    public LoadImageTask(Context context, ImageView imageView, String dirName, int size) {
        this.context = context;
        this.imageView = imageView;
        this.dirName = dirName;
        this.size = size;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String url = urls[0];
        File dir = new File(context.getCacheDir(), dirName);
        dir.mkdirs();
        File file = new File(dir, MD5Util.getMD5(url));
        if (!file.exists()) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                file.delete();
                return null;
            }
        }
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFromResource(file.getPath(), size);
        ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(url), bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
