/*
 * Shows one list row per phone number, each with a message icon. Tapping the icon runs a chain of
 * checks in fixed order: the page status read once when the adapter is built, then the SIM status,
 * then the user's switch status. The first check that matches shows a dialog or toast instead of
 * sending. Only when none match does it open an SMS to the row's number. All dialogs are stored in
 * the one mAlertDialog field, which the button listeners dismiss.
 */
package com.dorsarix.smartdail.view.recordsFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.view.enter.MainActivity;
import com.dorsarix.smartdail.view.setting.SettingActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;

import java.util.ArrayList;

public class RecordsDetailNumberListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<PhoneInfos> mPhoneInfoList;
	private Activity mActivity;
	private AliDialog mAlertDialog;
	/**
	 * Read once in the constructor, so a page status changed afterwards is not seen until a new
	 * adapter is built.
	 */
	private int mCurrentPageStatus;

	public RecordsDetailNumberListAdapter(Activity activity,
			ArrayList<PhoneInfos> phoneInfoList) {
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
		this.mPhoneInfoList = phoneInfoList;
		mCurrentPageStatus = PreferenceHelper.getPageStatus();
	}

	@Override
	public int getCount() {
		return mPhoneInfoList.size();
	}

	public PhoneInfos getPhoneInfo(int index) {
		return mPhoneInfoList.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getPhoneInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids follow list order rather than the number
		// itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row can be recycled, so one is inflated and its views are
		// looked up once into a holder. Recycled rows reuse the holder stored as their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_contact_detal_phone_numbers_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mRecordsDetailItemTimeTV = (TextView) convertView
					.findViewById(R.id.recordsDetailNumberTV);
			viewHolder.mRecordsDetailNumberRecentTagIV = (ImageView) convertView
					.findViewById(R.id.recordsDetailNumberRecentTagIV);
			viewHolder.mRecordsDetailCallTagIV = (ImageView) convertView
					.findViewById(R.id.recordsDetailCallTagIV);
			viewHolder.mRecordsDetailMsgIV = (ImageView) convertView
					.findViewById(R.id.recordsDetailMsgIV);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Despite the field's name, this text view shows the phone number at this position.
		viewHolder.mRecordsDetailItemTimeTV.setText(mPhoneInfoList
				.get(position).getPhoneNumber());
		// The listener is set again on every bind, so a recycled row always acts on its current
		// position rather than an old one.
		viewHolder.mRecordsDetailMsgIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Page statuses 100, 101 and 102 ask the user to log in first
				if (mCurrentPageStatus == 100
						|| mCurrentPageStatus == 102
						|| mCurrentPageStatus == 101) {
					mAlertDialog = CreateDialog.alertDialog(mActivity, "",
							mActivity
									.getString(R.string.msg_sbtn_nosecret),
							mActivity.getString(R.string.call_sbtn_cancel),
							mActivity.getString(R.string.call_sbtn_gotologin),
							new BtnCancelListener(), new BtnClickListener());
					return;
				} else if (mCurrentPageStatus == 103) {
					mAlertDialog = CreateDialog.alertDialog(mActivity, "",
							mActivity
									.getString(R.string.call_secert_incorrect),
							null,
							mActivity.getString(R.string.call_sbtn_change),
							null, new BtnClickListener());
					return;
				}else if(mCurrentPageStatus == 105) {
					new MyToast(mActivity).showinfo(mActivity.getString(R.string.phonenum_is_binding));
					return;
				} else if(DailApplication.currentSimStatus == 302){
					mAlertDialog = CreateDialog.alertDialog(mActivity, "",
							mActivity
									.getString(R.string.call_sim_changed),
							mActivity.getString(R.string.cancel),
							mActivity.getString(R.string.changed),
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

									Intent intent = new Intent(mActivity,
											SettingActivity.class);
									mActivity.startActivity(intent);
								}
							});
				
				}else if(PreferenceHelper.getUserInfo() != null && "CLOSED".equals(PreferenceHelper.getUserInfo().getSwitchStatus())) {
					mAlertDialog = CreateDialog.alertDialog(mActivity, "",
							mActivity
									.getString(R.string.call_secret_closed),
							null,
							mActivity.getString(R.string.call_sbtn_open),
							null, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mAlertDialog.dismiss();
									mActivity.finish();
									MainActivity.mBottomTabsRG.getChildAt(4).performClick();
								}
							});
				} else {
					// The cache is keyed by the filtered number, but the SMS below goes to the
					// unfiltered number.
					ContactBean contactInfo = DailApplication.contactCacheMap
							.get(PhoneNumberSPUtil.filterNumber(
									mPhoneInfoList.get(position)
											.getPhoneNumber()));
					// A cached contact supplies a display name. Otherwise null is passed and no
					// name is given.
					if (contactInfo != null) {
						CommunicationUtils.sendSMS(
								mActivity,
								mPhoneInfoList.get(position).getPhoneNumber(),
								contactInfo.getDisplayName());
					}else{
						CommunicationUtils.sendSMS(
								mActivity,
								mPhoneInfoList.get(position).getPhoneNumber(), null);
					}
				}
			}

		});
		// The holder is stored as the tag on both paths, which is what the getTag call relies on
		// when this row is recycled.
		convertView.setTag(viewHolder);
		return convertView;
	}

	static class ViewHolder {
		public TextView mRecordsDetailItemTimeTV;
		public ImageView mRecordsDetailNumberRecentTagIV;
		public ImageView mRecordsDetailCallTagIV;
		public ImageView mRecordsDetailMsgIV;
	}

	/**
	 * Only closes the dialog. It depends on mAlertDialog having been assigned before any button
	 * can be clicked.
	 */
	private class BtnCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mAlertDialog.dismiss();

		}

	}

	/**
	 * Closes the dialog, finishes this screen, then clicks the child at index 4 of MainActivity's
	 * bottom tab group.
	 */
	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mAlertDialog.dismiss();
			mActivity.finish();
			MainActivity.mBottomTabsRG.getChildAt(4).performClick();
		}

	}
}
