/*
 * Plain list adapter that shows one display name per row from a list of contacts, reusing each row
 * view through a holder that keeps its TextView.
 */
package com.dorsarix.smartdail.view.contactsActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.ContactBean;

import java.util.List;

public class SCListAdapter extends BaseAdapter {

	private List<ContactBean> mContactsList;
	private Context mContext;

	/**
	 * Ignores null or empty lists, so the previous list stays in place.
	 */
	public void setContactBean(List<ContactBean> contactsList) {
		if (contactsList != null && contactsList.size() != 0) {
			mContactsList = contactsList;
		}
	}

	public SCListAdapter(Context mContext, List<ContactBean> mContactsList) {
		this.mContext = mContext;
		this.mContactsList = mContactsList;
	}

	public int getCount() {
		return (mContactsList == null) ? 0 : mContactsList.size();
	}

	/**
	 * Every item is null and every id is 0, so callers must index the contact list themselves.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent the first time only; reused views get their holder back
			// from the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_secret_contact_item, null);
			holder.tv_secret_name = (TextView) convertView.findViewById(R.id.tv_secret_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_secret_name.setText(mContactsList.get(position).getDisplayName());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_secret_name;
	}

}
