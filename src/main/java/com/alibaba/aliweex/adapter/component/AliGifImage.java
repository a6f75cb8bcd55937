/*
 * Gives an AliWXImage variant that always asks for original image quality. It ignores the
 * requested resize mode and always fits the image centered. A nested ComponentCreator builds it
 * from the same instance, parent and component data.
 */
package com.alibaba.aliweex.adapter.component;

import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class AliGifImage extends AliWXImage {


    public AliGifImage(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    @Override
    public WXImageQuality getImageQuality() {
        return WXImageQuality.ORIGINAL;
    }

    @Override
    public ImageView.ScaleType getResizeMode(String resize) {
        return ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * Creates a new AliGifImage on each call, with no caching or reuse.
     */
    public static class AliGifImageCreator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) throws IllegalAccessException, InvocationTargetException, InstantiationException {
            return new AliGifImage(instance, parent, basicComponentData);
        }
    }
}
