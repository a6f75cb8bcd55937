/*
 * Builds the cells of a grid of scene entries, taken from the scene list cached by
 * PreferenceHelper or, when that cache is missing or empty, from three built-in icon and text
 * resources. The constructor picks the source once and stores the choice in useConfig, which
 * getCount and getView then read, so a later change to the cache is not seen by an existing
 * adapter. Each cell is half the grid's current height and gets divider lines by position. getLink
 * and getTitle let a caller read a tapped cell's link and title, with an empty string or a fixed
 * title as fallback.
 */
package com.dorsarix.smartdail.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConstantResponseData;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class GridAdapter extends BaseAdapter {
	private Context mContext;
	private List<Integer> mGridIconList, mGridTextList;
	private AbsListView.LayoutParams param ;
	private GridView mGv ;
	private List<MtopDorsarixSecretConstantResponseData.Scenes> configs;
	/**
	 * True only when the cached scene list exists and holds at least one entry; set once in the
	 * constructor.
	 */
	private boolean useConfig;
	
	static class ViewHolder {
		ImageView m_gridview_item_iv;
		TextView m_gridview_item_tv;
		View mLineBottom, mLineRight;
	}
 
	public GridAdapter(Context ct,GridView gv) {
		mContext = ct;
		useConfig = false;
		mGridIconList = Arrays.asList(
				R.drawable.ic_grid_0,
				R.drawable.ic_grid_2,
				R.drawable.ic_grid_5);
		mGridTextList = Arrays.asList(R.string.grid_protect, R.string.grid_yun, R.string.grid_num);
		mGv = gv;
		
		// When there is no cache info, configs stays null and the built-in lists are used.
		if (PreferenceHelper.getCacheInfo() != null) {
			configs = PreferenceHelper.getCacheInfo().scenesConfig;
		}
		
		if (configs != null && !configs.isEmpty()) {
			useConfig = true;
		}
	}

	@Override
	public int getCount() {
		return useConfig? configs.size(): mGridIconList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGridIconList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The height is read on each call, so a 600 px tall grid gives 300 px cells; before the
		// grid is laid out its height is 0 and cells get zero height.
		param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, mGv.getHeight()/2);
		// A fresh cell is inflated on every call, and the passed-in view is not reused.
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_gridview_item, null);
		view.setLayoutParams(param);
		ViewHolder holder = new ViewHolder();
		holder.m_gridview_item_iv = (ImageView) view.findViewById(R.id.m_gridview_item_iv);
		holder.m_gridview_item_tv = (TextView) view.findViewById(R.id.m_gridview_item_tv);
		holder.mLineBottom = view.findViewById(R.id.line_bottom);
		holder.mLineRight = view.findViewById(R.id.line_right);
		view.setTag(holder);
		
		// Dividers are set as if cells form two rows of three: positions 0 to 2 get a bottom line,
		// and every cell except 2 and 5 (the last column) gets a right line; other positions keep
		// the layout's defaults.
		switch(position) {
			case 0:
			case 1:
				holder.mLineBottom.setVisibility(View.VISIBLE);
				holder.mLineRight.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.mLineBottom.setVisibility(View.VISIBLE);
				holder.mLineRight.setVisibility(View.INVISIBLE);
				break;
			case 3:
			case 4:
				holder.mLineBottom.setVisibility(View.INVISIBLE);
				holder.mLineRight.setVisibility(View.VISIBLE);
				break;
			case 5:
				holder.mLineBottom.setVisibility(View.INVISIBLE);
				holder.mLineRight.setVisibility(View.INVISIBLE);
				break;
				
		}
		
		if(useConfig){
    		
			// Cached entries give an image address loaded by the shared ImageLoader and a title
			// string, instead of resource ids.
			ImageLoader.getInstance().displayImage(configs.get(position).pic,
        			holder.m_gridview_item_iv);
        	holder.m_gridview_item_tv.setText(
        			configs.get(position).titel);
    	}else{
			holder.m_gridview_item_iv.setImageResource(mGridIconList.get(position));
			holder.m_gridview_item_tv.setText(mGridTextList.get(position));
    	}
		return view;
	}

	public boolean isUseConfig() {
		return useConfig;
	}
	/**
	 * Returns the empty string when configs is null or the position is out of range, since any
	 * exception is swallowed.
	 */
	public String getLink(int position){
		String link = "";
		try{
			link = configs.get(position).click;
		}catch(Exception e){
			
		}
		
		return link;
	}
	/**
	 * Falls back to the fixed title string when no cached entry exists for the position.
	 */
	public String getTitle(int position){
		String title = "阿里小号";
		try{
			title = configs.get(position).titel;
		}catch(Exception e){
			
		}
		
		return title;
	}
}
