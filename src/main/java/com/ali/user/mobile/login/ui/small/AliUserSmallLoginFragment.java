/*
 * Implements the compact password-login screen shown in a dialog-style host, built on the Taobao
 * login fragment. initViews wires the help, recommend-login and Alipay views, switches off elder
 * adaptation before the parent setup runs, and then builds the title bar through
 * LayoutUtil.navLayout. In history mode that title shows a masked account name. initMode chooses
 * between history mode and first-time mode, and switchMode sets which login panel and
 * alternate-login entries are visible. The first-time path may instead hand off to the
 * recommend-login page. The page name and spm depend on isHistoryMode, so tracking labels follow
 * the current mode.
 */
package com.ali.user.mobile.login.ui.small;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.ext.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.login4android.activity.auth.AlipayAuth;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.ui.TaobaoUserLoginFragment;

import util.string.StringHelper;

public class AliUserSmallLoginFragment extends TaobaoUserLoginFragment {

    private ImageView mAlipayImageview;
    public TextView mRecommendLoginTV;
    private RelativeLayout mLoginLayout;
    public View aliuser_divider_area1;
    public View aliuser_login_alipay_login_divider;

    /**
     * Builds a new non-transparent bottom menu on every call.
     */
    @Override
    public BottomMenuFragment getBottomMenuFragment() {
        BottomMenuFragment menuFragment = new BottomMenuFragment();
        menuFragment.setTransparent(false);
        return menuFragment;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login_small;
    }

