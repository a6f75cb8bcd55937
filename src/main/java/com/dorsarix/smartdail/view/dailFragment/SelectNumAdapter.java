/*
 * Shows a list of phone number strings in a dialog, one row per string, reusing rows through a tag
 * holder. The first row is styled with a blue background and a call icon, and every later row with
 * a yellow background and a different icon. Each row's text is the string exactly as given.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

import java.util.List;

public class SelectNumAdapter extends BaseAdapter{
	private class Holder{
		private LinearLayout mSelectNumItemLL;
		private TextView mSelectNumTV;
		private ImageView mSelectNumIV;
	}
	
	LayoutInflater productInflate = null;
	List<String> mPhoneList;
	
	public SelectNumAdapter(Context context,List<String> phoneList){
		productInflate = LayoutInflater.from(context);
		mPhoneList = phoneList;
	}
	
	@Override
	public int getCount() {
		return mPhoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding it, which the list does itself.
			view = productInflate.inflate(R.layout.dialog_selectnum_item, parent,false);
			holder = new Holder();
			holder.mSelectNumItemLL = (LinearLayout) view.findViewById(R.id.selectNumItemLL);
			holder.mSelectNumIV = (ImageView) view.findViewById(R.id.selectNumItemIV);
			holder.mSelectNumTV = (TextView) view.findViewById(R.id.selectNumItemTV);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		
		// Both branches set the background and the icon, so a recycled row never keeps the style
		// of its earlier position.
		if(0 == position){
			holder.mSelectNumItemLL.setBackgroundResource(R.drawable.corners_dialog_item_bg_blue);
			holder.mSelectNumIV.setImageResource(R.drawable.icon_call);
		}else{
			holder.mSelectNumItemLL.setBackgroundResource(R.drawable.corners_dialog_item_bg_yellow);
			holder.mSelectNumIV.setImageResource(R.drawable.icon_mark_vriture0);
		}
		
		holder.mSelectNumTV.setText(mPhoneList.get(position));
		
		return view;
	}

}
