// Stands for the login SDK's one-key login page of a remembered account whose number is the SIM's:
// the one-key page, plus the account's other login ways in a "more" menu and a link to the
// recommend page for another account.
package com.taobao.login4android.ui;

import android.content.Intent;
import android.view.View;

import com.ali.user.mobile.ui.R;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;

import java.util.ArrayList;

public class TaobaoOneKeyLoginHistoryFragment extends TaobaoOneKeyLoginFragment {

    @Override
    public void initViews(View view) {
        super.initViews(view);
        View other = view.findViewById(R.id.aliuser_switch_recommend_login);
        if (other != null) {
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addControl("otherid");
                    switchToRecommendLogin();
                }
            });
        }
    }

    /** The other login ways: password and SMS. */
    public void showMoreLoginBottomMenu() {
        final BottomMenuFragment menu = getBottomMenuFragment();
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        MenuItem pwd = new MenuItem();
        pwd.setText(getString(R.string.aliuser_login_pwd_login));
        pwd.setMenuItemOnClickListener(new MenuItemOnClickListener(menu, pwd) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                switchToPwdLogin();
            }
        });
        items.add(pwd);
        MenuItem sms = new MenuItem();
        sms.setText(getString(R.string.aliuser_login_sms_login));
        sms.setMenuItemOnClickListener(new MenuItemOnClickListener(menu, sms) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                switchToSmsLogin(true);
            }
        });
        items.add(sms);
        menu.setMenuItems(items);
        menu.show(getFragmentManager(), getPageName());
    }

    /** Another account: the recommend login page. */
    public void switchToRecommendLogin() {
        mUserLoginActivity.switchToRecommendLogin(new Intent());
    }
}
