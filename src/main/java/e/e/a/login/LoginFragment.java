/*
 * Customises the inherited account/password login screen: it forces the normal (non-minimal) login
 * mode, hides the activity's toolbar, and in one app variant recolours the status bar. A tap on
 * the header starts single sign-on through SsoLogin when the device supports it; otherwise it
 * shows a short toast. Two divider views start shifted one screen width to the left. Each slides
 * in under the account or password field while that field has focus, and slides back out when
 * focus leaves.
 */
package e.e.a.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.session.encode.PhoneInfo;
import com.ut.device.UTDevice;

import app.common.AppHelper;
import app.common.DisplayUtils;
import app.res.strings.LayoutIds;
import app.res.strings.ViewIds;

public class LoginFragment extends AliUserLoginFragment {

    public View accountDivider, passwordDivider;
    /**
     * Kept so that each field's running slide can be cancelled before a new one starts; null until
     * that field first changes focus.
     */
    public Animator accountAnimator, passwordAnimator;

    @Override
    public int getLayoutContent() {
        // The layout must contain sso_head_container and both divider ids, since onViewCreated
        // looks them up and uses them without null checks.
        return LayoutIds.fragment_login;
    }

    @Override
    public void initParams() {
        super.initParams();
        // 强制切换到非极简登陆模式
        isForceNormalMode = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewIds.sso_head_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SsoLogin.isSupportTBSsoV2(getContext())) {
                    // Device identifiers come from UTDevice and PhoneInfo, and the app key and
                    // ttid come from AppHelper. The apdid, atlas, server time and umid token are
                    // returned as null.
                    SsoLogin.launchTao(getActivity(), new ISsoRemoteParam() {
                        @Override
                        public String getAppKey() {
                            return AppHelper.getAppKey();
                        }

                        @Override
                        public String getDeviceId() {
                            return UTDevice.getUtdid(getContext());
                        }

                        @Override
                        public String getImei() {
                            return PhoneInfo.getImei(getContext());
                        }

                        @Override
                        public String getImsi() {
                            return PhoneInfo.getImsi(getContext());
                        }

                        @Override
                        public String getTtid() {
                            return AppHelper.getTtid();
                        }

                        @Override
                        public String getApdid() {
                            return null;
                        }

                        @Override
                        public String getAtlas() {
                            return null;
                        }

                        @Override
                        public String getServerTime() {
                            return null;
                        }

                        @Override
                        public String getUmidToken() {
                            return null;
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "请先安装手机淘宝", Toast.LENGTH_SHORT).show();
                }
            }
        });

        accountDivider = view.findViewById(ViewIds.login_account_divider);
        passwordDivider = view.findViewById(ViewIds.login_password_divider);
        // Starting at minus the screen width keeps each divider fully off screen to the left until
        // its field gains focus.
        accountDivider.setTranslationX(0 - DisplayUtils.getScreenWidth(getContext()));
        passwordDivider.setTranslationX(0 - DisplayUtils.getScreenWidth(getContext()));

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // One listener serves both fields and tells them apart by identity; focus changes
                // on any other view are ignored.
                if (v == mAccountET) {
                    if (accountAnimator != null) {
                        // Cancelling first stops an unfinished slide from still running against
                        // the new one. Because ofFloat gets only an end value, the new animation
                        // starts from wherever the divider currently sits.
                        accountAnimator.cancel();
                    }
                    accountAnimator = ObjectAnimator.ofFloat(accountDivider, "translationX",
                            hasFocus ? 0 : 0 - DisplayUtils.getScreenWidth(getContext()));
                    accountAnimator.start();
                } else if (v == mPasswordET) {
                    if (passwordAnimator != null) {
                        passwordAnimator.cancel();
                    }
                    passwordAnimator = ObjectAnimator.ofFloat(passwordDivider, "translationX",
                            hasFocus ? 0 : 0 - DisplayUtils.getScreenWidth(getContext()));
                    passwordAnimator.start();
                }
            }
        };
        mAccountET.setOnFocusChangeListener(focusChangeListener);
        mPasswordET.setOnFocusChangeListener(focusChangeListener);

        // 隐藏titlebar
        ((UserLoginActivity) getActivity()).getToolbar().setVisibility(View.GONE);

        // 小号app修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppHelper.isIxnelorApp()) {
            // setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version check
            // alongside the app check.
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#ffd801"));
        }
    }
}
