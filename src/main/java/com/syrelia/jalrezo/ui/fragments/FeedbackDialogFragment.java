/*
 * A feedback dialog with three score radio buttons and two reason check boxes, backed by
 * FeedbackPresenter, which the binding also receives. onCreateDialog inflates the binding into an
 * AlertDialog and puts the radios in a RadioViewGroup. Its selection callback stores the chosen
 * label as the score and shows the reason group only for the first radio. While the dialog is
 * started, the check boxes add or remove their labels in reasons. The presenter is attached in
 * onCreateView and detached in onDestroyView, and reads score, reasons and badScore through the
 * view methods. The dialog closes through dismissFeedback or an OK result for
 * REQUEST_CODE_FOR_BAD_REASON.
 */
package com.syrelia.jalrezo.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import app.jalrezo.ui.databinding.FeedbackBinding;
import app.bridge.binding.StringIds;

import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.jalrezo.ui.widget.RadioViewGroup;

import java.util.HashSet;

public class FeedbackDialogFragment extends DialogFragment implements FeedbackPresenter.FeedbackView {
    public FeedbackPresenter presenter = new FeedbackPresenter();
    public FeedbackBinding binding;
    public RadioViewGroup<RadioButton> radioGroup = new RadioViewGroup<>();
    /**
     * Holds the labels of the checked reason boxes; being a set, the same label is never stored
     * twice.
     */
    public HashSet<String> reasons = new HashSet<>();
    public static final String TAG = FeedbackDialogFragment.class.getName();
    public String score;
    /**
     * Label text loaded from resources in onCreateDialog; it stays null until then.
     */
    public String badScore;
    public static final String KEY_SCORE = TAG + "_KEY_SCORE";
    public static final String KEY_REASONS = TAG + "_KEY_REASONS";
    public static final int REQUEST_CODE_FOR_BAD_REASON = 0x00000001;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment builds its dialog before onCreateView runs, so the binding and badScore
        // already exist when the presenter is attached.
        badScore = getString(StringIds.text_tip_bad);
        binding = FeedbackBinding.inflate(getActivity().getLayoutInflater());
        binding.setFragment(this);
        binding.setPresenter(presenter);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .create();
        // Touching outside does not close the dialog; it closes only through dismiss.
        dialog.setCanceledOnTouchOutside(false);
        radioGroup.addView(binding.mRadioTwo);
        radioGroup.addView(binding.mRadioThree);
        radioGroup.addView(binding.mRadioOne);
        radioGroup.setSelectedItemChangeListener(new RadioViewGroup.OnSelectedItemChangeListener() {
            @Override
            public void onSelectedItemChange(CompoundButton radio) {
                // Only the first radio shows mGroup, and the other two hide it. Reasons already
                // checked stay in the set until clearReasons is called.
                if (radio == binding.mRadioOne) {
                    binding.mGroup.setVisibility(View.VISIBLE);
                    score = binding.mRadioOne.getText().toString();
                } else if (radio == binding.mRadioTwo) {
                    binding.mGroup.setVisibility(View.GONE);
                    score = binding.mRadioTwo.getText().toString();
                } else if (radio == binding.mRadioThree) {
                    binding.mGroup.setVisibility(View.GONE);
                    score = binding.mRadioThree.getText().toString();
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached here and detached in onDestroyView, so presenter calls into this view match the
        // view's lifetime.
        presenter.attachView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void dismissFeedback() {
        dismiss();
    }

    @Override
    public HashSet<String> getReasons() {
        return reasons;
    }

    @Override
    public void clearReasons() {
        reasons.clear();
    }

    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The check box's label is the stored reason, so two boxes with the same text would
            // share a single entry.
            String text = buttonView.getText().toString();
            if (isChecked) {
                reasons.add(text);
            } else {
                reasons.remove(text);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart and cleared in onStop, so check changes are recorded only while the
        // dialog is started.
        binding.mCheckOne.setOnCheckedChangeListener(checkedListener);
        binding.mCheckTwo.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mCheckOne.setOnCheckedChangeListener(null);
        binding.mCheckTwo.setOnCheckedChangeListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the bad-reason request closes the dialog; other request codes and
        // cancelled results leave it open.
        if (requestCode == REQUEST_CODE_FOR_BAD_REASON) {
            if (resultCode == Activity.RESULT_OK) {
                dismiss();
            }
        }
    }

    @Override
    public String getScore() {
        return score;
    }

    @Override
    public String getBadScore() {
        return badScore;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        ((MytelBaseActivity) getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        ((MytelBaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void showToast(String text) {
        ((MytelBaseActivity) getActivity()).toast(text);
    }
}
