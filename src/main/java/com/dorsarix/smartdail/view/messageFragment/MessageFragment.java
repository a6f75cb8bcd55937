/*
 * Shows a swipeable message list inside a fragment. onCreateView inflates the layout, keeps the
 * host activity, registers a local broadcast receiver and then builds the views. initView sets the
 * title and list, and setAdapter attaches a MsgListAdapter over a fresh empty list with a
 * right-panel click listener. The receiver logs the action of every broadcast it gets and is
 * unregistered in onDestroy.
 */
package com.dorsarix.smartdail.view.messageFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.MsgBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements
		View.OnClickListener {

	private static DorsaRixLog logger = DorsaRixLog.getLogger(MessageFragment.class
			.getSimpleName());
	private View mLayout;
	private Activity mActivity;

	private TextView mTitleTextTV;

	private LocalBroadcastManager mLocalBroadcastManager;
	private SMSQueryFinshReceiver mReceiver = new SMSQueryFinshReceiver();

	private SwipeListView mMessageLV;
	private MsgListAdapter mMsgListAdapter;
	private List<MsgBean> mMsgList;

	/**
	 * Reuses the manager and receiver once they exist, so the null checks only matter on first
	 * use. The filter matches only the action string given here, so broadcasts sent under any
	 * other action never reach onReceive.
	 */
	private void registerReceiver() {
		if (mLocalBroadcastManager == null) {
			mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		}
		if (mReceiver == null) {
			mReceiver = new SMSQueryFinshReceiver();
		}
		IntentFilter intentFilter = new IntentFilter(
				"QUERY_SMS_FINISH");
		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * Only the receiver is null-checked; mLocalBroadcastManager is assigned in registerReceiver,
	 * so this relies on registerReceiver having run first.
	 */
	private void unregisterReceiver() {
		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = inflater
				.inflate(R.layout.layout_fragment_message, container, false);
		// mActivity must be set before registerReceiver and initView, because the manager lookup,
		// DensityUtil, the empty view and the adapter all take it.
		mActivity = getActivity();
		registerReceiver();
		initView();
		return mLayout;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
	}

	private void initView() {
		mTitleTextTV = (TextView) mLayout.findViewById(R.id.titleTextTV);
		mTitleTextTV.setText("全部");

		mMessageLV = (SwipeListView) mLayout.findViewById(R.id.messageLV);
		mMessageLV.setEmptyView(new View(mActivity));
		// The swipe width is the screen width value times 7, then divided by 8 in integer math, so
		// a width of 1080 gives 945. MsgListAdapter computes the same width for each row's right
		// panel, so the two must stay in step.
		mMessageLV.setRightViewWidth(DensityUtil.getWidthPixels(mActivity) * 7 / 8);
		mMessageLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		setAdapter();
	}
	
	
	private void setAdapter() {
		// Each call starts from a new empty list, so the adapter first shows no rows.
		mMsgList = new ArrayList<MsgBean>();
		
		if (mMsgList != null) {
			mMsgListAdapter = new MsgListAdapter(mActivity, mMsgList);
			mMsgListAdapter.setOnRightItemClickListener(new RightItemClickListen());
			mMessageLV.setAdapter(mMsgListAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public class SMSQueryFinshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			logger.info("SMSQueryFinshReceiver onReceive intent.getAction() = "
					+ intent.getAction());
			if (intent.getAction().equals("QUERY_CONTACT_FINISH")) {
				
			}
		}
	}
	

	private class RightItemClickListen implements
			MsgListAdapter.onRightItemClickListener {

		@Override
		public void onRightItemClick(View v, long id, String number,
				boolean isStranger) {
			logger.info("RightItemClickListen V.gettag = " + v.getTag());
			// Parses the tapped view's tag as an integer, so every right-panel view that reaches
			// here needs a non-null numeric tag, or this throws.
			switch (Integer.parseInt(v.getTag().toString())) {
			default:
				break;

			}
		}
	}
}
