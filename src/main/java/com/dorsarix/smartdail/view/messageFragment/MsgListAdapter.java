/*
 * Binds MsgBean entries to swipeable message rows for a list view. The constructor keeps the list
 * and builds one shared layout size for the right-side panel, seven eighths of the screen width
 * value. getView recycles row views through a ViewHolder stored as the view tag and fills in the
 * name, message and date. It also wires both right-panel text views to the single listener set
 * with setOnRightItemClickListener. Clicks carry the bean's id rather than the list position.
 */
package com.dorsarix.smartdail.view.messageFragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.MsgBean;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.DensityUtil;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
	public static DorsaRixLog logger = DorsaRixLog.getLogger(MsgListAdapter.class
			.getSimpleName());

	private LayoutInflater mInflater;
	private List<MsgBean> mContactData;
	/**
	 * One LayoutParams instance is shared by every row's right panel; it is computed once in the
	 * constructor and applied on each bind.
	 */
	private LinearLayout.LayoutParams mMsgItemRightLP;
	private onRightItemClickListener mListener = null;
	private Activity mActivity;

	public MsgListAdapter(Activity ct, List<MsgBean> mData) {
		this.mInflater = LayoutInflater.from(ct);
		// The caller's list is held by reference, not copied, so getCount and getView always read
		// its current contents.
		this.mContactData = mData;
		this.mActivity = ct;
		mMsgItemRightLP = new LinearLayout.LayoutParams(
				DensityUtil.getWidthPixels(mActivity) * 7 / 8,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public int getCount() {
		return mContactData.size();
	}

	@Override
	public MsgBean getItem(int position) {
		return mContactData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row values are read into finals up front so that the click listeners created below
		// capture this position's data.
		final String name = mContactData.get(position).getName();
		final String msg = mContactData.get(position).getMsg();
		final String time = mContactData.get(position).getDate();
		final long id = mContactData.get(position).getId();
		final boolean isStranger = mContactData.get(position).isStranger();
		ViewHolder holder;

		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder on the tag. Otherwise the cached holder is reused, so the
		// tag must always hold a ViewHolder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_msg_item, parent,
					false);
			holder = new ViewHolder();

			holder.mMsgItemRightLL = (LinearLayout) convertView
					.findViewById(R.id.msgItemRightLL);
			holder.mMsgItemRightReTV = (TextView) convertView
					.findViewById(R.id.msgItemRightReTV);
			holder.mMsgItemRightDelTV = (TextView) convertView
					.findViewById(R.id.msgItemRightDelTV);
			holder.mMsgItemNameTV = (TextView) convertView
					.findViewById(R.id.msgItemNameTV);
			holder.mMsgItemTV = (TextView) convertView
					.findViewById(R.id.msgItemTV);
			holder.mMsgItemTimeTV = (TextView) convertView
					.findViewById(R.id.msgItemTimeTV);
			holder.mMsgItemUnReadTV = (ImageView) convertView
					.findViewById(R.id.msgItemUnReadIV);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mMsgItemRightLL.setLayoutParams(mMsgItemRightLP);
		holder.mMsgItemNameTV.setText(name);
		holder.mMsgItemTV.setText(msg);
		holder.mMsgItemTimeTV.setText(time);

		// New listeners are set on every bind, replacing those from the row's previous position,
		// so a recycled row reports the data it now shows. Both panel views send the same
		// arguments, and the receiver tells them apart by the view passed in.
		holder.mMsgItemRightReTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are dropped until setOnRightItemClickListener has been called.
				if (mListener != null) {
					mListener.onRightItemClick(v, id, msg, isStranger);
				}
			}
		});

		holder.mMsgItemRightDelTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, id, msg, isStranger);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public LinearLayout mMsgItemRightLL;
		public TextView mMsgItemRightReTV;
		public TextView mMsgItemRightDelTV;

		public TextView mMsgItemNameTV;
		public TextView mMsgItemTV;
		public ImageView mMsgItemUnReadTV;
		public TextView mMsgItemTimeTV;
	}

	/**
	 * Receives the tapped panel view, the bean id, the message text in the number parameter, and
	 * the stranger flag.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, long id, String number,
				boolean isStranger);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
