/*
 * Runs the login screen: it reads a user name, password and an optional check code, then calls
 * LoginUtils.RunLoginProcess on a new thread and handles the result there. On success it saves the
 * name to history, updates the session, shares the SSO token, starts several data queries, and
 * opens the main screen, an H5 page or the phone-verify screen. If the server asks for a check
 * code, the check-code id is stored and its image is downloaded into a row that was hidden.
 * Tapping the image loads a new one. A dropdown of saved user names is built after the first
 * layout pass, and only when history exists. The login thread, the UI thread and the executor all
 * share mCheckCodeId, mCheckCodeResponseData and mWaitingDialog.
 */
package com.dorsarix.smartdail.view.enter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.config.ModuleConfig;
import android.taobao.windvane.webview.ParamsParcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ProcessDeal;
import com.dorsarix.smartdail.model.ProcessDeal.onSlotDetailCallback;
import com.dorsarix.smartdail.network.MtopDorsarixPhoneIsBindedResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysCheckCodeResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysLoginResponseData;
import com.dorsarix.smartdail.network.login.sso.SSOLogin;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.HistroyDataManager;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;
import com.dorsarix.smartdail.utils.QueryContacts;
import com.dorsarix.smartdail.utils.VirtualCallLogUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.individualFragment.RemindVerifyActivity;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.setting.WVActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.SwitchButton_o;
import com.dorsarix.smartdail.widget.SwitchButton_o.OnChangedListener;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EntranceEnum;
import mtopsdk.mtop.domain.EnvModeEnum;

public class LoginActivity extends EasyTraceActivity implements OnClickListener{
	private EditText mUserNameEditText, mPasswordEditText;
	private ImageView mUserSpinnerIV, mAuthCodeIV, mLogoIV;
	private LinearLayout mUserNamell, mSuperloginLL;
	private Button mLoginBT;
	private TextView mDropdownSpace;
	private LinearLayout.LayoutParams lp;
	private static DorsaRixLog logger = DorsaRixLog.getLogger(LoginActivity.class.getSimpleName());
	/**
	 * Gate for the history dropdown. It starts true, and initHistroyUserNames sets it false when
	 * saved names exist. The layout listener then builds the dropdown and sets it back to true.
	 * The spinner click only acts while it is true.
	 */
	private boolean flag = true;
	private SwitchButton_o mPasswordSwibtn;
	private PopupWindow mHistroyUserNamePW = null;
	private HistroyUserAdapter mHistroyUserAdapter = null;
	private ListView mHistroyUserListView = null;
	private List<String> mHistroyUser = null;
	private int mSpinnerWidth = 0;
	private RelativeLayout mAuthCodeRl = null;
	private EditText mAuthCodeEditText = null;
	/**
	 * Id sent with the typed check code. It is set from a login response that asks for a code, or
	 * taken from mCheckCodeResponseData after the image is refreshed.
	 */
	private String mCheckCodeId = null;
	private Activity mActivity;
	private AliDialog mAlertDialog, mWaitingDialog;
	private MtopDorsarixPhoneIsBindedResponseData mPhoneIsBindedResponseData;
	/**
	 * Result of the last check-code refresh. The login thread reads its id only when mCheckCodeId
	 * is null.
	 */
	private ComTaobaoClientSysCheckCodeResponseData mCheckCodeResponseData;

