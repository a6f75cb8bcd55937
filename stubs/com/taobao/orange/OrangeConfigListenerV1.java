// Stand-in for the Orange SDK's namespace-update callback.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {

    void onConfigUpdate(String namespace, boolean fromCache);
}
