/*
 * Shows an image URL in an ImageView through the Phenix loader. The launcher icon serves as the
 * placeholder while loading, and as the image itself when the URL is null or empty.
 */
package app.common;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;

import app.res.strings.DrawableIds;

public class ImageLoader {
    public static void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(DrawableIds.mytel_app_launcher);
        } else {
            Phenix.instance().load(url)
                    .placeholder(DrawableIds.mytel_app_launcher)
                    .into(imageView);
        }
    }


}
