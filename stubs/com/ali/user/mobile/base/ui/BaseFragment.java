// Stands for the login SDK's base page: inflates getLayoutContent(), hands the view to initViews,
// knows its hosting BaseActivity, tracks controls under the page's name and spm, and closes its
// screen on back (a login screen closing without a session tells the app the login was cancelled).
package com.ali.user.mobile.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.utils.ElderUtil;

public class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseActivity mAttachedActivity;
    /** Large-text (elder) mode of the page; pages that never adapt clear it before initViews. */
    public boolean needAdaptElder = ElderUtil.isElderEnable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mAttachedActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        return view;
    }

    public int getLayoutContent() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    public void initViews(View view) {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSpm() {
        return "";
    }

    public void addControl(String controlName) {
        UserTrackAdapter.control(getPageName(), getPageSpm(), controlName);
    }

    /** The SDK opens the sign-in service's help page; the stand-in has no such page and only tracks the tap. */
    public void openHelp() {
        addControl("help");
    }

    public void toast(String message) {
        if (isActivityAvaiable()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** Back pressed on the page: true when the page handled it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Back from the hosting activity: a page that does not handle it closes. */
    public void onBackPress() {
        if (!onBackPressed()) {
            dismiss();
        }
    }

    public void dismiss() {
        Activity activity = getActivity();
        if (activity instanceof UserLoginActivity) {
            ((UserLoginActivity) activity).doFinishThing();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public boolean isActivityAvaiable() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    public boolean isActive() {
        return isAdded() && !isDetached() && isActivityAvaiable();
    }

    public BaseActivity getBaseActivity() {
        return mAttachedActivity;
    }

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }
}
