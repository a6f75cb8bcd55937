/*
 * Lets the user pick one of the SMS templates passed in the intent's "joySms" list and open
 * SMSEditorActivity with it. An empty sentinel is appended as the list's last entry. The adapter
 * draws it with a second row layout, and the click handler treats it as a way into
 * SMSEditorActivity without content. Clicking any other row marks it selected in the adapter and
 * stores its text in mSMSContent, which the choose-contact button passes as the "SMS_CONTENT"
 * extra.
 */
package com.dorsarix.smartdail.view.sence;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.view.messageFragment.SMSEditorActivity;

import java.util.ArrayList;

public class FunnySMSActivity extends BaseActivity implements View.OnClickListener {

	private Button mChoseContactBT;
	private ListView mSMSTempleList;
	private TextView mTitleTextTV;
	private ImageView mTitleBackIV;
	private ArrayList<String> smsContents;
	private SMSContentAdapter mSMSAdapter;
	/**
	 * Text of the selected template. It stays null until a template row is clicked.
	 */
	private String mSMSContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_funny_sms);
		initView();
		initData();
	}

	private void initView() {
		mChoseContactBT = (Button) findViewById(R.id.chose_contact_bt);
		mSMSTempleList = (ListView) findViewById(R.id.sms_select_lv);
		mTitleTextTV = (TextView) findViewById(R.id.title_tv);
		mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.title_rl).setBackgroundResource(
				CommonUtils.getBGColor());

		mChoseContactBT.setOnClickListener(this);
		mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
		mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
		mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
		mTitleBackIV.setOnClickListener(this);
	}

	private void initData() {
		// 获取传递过来的数据
		smsContents = getIntent().getStringArrayListExtra("joySms");
		if (smsContents == null) {
			smsContents = new ArrayList<String>();
		}
		// 末尾的空项对应“添加模板”入口
		smsContents.add("");
		mSMSAdapter = new SMSContentAdapter();
		mSMSTempleList.setAdapter(mSMSAdapter);
		mTitleTextTV.setText("逗比小号");
		mSMSTempleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The last index is always the sentinel, because it is appended after the intent's
				// items.
				if (position == smsContents.size() - 1) {
					startActivity(new Intent(FunnySMSActivity.this,
							SMSEditorActivity.class));
				} else {
					mSMSAdapter.setSelected(position);
					mSMSAdapter.notifyDataSetChanged();
					mSMSContent = smsContents.get(position);
				}
			}
		});
		// Simulates a click on row 0 to preselect the first template. If the intent had no
		// templates, row 0 is the sentinel, so this opens the editor right away.
		mSMSTempleList.performItemClick(mSMSTempleList, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chose_contact_bt:
			Intent intent = new Intent(FunnySMSActivity.this,
					SMSEditorActivity.class);
			// Passes null when no template row has been selected, for example when only the
			// sentinel row exists.
			intent.putExtra("SMS_CONTENT", mSMSContent);
			startActivity(intent);
			break;

		case R.id.back_iv:
			this.finish();
			break;
		default:
			break;
		}
	}

	private class SMSContentAdapter extends BaseAdapter {

		/**
		 * -1 means no row is highlighted. The click handler sets it before calling
		 * notifyDataSetChanged.
		 */
		private int selected = -1;

		@Override
		public int getItemViewType(int position) {
			// Type 1 marks the sentinel row. Because getViewTypeCount returns 2, a recycled view
			// is handed back only for a row of the same type, so the holder casts below match.
			return position == smsContents.size() - 1 ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			return smsContents.size();
		}

		@Override
		public Object getItem(int position) {
			return smsContents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelected(int posi) {
			selected = posi;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			ListViewHolder lastholder = null;
			int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {
				case 0:
					holder = new ViewHolder();
					convertView = LayoutInflater.from(FunnySMSActivity.this)
							.inflate(R.layout.list_aliassign_item, null);
					holder.tv_tag = (TextView) convertView
							.findViewById(R.id.detailNumExtendTV);
					holder.iv_tag = (ImageView) convertView
							.findViewById(R.id.detailNumExtendIV);
					convertView.setTag(holder);
					break;
				case 1:
					lastholder = new ListViewHolder();
					convertView = LayoutInflater.from(FunnySMSActivity.this)
							.inflate(R.layout.list_aliassign_item2, null);
					lastholder.tv_tag = (TextView) convertView
							.findViewById(R.id.add_sms_temple_tv);
					convertView.setTag(lastholder);
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case 0:
					holder = (ViewHolder) convertView.getTag();
					break;
				case 1:
					lastholder = (ListViewHolder) convertView.getTag();
					break;
				default:
					break;
				}
			}
			switch (type) {
			case 0:
				holder.tv_tag.setText(smsContents.get(position));
				// The selected row uses the theme color and shows the CommonUtils selection image.
				// Other rows go back to black and hide the image, which is needed because views
				// are recycled.
				if (selected == position) {
					holder.tv_tag.setTextColor(getResources().getColor(
							CommonUtils.getBGColor()));
					holder.iv_tag.setVisibility(View.VISIBLE);
					holder.iv_tag.setImageResource(CommonUtils
							.getBgSelectDrawable());
				} else {
					holder.tv_tag.setTextColor(getResources().getColor(
							R.color.black));
					holder.iv_tag.setVisibility(View.GONE);
				}
				break;
			case 1:
				lastholder.tv_tag.setTextColor(getResources().getColor(
						CommonUtils.getBGColor()));
				break;
			default:
				break;
			}
			return convertView;
		}
	}

	/**
	 * Holder for template rows (type 0). ListViewHolder holds the sentinel row (type 1).
	 */
	private static class ViewHolder {
		TextView tv_tag;
		ImageView iv_tag;
	}

	private static class ListViewHolder {
		TextView tv_tag;
	}

}
