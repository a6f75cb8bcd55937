package com.taobao.orange;

/**
 * Stand-in for the Orange SDK's listener: told when a namespace's configuration changes.
 */
public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean isFromCache);
}