	private CheckBox mAgreeVerifyCHB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_login);
		mActivity = this;

		// The page status is 100 here and is set to 200 in getNoDetail, once a bound number has
		// been checked.
		PreferenceHelper.setPageStatus(100);
		initView();
		initHistroyUserNames();
		// The order matters: initView registers the layout listener before initHistroyUserNames
		// may clear flag. The listener fires only after layout, so it sees the final value.
		LoginUtils.registerDeviceId();
		
		TaobaoRegister.register(DailApplication.mContext, CommonUtils.getAppKey(), CommonUtils.getAppSecret(), getString(R.string.ttid));

		// Prefills the first saved name. This runs the user-name watcher, which only hides the
		// check-code row.
		if(mHistroyUser != null && mHistroyUser.size() > 0){ //默认显示第一个
			mUserNameEditText.setText(mHistroyUser.get(0));
		}
	}

	private void initView() {
		mSuperloginLL = (LinearLayout) findViewById(R.id.superloginLL);
		mUserNamell = (LinearLayout) findViewById(R.id.userNameLL);
		mUserNameEditText = (EditText) findViewById(R.id.userET);
		mUserNameEditText.setOnFocusChangeListener(new UserNameEditFocusListener());
		mUserNameEditText.addTextChangedListener(new UserNameEditTextWatcher());
		mPasswordEditText = (EditText) findViewById(R.id.passwordET);
		mPasswordEditText.setOnFocusChangeListener(new PasswordEditFocusListener());
		mUserSpinnerIV = (ImageView) findViewById(R.id.userSpinnerIV);
		mDropdownSpace = (TextView) findViewById(R.id.spaceDropdownTV);
		mAuthCodeRl = (RelativeLayout) findViewById(R.id.autucodeRL);
		mAuthCodeEditText = (EditText) findViewById(R.id.authcodeET);
		mAuthCodeIV = (ImageView) findViewById(R.id.authcodeIV);
		mLogoIV = (ImageView) findViewById(R.id.logo_iv);
		mLogoIV.setOnClickListener(this);

		mPasswordSwibtn = (SwitchButton_o) findViewById(R.id.passwordSwibtn);
		mPasswordSwibtn.setBackgroundImg(R.drawable.pw_swith_slide, R.drawable.pw_swith_slide, 55, 33, 0);
		mPasswordSwibtn.setThumbImg(R.drawable.pw_switch_thumb, 33, 33);

		mPasswordSwibtn.SetOnChangedListener(new PassWordSlideSwitchFocusListener());
		// A checked switch means a masked password, so the field starts hidden (see
		// PassWordSlideSwitchFocusListener).
		mPasswordSwibtn.setCheckState(true);

		mLoginBT = (Button) findViewById(R.id.loginBtn);
		mLoginBT.setOnClickListener(this);

		mAgreeVerifyCHB = (CheckBox) findViewById(R.id.agree_verify_chb);
		// Builds the history dropdown only after the user-name row has been laid out, because its
		// width sets the popup width. The listener removes itself, so this runs once.
		mUserNamell.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				mUserNamell.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if(!flag) {
					initWedget();
					flag = true;
				}
			}
		});
	}
	
	/**
	 * Loads the saved login names. When there is at least one, it shows the spinner arrow and
	 * clears flag so the first layout pass builds the dropdown.
	 */
	private void initHistroyUserNames() {
		mHistroyUser = HistroyDataManager.getLoginHistroyUserNames(mActivity);
		if(mHistroyUser != null && mHistroyUser.size() > 0) {
			mUserSpinnerIV.setVisibility(View.VISIBLE);
			flag = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBackIV:
			CommonUtils.hideInputMethod(mActivity);
			Handler h = new Handler();
			// Waits 100 ms after asking the keyboard to hide before finishing the activity.
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 100);
			break;
		case R.id.logo_iv:
			// The H5 environment picker opens only when the Mtop environment is not ONLINE;
			// otherwise a logo tap does nothing.
			if(CommonUtils.getMtopEnv() != EnvModeEnum.ONLINE){
				final String[] h5Choices = {"在线", "离线"};
				AlertDialog h5Dialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.btn_star)
				.setTitle("H5环境设置")
				.setItems(h5Choices, new DialogInterface.OnClickListener() {
	
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									int env = PreferenceHelper.getH5EnvValue();
									// Item index 0 means online and 1 means offline, matching the
									// stored value. Picking the stored value only shows a toast.
									// Otherwise the value is saved and packageApp_forceOnline is
									// set to match.
									if(env == which)
										Toast.makeText(LoginActivity.this, "H5环境相同，不做更改！", Toast.LENGTH_SHORT).show();
									else
										switch(which){
										case 0:
											Toast.makeText(LoginActivity.this, "你选择了H5在线环境!", Toast.LENGTH_SHORT).show();
											PreferenceHelper.setH5EnvValue(0);
											ModuleConfig.getInstance().packageApp_forceOnline = true;
											break;
										case 1:
											Toast.makeText(LoginActivity.this, "你选择了H5离线环境!", Toast.LENGTH_SHORT).show();
											PreferenceHelper.setH5EnvValue(1);
											ModuleConfig.getInstance().packageApp_forceOnline = false;
											break;
											default:
												break;
										}
								}
				}).create();
				h5Dialog.show();
			}
			break;
			
		case R.id.loginBtn:
			
			TBS.Page.ctrlClicked(CT.Button, "LoginConfirm");
			String userName = mUserNameEditText.getText().toString();
			final String password = mPasswordEditText.getText().toString();
			// The three checks run on the UI thread and return before any thread starts. The order
			// is empty name, then empty password, then the unticked agreement box.
			if(userName == null || userName.length() == 0) {
				new MyToast(this).showinfo(getResources().getString(R.string.intput_userID));
				return;
			}
			if( password == null || password.length() == 0) {
				new MyToast(this).showinfo(getResources().getString(R.string.intput_password));
				return;
			}
			if (!mAgreeVerifyCHB.isChecked()){
				new MyToast(this).showinfo(this.getResources().getString(R.string.warn_verify_toast));
				return;
			}
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					String checkCode = null;
					// The check code is needed only while its row is visible, that is, after a
					// response asked for one. If it is missing, an alert is shown and no request
					// is sent.
					if(mAuthCodeRl != null && mAuthCodeRl.getVisibility() == View.VISIBLE) {
						checkCode = mAuthCodeEditText.getText().toString();
						if(checkCode == null || checkCode.length() == 0) {
							runOnUIThread(R.string.login_fail_title, R.string.intput_authcode);
							return;
						}
					}
					// The waiting dialog is created through the UI queue. Every later dismiss or
					// show is posted after it, so it exists by the time they run.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mWaitingDialog = CreateDialog.waitingDialog(mActivity, LoginActivity.this.getString(R.string.login_waiting_hint));
						}
					});
					// After a refresh, updateCheckCode clears mCheckCodeId, so the id of the newly
					// loaded image is used here instead.
					if(mCheckCodeId == null && mCheckCodeResponseData != null)
						mCheckCodeId = mCheckCodeResponseData.getCheckCodeId();

					BaseOutDo outputDo = LoginUtils.RunLoginProcess(userName, password, checkCode, mCheckCodeId,EntranceEnum.Api4);

					if(outputDo != null) {
						String ret[] = outputDo.getRet();
						// Success is judged by ret[0] containing "SUCCESS". A success response
						// still goes through judgeLoginDataLegal before it counts as a login.
						if(ret[0].contains("SUCCESS")) {
							ComTaobaoClientSysLoginResponseData data = (ComTaobaoClientSysLoginResponseData) outputDo.getData();
							if(judgeLoginDataLegal(data)) {
								dealLoginSuccess(data, userName);
							} else {
								runOnUIThread(R.string.login_fail_title, R.string.login_fail_data_illegal);
							}
						} else if(ret.length > 1){
							// A second ret entry that holds "ERROR_NEED_CHECK_CODE" or "1003"
							// means a check code is needed. The response must carry a non-empty
							// check-code id, or the data is reported as illegal.
							if(ret[1].contains("ERROR_NEED_CHECK_CODE") || ret[1].contains("1003")) {
								ComTaobaoClientSysLoginResponseData data = (ComTaobaoClientSysLoginResponseData) outputDo.getData();
								if(data != null && data.getCheckCodeId() != null && data.getCheckCodeId().length() > 0) {
									mCheckCodeId = data.getCheckCodeId();
									String errorStringArray[] = ret[1].split("::");
									// The alert text is the last "::"-separated part of ret[1].
									// For example, "A::B::wrong code" shows "wrong code", and text
									// without "::" is shown whole.
									runOnUIThread(R.string.login_fail_title, errorStringArray[errorStringArray.length - 1]);
									showAuthCode(data.getCheckCodeUrl());
								} else {
									runOnUIThread(R.string.login_fail_title, R.string.login_fail_data_illegal);
								}
							} else {
								String errorStringArray[] = ret[1].split("::");
								runOnUIThread(R.string.login_fail_title, errorStringArray[errorStringArray.length - 1]);
							}
						} else {
							// A response with only a ret[0] that is not a success is reported as a
							// network error, the same as a null response.
							runOnUIThread(R.string.login_fail_title, R.string.login_fail_network_error);
						} 
					} else {
						runOnUIThread(R.string.login_fail_title, R.string.login_fail_network_error);
					}
				}

			}).start();
		// After the login thread starts, control falls through to the default break.
		default:
			break;
		}
	}

	/**
	 * Runs on the login thread. It shows the waiting dialog, downloads the image synchronously,
	 * then hides the dialog, reveals the check-code row and lets a tap on the image load a new
	 * code. The error alert was queued first, so it appears before these steps run.
	 */
	private void showAuthCode(final String authCodeURL) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWaitingDialog.show();
			}
		});

		final Drawable drawable = FileUtils.LoadImageFromWebOperations(authCodeURL);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
					AliDialog.dismiss(mActivity, mWaitingDialog);

					mAuthCodeRl.setVisibility(View.VISIBLE);
					mAuthCodeIV.setImageDrawable(drawable);
					mAuthCodeIV.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							updateCheckCode();
						}
					});
			}
		});
	}

	/**
	 * Shows the waiting dialog, then fetches a new check code on the shared executor. When the
	 * fetch returns null, it only dismisses the dialog and keeps the old image and id. Otherwise
	 * it clears mCheckCodeId so the next login takes the new id from mCheckCodeResponseData, then
	 * loads the new image.
	 */
	private void updateCheckCode() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWaitingDialog.show();
			}
		});

		DailApplication.executorService.submit(new Runnable() {
			@Override
			public void run() {
				mCheckCodeResponseData = LoginUtils.invokeUpdateCheckCode();
				logger.info("updateCheckCode mCheckCodeResponseData = " + mCheckCodeResponseData);
				if ( mCheckCodeResponseData == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AliDialog.dismiss(mActivity, mWaitingDialog);
						}
					});
				} else {
					mCheckCodeId = null;
					final Drawable drawable = FileUtils.LoadImageFromWebOperations(mCheckCodeResponseData.getCheckCodeUrl());

					LoginActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mAuthCodeIV.setImageDrawable(drawable);
							AliDialog.dismiss(mActivity, mWaitingDialog);
						}
					});
				}
			}
		});
	}

	/**
	 * A login counts as valid only if the data is non-null and both sid and ecode are non-empty.
	 */
	private boolean judgeLoginDataLegal(ComTaobaoClientSysLoginResponseData data) {
		return data != null && !TextUtils.isEmpty(data.getSid()) && !TextUtils.isEmpty(data.getEcode());
	}

	/**
	 * Runs on the login thread. It saves the name, updates the session and nick, and shares the
	 * SSO token only when both the token and the nick are non-empty. It then starts the
	 * virtual-group and call-log queries. The push binding and the contact and call-log queries
	 * are posted to the UI thread.
	 */
	private void dealLoginSuccess(final ComTaobaoClientSysLoginResponseData data, String userName) {
		HistroyDataManager.saveLoginHistroyUserName(mActivity, userName);
		LoginUtils.updateUserSession(data);

		String ssoToken = data.getSsoToken();
		String nick = data.getNick();
		PreferenceHelper.setNick(nick);
		TBS.updateUserAccount(data.getNick());
		
		if(!TextUtils.isEmpty(ssoToken) && !TextUtils.isEmpty(nick)) {
			SSOLogin.getIntance().shareSSOToken(ssoToken, nick);
		}

		VirtualGroupUtils.getInstance().queryAllVirtualMembers();
		VirtualCallLogUtils.getInstance().queryAllVirtualCallLogs();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TaobaoRegister.bindUser(LoginActivity.this, data.getSid());
				QueryContacts.queryContacts(DailApplication.mContext, false, false);
				QueryCallLogs.queryCallLog(DailApplication.mContext);
				
				
			}
		});

		// A stored phone number leads to the slot check in getNoDetail; without one the
		// phone-verify screen opens. The activity finishes on both paths, and onDestroy dismisses
		// the waiting dialog.
		String mUserNum = PreferenceHelper.getUserPhoneNum();
		if(!TextUtils.isEmpty(mUserNum)){
			getNoDetail(mUserNum);
		}else{
			//未绑定手机号
			Intent mIntent = new Intent(this, RemindVerifyActivity.class);
			startActivity(mIntent);
		}
		finish();
	}

	/**
	 * Asks ProcessDeal whether the number has a slot detail. The callback sets page status 200 and
	 * opens MainActivity when it does, or otherwise the H5 page built by getH5Url with 8 and the
	 * stored number. It then dismisses the waiting dialog.
	 */
	private void getNoDetail(String mUserNum){
		ProcessDeal mProcessDeal = new ProcessDeal();
		mProcessDeal.setSlotDetailCallback(new onSlotDetailCallback() {
			@Override
			public void onResult(final boolean hasNum) {
				LoginActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						PreferenceHelper.setPageStatus(200);
						if(hasNum)
							LoginActivity.this.startActivity(new Intent(mActivity, MainActivity.class));
						else 
							openWV(CommonUtils.getH5Url(8, PreferenceHelper.getUserPhoneNum(), null));
						AliDialog.dismiss(mActivity, mWaitingDialog);
					}
				});
				
				
			}
		});
		mProcessDeal.IsSlotDetailNone(mActivity, mUserNum);
	}
	
	/**
	 * Opens WVActivity with the given URL. The JS bridge is on, and the navigation bar and loading
	 * view are off.
	 */
	private void openWV(String url){
		ParamsParcelable params = new ParamsParcelable();
		params.setJsbridgeEnabled(true);
		params.setNavBarEnabled(false);
		params.setShowLoading(false);
		Intent mIntent = new Intent(this, WVActivity.class);
		mIntent.putExtra("URL", url);
		mIntent.putExtra("PARAMS", params);
		mIntent.putExtra("H5_TITLE", "获取小号");
		startActivity(mIntent);
	}
	
	/**
	 * Can be called from any thread. It closes the waiting dialog and shows an alert whose title
	 * is a string resource and whose message is already text, such as a server message.
	 */
	private void runOnUIThread(final int title, final String hint) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AliDialog.dismiss(mActivity, mWaitingDialog);
				mAlertDialog = CreateDialog.alertDialog(mActivity, DailApplication.mContext.getString(title),
						hint,LoginActivity.this.getString(R.string.confirm),null, null, new AlertConfirmClickListen());
			}
		});
	}

	/**
	 * Same as the overload above, but the message is also a string resource id.
	 */
	private void runOnUIThread(final int title, final int hint) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AliDialog.dismiss(mActivity, mWaitingDialog);
				mAlertDialog = CreateDialog.alertDialog(mActivity,
						DailApplication.mContext.getResources().getString(title),
						DailApplication.mContext.getResources().getString(hint),
						LoginActivity.this.getString(R.string.confirm),null, null, new AlertConfirmClickListen());
			}
		});
	}

	/**
	 * The alert's confirm button only closes the alert.
	 */
	private class AlertConfirmClickListen implements OnClickListener{

		@Override
		public void onClick(View v) {
			AliDialog.dismiss(mActivity, mAlertDialog);
		}
	}

	private void initWedget() {
		// This runs inside the first layout pass, so the row already has its measured width, and
		// the popup matches it.
		mSpinnerWidth = mUserNamell.getWidth();
		mUserSpinnerIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard and opens the popup 100 ms later.
				if(flag) {
					CommonUtils.hideInputMethod(mActivity);
					
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							popupWindwShowing();
						}
					}, 100);
				}

			}
		});
		initPopuWindow();
	}


	@Override
	protected void onDestroy() {
		AliDialog.dismiss(mActivity, mWaitingDialog);
		super.onDestroy();
	}

	@SuppressLint("InflateParams")
	private void initPopuWindow() {
		View loginwindow = ((Activity) mActivity).getLayoutInflater().inflate(R.layout.list_history_user, null);
		mHistroyUserListView = (ListView) loginwindow.findViewById(R.id.list);
		mHistroyUserAdapter = new HistroyUserAdapter(mActivity, mHistroyUser);
		mHistroyUserListView.setAdapter(mHistroyUserAdapter);
		
		// More than three names gives a fixed 175 dp list that scrolls. Otherwise it is 55 dp per
		// name, so two names give 110 dp.
		if(mHistroyUser.size() > 3)
			mHistroyUserListView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 175)));
		else 
			mHistroyUserListView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, mHistroyUser.size() * DensityUtil.dip2px(mActivity, 55)));

		// A focusable popup that can be touched outside with a background drawable set, so a touch
		// outside it closes it.
		mHistroyUserNamePW = new PopupWindow(loginwindow, mSpinnerWidth, LayoutParams.WRAP_CONTENT, true);
		mHistroyUserNamePW.setOutsideTouchable(true);
		mHistroyUserNamePW.setBackgroundDrawable(new BitmapDrawable());
		// Closing the popup restores the down arrow and collapses the spacer below the row to zero
		// height.
		mHistroyUserNamePW.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mUserSpinnerIV.setImageResource(R.drawable.login_user_spinner);

				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
				mDropdownSpace.setLayoutParams(lp);
			}
		});
	}

	/**
	 * Shows the list 3 px up under the user-name row and swaps to the up arrow. It also grows the
	 * spacer below the row so the rest of the form moves down.
	 */
	private void popupWindwShowing() {
		mHistroyUserNamePW.showAsDropDown(mUserNamell, 0, -3);

		mUserSpinnerIV.setImageResource(R.drawable.login_user_spinner_up);

		// Spacer height is (row height + 15) px per name, up to three names. With a 100 px row,
		// two names give 230 px, and five names give 345 px.
		if(mHistroyUser.size() <= 3)
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHistroyUser.size() * (mUserNamell.getMeasuredHeight() + 15));
		else
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (mUserNamell.getMeasuredHeight() + 15) * 3);
		mDropdownSpace.setLayoutParams(lp);
	}

	/**
	 * Lists the saved names. It is built with mHistroyUser itself, so position indexes match
	 * mHistroyUser in the click handler.
	 */
	private class HistroyUserAdapter extends BaseAdapter{
		private List<String> list = null;
		private Activity activity = null;

		public HistroyUserAdapter(Activity activity, List<String> list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView textView;
			// Only newly inflated rows look up their TextView. Reused rows get it back from the
			// view tag.
			if(convertView == null){
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_histrory_user_item, null);
				textView = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(textView);
			}else {
				textView = (TextView) convertView.getTag();
			}

			textView.setText(list.get(position));
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picking a name fills the user field, clears the password and hides any
					// check-code row, then closes the popup. Closing also resets the arrow and
					// spacer.
					mUserNameEditText.setText(mHistroyUser.get(position));
					mPasswordEditText.setText("");
						if(mAuthCodeRl != null && mAuthCodeRl.getVisibility() == View.VISIBLE)
							mAuthCodeRl.setVisibility(View.GONE);
					mHistroyUserNamePW.dismiss();
				}
			});
			return convertView;
		}
	}

	/**
	 * 密码可视，不可视切换监听类
	 */
	private class PassWordSlideSwitchFocusListener implements OnChangedListener{

		@Override
		public void OnChanged(boolean CheckState) {
			// Unchecked shows the password as plain text; checked masks it.
			if(!CheckState) {
				mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else {
				mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}

	/**
	 * 密码输入框焦点变换监听类
	 */
	private class PasswordEditFocusListener implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus brightens the hint color and shows a toast when no user name has been
			// entered yet. Losing focus restores the gray hint.
			if(!hasFocus) {
				mPasswordEditText.setHintTextColor(getResources().getColor(R.color.text_grey8));
			} else {
				if(mUserNameEditText.getText().length() == 0) {
					new MyToast(mActivity).showinfo(getResources().getString(R.string.intput_userID));
				}
				mPasswordEditText.setHintTextColor(getResources().getColor(R.color.text_grey10));
			}
		}
	}

	private class UserNameEditFocusListener implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus) {
				mUserNameEditText.setHintTextColor(getResources().getColor(R.color.text_grey8));
			} else {
				mUserNameEditText.setHintTextColor(getResources().getColor(R.color.text_grey10));
			}
		}
	}
	/**
	 * Any edit to the user name hides the check-code row, so a code asked for one account is not
	 * sent with another. mCheckCodeId itself is not cleared here.
	 */
	private class UserNameEditTextWatcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start,int before, int count) {
				if(mAuthCodeRl != null && mAuthCodeRl.getVisibility() == View.VISIBLE)  
					mAuthCodeRl.setVisibility(View.GONE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
