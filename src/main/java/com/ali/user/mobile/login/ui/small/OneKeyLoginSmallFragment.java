/*
 * Implements the compact one-key login screen for first-time users in a dialog-style host.
 * initViews wires the help view and runs the parent setup with elder adaptation off. It then
 * builds the title bar with the generic welcome text and wires the Alipay icon when the icon is
 * present. getSMSVerificationFragment supplies the SMS verification step, preferring a fragment
 * class registered through the appearance extensions.
 */
package com.ali.user.mobile.login.ui.small;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoOneKeyLoginFragment;

public class OneKeyLoginSmallFragment extends TaobaoOneKeyLoginFragment {

    private ImageView mAlipayImageview;

    @Override
    public BottomMenuFragment getBottomMenuFragment() {
        BottomMenuFragment menuFragment = new BottomMenuFragment();
        menuFragment.setTransparent(false);
        return menuFragment;
    }

    @Override
    public Fragment getSMSVerificationFragment() throws IllegalAccessException,
            java.lang.InstantiationException {
        // When the extensions return a class, a new instance is created reflectively and cast to
        // Fragment. Instantiation errors propagate as declared. Otherwise the built-in small SMS
        // verification fragment is used.
        if (AliUserLogin.mAppreanceExtentions != null && AliUserLogin.mAppreanceExtentions.getSmallSMSVerificationLoginFragment() != null) {
            return (Fragment) AliUserLogin.mAppreanceExtentions.getSmallSMSVerificationLoginFragment().newInstance();
        }
        return new AliUserSMSLoginVerificationSmallFragment();
    }

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_onekey_login_small;
    }

    @Override
    public void initViews(View contentView) {
        contentView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        needAdaptElder = false;
        super.initViews(contentView);
        // Unlike the history screens, this title never includes an account name.
        LayoutUtil.navLayout(mAttachedActivity, contentView, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
        mAlipayImageview = (ImageView)contentView.findViewById(R.id.aliuser_login_alipay_login_imageview);
        // The icon may be missing from the layout; showAlipay runs only when it exists.
        if(mAlipayImageview != null){
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
    }

    @Override
    public String getPageName() {
        return "Page_onekey_poplogin";
    }

    @Override
    public String getPageSpm() {
        return "a21et.b28644630";
    }

    @Override
    public void showAlipay() {
        AlipayAuth.showAlipay(this, mAlipayImageview, dividerView);
    };

    @Override
    public void onClick(View view) {
        // An Alipay icon click queues the ALIPAY check action; every other view goes to the parent
        // handler.
        if (view.getId() == R.id.aliuser_login_alipay_login_imageview) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        addControl("back");
        return false;
    }

    @Override
    public void onBackPress() {
        onBackPressed();
        super.dismiss();
    };
}
