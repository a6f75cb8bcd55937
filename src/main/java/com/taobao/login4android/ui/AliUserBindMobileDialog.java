/*
 * Shows a protocol dialog with its own layout and fills the dialog's logo image from a fixed
 * remote image address. The logo comes from the in-memory bitmap cache when it is there, and is
 * loaded asynchronously otherwise.
 */
package com.taobao.login4android.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;

/**
 * 绑定手机-服务协议弹窗
 */
public class AliUserBindMobileDialog extends TaobaoRegProtocolDialogFragment {

    @Override
    public void generateContent(View view) {
        ImageView bindMobileTips = (ImageView) view.findViewById(R.id.aliuser_dialog_logo);
        // The layout may lack the logo view, and then no image is loaded.
        if (bindMobileTips != null) {
            updateAvatar(bindMobileTips, "https://images.example/bind_mobile_dialog_logo.png");
        }
    }

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_bind_mobile_dialog;
    }

    public void updateAvatar(ImageView imageView, String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        // The view is made visible before either branch, so both a cache hit and an async load
        // fill a visible view.
        imageView.setVisibility(View.VISIBLE);
        // 优先使用内存缓存，未命中时异步加载图片
        Bitmap localImage = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(avatarUrl));
        if (localImage != null) {
            imageView.setImageBitmap(localImage);
        } else {
            // On a cache miss the task gets the application context, the target view, "HeadImages"
            // and 160, and it runs on the raw URL, while the cache lookup used the URL's MD5.
            new LoadImageTask(DataProviderFactory.getApplicationContext(), imageView, "HeadImages", 160).execute(avatarUrl);
        }
    }
}
