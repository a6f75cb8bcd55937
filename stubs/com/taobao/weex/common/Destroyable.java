// Stands for the Weex SDK's "can be destroyed" mark.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
