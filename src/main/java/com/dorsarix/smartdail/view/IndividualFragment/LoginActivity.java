/*
 * Runs a login screen: it checks the typed user name and password, calls LoginUtils on a worker
 * thread, and acts on the returned ret codes. On success it stores the session and then either
 * opens a web page (target 3) or forwards the "GOTO" target by broadcast or to VerifyNoActivity.
 * On a check-code error it shows a captcha image that can be refreshed. Saved user names appear in
 * a drop-down popup under the user name row, built once after the first layout pass because it
 * needs the row's measured width. The login and refresh threads share checkCodeId and
 * checkCodeResponse, and most result paths share mWaitingDialog.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.view.individualFragment.VerifyNoActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.VirtualCallLogUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.HistroyDataManager;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysCheckCodeResponseData;
import com.dorsarix.smartdail.network.login.ComTaobaoClientSysLoginResponseData;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.SwitchButton;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EntranceEnum;

public class LoginActivity extends EasyTraceActivity implements View.OnClickListener {

	private static DorsaRixLog logger = DorsaRixLog.getLogger(LoginActivity.class.getSimpleName());

	private Activity mActivity;

	private ImageView backIcon;
	private TextView titleText;
	private Button loginButton;

	private EditText userNameET, passwordET;
	private AliDialog mAlertDialog;

	/**
	 * Value of the "GOTO" intent extra, or -1 when it is absent. Value 3 makes onLoginSuccess
	 * fetch a URL and open HybridActivity; any other value is forwarded unchanged.
	 */
	private int gotoTarget;

	/**
	 * Created when a login request starts and dismissed by the success, alert and captcha paths;
	 * urlWaitingDialog is used only while the target-3 URL is fetched.
	 */
	private AliDialog mWaitingDialog;
	private AliDialog urlWaitingDialog;

	private PopupWindow historyPopup = null;
	private HistoryUserAdapter historyAdapter = null;
	private ListView historyListView = null;
	/**
	 * Shared by the popup adapter and by both height calculations; it is non-null and non-empty
	 * whenever setupUserSpinner runs.
	 */
	private List<String> historyUsers = null;

	// history user spinner
	private ImageView userSpinnerIcon;
	private TextView spaceDropdownText;
	private LinearLayout.LayoutParams spinnerLayoutParams;
	/**
	 * Starts true. loadHistoryUsers sets it false when saved names exist, so the one-time layout
	 * listener builds the spinner and sets it true again; after that it gates icon clicks.
	 */
	private boolean spinnerReady = true;
	/**
	 * Measured width of the user name row, used as the popup width; it stays 0 until
	 * setupUserSpinner runs.
	 */
	private int userNameWidth = 0;
	private LinearLayout userNameLayout;

	private SwitchButton passwordSwitch;

	private RelativeLayout authCodeLayout = null;
	private EditText authCodeET = null;
	/**
	 * Check-code id sent with the next login. It is taken from the login response on a check-code
	 * error, or from checkCodeResponse after refreshAuthCode clears it.
	 */
	private String checkCodeId = null;
	private ComTaobaoClientSysCheckCodeResponseData checkCodeResponse;
	private ImageView authCodeImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_login);
		mActivity = this;

		gotoTarget = getIntent().getIntExtra("GOTO", -1);

		// initViews registers the global layout listener before loadHistoryUsers clears
		// spinnerReady; this still works because the listener only fires on a later layout pass,
		// after onCreate has returned.
		initViews();

		loadHistoryUsers();
	}

	private void initViews() {
		backIcon = (ImageView) this.findViewById(R.id.titleBackIV);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.titleTextTV);
		titleText.setText("登录");

		userNameLayout = (LinearLayout) this.findViewById(R.id.userNameLL);

		userNameET = (EditText) this.findViewById(R.id.userET);
		userNameET.setOnFocusChangeListener(new UserNameFocusListener());
		userNameET.addTextChangedListener(new UserNameTextWatcher());

		passwordET = (EditText) this.findViewById(R.id.passwordET);
		passwordET.setOnFocusChangeListener(new PasswordFocusListener());

		userSpinnerIcon = (ImageView) this.findViewById(R.id.userSpinnerIV);
		spaceDropdownText = (TextView) this.findViewById(R.id.spaceDropdownTV);

		authCodeLayout = (RelativeLayout) this.findViewById(R.id.autucodeRL);
		authCodeET = (EditText) this.findViewById(R.id.authcodeET);
		authCodeImage = (ImageView) this.findViewById(R.id.authcodeIV);

		passwordSwitch = (SwitchButton) this.findViewById(R.id.passwordSwibtn);
		passwordSwitch.setBackgroundImg(R.drawable.pw_swith_slide,
				R.drawable.pw_swith_slide, 60, 35);
		passwordSwitch.SetOnChangedListener(new PasswordVisibilityListener());
		// In PasswordVisibilityListener a checked state means masked text, so true starts the
		// password hidden.
		passwordSwitch.setCheckState(true);

		loginButton = (Button) this.findViewById(R.id.loginBtn);
		loginButton.setOnClickListener(this);

		ViewTreeObserver viewTreeObserver = userNameLayout.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removes itself first so that the spinner is built only once, even though
						// layout passes repeat.
						userNameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						if (!spinnerReady) {
							// Built here rather than in onCreate because getWidth on the row
							// returns 0 before layout.
							setupUserSpinner();
							spinnerReady = true;
						}
					}
				});
	}

	private void loadHistoryUsers() {
		historyUsers = HistroyDataManager.getLoginHistroyUserNames(mActivity);
		if (historyUsers != null && historyUsers.size() > 0) {
			userSpinnerIcon.setVisibility(View.VISIBLE);
			spinnerReady = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBackIV:
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// The 100 ms delay gives the keyboard hide request time to take effect before finish
			// closes the window.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 100);
			break;
		case R.id.loginBtn:
			TBS.Page.ctrlClicked(CT.Button, "LoginConfirm");
			final String userName = userNameET.getText().toString();
			final String password = passwordET.getText().toString();

			// An empty user name or password shows a toast, and no request or thread is started.
			if (userName == null || userName.length() == 0) {
				new MyToast(this).showinfo(getResources().getString(R.string.intput_userID));
			} else if (password == null || password.length() == 0) {
				new MyToast(this).showinfo(getResources().getString(R.string.intput_password));
			} else {
				// The network login blocks, so it runs on a new thread; every UI change from here
				// is posted through runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String checkCode = null;
						// A check code is required only while the captcha row is visible. An empty
						// code shows an alert and returns before the waiting dialog is created.
						if (authCodeLayout != null && authCodeLayout.getVisibility() == View.VISIBLE) {
							checkCode = authCodeET.getText().toString();
							if (checkCode == null || checkCode.length() == 0) {
								showLoginAlertRes(R.string.login_fail_title, R.string.intput_authcode);
								return;
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mWaitingDialog = CreateDialog.waitingDialog(mActivity, getString(R.string.login_waiting_hint));
							}});

						// After refreshAuthCode clears checkCodeId, the id from the refreshed
						// response is used. For example, a login error stores id A; tapping the
						// image returns id B and clears the field, so the next login sends B.
						if (checkCodeId == null && checkCodeResponse != null) {
							checkCodeId = checkCodeResponse.getCheckCodeId();
						}
						BaseOutDo outputDo = LoginUtils.RunLoginProcess(userName, password, checkCode, checkCodeId, EntranceEnum.Api4);
						if (outputDo != null) {
							String[] ret = outputDo.getRet();
							// Success needs "SUCCESS" in ret[0] and also response data with a
							// non-empty sid and ecode; otherwise the data-illegal alert is shown.
							if (ret[0].contains("SUCCESS")) {
								ComTaobaoClientSysLoginResponseData data = (ComTaobaoClientSysLoginResponseData) outputDo.getData();
								if (isLoginDataValid(data)) {
									onLoginSuccess(data, userName);
								} else {
									showLoginAlertRes(R.string.login_fail_title, R.string.login_fail_data_illegal);
								}
							} else {
								// On failure ret[1] carries the error entry. A check-code error
								// that comes with a non-empty check-code id shows the alert and
								// then the captcha. Any other entry shows only the alert text, and
								// a ret with fewer than two entries reports a network error.
								if (ret.length > 1) {
									if (ret[1].contains("ERROR_NEED_CHECK_CODE")
											|| ret[1].contains("1003")) {
										ComTaobaoClientSysLoginResponseData data =
												(ComTaobaoClientSysLoginResponseData) outputDo.getData();
										if (data != null && data.getCheckCodeId() != null && data.getCheckCodeId().length() > 0) {
											checkCodeId = data.getCheckCodeId();
											showLoginAlert(R.string.login_fail_title, retMessage(ret[1]));
											// Called on this worker thread because showAuthCode
											// downloads the image synchronously.
											showAuthCode(data.getCheckCodeUrl());
										} else {
											showLoginAlert(R.string.login_fail_title, retMessage(ret[1]));
										}
									} else {
										showLoginAlert(R.string.login_fail_title, retMessage(ret[1]));
									}
								} else {
									showLoginAlertRes(R.string.login_fail_title, R.string.login_fail_network_error);
								}
							}
						} else {
							showLoginAlertRes(R.string.login_fail_title, R.string.login_fail_network_error);
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Must run off the UI thread because FileUtils loads the image inline. It re-shows the waiting
	 * dialog, reveals the captcha row once the drawable is ready, and makes a tap on the image
	 * request a new code.
	 */
	private void showAuthCode(String authCodeURL) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWaitingDialog.show();
				
			}});
		final Drawable drawable = FileUtils.LoadImageFromWebOperations(authCodeURL);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AliDialog.dismiss(mActivity, mWaitingDialog);
				authCodeLayout.setVisibility(View.VISIBLE);
				authCodeImage.setImageDrawable(drawable);
				authCodeImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						refreshAuthCode();
					}
				});
			}});

	}

	/**
	 * Fetches a new check code on its own thread. A null response only dismisses the dialog,
	 * keeping the old image and id. A non-null response clears checkCodeId so that the next login
	 * reads the id from checkCodeResponse.
	 */
	private void refreshAuthCode() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWaitingDialog.show();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkCodeResponse = LoginUtils.invokeUpdateCheckCode();
				logger.info("updateCheckCode mCheckCodeResponseData = "
						+ checkCodeResponse);
				if (checkCodeResponse == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AliDialog.dismiss(mActivity, mWaitingDialog);
						}
					});
				} else {
					checkCodeId = null;
					final Drawable drawable = FileUtils
							.LoadImageFromWebOperations(checkCodeResponse.getCheckCodeUrl());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							authCodeImage.setImageDrawable(drawable);
							AliDialog.dismiss(mActivity, mWaitingDialog);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Both sid and ecode must be non-empty; a null data object also counts as invalid.
	 */
	private boolean isLoginDataValid(ComTaobaoClientSysLoginResponseData data) {
		if (data == null || TextUtils.isEmpty(data.getSid())
				|| TextUtils.isEmpty(data.getEcode())) {
			return false;
		}
		return true;
	}

	/**
	 * Runs on the login worker thread. The session update, nick preference, statistics account and
	 * the virtual member and call-log queries all happen on that thread; only
	 * SessionManager.refresh is posted to the UI thread.
	 */
	private void onLoginSuccess(ComTaobaoClientSysLoginResponseData data, String userName) {

		DailApplication.isLoginSuccess = true;
		HistroyDataManager.saveLoginHistroyUserName(mActivity, userName);
		AliDialog.dismiss(mActivity, mWaitingDialog);
		LoginUtils.updateUserSession(data);
		data.getSsoToken();
		String nick = data.getNick();

		PreferenceHelper.setNick(nick);
		TBS.updateUserAccount(data.getNick());
		VirtualGroupUtils.getInstance().queryAllVirtualMembers();
		VirtualCallLogUtils.getInstance().queryAllVirtualCallLogs();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SessionManager.refresh(DailApplication.mContext, false);
			}
		});

		// Target 3 fetches the URL on yet another thread. A non-empty URL opens HybridActivity and
		// broadcasts "SERRET_NUMBER_REFRESH"; an empty one shows the no-network toast. Both cases
		// finish the activity inside the posted runnable.
		if (gotoTarget == 3) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							urlWaitingDialog = CreateDialog.waitingDialog(mActivity, "");
						}
					});

					final String url = RequestManager.getLWZDURL();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AliDialog.dismiss(mActivity, urlWaitingDialog);
							if (!TextUtils.isEmpty(url)) {
							Intent mIntent = new Intent(mActivity,
									HybridActivity.class);
							mIntent.putExtra("INTENT_EXTRA_URL", url);
							mIntent.putExtra("INTENT_EXTRA_TAG", 1);
							startActivity(mIntent);
							LocalBroadcastManager.getInstance(mActivity).
							sendBroadcast(new Intent("SERRET_NUMBER_REFRESH"));
							}else{
				            	   new MyToast(mActivity).showinfo(getString(R.string.nonet_hint));
				               }
							finish();
						}
					});

				}
			}).start();
		} else {
			// SIM status 300, or 303 with a stored phone number, sends the target by local
			// broadcast "SERRET_NUMBER_GOTO"; every other status opens VerifyNoActivity with the
			// same target.
			if (DailApplication.currentSimStatus == 300
					|| (DailApplication.currentSimStatus == 303
							&& !TextUtils.isEmpty(PreferenceHelper.getUserPhoneNum()))) {
				Intent mIntent = new Intent("SERRET_NUMBER_GOTO");
				mIntent.putExtra("GOTO", gotoTarget);
				LocalBroadcastManager.getInstance(this).
				sendBroadcast(mIntent);
			} else {
				Intent mIntent = new Intent(this, VerifyNoActivity.class);
				mIntent.putExtra("GOTO", gotoTarget);
				startActivity(mIntent);
			}
		}

		// For target 3 the URL thread finishes the activity once its result is handled.
		if (gotoTarget != 3) {
			finish();
		}
	}

	/**
	 * Returns the text after the first "::" separator and before any second one. For example,
	 * "CODE::wrong password" gives "wrong password", while an entry without "::" is returned
	 * whole.
	 */
	private String retMessage(String retEntry) {
		String[] parts = retEntry.split("::");
		return parts.length > 1 ? parts[1] : retEntry;
	}

	/**
	 * Safe to call from any thread because it posts to the UI thread. It dismisses the waiting
	 * dialog before creating the alert; the hint here is literal text, whereas showLoginAlertRes
	 * resolves both string ids.
	 */
	private void showLoginAlert(final int title, final String hint) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AliDialog.dismiss(mActivity, mWaitingDialog);
				mAlertDialog = CreateDialog.alertDialog(mActivity,
						DailApplication.mContext.getString(title), hint,
						getString(R.string.confirm), null, null,new DismissAlertClickListener());
			}
		});
	}

	private void showLoginAlertRes(final int title, final int hint) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AliDialog.dismiss(mActivity, mWaitingDialog);
				mAlertDialog = CreateDialog.alertDialog(mActivity,
						  DailApplication.mContext.getResources().getString(title),
						  DailApplication.mContext.getResources().getString(hint),
                          getString(R.string.confirm),
                          null,
                          null,
                          new DismissAlertClickListener());
			}
		});
	}

	/**
	 * Dismisses whichever alert was stored last in mAlertDialog by either alert helper.
	 */
	private class DismissAlertClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AliDialog.dismiss(mActivity, mAlertDialog);
		}
	}

	/**
	 * Any edit to the user name hides the captcha row, so the next login skips reading a check
	 * code; checkCodeId itself is left unchanged.
	 */
	private class UserNameTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			if (authCodeLayout != null && authCodeLayout.getVisibility() == View.VISIBLE) {
				authCodeLayout.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
		@Override
		public void afterTextChanged(Editable arg0) {}
	}

	private class UserNameFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				userNameET.setHintTextColor(getResources().getColor(
						R.color.text_grey8));
			} else {
				userNameET.setHintTextColor(getResources().getColor(
						R.color.text_grey10));
			}
		}
	}

	private class PasswordFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				passwordET.setHintTextColor(getResources().getColor(
						R.color.text_grey8));
			} else {
				// Focusing the password field while the user name is empty shows the same toast as
				// the login button.
				if (userNameET.getText().length() == 0) {
					new MyToast(mActivity).showinfo(getResources().getString(R.string.intput_userID));
				}
				passwordET.setHintTextColor(getResources().getColor(
						R.color.text_grey10));
			}
		}
	}

	private class PasswordVisibilityListener implements SwitchButton.OnChangedListener {
		@Override
		public void OnChanged(boolean CheckState) {
			// An unchecked switch shows plain text; a checked switch masks the password.
			if (!CheckState) {
				passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}

	/**
	 * Called once from the layout listener. It records the row width and then creates the popup.
	 * Icon clicks act only while spinnerReady is true, and they hide the keyboard 100 ms before
	 * showing the popup.
	 */
	private void setupUserSpinner() {
		userNameWidth = userNameLayout.getWidth();

		userSpinnerIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spinnerReady) {
					if (mActivity.getCurrentFocus() != null) {
						InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
					}
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showHistoryPopup();
						}
					}, 100);
				}
			}
		});

		createHistoryPopup();
	}

	private void createHistoryPopup() {
		View loginwindow = mActivity.getLayoutInflater().inflate(
				R.layout.list_history_user, null);

		historyListView = (ListView) loginwindow.findViewById(R.id.list);

		historyAdapter = new HistoryUserAdapter(mActivity, historyUsers);
		historyListView.setAdapter(historyAdapter);

		// More than 3 names give a fixed 175 dp list that scrolls. Otherwise each name takes 55
		// dp, so 2 names give 110 dp.
		if (historyUsers.size() > 3) {
			historyListView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(mActivity, 175.0F)));
		} else {
			historyListView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, historyUsers.size() * DensityUtil.dipToPx(mActivity, 55.0F)));
		}

		// Focusable and touchable outside; setting a background drawable lets outside touches
		// dismiss the popup.
		historyPopup = new PopupWindow(loginwindow, userNameWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		historyPopup.setOutsideTouchable(true);
		historyPopup.setBackgroundDrawable(new BitmapDrawable());

		historyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				userSpinnerIcon.setImageResource(R.drawable.login_user_spinner);
				spinnerLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0);
				spaceDropdownText.setLayoutParams(spinnerLayoutParams);
			}
		});
	}

	/**
	 * Anchors the popup 3 px up under the user name row and enlarges the spacer to match it. The
	 * spacer height is rows × (measured row height + 15), capped at 3 rows: with a 100 px row, 2
	 * names give 230 px and 5 names give 345 px.
	 */
	private void showHistoryPopup() {
		historyPopup.showAsDropDown(userNameLayout, 0, -3);
		userSpinnerIcon
				.setImageResource(R.drawable.login_user_spinner_up);
		if (historyUsers.size() <= 3) {
			spinnerLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					historyUsers.size()
							* (userNameLayout.getMeasuredHeight() + 15));
		} else {
			spinnerLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(userNameLayout.getMeasuredHeight() + 15) * 3);
		}
		spaceDropdownText
				.setLayoutParams(spinnerLayoutParams);
	}

	/**
	 * Reads the same list object as historyUsers and caches each row's TextView as the recycled
	 * view's tag to avoid repeated lookups.
	 */
	private class HistoryUserAdapter extends BaseAdapter {
		private List<String> list = null;
		private Activity activity = null;

		public HistoryUserAdapter(Activity activity, List<String> list) {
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
			TextView itemText;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_histrory_user_item, null);
				itemText = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(itemText);
			} else {
				itemText = (TextView) convertView.getTag();
			}

			itemText.setText(list.get(position));
			// The listener is reattached on every bind so that a recycled row uses its current
			// position. Picking a name fills it in, clears the password, hides the captcha row and
			// closes the popup.
			itemText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					userNameET.setText(historyUsers.get(position));
					passwordET.setText("");
					if (authCodeLayout != null && authCodeLayout.getVisibility() == View.VISIBLE) {
						authCodeLayout.setVisibility(View.GONE);
					}
					historyPopup.dismiss();
				}
			});
			return convertView;
		}
	}
	
	
}
