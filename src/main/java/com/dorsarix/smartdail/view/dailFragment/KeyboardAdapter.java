/*
 * Fills a grid of dial keys from a list of one-entry maps, where each map's key is the digit text
 * and its value the letter text. getView reuses item views through a tag holder. It shows an image
 * instead of text at positions 9 and 11, and attaches a touch listener that hands the key string
 * to the owning fragment if one was given, otherwise to the activity. Each constructor sets only
 * one of the two owners.
 */
package com.dorsarix.smartdail.view.dailFragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;

import java.util.HashMap;
import java.util.List;

public class KeyboardAdapter extends BaseAdapter{
	/**
	 * Caches the three child views so a recycled view skips the findViewById lookups.
	 */
	private class Holder{
		private TextView mkeyboardItemNumTV;
		private TextView mkeyboardItemCharTV;
		private ImageView mkeyboardItemSymbolIV;
	}
	
	LayoutInflater mInflate = null;
	/**
	 * Each map is read only through its first key, so it should hold exactly one entry; with more,
	 * HashMap iteration order decides which is shown.
	 */
	List<HashMap<String,String>> mKeyList;
	DailActivity mDailActivity;
	
	public KeyboardAdapter(DailActivity dailActivity,List<HashMap<String,String>> keyList){
		mInflate = LayoutInflater.from(dailActivity);
		mKeyList = keyList;
		mDailActivity = dailActivity;
	}

	/** The older dialer tab (DailFragment) hands its keys to its own input(). */
	DailFragment mDailFragment;
	/**
	 * With this constructor mDailActivity stays null, and the touch listener checks mDailFragment
	 * first, so it never reaches the activity.
	 */
	public KeyboardAdapter(DailFragment dailFragment,List<HashMap<String,String>> keyList){
		mInflate = LayoutInflater.from(dailFragment.getActivity());
		mKeyList = keyList;
		mDailFragment = dailFragment;
	}
	
	@Override
	public int getCount() {
		return mKeyList.size();
	}

	@Override
	public Object getItem(int position) {
		return mKeyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = null;
		if (convertView == null) {
			view = mInflate.inflate(R.layout.keyboard_gridview_item, null);
			holder = new Holder();
			holder.mkeyboardItemNumTV = (TextView) view.findViewById(R.id.keyboardItemNumTV);
			holder.mkeyboardItemNumTV.setTypeface(DailApplication.face);
			holder.mkeyboardItemCharTV = (TextView) view.findViewById(R.id.keyboardItemCharTV);
			holder.mkeyboardItemSymbolIV = (ImageView) view.findViewById(R.id.keyboardItemSymbolIV);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		// The digit text is the map's first key, and the next line shows that key's value as the
		// letter text.
		holder.mkeyboardItemNumTV.setText(mKeyList.get(position).keySet().iterator().next());
		holder.mkeyboardItemCharTV.setText(mKeyList.get(position).get(mKeyList.get(position).keySet().iterator().next()));
		// Every branch sets all three visibilities because a recycled view may come from a row
		// that took the other branch.
		if(9 == position){
			holder.mkeyboardItemSymbolIV.setVisibility(View.VISIBLE);
			holder.mkeyboardItemSymbolIV.setImageResource(R.drawable.icon_num10);
			holder.mkeyboardItemNumTV.setVisibility(View.GONE);
			holder.mkeyboardItemCharTV.setVisibility(View.GONE);
		}else if(11 == position){
			holder.mkeyboardItemSymbolIV.setVisibility(View.VISIBLE);
			holder.mkeyboardItemSymbolIV.setImageResource(R.drawable.icon_num12);
			holder.mkeyboardItemNumTV.setVisibility(View.GONE);
			holder.mkeyboardItemCharTV.setVisibility(View.GONE);
		}else{
			holder.mkeyboardItemNumTV.setVisibility(View.VISIBLE);
			holder.mkeyboardItemCharTV.setVisibility(View.VISIBLE);
			holder.mkeyboardItemSymbolIV.setVisibility(View.GONE);
		}
		// A new listener is set on every bind and replaces the one from the view's earlier
		// position, so the captured position always matches the row being shown.
		view.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Positions 9, 10 and 11 send nothing. Other keys send only on ACTION_DOWN, so one
				// press is reported once and not again on move or up.
				if(9 != position && 10 != position && 11 != position){
					if(event.getAction() == MotionEvent.ACTION_DOWN){ 
	                	String key = mKeyList.get(position).keySet().iterator().next();
	                	if (mDailFragment != null) mDailFragment.input(key); else mDailActivity.input(key);
					}
				}
				// Returning false leaves the event unconsumed, so the view's other touch and press
				// handling still runs.
				return false;
			}
		});
		return view;
	}

}
