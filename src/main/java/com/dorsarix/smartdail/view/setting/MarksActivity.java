/*
 * Lets the user pick one of four fixed note labels from a list and saves the pick at once. The
 * activity and its inner adapter share the selected index `type`. The adapter's constructor loads
 * it from PreferenceHelper, and a row click overwrites it and stores it again. getView compares
 * each row position with it to show or hide that row's check icon.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * 小号备注类型选择界面
 */
public class MarksActivity extends BaseActivity {

	private Activity activity;
	private ListView mListView;
	private MarkTypeAdapter mMarkTypeAdapter;
	private ArrayList<String> mTypeList;
	/**
	 * Index into mTypeList of the chosen label; a value outside 0..3 matches no position, so no
	 * row shows the icon.
	 */
	private int type;

	private ImageView mTitleBackIV;
	private TextView mTitleTextTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.layout_activity_marks);
		mTitleBackIV = (ImageView) findViewById(R.id.titleBackIV);
		mTitleBackIV.setVisibility(View.VISIBLE);
		mTitleBackIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mTitleTextTV = (TextView) findViewById(R.id.titleTextTV);
		mTitleTextTV.setText("小号备注");
		mListView = (ListView) findViewById(R.id.marksLV);

		mTypeList = new ArrayList<String>();
		mTypeList.add("生活号");
		mTypeList.add("工作号");
		mTypeList.add("交友号");
		mTypeList.add("专属1");
		// Built after mTypeList is filled and before setAdapter, because the constructor also
		// loads the saved index into type before any row is drawn.
		mMarkTypeAdapter = new MarkTypeAdapter();
		mListView.setAdapter(mMarkTypeAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				type = position;
				PreferenceHelper.setMarkType(position);
				// Redraws every row so the icon follows the click; for example, clicking position
				// 1 shows it beside "工作号" and hides it on the other three rows.
				mMarkTypeAdapter.notifyDataSetChanged();
			}
		});
	}

	private class MarkTypeAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MarkTypeAdapter() {
			mInflater = LayoutInflater.from(activity);
			// Seeds the shared selection from preferences; with a stored value of 2, the third
			// row, "交友号", starts checked.
			type = PreferenceHelper.getMarkType();
		}

		@Override
		public int getCount() {
			return mTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// A new row gets a fresh ViewHolder, while a recycled row takes the one attached
				// as its tag at the end of this method.
				convertView = mInflater.inflate(R.layout.list_type_item, null);
				holder = new ViewHolder();
				holder.mMarkTypeTV = (TextView) convertView.findViewById(R.id.markTypeTV);
				holder.mMarkTypeIV = (ImageView) convertView.findViewById(R.id.markTypeIV);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mMarkTypeTV.setText(mTypeList.get(position));
			// Uses INVISIBLE rather than GONE, so the icon keeps its space and the row layout does
			// not shift as the selection moves.
			if (type == position) {
				holder.mMarkTypeIV.setVisibility(View.VISIBLE);
			}
			else {
				holder.mMarkTypeIV.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(holder);
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView mMarkTypeTV;
		public ImageView mMarkTypeIV;
	}
}
