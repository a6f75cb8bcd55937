/*
 * Ties a presenter to the activity lifecycle for subclasses that supply it through getPresenter
 * and the view through getBaseView. The presenter field is fetched again from getPresenter in
 * onCreate, onStart, onSaveInstanceState and onStop, so it always follows whatever the subclass
 * returns. onStart attaches the view and starts the presenter, and onStop stops it and then
 * detaches the view, so the presenter holds a view only between those two callbacks.
 */
package com.syrelia.jalrezo.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.belrezo.jalrezo.sdk.base.BaseView;
import com.syrelia.mytel.base.MytelBaseActivity;

import app.presenter.BasePresenter;

public abstract class BaseActivity extends MytelBaseActivity implements BaseView {
    public BasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = getPresenter();
    }

    public abstract BasePresenter getPresenter();

    public abstract BaseView getBaseView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.presenter = getPresenter();
        if (this.presenter != null) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("xxffc", "OnStart " + this);
        this.presenter = getPresenter();
        BaseView view = getBaseView();
        // Both must be non-null; if either is null the presenter is neither attached nor started
        // for this start.
        if (this.presenter != null && view != null) {
            this.presenter.attachView(view);
            this.presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter = getPresenter();
        if (this.presenter != null) {
            // Stop runs before detach so the presenter still has its view while it handles onStop.
            this.presenter.onStop();
            this.presenter.detachView();
        }
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns the activity itself, so presenters reach the Android context through the view
        // interface.
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String text) {
        // Delegates to the toast helper inherited from MytelBaseActivity.
        super.toast(text);
    }

}
