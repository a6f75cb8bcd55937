/*
 * Supplies a list view with one text row per menu string, putting the string at each position into
 * the menu_TV view of a freshly inflated dialog_listview_text layout.
 */
package com.dorsarix.smartdail.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter 
{
	ArrayList<String> mMenuList;
	Activity mActivity;
	public MenuAdapter(Activity activity,ArrayList<String> menuList) {
		mMenuList = menuList;
		mActivity = activity;
		
	}

	@Override
	public int getCount() {
		// A null menu list counts as zero rows, so the adapter can be built before a list exists.
		return mMenuList == null ? 0:mMenuList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup root) {
		contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_listview_text, null);
		TextView nameTV = (TextView)contentView.findViewById(R.id.menu_TV);
		nameTV.setText(mMenuList.get(pos));
		return contentView;
	}

}
