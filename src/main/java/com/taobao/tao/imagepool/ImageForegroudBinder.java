/*
 * Binds a Drawable as an ImageView's foreground image and clears it on unbind; other view types
 * are only logged.
 */
package com.taobao.tao.imagepool;

import android.graphics.drawable.Drawable;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ImageView;

/**
 * 将Drawable作为View的前景Drawable
 */
public class ImageForegroudBinder implements ImageBinder {

	@Override
	public boolean bindImg2View(Drawable d, View v) {
		if(v instanceof ImageView){
			((ImageView)v).setImageDrawable(d);
		}
		else{
			TaoLog.Logd("TaoSdk.ImgPool", "ImageForegroudBinder::bindImg2View view is not a ImageView!");
		}
		// Reports success even when the view was not an ImageView and nothing was bound.
		return true;
	}

	@Override
	public boolean unbind(View v) {
		// Unbinding sets the image drawable to null.
		if(v instanceof ImageView){
			((ImageView)v).setImageDrawable(null);
		}
		else{
			TaoLog.Logd("TaoSdk.ImgPool", "ImageForegroudBinder::unbind view is not a ImageView!");
		}
		return true;
	}

}
