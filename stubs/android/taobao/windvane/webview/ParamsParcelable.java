// Stands for WindVane's page parameters passed between screens.
package android.taobao.windvane.webview;

import java.io.Serializable;

public class ParamsParcelable implements Serializable {
}
