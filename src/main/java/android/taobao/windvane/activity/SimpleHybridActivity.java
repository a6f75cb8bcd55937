/*
 * Deprecated activity that uses the inherited view controller as its whole content view and loads
 * the inherited url and post data once the activity is created.
 */
package android.taobao.windvane.activity;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 此activity已经废弃<br> 
 * 以 WVViewController 作为内容视图并加载 url
 */
@Deprecated
public class SimpleHybridActivity extends BaseHybridActivity {

	protected ViewGroup rootView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = mViewController;
		this.setContentView(rootView);
		// 在创建完activity之后去加载url.
		mViewController.loadUrl(url,postData);
	}
	
	/**
	 * Removes the controller's child views before the parent class tears the activity down.
	 */
	@Override
	protected void onDestroy() {
		// 释放所有view
		rootView.removeAllViews();
		super.onDestroy();
	}
}
