/*
 * Takes free-text feedback, shows a counter, and sends the text through RequestManager. After each
 * edit the counter shows 287 minus the input length. Submit first rejects empty input with a
 * toast. Otherwise a ProgressDialogHandle runs the request in handleData and stores the outcome in
 * the shared field ret. updateUI then reads ret and either shows a success toast and closes the
 * screen, or shows a failure toast and keeps the screen open.
 */
package com.dorsarix.smartdail.view.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class SuggestActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mTitleBackIV;
	private ImageView mTitleMenuIV;
	private TextView mTitleTextTV;
	private TextView mSubmitTV;
	
	private TextView suggestTipCounts;
	private int suggestCounts = 0;
	private EditText suggest_field;
		
	/**
	 * Shared between handleData and updateUI in submitFeedback; it holds the outcome of the latest
	 * submission only.
	 */
	private boolean ret = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because Android refuses window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_suggest);
		
		initView();
		
	}

	public void initView() {
		mTitleBackIV = (ImageView) findViewById(R.id.titleBackIV);
		mTitleBackIV.setOnClickListener(this);
		mTitleBackIV.setVisibility(View.VISIBLE);
		
		mTitleTextTV = (TextView) findViewById(R.id.titleTextTV);
		mTitleTextTV.setText("意见反馈");
		mSubmitTV = (TextView) findViewById(R.id.titleCancelTV);
		mSubmitTV.setVisibility(View.VISIBLE);
		mSubmitTV.setText("提交");
		mSubmitTV.setOnClickListener(this);
		
		suggestTipCounts= (TextView) findViewById(R.id.suggest_text_counts);
		suggest_field = (EditText) findViewById(R.id.edit_suggest);
		suggest_field.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(count > 0)
				{
					String stringCounts = String.valueOf(287 - (suggestCounts + count));
					suggestTipCounts.setText(stringCounts);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed from the whole text after every edit, so deletions and pastes are
				// counted too; for example, 12 characters show 275.
				suggestTipCounts.setText(String.valueOf(287 - s.length()));
			}
		});
	}
	
	private void submitFeedback(final String feedback)
	{
		// The keyboard is hidden before the progress dialog opens, so it does not stay over the
		// dialog or the result toast.
		CommonUtils.hideInputMethod(this);
		new ProgressDialogHandle(SuggestActivity.this) {

			@Override
			public String[] initialContent() {
				return null;
			}

			@Override
			public void handleData() {
				// Holds whether RequestManager accepted the feedback; updateUI uses this value to
				// choose its toast.
				ret = RequestManager.submitFeedback(feedback);
				
			}

			@Override
			public void updateUI() {
				if(ret)
				{
					new MyToast(SuggestActivity.this).showinfo(SuggestActivity.this.getResources().getString(R.string.suggest_submit_successed));
					// Only a successful submission closes the screen; after a failure the text
					// stays in the field for another try.
					SuggestActivity.this.finish();
				}
				else
				{
					new MyToast(SuggestActivity.this).showinfo(SuggestActivity.this.getResources().getString(R.string.suggest_submit_failed));
				}
			}
			
		}.show(100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBackIV:
			CommonUtils.hideInputMethod(this);
			// After the keyboard is hidden, finish waits 100 ms instead of running at once.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 100);
			break;
			
		case R.id.titleCancelTV:
			TBS.Page.ctrlClicked(CT.Button, "FeedbackSubmit");
			String feedback = suggest_field.getText().toString();
			// Only the exact empty string is rejected here; text of spaces alone still goes to
			// submitFeedback.
			if(feedback.equals("")){
				Toast toast = Toast.makeText(this, "您填写的意见不能为空", Toast.LENGTH_SHORT);
				toast.show();
			}else{
				submitFeedback(feedback);
			}
			break;
		default:
			break;
		}
	}
}