    @Override
    public void initViews(View contentView) {
        // The divider is fetched before the parent setup, so it is already assigned if switchMode
        // or initMode run during that setup; every use of it is null-checked anyway.
        aliuser_login_alipay_login_divider = contentView.findViewById(R.id.aliuser_login_alipay_login_divider);
        aliuser_divider_area1 = (View)contentView.findViewById(R.id.aliuser_divider_area1);
        mRecommendLoginTV = (TextView)contentView.findViewById(R.id.aliuser_switch_recommend_login);
        // The recommend-login link may be missing from the layout; its clicks go to this
        // fragment's onClick.
        if(mRecommendLoginTV != null){
            mRecommendLoginTV.setOnClickListener(this);
        }
        contentView.findViewById(R.id.aliuser_switch_help).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        // Cleared before super.initViews so the parent setup sees the small-layout value.
        needAdaptElder = false;
        super.initViews(contentView);
        // Looked up after the parent setup; showAlipay runs only when the icon exists, because the
        // icon is handed straight to AlipayAuth.showAlipay.
        mAlipayImageview = (ImageView)contentView.findViewById(R.id.aliuser_login_alipay_login_imageview);
        if(mAlipayImageview != null){
            mAlipayImageview.setOnClickListener(this);
            showAlipay();
        }
        mLoginLayout = (RelativeLayout)contentView.findViewById(R.id.aliuser_root_rl);
        // With history mode on and a non-empty saved input name, the title is that name masked by
        // StringUtil.dataMasking. The nick welcome string is appended when AccountUtil.isNick
        // accepts the raw name. If any part is missing, the generic welcome title is used.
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
    
    @Override
    public void showAlipay() {
        AlipayAuth.showAlipay(this, mAlipayImageview, aliuser_login_alipay_login_divider);
    };
    
    @Override
    public String getPageName(){
        // History mode and first-time mode are reported under separate page names.
        return isHistoryMode ? "Page_history_pwd_poplogin" : "Page_pwd_poplogin";
    }
    
    @Override
    public String getPageSpm(){
        return isHistoryMode ? "a21et.Page_history_pwd_poplogin" : 
            "a21et.Page_pwd_poplogin";
        
    }
    
    @Override
    public void switchMode(boolean isHistory, HistoryAccount account){
        // History mode: SMS needs a saved phone, alipayHid equal to 0 and provider mobile support.
        // Face needs provider support plus either face flag on the activity. When both apply they
        // collapse into one "more" button; when neither applies, the divider is hidden too.
        if(isHistory){
            mFirstLoginLL.setVisibility(View.GONE);
            mHistoryLoginLL.setVisibility(View.VISIBLE);
            boolean isSupportSms = false;
            boolean isSupportFace = false;
            if(account != null && !TextUtils.isEmpty(account.loginPhone) && account.alipayHid == 0 && DataProviderFactory.getDataProvider().supportMobileLogin()){
                isSupportSms = true;
            }
            if(DataProviderFactory.getDataProvider().supportFaceLogin() && (mUserLoginActivity.isFaceLoginEnvEnable || mUserLoginActivity.isFaceLoginActivate)) {
                isSupportFace = true;
            }
            // Example: isSupportSms true and isSupportFace false reaches the next branch, which
            // shows only the SMS button and the divider.
            if(isSupportSms && isSupportFace) {
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
                mSwitchMoreLoginBtn.setVisibility(View.VISIBLE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);
                if(aliuser_divider_area1 != null){
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
            } else if(isSupportSms){
                mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);
                if(aliuser_divider_area1 != null){
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
            } else if(isSupportFace){
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.VISIBLE);
                if(aliuser_divider_area1 != null){
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
            } else{
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
                mSwitchMoreLoginBtn.setVisibility(View.GONE);
                mSwitchFaceLoginBtn.setVisibility(View.GONE);
                if(aliuser_divider_area1 != null){
                    aliuser_divider_area1.setVisibility(View.GONE);
                }
            }
            // The registration link is hidden in history mode whenever it exists.
            if(mRegTV != null){
                mRegTV.setVisibility(View.GONE);
            }
        } else{
            // Unless degraded, users that LoginSwitch places in the recommend_login_percent_v2
            // region are sent to recommend login with an empty intent. The early return skips
            // every view change and the options-menu refresh below.
            if(!isDegrade&&LoginSwitch.isInABTestRegion("recommend_login_percent_v2", 10000)){
                Intent intent = new Intent();
                mUserLoginActivity.switchToRecommendLogin(intent);
                return;
            }
            mFirstLoginLL.setVisibility(View.VISIBLE);
            mHistoryLoginLL.setVisibility(View.GONE);
            // The SMS entry follows provider mobile support; the more and face entries are hidden
            // in first-time mode.
            if(DataProviderFactory.getDataProvider().supportMobileLogin()){
                mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
            } else{
                mSwitchSmsLoginBtn.setVisibility(View.GONE);
            }
            mSwitchMoreLoginBtn.setVisibility(View.GONE);
            mSwitchFaceLoginBtn.setVisibility(View.GONE);
            // The link is shown only when appearance extensions exist and request registration;
            // otherwise its visibility is left as it was.
            if(mRegTV != null && AliUserLogin.mAppreanceExtentions != null && AliUserLogin.mAppreanceExtentions.needRegister()){
                mRegTV.setVisibility(View.VISIBLE);
            }
            
            // When the provider shows no separate history fragment, a saved account with hasPwd ==
            // 1 is prefilled and locked. Otherwise the field is cleared, enabled and focused for
            // fresh input.
            if(!DataProviderFactory.getDataProvider().isShowHistoryFragment() && mUserLoginActivity != null && mAccountET != null){
                if (mUserLoginActivity.mHistoryAccount != null && mUserLoginActivity.mHistoryAccount.hasPwd == 1) {
                    mAccountET.setText(mUserLoginActivity.mHistoryAccount.userInputName);
                    mAccountET.setEnabled(false);
                } else{
                    mAccountET.setText("");
                    mAccountET.setEnabled(true);
                    mAccountET.requestFocus();
                }
            }
        }
        // Rebuilds the options menu for the new mode; skipped while the fragment has no activity.
        if(getActivity() != null){
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Account changes run the same hook as password changes, which does nothing here.
     */
    @Override
    public void beforeAccountChange() {
        beforePasspordChange();
    }

    @Override
    public void beforePasspordChange() {}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The recommend link logs "otherid" before switching; the Alipay icon queues the ALIPAY
        // check action; any other view id goes to the parent handler.
        if (id == R.id.aliuser_switch_recommend_login) {
            addControl("otherid");
            switchToRecommendLogin();
        } else if (id == R.id.aliuser_login_alipay_login_imageview) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Reuses the host activity's intent so its existing extras carry over. When the protocol
     * checkbox exists, its state is added under "check".
     */
    public void switchToRecommendLogin(){
        Intent intent = mUserLoginActivity.getIntent();
        if(intent == null){
            intent = new Intent();
        }
        if(mProtocolCB != null){
            intent.putExtra("check", mProtocolCB.isChecked());
        }
        mUserLoginActivity.switchToRecommendLogin(intent);
        return;
    }
    
    @Override
    public void initMode() {
       
        // With forced normal mode and no current account, the code goes through switchMode(false).
        // With an account, it fills the field and shows the SMS button and divider directly, which
        // bypasses switchMode and its recommend-login handoff.
        if (isForceNormalMode) {
            isHistoryMode = false;
            if(TextUtils.isEmpty(mCurrentAccount)){
                switchMode(isHistoryMode, null);
            } else{
                mAccountET.setText(mCurrentAccount);
                if(aliuser_divider_area1 != null){
                    aliuser_divider_area1.setVisibility(View.VISIBLE);
                }
                this.mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
                this.mSwitchMoreLoginBtn.setVisibility(View.GONE);
            }
        }
        else if (mUserLoginActivity.hadReadHistory) {
            if (mUserLoginActivity.mHistoryAccount != null) {
                isHistoryMode = true;
                switchToHistoryMode(mUserLoginActivity.mHistoryAccount);
            } else {
                isHistoryMode = false;
                switchMode(isHistoryMode, null);
            }
        } 
        else {
            isHistoryMode = false;
            switchMode(isHistoryMode, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page disappearance after the parent pause.
        UserTrackAdapter.pageDisAppear(getActivity());
    }

    /**
     * Logs "back" and returns false, so the back event counts as not consumed here.
     */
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
