/*
 * Turns a list of contacts, expected to arrive grouped by sort key, into one LineItem row per
 * contact that records whether it starts or ends its key group, and renders those rows. Header
 * rows show the uppercased sort key, and the last row of each group gets the full baseline while
 * the others get the half one. Each row may also show up to three category labels, read from the
 * shared DailApplication.virtualContactCacheMap and DailApplication.alias. getView indexes both
 * mItems and mContactsList by the same position, which holds because initItems adds exactly one
 * row per contact.
 */
package com.dorsarix.smartdail.view.contactsActivity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CNListAdapter extends BaseAdapter{

	private Context mContext;
	private List<ContactBean> mContactsList;
	private ArrayList<LineItem> mItems;


	/**
	 * A null or empty list is ignored, so the rows already built stay on screen; the caller still
	 * has to notify the list view for a change to appear.
	 */
	public void setContactBean(List<ContactBean> contactsList){
		if(contactsList != null && contactsList.size() != 0){
			mContactsList = contactsList;
			initItems();
		}
	}

	/**
	 * Walks the contacts once, comparing each sort key with the previous one. For keys A, A, B
	 * this gives A (header), A (last, set when B arrives) and B (header and last, since it is the
	 * final contact). A first contact whose key equals the empty starting value is not marked as a
	 * header.
	 */
	private void initItems(){
		if(mItems == null){
			mItems = new ArrayList<LineItem>();
		}else{
			mItems.clear();
		}
		String prevletter = "";
		for(int i = 0; i < mContactsList.size(); i++){
			String nowLetter =  mContactsList.get(i).getSortKey();
			if(!TextUtils.equals(prevletter, nowLetter)){
				prevletter = nowLetter;
				if(mItems != null && mItems.size() != 0){
					mItems.get(mItems.size() - 1).isLast = true;
				}
				if(mItems != null && i == mContactsList.size() - 1){
					mItems.add(new LineItem( mContactsList.get(i).getDisplayName(), true, mContactsList.get(i).getSortKey(), true));
				}else if(mItems != null){
					mItems.add(new LineItem( mContactsList.get(i).getDisplayName(), true, mContactsList.get(i).getSortKey(), false));
				}
			}else{
				if(mItems != null && i == mContactsList.size() - 1){
					mItems.add(new LineItem( mContactsList.get(i).getDisplayName(), false, mContactsList.get(i).getSortKey(), true));
				}else if(mItems != null){
					mItems.add(new LineItem( mContactsList.get(i).getDisplayName(), false, mContactsList.get(i).getSortKey(), false));
				}
			}
		}
	}

	public CNListAdapter(Context context, List<ContactBean> contactsList){		
		mContext = context;
		mContactsList = contactsList;
		initItems();
	}

	/**
	 * Returns false when there are no rows; otherwise pos must be a valid row index.
	 */
	public boolean isHeader(int pos){
		return (mItems != null && mItems.size() != 0) ? mItems.get(pos).isHeader : false;
	}

	/**
	 * Gives the row's sort key, not the display name, or an empty string when there are no rows.
	 */
	public String getItemName(int pos){
		return (mItems != null && mItems.size() != 0) ? mItems.get(pos).pinyin : "";
	}

	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private class ViewHolder{
		TextView tv_contact_char;
		TextView tv_contact_name;
		/**
		 * 全分割线
		 */
		View v_baseline;
		/**
		 * 半分割线
		 */
		View v_baseline1;
		TextView tv_category1;
		TextView tv_category2;
		TextView tv_category3;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0: mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parents) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_contact_item1, null);
			holder.tv_contact_char = (TextView) convertView.findViewById(R.id.tv_contact_char);
			holder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.v_baseline = convertView.findViewById(R.id.v_full_baseline);
			holder.v_baseline1 = convertView.findViewById(R.id.v_half_baseline);
			holder.tv_category1 = (TextView) convertView.findViewById(R.id.tv_category1);
			holder.tv_category2 = (TextView) convertView.findViewById(R.id.tv_category2);
			holder.tv_category3 = (TextView) convertView.findViewById(R.id.tv_category3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(mItems.get(position).isHeader){
			holder.tv_contact_char.setVisibility(View.VISIBLE);
			// The header letter is uppercased with the device's default locale.
			holder.tv_contact_char.setText(mItems.get(position).pinyin.toUpperCase(Locale.getDefault()));
		}else{
			// INVISIBLE rather than GONE keeps the name column aligned with header rows.
			holder.tv_contact_char.setVisibility(View.INVISIBLE);
		}
		if(mItems.get(position).isLast || (mItems.get(position).isHeader && mItems.get(position).isLast)){
			holder.v_baseline.setVisibility(View.VISIBLE);
			holder.v_baseline1.setVisibility(View.INVISIBLE);
		}else{
			holder.v_baseline.setVisibility(View.INVISIBLE);
			holder.v_baseline1.setVisibility(View.VISIBLE);
		}
		VirtualGroupInfo groupInfo = null;
		if(DailApplication.virtualContactCacheMap != null && mContactsList != null && mContactsList.get(position) != null){
			// The cache is keyed by the contact id as a decimal string.
			groupInfo = DailApplication.virtualContactCacheMap.get(String.valueOf(mContactsList.get(position).getContactId()));
		}
		if(groupInfo != null && groupInfo.getSlotID() > 0 && DailApplication.alias != null && DailApplication.alias.size()> 0){
			long slotId = 0;
			if(groupInfo != null){
				slotId = groupInfo.getSlotID();
			}
			// Loop index i maps to slot (i+1)%3, so tv_category1 shows slot 1, tv_category2 slot 2
			// and tv_category3 slot 0. A label shows only when its alias text is non-empty and the
			// contact's slot id belongs to that slot group.
			for(int i=0; i<=2; i++){
				String text = DailApplication.alias.get((i+1)%3);
				TextView category = null;
				switch (i) {
				case 0:
					category = holder.tv_category1;
					break;
				case 1:
					category = holder.tv_category2;
					break;
				case 2:
					category = holder.tv_category3;
					break;
				default:
					break;
				}
				int bgColorId = CommonUtils.getBGColorBySlotId((i+1)%3);
				if(!TextUtils.isEmpty(text) && VirtualGroupUtils.judgeSlotGroup(slotId, (i+1)%3)){
					category.setVisibility(View.VISIBLE);
					category.setText(text);
					category.setBackgroundResource(bgColorId);
				}else{
					category.setVisibility(View.GONE);
				}
			}
		}else{
			// Every label is hidden here because a recycled row may still show labels from an
			// earlier contact.
			holder.tv_category1.setVisibility(View.GONE);
			holder.tv_category2.setVisibility(View.GONE);
			holder.tv_category3.setVisibility(View.GONE);
		}
		holder.tv_contact_name.setText(mItems.get(position).text);

		return convertView;
	}

	/**
	 * Holds one rendered row: the display name, the sort key used for grouping, and whether the
	 * row opens or closes its group.
	 */
	private class LineItem{
		public boolean isHeader;
		public String text;
		public String pinyin;
		public boolean isLast;
		public LineItem(String pText, boolean pIsHeader, String pPinyin, boolean isLast){
			isHeader = pIsHeader;
			text = pText;
			pinyin = pPinyin;
			this.isLast = isLast;
		}
	}
}
