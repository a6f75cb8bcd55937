/*
 * Shows the app's QR code and opens a share panel for the app link. The screen data comes from the
 * INTENT_EXTRA_URL serializable extra when it holds a QR URL; otherwise it is fetched on the
 * shared executor. Either way, downloadQR shows the QR image on the UI thread and loads the share
 * logo into icon synchronously. Tapping the share row builds the title, text and link from string
 * resources, overridden by any non-empty server values, and hands them with icon to the share
 * processor and view.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConstantResponseData;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.utils.DataProcess;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.SessionManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.share.SharePlatform;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.component.ShareProcessor;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * mSecretItemInfoResponseData, mQRURL, mShareLogoURL and icon are written on executor threads and
 * read on the UI thread when the user shares.
 */
public class IntroduceActivity extends BaseActivity  implements View.OnClickListener{

	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;
	private ImageView mQRCodeWV;
	private RelativeLayout mSettingShareRL;
	private MtopDorsarixSecretConstantResponseData mSecretItemInfoResponseData;
	private String mShareLogoURL="";
	private String mQRURL="";
	/**
	 * Share logo bitmap loaded by downloadQR; it stays null until that load finishes, and whatever
	 * it holds at tap time is what genShareData receives.
	 */
	private Bitmap icon;
	private Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_introduce);
		mActivity=this;
		// Despite the key name, the extra carries the whole response object; a null object or a
		// missing QR URL falls through to a network fetch.
		mSecretItemInfoResponseData=(MtopDorsarixSecretConstantResponseData)getIntent().getSerializableExtra("INTENT_EXTRA_URL");
		mTitleBackIV=(ImageView)findViewById(R.id.back_iv);
		mTitleBackIV.setVisibility(View.VISIBLE);
		mTitleBackIV.setOnClickListener(this);
		// title
		mTitleTextTV=(TextView)findViewById(R.id.title_tv);
		mTitleTextTV.setText("分享");
		// QR
		mQRCodeWV=(ImageView)findViewById(R.id.qrIV);
		// share
		mSettingShareRL=(RelativeLayout)findViewById(R.id.settingShareRL);
		mSettingShareRL.setOnClickListener(this);
		// use the passed data if it has a QR url, otherwise fetch it
		if(mSecretItemInfoResponseData!=null&&!TextUtils.isEmpty(mSecretItemInfoResponseData.getXhAppUrl())){
			mQRURL=mSecretItemInfoResponseData.getXhAppUrl();
			mShareLogoURL=mSecretItemInfoResponseData.getShareLogo();
			// Even when the data was passed in, downloadQR runs on the executor, because its
			// loadImageSync call blocks until the image is loaded.
			DailApplication.executorService.submit(new Runnable() {
				@Override
				public void run() {
					downloadQR();
				}
			});
		}else{
			showAppQRCode();
		}


	}
	@Override
	protected void onDestroy() {
		// Frees the share logo's pixel memory; clearing the field also stops a later destroy from
		// recycling the same bitmap again.
		if(icon!=null){
			icon.recycle();
			icon=null;
		}
		super.onDestroy();
	}
	/**
	 * Fetches the response on the executor through RequestManager.getAPPConstonInfo. Only when it
	 * has a QR URL are that URL and the logo URL stored and downloadQR called on the same worker
	 * thread; otherwise the QR image stays empty.
	 */
	private void showAppQRCode(){
		// 获取APP的安全号码以及服务二维码信息的数据结构
		Runnable r=new Runnable() {
			
			@Override
			public void run() {
				mSecretItemInfoResponseData=RequestManager.getAPPConstonInfo();
				if(mSecretItemInfoResponseData!=null&&!TextUtils.isEmpty(mSecretItemInfoResponseData.getXhAppUrl())){
					mQRURL=mSecretItemInfoResponseData.getXhAppUrl();
					mShareLogoURL=mSecretItemInfoResponseData.getShareLogo();
					downloadQR();
				}
			}
		};
		DailApplication.executorService.submit(r);
		
	}
	/**
	 * Must run off the UI thread: the QR display is posted to the UI thread, while the logo load
	 * blocks. The logo is loaded even when mQRURL is empty.
	 */
	private void downloadQR(){
		if(!TextUtils.isEmpty(mQRURL)){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImageLoader.getInstance().displayImage(mQRURL, mQRCodeWV);
				}
			});
		}
		icon = ImageLoader.getInstance().loadImageSync(mShareLogoURL);


	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			// 返回
			IntroduceActivity.this.finish();
			break;
		case R.id.settingShareRL:
			// Records the share click with the statistics library before the share data is built.
			TBS.Page.ctrlClicked(CT.Button,"ShareAPPbySDK");
            String title = "分享至";
            String title_hint = getResources().getString(R.string.share_hint_tile);
            String description = getResources().getString(R.string.share_hint_content);
            String link = getResources().getString(R.string.share_url);
            // Each server value replaces its resource default only when it is non-empty.
            if(mSecretItemInfoResponseData!=null){
               if(!TextUtils.isEmpty(mSecretItemInfoResponseData.getShareTitle())){
                title_hint=mSecretItemInfoResponseData.getShareTitle();
                }
                if(!TextUtils.isEmpty(mSecretItemInfoResponseData.getShareText())){
                 description=mSecretItemInfoResponseData.getShareText();
                }
                if(!TextUtils.isEmpty(mSecretItemInfoResponseData.getShareUrl())){
                    link=mSecretItemInfoResponseData.getShareUrl();
                }
            }
            UserSessionInfo info = SessionManager.getUserSessionInfo(DailApplication.mContext);
            if(info != null && !TextUtils.isEmpty(info.getUserID())){
                // For a logged-in user, the user ID with a fixed suffix is encoded by
                // DataProcess.en and appended as the xh query parameter.
                link = link + "?xh=" + DataProcess.en(info.getUserID()+"1234567890");
            }
			// icon is whatever downloadQR has loaded so far, which may still be null.
			ShareData data = ShareAPIHelper.genShareData("Page_ShareScene", title, description, link, icon, null);

            final ShareProcessor processor = new ShareProcessor(mActivity, data);
            processor.setWeixinAppID("YOUR_WEIXIN_APP_ID");
            processor.setAppName(getResources().getString(R.string.app_name));
			String packageName = "com.dorsarix.smartdail";
			processor.setPakageName(packageName);
            // set custom share title
            // you can set different share title for every platform
            data.addCustomParam(SharePlatform.Weixin, "k_title", title_hint);
            data.addCustomParam(SharePlatform.WeixinPengyouquan, "k_title", title_hint);
            // prepare simple share view.
            final DefaultShareView shareView = new DefaultShareView(mActivity);
            shareView.setShareData(data);
            shareView.setShareListener(new ShareListener() {
                @Override
                public void onShare(ShareAppInfo appInfo) {
                    processor.share(appInfo);
                }
            });

            // disable some platform.
            Set<SharePlatform> diablePlatforms = new HashSet<SharePlatform>();
            // These three platforms are excluded before nativeShareAppList is queried, so they do
            // not appear in the panel.
            diablePlatforms.add(SharePlatform.QZone);
            diablePlatforms.add(SharePlatform.TencentWeibo);
            diablePlatforms.add(SharePlatform.Wangxin);
            processor.setDisableSharePlatforms(diablePlatforms);
            // get native share app info list;
            List<ShareAppInfo> appList = processor.nativeShareAppList();
            // With no available target app, the tap does nothing; otherwise the panel shows the
            // list, and onShare forwards the chosen app to the processor.
            if(appList == null || appList.size() == 0){
                // no app to share with
                return;
            } else {
                // show share view.
                shareView.makeView(title, appList);
            }
			break;
		default:
			break;
		}
	}
}
