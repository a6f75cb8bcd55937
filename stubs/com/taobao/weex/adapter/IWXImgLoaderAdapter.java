// Stands for the Weex SDK's image loader adapter type.
package com.taobao.weex.adapter;

public interface IWXImgLoaderAdapter {
}
