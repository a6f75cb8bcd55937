// Stands for the login SDK's account/password login screen. Its UI is the app's layout named by
// the "key_fragment_taobao" argument (the SDK's own layout is not here); there is no account
// input view, so mAccountCompleteTextView stays null.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TaobaoUserLoginFragment extends Fragment {
    protected View mAccountCompleteTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String name = savedInstanceState != null ? savedInstanceState.getString("key_fragment_taobao") : null;
        int layout = name == null ? 0
                : inflater.getContext().getResources().getIdentifier(name, "layout", inflater.getContext().getPackageName());
        return layout != 0 ? inflater.inflate(layout, container, false) : new FrameLayout(inflater.getContext());
    }
}
