// Stands for the Alipay SDK's PayTask. The Alipay cashier can't be had: an Alipay H5 cashier URL
// is taken over and answered, on the main thread, as not paid (result 4000); other URLs are left
// to the web view.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        Uri uri = url == null ? null : Uri.parse(url);
        String host = uri == null ? null : uri.getHost();
        String path = uri == null ? null : uri.getPath();
        if (host == null || !host.endsWith("alipay.com") || path == null || !path.contains("cashier")) {
            return false;
        }
        final String returnUrl = uri.isHierarchical() ? uri.getQueryParameter("return_url") : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(new H5PayResultModel("4000", returnUrl));
            }
        });
        return true;
    }
}
