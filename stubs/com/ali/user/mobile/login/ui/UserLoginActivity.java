// Stands for the login SDK's login screen: shows the login page the app registered
// (AliUserLogin.mAppreanceExtentions, setFullyCustomizeLoginFragment; default AliUserLoginFragment)
// in its content frame, knows the account that last logged in here (history), opens the first page
// as that account and the device allow (gotoFirstPage: face, Alipay, one-key, recommend pages),
// switches between the login pages, passes back to the page, and on closing without a session sends NOTIFY_LOGIN_CANCEL.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.small.AliUserAlipayHistorySmallFragment;
import com.ali.user.mobile.login.ui.small.AliUserAlipaySmallFragment;
import com.ali.user.mobile.login.ui.small.AliUserFaceSmallFragment;
import com.ali.user.mobile.login.ui.small.OneKeyHistorySmallFragment;
import com.ali.user.mobile.login.ui.small.OneKeyLoginSmallFragment;
import com.ali.user.mobile.login.ui.small.AliUserRecommendSmallFragment;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.service.FaceService;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sso.v2.launch.SsoLogin;
import android.text.TextUtils;
import com.ali.user.mobile.ui.R;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

public class UserLoginActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "aliuser_login_fragment";

    public HistoryAccount mHistoryAccount;
    public boolean hadReadHistory;
    /** Face login: the device's face environment (the stand-in's has none of its own) and face login set up for the remembered account. */
    public boolean isFaceLoginEnvEnable;
    public boolean isFaceLoginActivate;
    public boolean mShowRegTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHistoryAccount = Login.getHistoryAccount();
        hadReadHistory = true;
        mShowRegTV = AliUserLogin.mAppreanceExtentions != null && AliUserLogin.mAppreanceExtentions.needRegister();
        FaceService face = ServiceFactory.getService(FaceService.class);
        isFaceLoginActivate = face != null && mHistoryAccount != null && face.isActivated(mHistoryAccount.userInputName);
        if (savedInstanceState == null) {
            gotoFirstPage(getIntent());
        }
    }

    /**
     * The first page: for a remembered account, the face page when face login is set up for it, the
     * Alipay page when it is bound to Alipay, the one-key page when its number is the SIM's; with
     * none remembered, the one-key page when the carrier offers the SIM's number, the Alipay page
     * when the Alipay client can log in, the recommend page when the app has no login page of its
     * own; else the password page.
     */
    public void gotoFirstPage(Intent intent) {
        HistoryAccount account = mHistoryAccount;
        NumberAuthService numberAuth = ServiceFactory.getService(NumberAuthService.class);
        String simNumber = numberAuth == null ? null : numberAuth.getLoginToken();
        if (account != null && DataProviderFactory.getDataProvider().supportFaceLogin()
                && (isFaceLoginEnvEnable || isFaceLoginActivate)) {
            gotoFaceLoginFragment(intent);
        } else if (account != null && account.alipayHid != 0) {
            showFragment(new AliUserAlipayHistorySmallFragment(), intent);
        } else if (account != null && simNumber != null && simNumber.equals(account.loginPhone)) {
            showFragment(new OneKeyHistorySmallFragment(), intent);
        } else if (account == null && simNumber != null) {
            showFragment(new OneKeyLoginSmallFragment(), intent);
        } else if (account == null && SsoLogin.isSupportAliaySso()
                && !TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAlipaySsoDesKey())) {
            showFragment(new AliUserAlipaySmallFragment(), intent);
        } else if (account == null && (AliUserLogin.mAppreanceExtentions == null
                || AliUserLogin.mAppreanceExtentions.getFullyCustomizeLoginFragment() == null)) {
            switchToRecommendLogin(intent);
        } else {
            gotoPwdLoginFragment(intent);
        }
    }

    /** The face login page of the remembered account. */
    public void gotoFaceLoginFragment(Intent intent) {
        showFragment(new AliUserFaceSmallFragment(), intent);
    }

    /** The password login page: the app's registered page, else AliUserLoginFragment. */
    public void gotoPwdLoginFragment(Intent intent) {
        LoginApprearanceExtensions extensions = AliUserLogin.mAppreanceExtentions;
        Class<?> custom = extensions != null ? extensions.getFullyCustomizeLoginFragment() : null;
        showFragment(newFragment(custom, AliUserLoginFragment.class), intent);
    }

    /** The recommend login page: the app's when it registered one, else the SDK's. */
    public void switchToRecommendLogin(Intent intent) {
        LoginApprearanceExtensions extensions = AliUserLogin.mAppreanceExtentions;
        Class<?> custom = extensions != null ? extensions.getFullyCustomizeRecommendLoginFragment() : null;
        showFragment(newFragment(custom, AliUserRecommendSmallFragment.class), intent);
    }

    /** The SMS (mobile) login page, when the app registered one; else the SDK's own mobile page. */
    public void gotoMobileLoginFragment(Intent intent) {
        LoginApprearanceExtensions extensions = AliUserLogin.mAppreanceExtentions;
        Class<?> custom = extensions != null ? extensions.getFullyCustomizeMobileLoginFragment() : null;
        showFragment(newFragment(custom, com.taobao.login4android.ui.TaobaoMobileLoginFragment.class), intent);
    }

    private Fragment newFragment(Class<?> custom, Class<? extends Fragment> fallback) {
        try {
            if (custom != null && Fragment.class.isAssignableFrom(custom)) {
                return (Fragment) custom.newInstance();
            }
            return fallback.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("login page " + custom + " can't be made", e);
        }
    }

    public void showFragment(Fragment fragment, Intent intent) {
        fragment.setArguments(intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.aliuser_content_frame, fragment, FRAGMENT_TAG);
        if (stacksPages() && getCurrentFragment() != null) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Whether a new page stacks on the one shown (back returns to it). */
    protected boolean stacksPages() {
        return false;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPress();
        } else {
            doFinishThing();
        }
    }

    /** Closes the login screen; without a session the app is told the login was cancelled. */
    public void doFinishThing() {
        if (!Login.checkSessionValid()) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(new Intent(LoginAction.NOTIFY_LOGIN_CANCEL.name()));
        }
        finish();
    }
}
