// Stands for the TaoSDK's pluggable request signer.
package android.taobao.common.i;

import java.util.AbstractMap;

public interface ISign {
    String getSign(AbstractMap<String, String> params);
}
