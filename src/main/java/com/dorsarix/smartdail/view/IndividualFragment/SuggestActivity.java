/*
 * Collects free-text feedback and submits it, using a title bar whose back icon closes the screen
 * and whose right-hand text acts as the submit button. initViews wires both clicks to onClick and
 * attaches a watcher that keeps a remaining-characters counter in step with the edit box. A submit
 * click with non-empty text goes to submitFeedback, which hides the keyboard and hands the request
 * to a ProgressDialogHandle. Its handleData stores the outcome in submitSuccess, and its updateUI
 * reads that flag to toast and close, or toast and stay.
 */
package com.dorsarix.smartdail.view.IndividualFragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.statistic.easytrace.EasyTraceActivity;

public class SuggestActivity extends EasyTraceActivity implements View.OnClickListener {
    private TextView submitText;
    private ImageView backIcon;
    private EditText suggestEdit;
    private TextView countText;
    /**
     * Added to the inserted-character count in onTextChanged; nothing shown here changes it from
     * 0.
     */
    private int baseLength=0;
    /**
     * Written by the request step and read by the UI step of the same submission; this field is
     * what carries the result between them.
     */
    private boolean submitSuccess=false;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set or Android throws, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_suggest);

        initViews();
    }

    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.titleBackIV);
        backIcon.setOnClickListener(SuggestActivity.this);
        backIcon.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.titleTextTV);
        titleText.setText("意见反馈");
        submitText = (TextView) findViewById(R.id.titleCancelTV);
        submitText.setVisibility(View.VISIBLE);
        submitText.setText("提交");
        submitText.setOnClickListener(this);
        countText=(TextView) findViewById(R.id.suggest_text_counts);

        suggestEdit = (EditText) findViewById(R.id.edit_suggest);
        suggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count is only the number of characters just inserted, so this interim value is
                // 287 minus that count; afterTextChanged runs after it for the same edit and
                // overwrites it with a figure based on the whole text.
                if(count>0){
                    String stringCounts=String.valueOf(287-(baseLength+count));
                    countText.setText(stringCounts);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Remaining count from the full text, e.g. 12 characters show 275; deletions also
                // arrive here, so the counter rises again as text is removed.
                countText.setText(String.valueOf(287-s.length()));
            }
        });
    }

    private void submitFeedback(final String feedback) {
        // getCurrentFocus can return null when no view holds focus; the check avoids calling
        // getWindowToken on null.
        if (SuggestActivity.this.getCurrentFocus() != null)
            ((InputMethodManager) SuggestActivity.this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            SuggestActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        ProgressDialogHandle nhd = new ProgressDialogHandle(this) {

            @Override
            public String[] initialContent() {
                return null;
            }

            @Override
            public void handleData() {
                // Result of the feedback request; updateUI treats false as a failed submission.
                submitSuccess=RequestManager.submitFeedback(feedback);
            }

            @Override
            public void updateUI() {
                // On success the screen closes after the toast; on failure it stays open so the
                // same text can be sent again.
                if(submitSuccess){
                    new MyToast(SuggestActivity.this).showinfo(SuggestActivity.this.getResources()
                            .getString(R.string.suggest_submit_successed));
                    SuggestActivity.this.finish();
                }else{
                    new MyToast(SuggestActivity.this).showinfo(SuggestActivity.this.getResources()
                            .getString(R.string.suggest_submit_failed));
                }
            }
        };
        nhd.show(100);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.titleBackIV:

                if (SuggestActivity.this.getCurrentFocus() != null)
                    ((InputMethodManager) SuggestActivity.this
                            .getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SuggestActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                // finish is posted to run 100 ms later instead of at once, after the keyboard hide
                // has been requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SuggestActivity.this.finish();
                    }
                }, 100);
                break;
            case R.id.titleCancelTV:
                TBS.Page.ctrlClicked(CT.Button, "FeedbackSubmit");
                String feedback = suggestEdit.getText().toString();
                // Only an exactly empty string is rejected; text made of spaces alone is still
                // submitted.
                if (feedback.equals("")) {
                    Toast.makeText(SuggestActivity.this, "您填写的意见不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    // After this the case falls through to default, which just returns.
                    submitFeedback(feedback);
                }

            default:
                return;
        }
    }
}
