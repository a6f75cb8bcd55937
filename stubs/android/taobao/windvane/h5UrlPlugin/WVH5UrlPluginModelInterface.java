// Stands for WindVane's H5-to-native module handler.
package android.taobao.windvane.h5UrlPlugin;

import android.content.Context;
import android.taobao.windvane.webview.ParamsParcelable;

public interface WVH5UrlPluginModelInterface {
    void gotoModule(Context context, String moduleName, Class<?> cls);

    void gotoModule(Context context, String moduleName, Class<?> cls, ParamsParcelable params);
}
