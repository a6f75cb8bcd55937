/*
 * Shows one scene, chosen by the "type" intent extra, as a title and a picture with a try-it
 * button that starts that scene. The index selects the same position in mScenePicID, mTitleText
 * and the button's switch, so the extra must be 0 to 5. The button opens either a web page in
 * WVActivity with a URL from CommonUtils, the call card screen, or the funny SMS list, which may
 * first be fetched on a background thread. Each tap records that the scene has been clicked
 * through PreferenceHelper.
 */
package com.dorsarix.smartdail.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.webview.ParamsParcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConfigGetResponseData;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.view.sence.FunnySMSActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;

import java.util.ArrayList;
import java.util.List;

public class SceneActivity extends BaseActivity {
	private Activity mActivity;
	private ImageView mTitleBackIV, mScenceIV;
	private AliDialog mWaitingDialog, mGetNewSecretNumDialog;
	private TextView mTitleTextTV, mTryItTV;
	/**
	 * The last entry is 0, so scene 5 shows no picture.
	 */
	private int[] mScenePicID = {
			R.drawable.pic_scene_onlineshopping,
			R.drawable.pic_scene_xh_taxi,
			R.drawable.pic_funny_sms,
			R.drawable.pic_scene_xh_cloud,
			R.drawable.pic_scene_xh_card,
			0
	};
	
	/**
	 * Aligned with mScenePicID: entry i is the title for the scene whose picture is entry i.
	 */
	private int[] mTitleText = {
			R.string.grid_protect,
			R.string.grid_car,
			R.string.grid_joke,
			R.string.grid_yun,
			R.string.grid_card,
			R.string.grid_num
	};
	/**
	 * Set from the intent in onCreate before initTitleView and initView read it.
	 */
	int index = 0;
	
	private void initTitleView(){
		findViewById(R.id.title_rl).setBackgroundResource(CommonUtils.getBGColor());
		mTitleBackIV = (ImageView)findViewById(R.id.back_iv);
		mTitleTextTV = (TextView)findViewById(R.id.title_tv);
		mTitleTextTV.setText(getString(mTitleText[index]));
		mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
		mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleBackIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_scene);
		mActivity = this;
		// With no "type" extra, scene 0 is shown.
		index = getIntent().getIntExtra("type", 0);
		initTitleView();
		initView();
	}
	
	private void initView() {
		mScenceIV = (ImageView) findViewById(R.id.scence_iv);
		mScenceIV.setImageResource(mScenePicID[index]);
		mTryItTV = (TextView) findViewById(R.id.tryit_tv);
		mTryItTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each case first marks its own index as no longer a first click, then starts its
				// scene.
				switch(index) {
					case 0:
						PreferenceHelper.setIsSceneFirstClickByIndex(0, false);
						// The page URL for this scene is built from code 10 with the user's phone
						// number and secret number.
						openWV("网购保护", CommonUtils.getH5Url(10,PreferenceHelper.getUserPhoneNum(),PreferenceHelper.getUserSecretPhoneNum()), true);
						break;
					case 1:
						PreferenceHelper.setIsSceneFirstClickByIndex(1, false);
						openWV("快的打车", CommonUtils.getKDDCUrl(), true);
						break;
					case 2:
						PreferenceHelper.setIsSceneFirstClickByIndex(2, false);
						startFunnySMS();
						return;
					case 3:
						PreferenceHelper.setIsSceneFirstClickByIndex(3, false);
						openWV("云上小号", CommonUtils.getNSXHUrl(), true);
						break;
					case 4:
						PreferenceHelper.setIsSceneFirstClickByIndex(4, false);
						startActivity(new Intent(mActivity, CallCardActivity.class));
						
						break;
					case 5:
						PreferenceHelper.setIsSceneFirstClickByIndex(5, false);
						openWV("号码大全", CommonUtils.getHMDQUrl(), true);
						break;
				}
				// Closes this screen after every choice (the funny SMS scene closes it once its
				// list is ready), so going back from the launched screen does not return here.
				mActivity.finish();
			}
		});
	}

	/**
	 * Starts WVActivity with the JS bridge on and its navigation bar and loading view off; the
	 * URL, params, title and flag go under the extra keys shown, and every caller passes true for
	 * the flag.
	 */
	private void openWV(String title, String url, boolean flag) {
		ParamsParcelable params = new ParamsParcelable();
		params.setJsbridgeEnabled(true);
		params.setNavBarEnabled(false);
		params.setShowLoading(false);
		Intent mIntent = new Intent(this, WVActivity.class);
		mIntent.putExtra("URL", url);
		mIntent.putExtra("PARAMS", params);// Parcelable 参数设置
		mIntent.putExtra("H5_TITLE", title);
		mIntent.putExtra("FLAG", flag);
		startActivity(mIntent);
	}
	
	private void startFunnySMS() {
		// The waiting dialog is shown on the UI thread before the background task starts, and is
		// dismissed on the UI thread when it ends.
		mWaitingDialog = CreateDialog.waitingDialog(this, getString(R.string.login_waiting_hint));
		DailApplication.executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				// The cached list is used when present; the network is asked for the "joySms"
				// config only when the cache is null or empty, and a list it returns is cached, so
				// later taps skip the request.
				List<String> smsList = PreferenceHelper.getFunnySMS();
				
				if (smsList == null || smsList.size() == 0) {
					MtopDorsarixSecretConfigGetResponseData data = RequestManager.invokeGetConfig("joySms");
					
					if (data != null && data.getJoySms() != null) {
						smsList = data.getJoySms();
						PreferenceHelper.setFunnySMS(smsList);
					}
				}
				
				// A final copy lets the UI-thread runnable read the result.
				final List<String> templist = smsList;
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AliDialog.dismiss(mActivity, mWaitingDialog);
						
						// Both a null list and an empty list give an error toast, not a new
						// screen.
						if (templist == null || templist.size() == 0) {
							Toast.makeText(mActivity, mActivity.getString(R.string.relogin_error), Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(mActivity, FunnySMSActivity.class);
							// The cast requires the list, from the cache or the response, to be an
							// ArrayList.
							intent.putStringArrayListExtra("joySms", (ArrayList<String>)templist);
							startActivity(intent);
						}
						// Runs after both success and failure, so on failure the toast appears and
						// the user returns to the screen before this one.
						mActivity.finish();
					}
				});
			}
		});
	}
}
