// Stands for WindVane's page parameters passed between screens.
package android.taobao.windvane.webview;

import java.io.Serializable;

public class ParamsParcelable implements Serializable {
    private boolean jsbridgeEnabled;
    private boolean navBarEnabled = true;
    private boolean showLoading = true;

    public void setJsbridgeEnabled(boolean enabled) {
        this.jsbridgeEnabled = enabled;
    }

    public void setNavBarEnabled(boolean enabled) {
        this.navBarEnabled = enabled;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
