/*
 * Lists call log entries, each row showing the entry's date, a label for its call type and its
 * duration in readable form. getView reuses rows through a ViewHolder tag. formatDuring turns a
 * count of seconds into day, hour, minute and second parts.
 */
package com.dorsarix.smartdail.view.recordsFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.model.CallLogBean;

import java.util.ArrayList;

public class RecordsDetailListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<CallLogBean> mCallLogList;

	public RecordsDetailListAdapter(Context ct,
			ArrayList<CallLogBean> callLogList) {
		this.mInflater = LayoutInflater.from(ct);
		this.mCallLogList = callLogList;
	}

	@Override
	public int getCount() {
		return mCallLogList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCallLogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_records_detail_item,
					parent, false);
			holder = new ViewHolder();

			holder.mRecordsDetailItemTimeTV = (TextView) convertView
					.findViewById(R.id.recordsDetailItemTimeTV);
			holder.mRecordsDetailItemStateTV = (TextView) convertView
					.findViewById(R.id.recordsDetailItemStateTV);
			holder.mRecordsDetailItemLastTimeTV = (TextView) convertView.findViewById(R.id.recordsDetailItemLastTimeTV);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mRecordsDetailItemTimeTV.setText(mCallLogList.get(position)
				.getDate());
		
		String type;
		// Type codes 1, 2 and 3 each get their own label; any other code, including 0 or negative
		// values, falls to the fourth label.
		switch (mCallLogList.get(position).getType()) {
		case 1:
			type = "呼入";
			break;
		case 2:
			type = "呼出";
			break;
		case 3:
			type = "未接";
			break;
		default:
			type = "拒接";
			break;
		}
		holder.mRecordsDetailItemStateTV.setText(type);
		holder.mRecordsDetailItemLastTimeTV.setText(formatDuring(mCallLogList.get(position)
				.getDuration()));

		// The holder is tagged only after binding, which gives newly inflated rows their tag so
		// that a later recycle finds it.
		convertView.setTag(holder);
		return convertView;
	}
	
	/**
	 * Splits a second count into whole days, hours, minutes and seconds, then prints from the
	 * largest non-zero unit down and keeps any zero parts below it. 3725 gives 0 days, 1 hour, 2
	 * minutes and 5 seconds, so the hours branch returns 1小时2分钟5秒. 86405 prints one day with zero
	 * hours and zero minutes. Zero, or any value under a minute, returns only the seconds part.
	 */
	public String formatDuring(long second) {
	    long days = second / (60 * 60 * 24);
	    long hours = (second % (60 * 60 * 24)) / (60 * 60);
	    long minutes = (second % (60 * 60)) / (60);
	    long seconds = second % (60);
	    if(days > 0) {
	       return days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
	    } else if(days == 0 && hours > 0) {
	       return hours + "小时" + minutes + "分钟" + seconds + "秒";
	    } else if( days == 0 && hours == 0 && minutes > 0) {
	       return minutes + "分钟" + seconds + "秒";
	    } else {
	       return seconds + "秒";
	    }
	}

	static class ViewHolder {
		public TextView mRecordsDetailItemStateTV;
		public TextView mRecordsDetailItemTimeTV;
		public TextView mRecordsDetailItemLastTimeTV;
	}
}
