/*
 * Lists the secret numbers shown on the lock screen. init fills two parallel lists from the
 * application's slot cache, keeping only slots with status HAVING whose lock-screen flag is on.
 * getView reads the alias and number at the same position from those lists.
 */
package com.dorsarix.smartdail.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.utils.PreferenceHelper;

import java.util.ArrayList;

public class LockScreenWidgetAdapter extends BaseAdapter{
	private int count;
	private ArrayList<String> alias;
	private ArrayList<String> nums;
	
	public LockScreenWidgetAdapter(){
		init();
	}

	public void init(){
		// With a null or empty cache, count stays 0, so getView is never asked for a row.
		count = 0;
		if(DailApplication.slotInfoCacheMap != null && DailApplication.slotInfoCacheMap.size() > 0){
			alias = new ArrayList<String>();
			nums = new ArrayList<String>();
			
			String aliasTemp = null;
			String numTemp = null;
			int size = DailApplication.slotInfoCacheMap.size();
			// Slots are fetched by keys 0 to size-1 of slotInfoCacheMap.
			for(int i=0;i<size;i++){
				SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(i);
				if(slotinfo != null && slotinfo.getStatus() == EnumSlotStatus.HAVING && PreferenceHelper.getScreenLockNumberByID(slotinfo.getSlotId().intValue())){
					// the first slot is listed last
					if(i == 0){
						aliasTemp = slotinfo.getSlotAlias();
						numTemp = slotinfo.getSecretNoDTO().getSecretNo();
					}else{
						alias.add(slotinfo.getSlotAlias());
						nums.add(slotinfo.getSecretNoDTO().getSecretNo());
					}
				}
			}
			if(!TextUtils.isEmpty(aliasTemp) && !TextUtils.isEmpty(numTemp)){
			 alias.add(aliasTemp);
			 nums.add(numTemp);
			}
			count = alias.size();
		}
	}
	
	/**
	 * Rebuilds the lists from the cache; it doesn't itself call notifyDataSetChanged.
	 */
	public void refush(){
		init();
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Always null; rows are read directly from alias and nums by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Rows are inflated with the application context and reused through the ViewHolder
			// stored as the view's tag.
			convertView = LayoutInflater.from(DailApplication.mContext).inflate(R.layout.lock_screen_widget_item, null);
			holder.xh_name = (TextView) convertView.findViewById(R.id.lock_screen_xh_alias);
			holder.xh_num = (TextView) convertView.findViewById(R.id.lock_screen_xh_num);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String name = alias.get(position);
		String number = nums.get(position);
		
		holder.xh_name.setText(name);
		holder.xh_num.setText(number);
		
		convertView.setTag(holder);
		return convertView;
	}
	
	class ViewHolder {
		TextView xh_name;
		TextView xh_num;
	}
	
}
