/*
 * Builds the app's dialogs, and decides whether a call or message may go out through the user's
 * secondary number. Most factories return null when the activity is null or finishing, so callers
 * must check for null. Otherwise they build and show an AliDialog, and set how it can be
 * dismissed. callDialog lets the user dial directly or through the secondary number. callAvilible
 * checks the stored page status and the current slot's secret-number settings first, and shows a
 * blocking prompt when a call can't proceed. The prompts share the static mAlertDialog field, and
 * their button handlers dismiss through it.
 */
package com.dorsarix.smartdail.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.listener.DialCallback;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.EnumAutoShutStatus;
import com.dorsarix.smartdail.model.EnumSwitchStatus;
import com.dorsarix.smartdail.model.SecretNoDTO;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.DateUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.dailFragment.SelectNumAdapter;
import com.dorsarix.smartdail.view.main.DetailActivity;
import com.dorsarix.smartdail.view.setting.AgreementActivity;

import java.util.ArrayList;
import java.util.List;

public class CreateDialog {
	
	public static AliDialog qrDialog(Activity activity) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		AliDialog qrDialog = new AliDialog(activity,R.style.dialog);
		qrDialog.setCanceledOnTouchOutside(true);
		qrDialog.show();
		return qrDialog; 
	}
	
	public static AliDialog waitingDialog(Activity activity,String msg) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		AliDialog waAliDialog = new AliDialog(activity,R.style.dialog, msg);
		waAliDialog.setCanceledOnTouchOutside(false);
		waAliDialog.show();
		return waAliDialog;
	}
	
	/**
	 * 获取alertDialog，但没有show出来
	 */
	public static AlertDialog.Builder alertDialog_n(Activity activity, String title, String hint,
								 String bottonL, String bottonR, DialogInterface.OnClickListener cancelBtnClickListener,
								 DialogInterface.OnClickListener confirmBtnClickListener) {
		
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle(title)
				.setMessage(hint)
				.setPositiveButton(bottonR,confirmBtnClickListener)
				.setNegativeButton(bottonL, cancelBtnClickListener);
		return alertBuilder;
	}
	
	public static AliDialog alertDialog(Activity activity, String title, String hint,
			String bottonL, String bottonR, View.OnClickListener cancelBtnClickListener, 
			View.OnClickListener confirmBtnClickListener ) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		AliDialog alertDialog = new AliDialog(activity,R.style.dialog, title, hint, bottonL, bottonR, cancelBtnClickListener,
				confirmBtnClickListener);
		// Cancelable is set after show(), so both back press and an outside touch dismiss this
		// dialog.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
        alertDialog.setCancelable(true);
        return alertDialog;
	}
	
	public static AliDialog selectSimDialog(Activity activity, String title, String hint,
			String bottonR, View.OnClickListener confirmBtnClickListener ) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		// Takes only one button label and listener, unlike alertDialog.
		AliDialog alertDialog = new AliDialog(activity,R.style.dialog, title, hint, bottonR, confirmBtnClickListener);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
        alertDialog.setCancelable(true);
        return alertDialog;
	}
	
	
	public static AliDialog selectCallSimDialog(Activity activity, String title, String hint,
			String bottonR, View.OnClickListener confirmBtnClickListener ) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		// Identical to selectSimDialog except for the trailing true passed to the AliDialog
		// constructor.
		AliDialog alertDialog = new AliDialog(activity,R.style.dialog, title, hint, bottonR, confirmBtnClickListener, true);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
        alertDialog.setCancelable(true);
        return alertDialog;
	}
	
	
	public static AliDialog updateDialog(Activity activity, String title, String hint,
			View.OnClickListener cancelBtnClickListener, 
			View.OnClickListener confirmBtnClickListener, String updateHint ) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		AliDialog alertDialog = new AliDialog(activity,R.style.dialog, title, hint, cancelBtnClickListener, confirmBtnClickListener, updateHint);
		// Neither an outside touch nor back press dismisses this dialog, so only its own buttons
		// can close it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
        alertDialog.setCancelable(false);
        return alertDialog;
	}
	
	public static Dialog agree106Dialog(Activity activity,
			View.OnClickListener confirmClickListener,View.OnClickListener cancleClickListener) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		Dialog agreeDial = new Agree106Dialog(activity, confirmClickListener,cancleClickListener);
		// Not cancelable at all, so the user must answer through the confirm or cancel button.
		agreeDial.setCanceledOnTouchOutside(false);
		agreeDial.show();
		agreeDial.setCancelable(false);
		return agreeDial;
	}
	/**
	 * Agreement prompt with a protocol link and confirm and cancel buttons.
	 */
	private static class Agree106Dialog extends Dialog {

		private View.OnClickListener confirmClickListener;
		private View.OnClickListener cancelClickListener;
		private Activity activity;

		public Agree106Dialog(Activity activity, View.OnClickListener confirmClickListener,View.OnClickListener cancelClickListener) {
			super(activity, R.style.dialog_dim);
			this.confirmClickListener = confirmClickListener;
			this.cancelClickListener=cancelClickListener;
			this.activity = activity;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.dialog_agree);
			findViewById(R.id.agree_106_dialog_protocol).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens AgreementActivity on top and leaves this dialog showing.
						activity.startActivity(new Intent(activity, AgreementActivity.class));
					}
				});
					
			// The caller's listeners are attached as they are, so the dialog closes only if those
			// listeners dismiss it.
			findViewById(R.id.alert_dialog_confirm_btn).setOnClickListener(confirmClickListener);
			findViewById(R.id.alert_dialog_cancel_btn).setOnClickListener(cancelClickListener);
		}

	}
	
	public static AliDialog agreementDialog(Activity activity,String hint,
			String bottonL, String bottonR, View.OnClickListener cancelBtnClickListener, 
			View.OnClickListener confirmBtnClickListener) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		AliDialog alertDialog = new AliDialog(activity,R.style.dialog, hint, bottonL, bottonR, cancelBtnClickListener, confirmBtnClickListener);
		// Outside touches are ignored, but back press still dismisses this dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
        alertDialog.setCancelable(true);
        return alertDialog;
	}
	
	public static AliDialog callTipDialog(Activity activity,String hint,
			String bottonL, String bottonR, View.OnClickListener cancelBtnClickListener, 
			View.OnClickListener confirmBtnClickListener,boolean isCallHint,String content) {
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		AliDialog alertDialog = new AliDialog(activity,R.style.dialog, hint, bottonL, bottonR, cancelBtnClickListener, 
				confirmBtnClickListener,isCallHint,content);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
        alertDialog.setCancelable(true);
        return alertDialog;
	}
	
	/**
	 * Holds the most recent prompt from callAvilible; its click handlers read this field when
	 * clicked, so they dismiss whichever dialog was assigned last.
	 */
	static AliDialog mAlertDialog;
	/**
	 * The dialog is returned without being shown, so the caller must call show() on it.
	 */
	public static Dialog callDialog(final Activity activity,String title,final String num){
		if (activity==null || activity.isFinishing()) {
			return null;
		}
		String mUserNum = "";
		String mUserSecretNum = "";
		final List<String> mPhoneList = new ArrayList<String>();
		
		//拼装主副号码
		mUserNum = PreferenceHelper.getUserPhoneNum();
		mUserSecretNum = PreferenceHelper.getUserSecretPhoneNum();
		// Row 0 is always the user's own number and row 1 the secondary number; an empty string
		// keeps a missing number's row in place.
		if(TextUtils.isEmpty(mUserNum))
			mPhoneList.add("");
		else
			mPhoneList.add(mUserNum);
		if(TextUtils.isEmpty(mUserSecretNum))
			mPhoneList.add("");
		else
			mPhoneList.add(mUserSecretNum);
		
		//选号码
		final Dialog mSelectNumDialog = new Dialog(activity,R.style.SelectMyNumDialog);
		View mSelectNumView = LayoutInflater.from(activity).inflate(R.layout.dialog_selectnum, null);
		TextView mSelectNumTitleTV = (TextView)mSelectNumView.findViewById(R.id.selectNumTitleTV);
		mSelectNumTitleTV.setText(title);
		final ListView mSelectNumLV = (ListView) mSelectNumView.findViewById(R.id.selectNumLV);
		final SelectNumAdapter selectAdapter = new SelectNumAdapter(activity,mPhoneList);
		mSelectNumLV.setAdapter(selectAdapter);
		mSelectNumDialog.setContentView(mSelectNumView);
		mSelectNumLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// A second tap within 3000 ms, as judged by CommonUtils.isFastDoubleClick, is ignored.
			if(!CommonUtils.isFastDoubleClick(3000)){
					mSelectNumDialog.dismiss();
					// A cached contact is looked up by the filtered number; when found, its
					// contact id is used for the virtual-group calls instead of the raw number.
					ContactBean cb = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(num));
					
					// Row 0 dials the number directly after removing it from the current slot's
					// virtual group.
					if(position==0){
						if(cb!=null)
							VirtualGroupUtils.deleteNumberFromVirtualGroup(String.valueOf(cb.getContactId()), DailApplication.mCurrentSlotID);
						else
							VirtualGroupUtils.deleteNumberFromVirtualGroup(num, DailApplication.mCurrentSlotID);
						
						CommunicationUtils.call(activity,num);
					}else {
						if(!TextUtils.isEmpty(mPhoneList.get(position))){
							if(cb!=null)
								VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(cb.getContactId()));
							else
								VirtualGroupUtils.addNumberToVirtualGroup(num);
							// The number is added to the virtual group, then dialled as the
							// secondary number and the target joined by a comma.
							CommunicationUtils.call(activity,mPhoneList.get(position)+","+num);
						}else{
							// With no secondary number stored, this only shows the callAvilible
							// prompt and places no call.
							callAvilible(activity, true);
						}
					}
				}}
		
		});
		
		return mSelectNumDialog;
	}
	
	public static boolean callAvilible(Activity mActivity, boolean isCall) {
		return callAvilible(mActivity, isCall, null);
	}
	/**
	 * Returns true only when no blocking state applies. Status 105 shows a toast. Statuses 100 to
	 * 102 and 103 show a prompt that leads to the "me" page. A closed or currently silenced secret
	 * number shows a prompt that opens DetailActivity. Every blocking case returns false.
	 */
	public static boolean callAvilible(final Activity mActivity, boolean isCall,final DialCallback callback) {
		
		int mCurrentPageStatus = PreferenceHelper.getPageStatus();
		boolean flag = true;
		SecretNoDTO mSecretNoDetailBean = null;
		String msg = null;
		// The secret-number check below runs only when a slot is selected and that slot is in the
		// cache; otherwise mSecretNoDetailBean stays null and that branch is skipped.
		if(DailApplication.mCurrentSlotID!=-1){
			SlotDTO slotDto = DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID);
			if(slotDto!=null)
				mSecretNoDetailBean = slotDto.getSecretNoDTO();
		}
		// 100, 101, 102: no secret number yet; 105: phone number is being bound
		if (mCurrentPageStatus == 100 || mCurrentPageStatus == 102
				|| mCurrentPageStatus == 101 || mCurrentPageStatus==105) {
			if(mCurrentPageStatus==105){
				MyToast toast = new MyToast(mActivity);
				toast.showinfo(mActivity.getString(R.string.phonenum_is_binding));
				return false;
			}
			if(isCall){
				msg = mActivity.getString(R.string.call_sbtn_nosecret);
			}else{
				msg = mActivity.getString(R.string.msg_sbtn_nosecret);
			}
			// The left button only dismisses. The right button sends the "USER_CLICK_APP_ME" local
			// broadcast and then runs the optional callback.
			mAlertDialog = alertDialog(
					mActivity,
					"",
					msg,
					mActivity.getString(R.string.call_sbtn_cancel),
					mActivity.getString(R.string.call_sbtn_gotologin),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
							LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("USER_CLICK_APP_ME"));
							if(callback != null){
								callback.callback();
							}
						}
					});
			flag = false;
		}else if(mCurrentPageStatus==103){
			// 103: password incorrect
			mAlertDialog = alertDialog(mActivity, "",
					mActivity.getString(R.string.call_secert_incorrect),
					null, mActivity.getString(R.string.call_sbtn_change),
					null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
							LocalBroadcastManager.getInstance(mActivity)
							.sendBroadcast(
									new Intent("USER_CLICK_APP_ME"));
						}
					});
			flag = false;
		}else if(mSecretNoDetailBean!=null&&(mSecretNoDetailBean.getSwitchStatus()==EnumSwitchStatus.CLOSED||isOutOfDate(mSecretNoDetailBean))){
			mAlertDialog = alertDialog(
					mActivity,
					"",
					mActivity.getString(R.string.call_secret_closed),
					null,
					mActivity.getString(R.string.call_sbtn_open),
					null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
							mActivity.startActivity(new Intent(mActivity,DetailActivity.class));
						}
					});
			flag=false;
		}
		return flag;
	}
	
	/** 
	* 判断当前号码是否为免打扰中
	*/
	private static boolean isOutOfDate(SecretNoDTO secretNoDetailBean) {
		// Returns true only when auto-shut is OPENED and the current time lies strictly inside the
		// window from undisturbBeg to undisturbEnd. Integer.parseInt throws NumberFormatException
		// if either value isn't numeric.
		boolean b = true;
		int tempTime = DateUtils.convertDateStringToInt(DateUtils.getSystemDate());
		if(EnumAutoShutStatus.OPENED==secretNoDetailBean.getAutoShutStatus()){
			int closeTime = Integer.parseInt(secretNoDetailBean.getUndisturbBeg());
			int openTime = Integer.parseInt(secretNoDetailBean.getUndisturbEnd());
			// When begin is greater than end, the window wraps past midnight. For example, with
			// begin 20 and end 8, the values 23 and 5 match and 12 doesn't. With begin 8 and end
			// 20, only values strictly between them match. Equal begin and end never match.
			if(closeTime>openTime&&(tempTime>closeTime||tempTime<openTime)
					||(closeTime<openTime&&tempTime>closeTime&&tempTime<openTime)){
				return b;
			}
		}
		return false;
	}
	
}
