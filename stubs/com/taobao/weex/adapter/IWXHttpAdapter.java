// Stands for the Weex SDK's HTTP adapter type.
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
