// Stands for the login SDK's page of a remembered account bound to Alipay: its login button logs
// in through the Alipay client (AlipayAuth); the account's other login ways (switchMode decides
// which) are links or a "more" menu; the face way opens the face login page.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.taobao.login4android.activity.auth.AlipayAuth;

import java.util.ArrayList;

public class AliUserAlipayHistoryFragment extends BaseLoginFragment {

    public View mLoginBtn;
    public TextView mSwitchMoreLoginBtn;
    public boolean pwdLoginEnable;
    public boolean faceLoginEnable;
    public boolean smsLoginEnable;

    @Override
    public void initParams() {
        super.initParams();
        isHistoryMode = mUserLoginActivity != null && mUserLoginActivity.mHistoryAccount != null;
    }

    @Override
    public void initViews(View view) {
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mSwitchMoreLoginBtn = (TextView) view.findViewById(R.id.aliuser_login_switch_more_login);
        TextView account = (TextView) view.findViewById(R.id.aliuser_login_show_id_tv);
        setOnClickListener(mLoginBtn, mSwitchMoreLoginBtn);
        if (isHistoryMode) {
            account.setText(mUserLoginActivity.mHistoryAccount.userInputName);
            switchMode(true, mUserLoginActivity.mHistoryAccount);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** Which other login ways the account's page offers. */
    public void switchMode(boolean isHistoryMode, HistoryAccount historyAccount) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_login_login_btn) {
            addCheckAction(LoginClickAction.ACTION_ALIPAY);
        } else if (id == R.id.aliuser_login_switch_more_login) {
            addControl("chooseother");
            showBottomMenu();
        }
    }

    /** The "more" menu: the enabled ways among password, SMS and face. */
    public void showBottomMenu() {
        final BottomMenuFragment menu = getBottomMenuFragment();
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        // The empty switchMode above is the only place these flags would be decided, and no code
        // here sets them. They stay false, so the "more" menu opens with no items.
        if (pwdLoginEnable) {
            items.add(item(menu, R.string.aliuser_login_pwd_login, PWD));
        }
        if (smsLoginEnable) {
            items.add(item(menu, R.string.aliuser_login_sms_login, SMS));
        }
        if (faceLoginEnable) {
            items.add(item(menu, R.string.aliuser_login_face_login, FACE));
        }
        menu.setMenuItems(items);
        menu.show(getFragmentManager(), getPageName());
    }

    private static final int PWD = 0;
    private static final int SMS = 1;
    private static final int FACE = 2;

    private MenuItem item(BottomMenuFragment menu, int text, final int way) {
        MenuItem item = new MenuItem();
        item.setText(getString(text));
        item.setMenuItemOnClickListener(new MenuItemOnClickListener(menu, item) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                if (way == PWD) {
                    switchToPwdLogin();
                } else if (way == FACE) {
                    addCheckAction(LoginClickAction.ACTION_FACE);
                } else {
                    switchToSmsLogin();
                }
            }
        });
        return item;
    }

    @Override
    public void doRealAction(int action) {
        if (action == LoginClickAction.ACTION_FACE) {
            mUserLoginActivity.gotoFaceLoginFragment(new Intent());
        } else {
            super.doRealAction(action);
        }
    }

    @Override
    public void goAlipay() {
        addControl("Button-AlipayLogin");
        AlipayAuth.onAlipayLoginClick(this);
    }
}
