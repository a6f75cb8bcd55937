// Stands for AliWeex's network connection information.
package com.alibaba.aliweex.adapter.module.net;

public interface IWXConnection {
    String getNetworkType();
}
