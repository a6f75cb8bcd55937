/*
 * Implements the compact one-key login screen for a returning user in a dialog-style host.
 * initViews wires the help and Alipay views and runs the parent setup with elder adaptation off.
 * It then calls switchMode, which turns on history mode when the activity holds a saved account
 * and configures the single switch-method link, before the title bar is built through LayoutUtil.
 * That link opens a bottom menu of other methods when password or face login is available;
 * otherwise it goes straight to SMS login. Switching to recommend login adds a forced-normal-mode
 * flag to the outgoing intent.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.ui.TaobaoOneKeyLoginHistoryFragment;

import util.string.StringHelper;

public class OneKeyHistorySmallFragment extends TaobaoOneKeyLoginHistoryFragment {

    private TextView mSwitchLoginMethod;
    private ImageView mAlipayImageview;
    /**
     * Both flags start false and are only set to true by switchMode; nothing here resets them.
     */
    public boolean pwdLoginEnable = false;
    public boolean faceLoginEnable = false;

    @Override
    public BottomMenuFragment getBottomMenuFragment() {
        BottomMenuFragment menuFragment = new BottomMenuFragment();
        menuFragment.setTransparent(false);
        return menuFragment;
    }
    
    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_onekey_login_history_small;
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
        mSwitchLoginMethod = (TextView)contentView.findViewById(R.id.aliuser_login_switch_more_login);
        mAlipayImageview = (ImageView)contentView.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if(mAlipayImageview != null){
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
        // Runs before the title is chosen, so isHistoryMode is already decided when the title
        // check reads it.
        switchMode();
        // Uses the same masked-name title rule as the password screen, falling back to the generic
        // welcome text.
        if(isHistoryMode&&mUserLoginActivity!=null&&mUserLoginActivity.mHistoryAccount!=null&&!TextUtils.isEmpty(mUserLoginActivity.mHistoryAccount.userInputName)){
            String nick = mUserLoginActivity.mHistoryAccount.userInputName;
            String title = StringUtil.dataMasking(nick);
            if (AccountUtil.isNick(nick)) {
                title = StringHelper.newBuilderFrom(title).append(getString(R.string.aliuser_nick_welcome)).toString();
            }
            LayoutUtil.navLayout(mAttachedActivity, contentView, getPageName(), getPageSpm(), title);
        }else{
            LayoutUtil.navLayout(mAttachedActivity, contentView, getPageName(), getPageSpm(), getString(R.string.aliuser_login_welcome));
        }
    }
    private void switchLoginMethod(){
        showMoreLoginBottomMenu();
    }
    
    @Override
    public void showAlipay() {
        // Passes the parent's dividerView as the divider that AlipayAuth shows or hides along with
        // the icon.
        AlipayAuth.showAlipay(this, mAlipayImageview, dividerView);
    };
    
    @Override
    public String getPageName() {
        return "Page_history_onekey_poplogin";
    }
    
    @Override
    public String getPageSpm() {
        return "a21et.Page_history_onekey_poplogin";

    }

    public void switchMode(){
        // With no saved account, nothing changes here, and isHistoryMode and the link keep
        // whatever the parent set.
        HistoryAccount account = mUserLoginActivity.mHistoryAccount;
        if(account != null){
            isHistoryMode = true;
            // Password login needs hasPwd == 1 and provider support; face login needs provider
            // support and either face flag on the activity.
            if (account.hasPwd == 1 && DataProviderFactory.getDataProvider().supportPwdLogin()) {
                pwdLoginEnable = true;
            }
            if (DataProviderFactory.getDataProvider().supportFaceLogin()) {
                if (mUserLoginActivity.isFaceLoginEnvEnable || mUserLoginActivity.isFaceLoginActivate) {
                    faceLoginEnable = true;
                }
            }
            // Example: hasPwd 0 with no face support leaves both flags false, so the link reads
            // SMS login and logs "Button-ChooseSMSLogin" when tapped.
            if (pwdLoginEnable || faceLoginEnable) {
                mSwitchLoginMethod.setText(getResources().getString(
                        R.string.aliuser_change_login_method));
                mSwitchLoginMethod.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        addControl("chooseother");
                        switchLoginMethod();
                    }
                });

            } else {
                mSwitchLoginMethod
                        .setText(getResources().getString(R.string.aliuser_login_sms_login));
                mSwitchLoginMethod.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        addControl("Button-ChooseSMSLogin");
                        switchToSmsLogin(false);
                    }
                });
            }
        }
    }

    @Override
    public void switchToRecommendLogin() {
        Intent intent = mUserLoginActivity.getIntent();
        if(intent == null){
            intent = new Intent();
        }
        if(mProtocolCB != null){
            intent.putExtra("check", mProtocolCB.isChecked());
        }
        intent.putExtra("forceNormalMode", true);
        mUserLoginActivity.switchToRecommendLogin(intent);
        return;
    }
    
    @Override
    public void onClick(View view) {
        // An Alipay icon click queues the ALIPAY check action; other views go to the parent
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
        // Reports the page disappearance after the parent pause.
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
