package com.dorsarix.smartdail.utils;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The contact list's file cache (files/ct.data, JSON), the check-code picture download and the
 * alphabet-index letter of a sort key.
 */
public class FileUtils {

    private static final String CONTACT_CACHE = "ct.data";

    private static File contactCache() {
        return new File(DailApplication.mContext.getFilesDir(), CONTACT_CACHE);
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static void saveContact(ArrayList<ContactBean> contacts) {
        try (FileOutputStream out = new FileOutputStream(contactCache())) {
            out.write(JSON.toJSONString(contacts).getBytes("UTF-8"));
        } catch (Exception e) {
            // a cache that cannot be written is simply not used
        }
    }

    /**
     * Publishes the cached list (if readable) as the current contact list.
     */
    public static void loadContact() {
        File file = contactCache();
        byte[] buf = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            List<ContactBean> list = JSON.parseArray(new String(buf, 0, off, "UTF-8"), ContactBean.class);
            if (list != null) {
                DailApplication.setContactBeanList(new ArrayList<ContactBean>(list));
            }
        } catch (Exception e) {
            // unreadable cache: the provider query fills the list
        }
    }

    public static void deleteContactCache() {
        contactCache().delete();
    }

    /**
     * The picture at the URL, or null when it cannot be loaded.
     */
    public static Drawable LoadImageFromWebOperations(String url) {
        try (InputStream in = (InputStream) new URL(url).getContent()) {
            return Drawable.createFromStream(in, "src");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * First letter of the sort key in upper case, or "#" when it does not start with a letter.
     */
    public static String getAlpha(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(str.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * A drawable resource decoded at 16 bits per pixel (for the large welcome-page images); resources
     * that are not bitmaps are loaded as they are.
     */
    public static android.graphics.drawable.Drawable readDrawable(android.content.Context context, int resId) {
        android.graphics.BitmapFactory.Options opt = new android.graphics.BitmapFactory.Options();
        opt.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), resId, opt);
        return bitmap != null ? new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap)
                : context.getResources().getDrawable(resId);
    }
}
