/*
 * Lists recent contacts as clickable rows, each contact a map with "name" and "phoneNum" keys.
 * getView recycles rows through a ViewHolder tag, shows the two values, and attaches a click
 * listener that holds them. A tap hands the pair to the host activity's selectListViewSMS.
 */
package com.dorsarix.smartdail.view.messageFragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

import java.util.List;
import java.util.Map;

public class RecentListAdapter extends BaseAdapter{

	private List<Map<String, String>> mRecentlist;
	private LayoutInflater mInflater;
	private Activity mActivity;
	
	public RecentListAdapter(Activity ct, List<Map<String, String>> recentlist) {
		this.mInflater = LayoutInflater.from(ct);
		// The list is held by reference, so getCount reads its current size.
		this.mRecentlist = recentlist;
		this.mActivity = ct;
	}

	@Override
	public int getCount() {
		return mRecentlist.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return mRecentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_recent_pickup_item,
					parent, false);
			holder = new ViewHolder();

			holder.mContactsItemNameTV = (TextView) convertView
					.findViewById(R.id.contactsItemNameTV);
			holder.mContactsItemPhoneNumberTV = (TextView) convertView
					.findViewById(R.id.contactsItemPhoneNumberTV);
			holder.mContactsItemVirtualIV = (ImageView) convertView
					.findViewById(R.id.contactsItemVirtualIV);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mContactsItemNameTV.setText(mRecentlist.get(position).get("name"));
		holder.mContactsItemPhoneNumberTV.setText(mRecentlist.get(position).get("phoneNum"));
		
		// The listener is built after setText and reads back the text views, so it carries this
		// row's values. A fresh listener on each bind replaces the one left from the row's
		// previous position.
		convertView.setOnClickListener(new SelectSmsClickListener(
				holder.mContactsItemNameTV.getText().toString(), 
				holder.mContactsItemPhoneNumberTV.getText().toString())
		);
		
		return convertView;
	}
	
	static class ViewHolder {
		public TextView mContactsItemNameTV;
		public TextView mContactsItemPhoneNumberTV;
		public ImageView mContactsItemVirtualIV;
	}
	
	private class SelectSmsClickListener implements View.OnClickListener {
		
		String name;
		String phoneNum;
		public SelectSmsClickListener(String name, String phoneNum) {
			this.name = name;
			this.phoneNum = phoneNum;
		}
		
		/**
		 * Casts the stored activity to SMSEditorActivity, so the adapter must be built with that
		 * activity or a tap throws ClassCastException.
		 */
		@Override
		public void onClick(View v) {
			((SMSEditorActivity) mActivity).selectListViewSMS(this.name, this.phoneNum);
		}
	}
}
