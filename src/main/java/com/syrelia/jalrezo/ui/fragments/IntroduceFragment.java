/*
 * An introduction screen that binds itself to its layout and, while started, makes the back button
 * finish the whole activity instead of navigating back. It has no presenter, so both presenter
 * accessors return null.
 */
package com.syrelia.jalrezo.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcher;

import androidx.activity.OnBackPressedCallback;

import app.presenter.BasePresenter;
import app.jalrezo.ui.base.AccountNavigationFragment;
import app.jalrezo.ui.databinding.IntroduceFragmentBinding;

import com.belrezo.jalrezo.sdk.base.BaseView;

public class IntroduceFragment extends AccountNavigationFragment {

    public IntroduceFragmentBinding binding;

    /**
     * Enabled from construction. It is added in every onStart and removed in every onStop, so it
     * handles back presses only while the fragment is started.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            requireActivity().finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IntroduceFragmentBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register the back-press callback with the activity's dispatcher
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        dispatcher.addCallback(backPressedCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without removal here, each later onStart would add the same callback to the dispatcher
        // again.
        backPressedCallback.remove();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public BaseView getPresenterView() {
        return null;
    }
}
