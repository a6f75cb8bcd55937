/*
 * Screen that shows and edits the blacklist of the current secret number held in
 * DailApplication.mSceretNumber. Each time it resumes, it loads the list from
 * DailApplication.blacklistCache, fetching it on the shared executor when it is missing, then
 * binds the list to the adapter and the 106-number switch. Flipping the switch or confirming a
 * long-press deletion runs one RequestManager call on the executor. That call then shows a toast
 * on the UI thread and re-reads the cache through initData. The flag field keeps switch updates
 * made in code from being treated as user toggles.
 */
package com.dorsarix.smartdail.view.sence;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.BlackList;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LocationDBUtils;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.switchButton.SwitchButton;

/**
 * 防骚扰页
 */
public class AntiHarassmentActivity extends BaseActivity implements
		View.OnClickListener, android.widget.AdapterView.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener {

	private TextView mAnti160BT;
	private SwitchButton mAnti106SB;
	private AdaptListView mAntiNumberLV;
	private BlackListAdapter mListAdapter;
	/**
	 * Current blacklist shown by the adapter and the switch. It stays null until initData runs,
	 * and until then getCount reports 0.
	 */
	private BlackList blackList;
	private TextView mTitleTextTV;
	private ImageView mTitleBackIV;
	/**
	 * Loading dialog for the switch and delete requests, created lazily and then reused. It is
	 * separate from waitingDialog, which is used only by the initial fetch.
	 */
	private AliDialog mWaitingDialog;
	/**
	 * Confirmation shown when the 106 switch is turned on. It is created once and shown again on
	 * later toggles.
	 */
	private AliDialog mAlertDialog;
	private AliDialog mDeleteDialog;
	private TextView mBottomTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_anti_harassment);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a secret number there is nothing to show, so the screen closes. Otherwise the
		// list is reloaded on every resume, including after returning from the add screen started
		// in onClick.
		if (TextUtils.isEmpty(DailApplication.mSceretNumber)) {
			finish();
		} else {
			initBlackList();
		}
	}

	/**
	 * initData clears this around setChecked so that onCheckedChanged ignores the callback that
	 * follows. While it is true, a change came from the user.
	 */
	private boolean flag = true;

	private void initView() {
		mTitleTextTV = (TextView) findViewById(R.id.title_tv);
		mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
		mAnti160BT = (TextView) findViewById(R.id.add_num_btn);
		mAnti106SB = (SwitchButton) findViewById(R.id.anti_160_sb);
		mAntiNumberLV = (AdaptListView) findViewById(R.id.anti_number_lv);
		mBottomTip = (TextView) findViewById(R.id.anti_bottom_tip);
		findViewById(R.id.titleRL).setBackgroundResource(
				CommonUtils.getBGColor());
		((TextView) findViewById(R.id.add_num_btn)).setTextColor(getResources()
				.getColor(CommonUtils.getBGColor()));

		mAnti160BT.setOnClickListener(this);
		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleBackIV.setOnClickListener(this);
		mTitleTextTV.setText("防骚扰");
		mListAdapter = new BlackListAdapter();
		mAntiNumberLV.setAdapter(mListAdapter);
		mAntiNumberLV.setOnItemLongClickListener(this);
		mAnti106SB.setOnCheckedChangeListener(this);

		// The extra height reported to the list is the bottom tip's height. The tip is measured at
		// the list's width with an unspecified height, so it takes its natural size.
		mAntiNumberLV.setCallback(new AdaptListView.Callback() {
			@Override
			public int getExtraHeight(int widthMeasureSpec, int heightMeasureSpec) {
				mBottomTip.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				return mBottomTip.getMeasuredHeight();
			}
		});
	}

	private AliDialog waitingDialog;

	private void initBlackList() {
		// On a cache miss, the list is fetched on the executor behind a waiting dialog. On a hit,
		// the code goes straight to initData.
		if (DailApplication.blacklistCache.get(DailApplication.mSceretNumber) == null) {
			waitingDialog = CreateDialog.waitingDialog(this, "");
			DailApplication.executorService.submit(new Runnable() {

				@Override
				public void run() {
					final String res = RequestManager
							.invokeSceretBlacklistGet(DailApplication.mSceretNumber);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (waitingDialog != null) {
								waitingDialog.dismiss();
							}
							// Success is judged by the cache entry, not by res. If the entry is
							// still empty after the call, res only picks the toast (the
							// not-supported code or a generic failure), and the screen closes.
							if (DailApplication.blacklistCache
									.get(DailApplication.mSceretNumber) == null) {
								if ("FAIL_BIZ_CMCC_NOT_SUPPORT".equals(res)) {
									Toast.makeText(
											AntiHarassmentActivity.this,
											"抱歉，归属中国移动网络的小号，暂时不支持该功能！",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(AntiHarassmentActivity.this,
											"获取黑名单失败", Toast.LENGTH_SHORT).show();
								}
								AntiHarassmentActivity.this.finish();
							} else {
								initData();
							}

						}
					});
				}
			});
		} else {
			initData();
		}
	}

	/**
	 * Falls back to an empty BlackList so the switch and the adapter still bind when the cache has
	 * no entry.
	 */
	private void initData() {
		blackList = DailApplication.blacklistCache
				.get(DailApplication.mSceretNumber);
		if (blackList == null) {
			blackList = new BlackList();
		}
		// 因为setChecked会回调
		flag = false;
		mAnti106SB.setChecked(blackList.anti106);
		flag = true;
		mListAdapter.notifyDataSetChanged();

	}

	/**
	 * Adds or removes the number "106" on the secret number's blacklist, depending on checked.
	 * Whatever the result, initData re-applies the cached state, so the switch goes back unless
	 * the cache holds the change.
	 */
	private void set106(final boolean checked) {
		showLoading();
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				String res = null;
				if (checked) {
					res = RequestManager.invokeSecretBlacklistAdd(
							DailApplication.mSceretNumber, "106");
				} else {
					res = RequestManager.invokeSecretBlacklistDel(
							DailApplication.mSceretNumber, "106");
				}

				final String resultText = res;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideLoading();
						if ("SUCCESS".equals(resultText)) {
							Toast.makeText(AntiHarassmentActivity.this, "设置成功",
									Toast.LENGTH_SHORT).show();
						} else if ("FAIL_BIZ_CMCC_NOT_SUPPORT"
								.equals(resultText)) {
							Toast.makeText(
									AntiHarassmentActivity.this,
									"抱歉，归属中国移动网络的小号，暂时不支持该功能！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(AntiHarassmentActivity.this, "设置失败",
									Toast.LENGTH_SHORT).show();
						}
						initData();
					}
				});
			}
		});
	}

	/**
	 * Removes one number from the blacklist on the executor. The outcome toasts follow set106, and
	 * initData then rebinds from the cache.
	 */
	private void delBlacklist(final String number) {
		showLoading();
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				final String res = RequestManager
						.invokeSecretBlacklistDel(DailApplication.mSceretNumber,
								number);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideLoading();
						if ("SUCCESS".equals(res)) {
							Toast.makeText(AntiHarassmentActivity.this,
									"已将该号码从黑名单中移除", Toast.LENGTH_SHORT).show();
						} else if ("FAIL_BIZ_CMCC_NOT_SUPPORT".equals(res)) {
							Toast.makeText(
									AntiHarassmentActivity.this,
									"抱歉，归属中国移动网络的小号，暂时不支持该功能！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(AntiHarassmentActivity.this, "删除失败",
									Toast.LENGTH_SHORT).show();
						}
						initData();
					}
				});
			}
		});
	}

	/**
	 * Keeps a single dialog: the first call creates it through CreateDialog, and later calls show
	 * it again.
	 */
	private void showLoading() {
		if (mWaitingDialog == null) {
			mWaitingDialog = CreateDialog.waitingDialog(this, "");
		} else {
			mWaitingDialog.show();
		}
	}

	private void hideLoading() {
		if (mWaitingDialog != null) {
			mWaitingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_num_btn:
			Intent intent = new Intent(AntiHarassmentActivity.this,
					AddAntiHarassmentActivity.class);
			startActivity(intent);
			break;
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean ischecked) {
		// Only user toggles get past this check. Turning on asks for confirmation first: Cancel
		// calls initData to put the switch back to the cached value, and Confirm sends the add
		// request. Turning off sends the delete request with no prompt.
		if (flag) {
			if (ischecked) {
				if (mAlertDialog != null) {
					mAlertDialog.show();
				} else {
					mAlertDialog = CreateDialog.alertDialog(this, "",
							"开启后将无法收到106号码发来的短信，确定吗", "取消", "确定",
							new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mAlertDialog.dismiss();
									initData();
								}
							}, new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mAlertDialog.dismiss();
									set106(true);
								}
							});
					// Touching outside does not dismiss the dialog. If it did, neither button
					// would run and the switch would stay on with no request sent.
					mAlertDialog.setCanceledOnTouchOutside(false);
				}
			} else {
				set106(false);
			}
		}
	}

	/**
	 * Rows come straight from blackList.nums, so notifyDataSetChanged after initData replaces the
	 * shown list.
	 */
	private class BlackListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (blackList != null && blackList.nums != null) ? blackList.nums
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return blackList.nums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and tagged with its holder once; recycled rows reuse the
			// tagged views.
			if (convertView == null) {
				convertView = LayoutInflater.from(AntiHarassmentActivity.this)
						.inflate(R.layout.item_blacklist_item, null);
				holder = new ViewHolder();
				holder.number = (TextView) convertView
						.findViewById(R.id.blacklist_item_number);
				holder.location = (TextView) convertView
						.findViewById(R.id.blacklist_item_location);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String num = blackList.nums.get(position);
			holder.number.setText(CommonUtils.formatPhonenum(num));
			String loc = getLocation(num);
			// Numbers with no known location hide the location view. The view is set VISIBLE again
			// explicitly because a recycled row may have been hidden.
			if (TextUtils.isEmpty(loc)) {
				holder.location.setVisibility(View.GONE);
			} else {
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText(getLocation(num));
			}

			return convertView;
		}

	}

	private class ViewHolder {
		private TextView number;
		private TextView location;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// A new confirm dialog is built on each long press. The position is captured, so Confirm
		// deletes the number at that index of the current list. Returning true consumes the long
		// press.
		mDeleteDialog = CreateDialog.alertDialog(AntiHarassmentActivity.this,
				"", "确定将该号码从黑名单中移除吗", "取消", "确定",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDeleteDialog.dismiss();

					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDeleteDialog.dismiss();
						delBlacklist(blackList.nums.get(position));
					}
				});
		return true;
	}

	/**
	 * Picks the lookup key from the number's shape. Numbers starting 01 or 02 use 3 digits, other
	 * 0-prefixed numbers use 4, and 11-digit numbers starting with 1 use their first 7. For
	 * example, "075512345678" gives "0755" and "13800001111" gives "1380000". Anything else
	 * returns null, and the row hides its location.
	 */
	private String getLocation(String phoneNumber) {
		if ((phoneNumber.startsWith("01") || phoneNumber.startsWith("02"))
				&& phoneNumber.length() >= 3) {
			return LocationDBUtils.getInstance().queryNumberLocation(
					phoneNumber.substring(0, 3));
		} else if (phoneNumber.startsWith("0") && phoneNumber.length() >= 4) {
			return LocationDBUtils.getInstance().queryNumberLocation(
					phoneNumber.substring(0, 4));
		} // 手机号码
		else if (phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
			return LocationDBUtils.getInstance().queryNumberLocation(
					phoneNumber.substring(0, 7));
		}
		return null;
	}
}
