/*
 * Loads one saved account's avatar off the UI thread and shows it in an ImageView. doInBackground
 * picks the session at the given index and tries the in-memory bitmap cache, keyed by the MD5 of
 * its head picture link. On a miss it calls loadImage, which reads a file in the app cache's
 * HeadImages directory and downloads that file first when it is absent. Decoded bitmaps go into
 * the memory cache, and onPostExecute sets any non-null result on the view on the main thread.
 */
package com.ali.user.mobile.login.ui.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.login.model.SessionModel;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.MD5Util;

import util.string.StringHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class LoadSessionImageTask extends AsyncTask<Integer, Void, Bitmap> {
    public static final String TAG = "login.LoadImageTask";
    /**
     * Set once in the constructor and read only in onPostExecute; when null, the loaded bitmap is
     * dropped.
     */
    private ImageView mImageView;
    private String mImageUrl;
    private List<SessionModel> listAccounts;

    public LoadSessionImageTask(ImageView imageview, List<SessionModel> listAccounts) {
        this.mImageView = imageview;
        this.listAccounts = listAccounts;
    }

    /**
     * Streams the URL body into the cache file named by getImagePath, then decodes it and adds it
     * to the memory cache; an empty URL returns at once.
     */
    private void downloadImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The storage state is only logged; the download goes on either way, since the target file
        // lives in the app's cache directory.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "has no sdcard");
        } else {
            Log.e(TAG, "monted sdcard");
        }
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File dimgFile = null;
        try {
            URL url = new URL(imgUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Allows 5 s to connect and 15 s per read; a failure before the file is opened lands
            // in the outer catch with nothing written.
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(15 * 1000);
            urlConnection.addRequestProperty("Accept", "*/*");
            in = new BufferedInputStream(urlConnection.getInputStream());
            try {

                dimgFile = new File(getImagePath(imgUrl));

                out = new BufferedOutputStream(new FileOutputStream(dimgFile));
                byte[] data = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1, flushing after each chunk.
                while ((len = in.read(data)) != -1) {
                    out.write(data, 0, len);
                    out.flush();
                }
            } catch (Exception e) {
                // on a write error the partial file is removed
                if (dimgFile != null) {
                    dimgFile.delete();
                }
            }
        } catch (Exception e) {
            // connection errors are ignored
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (dimgFile != null) {
            // Uses the same decode size of 160 and the same MD5 key as loadImage, so a later task
            // for this URL can hit the memory cache.
            Bitmap bitmap = ImageUtil.decodeSampledBitmapFromResource(dimgFile.getPath(), 160);
            if (bitmap != null) {
                ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(imgUrl), bitmap);
            }
        }
    }

    /**
     * Returns the cache directory's HeadImages folder plus the MD5 string of the URL, creating the
     * folder on first use. Each distinct link gets its own file, and the same link always maps
     * back to it.
     */
    private String getImagePath(String url) {
        String dirPath = DataProviderFactory.getApplicationContext().getCacheDir().getPath() + "/HeadImages/";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        StringBuilder b = StringHelper.newBuilderFrom(dirPath);
        b.append(MD5Util.getMD5(url));
        return b.toString();
    }

    private Bitmap loadImage(String url) {
        // A file already on disk skips the network; otherwise downloadImage runs first, and the
        // fresh file is decoded both there and here.
        File dimgFile = new File(getImagePath(url));
        if (!dimgFile.exists()) {
            downloadImage(url);
        }
        if (url != null) {
            Bitmap bitmap = ImageUtil.decodeSampledBitmapFromResource(dimgFile.getPath(), 160);
            if (bitmap != null) {
                ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(url), bitmap);
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public Bitmap doInBackground(Integer... args) {
        // args[0] is the list index; a null list or an index at or past the size returns null, so
        // nothing is shown.
        if (listAccounts != null && listAccounts.size() > args[0]) {
            mImageUrl = listAccounts.get(args[0]).headPicLink;
            Bitmap cacheBitmap = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(mImageUrl));
            if (cacheBitmap == null) {
                return loadImage(mImageUrl);
            } else {
                return cacheBitmap;
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        if (result != null) {
            if (mImageView != null) {
                mImageView.setImageBitmap(result);
            }
        }
    }

}
