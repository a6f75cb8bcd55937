/*
 * Image view that may keep the releasable bitmap drawable it shows. That drawable is released when
 * a new drawable is set or the view is destroyed. Keeping it depends on a config flag. destroy
 * also cancels a Phenix load stored as the view's tag.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.ui.view.WXImageView;

import app.weex.AdapterManager;

public class AliWXImageView extends WXImageView implements Destroyable {

    public AliWXImageView(Context context) {
        super(context);
    }

    /**
     * Non-null only while the shown drawable is releasable and the config flag is "true".
     */
    private ReleasableBitmapDrawable reference;

    private void releaseDrawable(){
        // Clearing the field after release means a later destroy or set call will not release the
        // same drawable twice.
        if(reference != null){
            reference.release();
            reference = null;
        }
    }

    @Override
    public void destroy() {
        // Failures while reading or cancelling the tag are printed, not rethrown, so
        // releaseDrawable still runs.
        try {
            if (getTag() instanceof PhenixTicket) {
                ((PhenixTicket) getTag()).cancel();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        releaseDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The old drawable is released before the new one is shown, even if the new one will not
        // be tracked.
        releaseDrawable();
        super.setImageDrawable(drawable);

        if(drawable instanceof ReleasableBitmapDrawable){
            final String allow = AdapterManager.getInstance().getConfigAdapter().getConfig("android_aliweex_image_release","allow_active_release","");
            // Only the exact string "true" turns tracking on. The empty default leaves reference
            // null, so this view never releases such drawables.
            if(!TextUtils.isEmpty(allow) && TextUtils.equals("true", allow)) {
                reference = (ReleasableBitmapDrawable) drawable;
            }
        }
    }
}
