// Stands for AliWeex's image component: an AliWXImageView whose scale follows the "resize"
// attribute.
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class AliWXImage extends WXComponent<ImageView> {

    public AliWXImage(WXSDKInstance instance, WXVContainer container, BasicComponentData data) {
        super(instance, container, data);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        AliWXImageView view = new AliWXImageView(context);
        Object resize = getAttr("resize");
        view.setScaleType(getResizeMode(resize == null ? null : resize.toString()));
        return view;
    }

    public WXImageQuality getImageQuality() {
        return WXImageQuality.AUTO;
    }

    public ImageView.ScaleType getResizeMode(String resize) {
        if ("cover".equals(resize)) {
            return ImageView.ScaleType.CENTER_CROP;
        } else if ("contain".equals(resize)) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        return ImageView.ScaleType.FIT_XY;
    }
}
