/*
 * Shows one SMS conversation and sends messages to its number. onCreateView reads the number,
 * thread and SIM slot from the host activity's intent, builds the views, starts a cursor loader
 * and then wires the listeners, in that order because the title uses num and the loader needs the
 * adapter and list view. Messages load in pages whose size mLimit grows by 100 as the user scrolls
 * to the top, and every reload goes through the same SmsCursorLoaderCallbacks. A send runs a chain
 * of checks in SMSSendClickListen, may ask for a SIM card and a send type through dialogs, and
 * each path that gets through ends in CommunicationUtils.sendRealSms followed by onSMSSent.
 */
package com.dorsarix.smartdail.view.sms;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.content.SmsCursorLoaderCallbacks;
import com.dorsarix.smartdail.dao.SmsDao;
import com.dorsarix.smartdail.listener.DialCallback;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.TelephonyManagerHelper;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.dorsarix.smartdail.view.adapter.MenuAdapter;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MenuDialog;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.SizeChangedRelativeLayout;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;

/**
 * Covers initView, which inflates the layout with a null parent.
 */
@SuppressLint("InflateParams")
public class SmsFragment extends BaseSmsFragment {

	private TextView mSMSContentET;
	private Button mSendBt;
	private SizeChangedRelativeLayout mLayout;
	private ListView mListView;
	private SmsCursorLoaderCallbacks callbacks;
	private MenuDialog mMenuDialog;// 长按的对话框
	private ImageView mTitleMenuIV, mTitleBackIV;// 标题栏的菜单项、返回项
	private TextView mTitleTextTV; // 标题栏的文本
	/**
	 * Id returned by the last sendRealSms call; resendSms deletes the message with this id before
	 * sending again.
	 */
	private long mSMSDraftID;
	/**
	 * Conversation thread from the intent extra, -1 when the extra is absent; handed to the loader
	 * callbacks.
	 */
	private long threadId;
	private String name;
	private String num;
	private AliDialog mAgreementDialog;
	/**
	 * -1 means no type has been chosen yet, and while it stays -1 sends go through the agreement
	 * dialog.
	 */
	private int mSendType = -1; // 0：普通短信 1：无痕迹短信
	private int slotID; // 卡槽ID，默认为当前卡槽

	/**
	 * Dialog asking which SIM to use on dual-SIM phones; its confirm button dismisses it once a
	 * SIM is saved.
	 */
	private AliDialog mSelectCardDialog;

	/**
	 * Overlay shown only for numbers starting with 106; it consumes every touch it receives.
	 */
	private TextView mSendMask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initParams sets num for initView's title, and initView creates mAdapter
		// and mListView, which initLoader passes to the callbacks.
		initParams();

		initView(inflater);
		initLoader();

