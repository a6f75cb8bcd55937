/*
 * Shows one contact's call log entries, each row giving the day, a call-type label, the time of
 * day and a formatted duration. Missed calls are drawn in red and all other types in grey.
 */
package com.dorsarix.smartdail.view.contactsFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.CallLogBean;

import java.util.ArrayList;

/**
 * 联系人通话记录的适配器
 *
 */
public class ContactRecordPhoneAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CallLogBean> mCallLogList;

	public ContactRecordPhoneAdapter(Context context, ArrayList<CallLogBean> callLogList) {
		mContext = context;
		mCallLogList = callLogList;
	}

	@Override
	public int getCount() {
		return mCallLogList == null ? 0 : mCallLogList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot get entries through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_person_phone_record_item, null);
			holder = new ViewHolder();
			holder.tv_detail_day = (TextView) convertView.findViewById(R.id.tv_detail_day);
			holder.tv_detail_state = (TextView) convertView.findViewById(R.id.tv_detail_state);
			holder.tv_detail_time = (TextView) convertView.findViewById(R.id.tv_detail_time);
			holder.tv_detail_timelen = (TextView) convertView.findViewById(R.id.tv_detail_timelen);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String state = "";
		// Type 1 is incoming, 2 outgoing and 3 missed. Every other value, including 0, is labelled
		// as rejected.
		switch (mCallLogList.get(position).getType()) {
		case 1:
			state = "呼入";
			break;
		case 2:
			state = "呼出";
			break;
		case 3:
			state = "未接";
			break;
		default:
			state = "拒接";
			break;
		}
		
		// Both colour branches set all four views, because a recycled row may still be red from a
		// missed call.
		if(mCallLogList.get(position).getType() == 3){			
			holder.tv_detail_day.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.tv_detail_state.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.tv_detail_time.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.tv_detail_timelen.setTextColor(mContext.getResources().getColor(R.color.red));
		}else{
			holder.tv_detail_day.setTextColor(mContext.getResources().getColor(R.color.text_grey25));
			holder.tv_detail_state.setTextColor(mContext.getResources().getColor(R.color.text_grey25));
			holder.tv_detail_time.setTextColor(mContext.getResources().getColor(R.color.text_grey25));
			holder.tv_detail_timelen.setTextColor(mContext.getResources().getColor(R.color.text_grey25));
		}
		holder.tv_detail_state.setText(state);
		String mDate = mCallLogList.get(position).getDate();

		// 日期与时间以空格分隔
		int index = mDate.indexOf(' ');

		// With no space in the date, index is -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException. For "A B" the day is "A" and the time is "B".
		holder.tv_detail_day.setText(mDate.substring(0, index));
		holder.tv_detail_time.setText(mDate.substring(index + 1, mDate.length()));
		holder.tv_detail_timelen.setText(formatDuring(mCallLogList.get(position).getDuration()));
		// The recycled branch reads this tag, so it must be set at least on the first bind.
		// Setting it on every bind is harmless.
		convertView.setTag(holder);
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_detail_day;
		public TextView tv_detail_state;
		public TextView tv_detail_time;
		public TextView tv_detail_timelen;

	}

	/**
	 * Shows the largest non-zero unit and every unit below it, zeros included. For example, 3725
	 * gives "1h 2m 5s", 3605 gives "1h 0m 5s" and 90061 gives "1d 1h 1m 1s".
	 */
	public String formatDuring(long second) {
		long days = second / 86400;
		long hours = (second % 86400) / 3600;
		long minutes = (second % 3600) / 60;
		long seconds = second % 60;
		String result = "";
		if (days > 0) {
			result = days + "d " + hours + "h " + minutes + "m " + seconds + "s";
		} else if (days == 0 && hours > 0) {
			result = hours + "h " + minutes + "m " + seconds + "s";
		} else if (days == 0 && hours == 0 && minutes > 0) {
			result = minutes + "m " + seconds + "s";
		} else {
			// Any negative input ends here, because days, hours and minutes are never positive for
			// it. For example, -4000 gives seconds -40, which is clamped so the result is "0s".
			if (seconds < 0) {
				seconds = 0;
			}
			result = seconds + "s";
		}

		return result;
	}
}
