/*
 * Collects reasons for a bad rating and reports them through FeedbackPresenter. The score and any
 * preselected reasons arrive as intent extras, with the reasons as a JSON string set. The
 * presenter reads the score, the bad-score label and the reason set through the view methods. The
 * screen returns to its caller with result -1 on dismissFeedback and 0 on back.
 */
package com.syrelia.jalrezo.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.syrelia.jalrezo.ui.fragments.FeedbackDialogFragment;

import app.bridge.binding.StringIds;
import app.jalrezo.ui.databinding.ActivityCustomBadReasonBinding;
import app.jalrezo.typeref.StringSetTypeReference;
import app.presenter.BasePresenter;

import java.util.HashSet;

public class CustomBadReasonActivity extends BaseActivity implements FeedbackPresenter.FeedbackView {
    public ActivityCustomBadReasonBinding binding;
    public FeedbackPresenter presenter3 = new FeedbackPresenter();

    /**
     * A set, so a reason given twice is kept once.
     */
    public HashSet<String> reasons = new HashSet<>();

    public String score;
    public String badScore;

    @Override
    public BasePresenter getPresenter() {
        return this.presenter3;
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Label from a string resource, handed to the presenter by getBadScore.
        badScore = getString(StringIds.text_tip_bad);

        binding = ActivityCustomBadReasonBinding.inflate(LayoutInflater.from(this));
        binding.setPresenter(presenter3);
        binding.setActivity(this);
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        score = getIntent().getStringExtra(FeedbackDialogFragment.KEY_SCORE);

        String reasonStr = getIntent().getStringExtra(FeedbackDialogFragment.KEY_REASONS);
        // Parses the JSON extra into a string set; a null result leaves reasons empty.
        HashSet<String> _reasons = JSON.parseObject(reasonStr, new StringSetTypeReference(this));
        if (_reasons != null) {
            reasons.addAll(_reasons);
        }
    }

    @Override
    public void dismissFeedback() {
        // -1 is Activity.RESULT_OK; the launching intent is returned unchanged.
        setResult(-1, getIntent());
        finish();
    }

    @Override
    public String getBadScore() {
        return badScore;
    }

    @Override
    public HashSet<String> getReasons() {
        // Adds the typed text on every call. With reasons {"A"} and "B" typed, the result is
        // {"A","B"}, and repeated calls keep the same set.
        String reason = binding.reasonEdit.getText().toString();
        if (!TextUtils.isEmpty(reason)) {
            reasons.add(reason);
        }
        return reasons;
    }

    @Override
    public String getScore() {
        return score;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 is Activity.RESULT_CANCELED.
        setResult(0,getIntent());
    }

    @Override
    public void clearReasons() {
        // Empties preset and typed reasons alike; text still in the edit box returns on the next
        // getReasons.
        reasons.clear();
    }
}
