/*
 * Feeds a list of strings to a popup list, one text row per entry. getView reuses rows through a
 * Holder kept in the view tag and hides the text of empty entries. update swaps in a new list and
 * redraws.
 */
package com.dorsarix.smartdail.view.recordsFragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

import java.util.List;

public class PopSelectAdapter extends BaseAdapter {
	private LayoutInflater mInflate = null;
	private List<String> mPopItemContent;
	private List<Integer> mPopItemIcon;

	private class Holder {
		private TextView mPopupSelectNumItemTV;
	}

	public PopSelectAdapter(Context context, List<String> popItemContent) {
		this.mInflate = LayoutInflater.from(context);
		this.mPopItemContent = popItemContent;
	}

	public void update(List<String> popItemContent) {
		this.mPopItemContent = popItemContent;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built or updated with null.
		return mPopItemContent == null ? 0 : mPopItemContent.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder versionHolder;
		if (null == view) {
			view = mInflate.inflate(R.layout.popup_selectnum_item, null);
			versionHolder = new Holder();
			versionHolder.mPopupSelectNumItemTV = (TextView) view
					.findViewById(R.id.popupSelectNumItemTV);
		} else {
			versionHolder = (Holder) view.getTag();
		}

		versionHolder.mPopupSelectNumItemTV.setText(mPopItemContent
				.get(position));

		// Null or empty strings set the text view to GONE, but the row is still counted. Setting
		// VISIBLE otherwise undoes the hiding when a row is recycled.
		if (TextUtils.isEmpty(mPopItemContent.get(position))) {
			versionHolder.mPopupSelectNumItemTV.setVisibility(View.GONE);
		} else {
			versionHolder.mPopupSelectNumItemTV.setVisibility(View.VISIBLE);
		}

		// The tag is set on every bind, which also covers a newly inflated view.
		view.setTag(versionHolder);
		return view;
	}

}
