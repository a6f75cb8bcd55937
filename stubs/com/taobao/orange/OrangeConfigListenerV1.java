// Stands for the Orange config SDK's listener of a group's updates.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String group, boolean isFromCache);
}