		initListener();
		return mView;
	}

	private void initParams() {
		threadId = getActivity().getIntent().getLongExtra("threadId", -1);
		name = getActivity().getIntent().getStringExtra("name");
		num = getActivity().getIntent().getStringExtra("num");
		// slotID falls back to the application's current slot when the intent carries none.
		slotID = getActivity().getIntent().getIntExtra("slotID", DailApplication.mCurrentSlotID);

		// With no contact name, the number is used as the name.
		if (TextUtils.isEmpty(name)) {
			name = num;
		}
		// A saved type of 0 or 1 lets later sends skip the agreement dialog.
		mSendType = PreferenceHelper.getSMSSentType();
	}

	private void initLoader() {
		// mLoading and mLimit are passed as shared objects, so the scroll listener and the
		// callbacks see the same paging state; loader id 0 holds the conversation.
		callbacks = new SmsCursorLoaderCallbacks(getActivity(), mAdapter,
				mLoading, mLimit, threadId, num, mListView, slotID);
		getLoaderManager().initLoader(0, null, callbacks);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initListener() {
		mTitleMenuIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A second tap within 1000 ms is ignored.
				if (CommonUtils.isFastDoubleClick(1000)) {
					return;
				}
				// Nothing is dialled without a number or when callAvilible reports that calling is
				// not possible.
				if (TextUtils.isEmpty(num)
						|| !CreateDialog.callAvilible(getActivity(), false, null)) {
					return;
				}
				VirtualGroupUtils.addNumberToVirtualGroup(num);
				// The dialled string is the user's secret number, a comma, then the conversation
				// number.
				CommunicationUtils.call(getActivity(),
						PreferenceHelper.getUserSecretPhoneNum() + "," + num);
			}
		});
		mTitleBackIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the keyboard may throw; the failure is ignored so back navigation still
				// happens.
				try {
					CommonUtils.hideInputMethod(getActivity());
				} catch (Exception e) {
				}
				getActivity().onBackPressed();
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				long smsId = id;
				Object _mSMSLongItem = mAdapter.getItem(position);
				// A null item leaves the long press unconsumed by returning false.
				if (_mSMSLongItem == null) {
					return false;
				}
				createItemDialog(smsId, _mSMSLongItem);
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;

			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads more only when the first row is visible, not every row fits on screen, the
				// last load filled the limit and no load is running. Example: mLimit 100, 100
				// rows, rows 0–9 visible, so mLimit becomes 200 and loader 0 restarts.
				if (firstVisibleItem == 0
						&& totalItemCount > firstVisibleItem + visibleItemCount
						&& totalItemCount >= mLimit.get() && !mLoading.get()) {
					mLimit.addAndGet(100);
					// Set before the restart so scroll events arriving meanwhile do not start
					// further loads.
					mLoading.set(true);
					getLoaderManager().restartLoader(0, null, callbacks);
				}
			}
		});
		// 点击列表时关闭输入法
        mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					CommonUtils.hideInputMethod(getActivity());
				} catch (Exception e) {
				}
				// Returning false lets the list still handle the touch for scrolling and clicks.
				return false;
			}
		});
		mLayout.setOnSizeChangedListener(new SizeChangedRelativeLayout.OnSizeChangedListener() {

			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				// Only a shrinking layout jumps to the newest message.
				if (h < oldh) {
					// Posting defers setSelection until after the current layout pass; an empty
					// adapter selects position 0.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							try {
								mListView
										.setSelection(mAdapter.getCount() > 0 ? mAdapter
												.getCount() - 1 : 0);
							} catch (Exception e) {
							}
						}
					});
				}
			}
		});
		mSMSContentET.addTextChangedListener(new SMSTextWatcher());
		mSendBt.setOnClickListener(new SMSSendClickListen());
	}

	private void initView(LayoutInflater inflater) {
		mView = inflater.inflate(R.layout.layout_fragment_sms, null);
		// The editor is cast to EditText but stored as a TextView, which is all getText and
		// setText need.
		mSMSContentET = (EditText) mView.findViewById(R.id.sms_content_editor_et);
		mSendBt = (Button) mView.findViewById(R.id.sms_send_bt);
		mLayout = (SizeChangedRelativeLayout) mView.findViewById(R.id.layout_size_change);
		
		mTitleTextTV = (TextView) mView.findViewById(R.id.title_tv);
		mTitleTextTV.setText(AppUtils.getContactNameWithDefault(num));
		mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
		mView.findViewById(R.id.titleRL).setBackgroundResource(
				CommonUtils.getBGColor());
		mTitleMenuIV = (ImageView) mView.findViewById(R.id.add_iv);
		mTitleMenuIV.setVisibility(View.VISIBLE);
		mTitleMenuIV.setImageResource(R.drawable.ic_tab_call);
		mTitleMenuIV
				.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mTitleBackIV = (ImageView) mView.findViewById(R.id.back_iv);
		mTitleBackIV.setVisibility(View.VISIBLE);
		mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleBackIV
				.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mListView = (ListView) mView.findViewById(R.id.list_sms);
        mSendMask = (TextView) mView.findViewById(R.id.sms_send_mask);
        // Returning true consumes every touch on the mask.
        mSendMask.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		// Starts with a null cursor, so the list is empty until the loader delivers rows to this
		// adapter.
		mAdapter = new SmsListAdapter(getActivity(), null, true);
		mListView.setAdapter(mAdapter);
        if (num != null && num.startsWith("106")) {
            mSendMask.setVisibility(View.VISIBLE);
            mSendMask.requestFocus();
        } else {
            mSendMask.setVisibility(View.GONE);
        }
	}

	/**
	 * Menu positions with the resend entry: 0 resend, 1 copy, 2 delete; without it: 0 copy, 1
	 * delete. SmsMenuListViewClickListener relies on this layout through the flag.
	 */
	private void createItemDialog(long smsId, Object _mSMSLongItem) {
		ArrayList<String> mChoices;
		mChoices = new ArrayList<String>();
		boolean flag = false;
		if (_mSMSLongItem instanceof Cursor) {
			Cursor mCursor = (Cursor) _mSMSLongItem;
			int status = mCursor.getInt(SmsDao.Properties.Status.ordinal);
			// Only a row whose status column holds 64 gets the resend entry, which moves the other
			// entries down by one.
			if (status == 64) {
				mChoices.add(getString(R.string.sms_resent));
				flag = true;
			}
		}
		mChoices.add(getString(R.string.secret_copy));
		// The delete entry notes that the phone's own SMS record is kept.
		mChoices.add("删除\n(不删除原生短信记录)");
		MenuAdapter adapter = new MenuAdapter(getActivity(), mChoices);
		mMenuDialog = new MenuDialog(getActivity(), R.style.CustomDialog,
				adapter, new SmsMenuListViewClickListener(flag, smsId,
						_mSMSLongItem));
		// Back or a tap outside closes the menu without acting.
		mMenuDialog.setCancelable(true);
		mMenuDialog.setCanceledOnTouchOutside(true);
		mMenuDialog.show();
	}

	/**
	 * Clearing the editor also disables the send button through SMSTextWatcher; the list then
	 * reloads through loader id 1 with the same callbacks, and any exception is ignored.
	 */
	private void onSMSSent() {
		try {
			mSMSContentET.setText("");
			getLoaderManager().restartLoader(1, null, callbacks);
		} catch (Exception e) {
		}
	}

	/**
	 * Below KitKat the stored type decides the send, and with none stored the agreement dialog
	 * lets the user pick; on KitKat and later type 0 is always used.
	 */
	private void sendSMSWithType(String _mNumberString) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (mSendType == -1) {
				mAgreementDialog = CreateDialog.agreementDialog(getActivity(),
						getString(R.string.sms_sendtype_hint),
						getString(R.string.sms_normal_send),
						getString(R.string.sms_notrace_send),
						new NormalSendClick(), new NoTraceSendClick());
			} else {
				TBS.Page.ctrlClicked(CT.Button,
						"SendSMS" + (mSendType == 0 ? "Normal" : "NoTrace"));
				// The returned id is kept for resendSms.
				mSMSDraftID = CommunicationUtils.sendRealSms(_mNumberString,
						mSMSContentET.getText().toString(), mSendType, slotID);
				onSMSSent();
			}
		} else {
			TBS.Page.ctrlClicked(CT.Button, "SendSMSNormal");
			mSMSDraftID = CommunicationUtils.sendRealSms(_mNumberString,
					mSMSContentET.getText().toString(), 0, slotID);
			onSMSSent();
		}
	}

	/**
	 * Sends again with a null body and the long-pressed message id, using the current type and
	 * slot; unlike the other send paths it does not clear the editor.
	 */
	private void resendSms(long smsID) {
		CommunicationUtils.deleteSMS(mSMSDraftID);
		mSMSDraftID = CommunicationUtils.sendRealSms(num, null, mSendType,
				smsID, slotID);
	}

	// 长按对话框布局事件监听
	private class SmsMenuListViewClickListener implements AdapterView.OnItemClickListener {
		/**
		 * True when the menu has a resend entry at position 0, which moves copy and delete one
		 * place down.
		 */
		boolean isRecendFlag = false;
		long smsId = 0;
		Object item;

		public SmsMenuListViewClickListener(boolean isRecendFlag, long smsId,
				Object item) {
			this.isRecendFlag = isRecendFlag;
			this.smsId = smsId;
			this.item = item;
		}

		@Override
		public void onItemClick(final AdapterView<?> parent, View view,
				int position, long id) {
			switch (position) {
			case 0:
				if (isRecendFlag) {
					resendSms(smsId);
					contentChanged();
				} else {
					// 选择复制
					String content = null;
					// The body is read only from cursor rows; any other item copies null.
					if (item instanceof Cursor) {
						Cursor mCursor = (Cursor) item;
						content = mCursor
								.getString(SmsDao.Properties.Body.ordinal);
					}
					AppUtils.copy2Clipboard(content);
				}
				break;
			// Position 1 is copy with the resend entry and delete without it; the list reloads in
			// both cases.
			case 1:
				if (isRecendFlag) {// 选择复制
					String content = null;
					if (item instanceof Cursor) {
						Cursor mCursor = (Cursor) item;
						content = mCursor
								.getString(SmsDao.Properties.Body.ordinal);
					}
					AppUtils.copy2Clipboard(content);
				} else {
					// 删除短信
					AppUtils.deleteSmsById(smsId, slotID);
				}
				contentChanged();
				break;
			// Position 2 exists only when the resend entry is present.
			case 2:
				AppUtils.deleteSmsById(smsId, slotID);
				contentChanged();
				break;
			}
			// The menu closes after every choice.
			if (mMenuDialog != null) {
				mMenuDialog.dismiss();
			}
		}
	}

	/**
	 * Checking the box saves type 0, so later sends skip the dialog; the message is sent as type 0
	 * either way.
	 */
	class NormalSendClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The checkbox belongs to mAgreementDialog, so that field must still hold the dialog
			// that owns this click.
			CheckBox chb = (CheckBox) mAgreementDialog
					.findViewById(R.id.agree_chb);
			if (chb.isChecked()) {
				PreferenceHelper.setSMSSentType(0);
				mSendType = 0;
			}
			TBS.Page.ctrlClicked(CT.Button, "SendSMSNormal");
			AliDialog.dismiss(getActivity(), mAgreementDialog);
			mSMSDraftID = CommunicationUtils.sendRealSms(num, mSMSContentET
					.getText().toString(), 0, slotID);
			onSMSSent();
		}
	}

	/**
	 * Same as NormalSendClick, but with type 1.
	 */
	class NoTraceSendClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckBox chb = (CheckBox) mAgreementDialog
					.findViewById(R.id.agree_chb);
			if (chb.isChecked()) {
				PreferenceHelper.setSMSSentType(1);
				mSendType = 1;
			}
			TBS.Page.ctrlClicked(CT.Button, "SendSMSNoTrace");
			AliDialog.dismiss(getActivity(), mAgreementDialog);
			mSMSDraftID = CommunicationUtils.sendRealSms(num, mSMSContentET
					.getText().toString(), 1, slotID);
			onSMSSent();
		}
	}

	class SMSSendClickListen implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Checks run in order and any failure stops the send: SIM status, calling
			// availability, double tap, number restriction, empty text, then SIM choice on
			// dual-SIM phones.
			SlotDTO mSlotDTO = null;
			
			// Slot info comes from the saved list at the current position, else from the cache by
			// current slot id; when neither has it, the status check is skipped.
			if (PreferenceHelper.getSlotInfo() != null) {
				mSlotDTO = (SlotDTO) PreferenceHelper.getSlotInfo().get(
						DailApplication.mCurrentPosition);
			}
			if (mSlotDTO == null) {
				mSlotDTO = DailApplication.slotInfoCacheMap
						.get(DailApplication.mCurrentSlotID);
			}

			// 检测权限和手机卡
			if (mSlotDTO != null && mSlotDTO.getStatus() != EnumSlotStatus.HAVING) {
				new MyToast(getActivity()).showinfo(getActivity().getString(R.string.secret_none));
				return;
			}
			// The callback given here clicks the title back button; the send stops whenever
			// callAvilible returns false.
			if (CreateDialog.callAvilible(getActivity(), false,
					new DialCallback() {
						@Override
						public boolean callback() {
							if (mTitleBackIV != null) {
								mTitleBackIV.performClick();
							}
							return true;
						}
					}) == false) {
				return;
			}

			if (CommonUtils.isFastDoubleClick(1000)) { // 双击过滤
				return;
			}
			String _mNumberString = num;
			if (TextUtils.isEmpty(_mNumberString)) {
				return;
			}
			// Results 1 to 4 each map to a restriction hint that is shown instead of sending; any
			// other result lets the send continue.
			int result = PhoneNumberSPUtil
					.numberIsInRestrict(_mNumberString);
			String _mHintString = null;
			switch (result) {
			case 1:
				_mHintString = getString(R.string.number_sp_sms_restrict);
				break;
			case 2:
				_mHintString = getString(R.string.number_bank_sms_restrict);
				break;
			case 3:
				_mHintString = getString(R.string.number_vsp_sms_restrict);
				break;
			case 4:
				_mHintString = getString(R.string.number_rs_sms_restrict);
				break;
			default:
				break;
			}
			if (!TextUtils.isEmpty(_mHintString)) {
				new MyToast(getActivity()).showinfo(_mHintString);
				return;
			}

			// Guards the send even though SMSTextWatcher disables the button on empty text.
			if (TextUtils.isEmpty(mSMSContentET.getText().toString())) {
				new MyToast(getActivity()).showinfo(getString(R.string.sms_content_empty));
				return;
			}
			
			if (TelephonyManagerHelper.getInstance().isDualMode()) { // 双卡双待

				// Without a saved SIM choice the dialog asks for one; with a choice the send goes
				// straight to sendSMSWithType.
				if (PreferenceHelper.getUserSelectSim() == -1) {
					mSelectCardDialog = CreateDialog.selectSimDialog(
							getActivity(),
							"请选择" + PreferenceHelper.getUserPhoneNum()
									+ "的默认手机卡发送短信\n可到“设置”中修改",
							"若发送不正确，可尝试到“设置”中修改默认手机卡。", "确定发送",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									int index = PreferenceHelper
											.getUserSelectSim();
									// Confirming with no SIM saved only shows a toast and leaves
									// the dialog open.
									if (index == -1) {
										new MyToast(getActivity())
												.showinfo("你还没有选择手机卡");
										return;
									}
									AliDialog.dismiss(getActivity(),
											mSelectCardDialog);
									// Unlike sendSMSWithType, this path does not check the Android
									// version, so the agreement dialog can appear on any version
									// when no type is saved.
									if (mSendType == -1) {
										mAgreementDialog = CreateDialog
												.agreementDialog(
														getActivity(),
														getString(R.string.sms_sendtype_hint),
														getString(R.string.sms_normal_send),
														getString(R.string.sms_notrace_send),
														new NormalSendClick(),
														new NoTraceSendClick());
									} else {
										TBS.Page.ctrlClicked(
												CT.Button,
												"SendSMS"
														+ (mSendType == 0 ? "Normal"
																: "NoTrace"));
										mSMSDraftID = CommunicationUtils
												.sendRealSms(num,
														mSMSContentET.getText()
																.toString(),
														mSendType, slotID);
										onSMSSent();
									}
								}
							});
				} else {
					sendSMSWithType(num);
				}
			} else {
				sendSMSWithType(num);
			}
		}
	}

	class SMSTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// The button is enabled, in the theme color, only while there is text; empty text
			// greys it out.
			if (mSMSContentET.getText().length() > 0) {
				mSendBt.setEnabled(true);
				mSendBt.setTextColor(getResources().getColor(
						CommonUtils.getBGColor()));
			} else {
				mSendBt.setEnabled(false);
				mSendBt.setTextColor(getResources().getColor(R.color.text_grey17));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	@Override
	protected void contentChanged() {
		// Reloads the list through loader id 1 and refreshes the title from num; exceptions from
		// either step are ignored.
		super.contentChanged();
		try {
			getLoaderManager().restartLoader(1, null, callbacks);
			mTitleTextTV.setText(AppUtils.getContactNameWithDefault(num));
		} catch (Exception e) {
		}
	}
}
