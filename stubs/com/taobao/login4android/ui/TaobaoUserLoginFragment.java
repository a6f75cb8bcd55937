// Stands for the login SDK's Taobao password login page (the SDK's base of the app's small password
// page): the password page of AliUserLoginFragment, whose Alipay entry goes to Alipay auth.
package com.taobao.login4android.ui;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.taobao.login4android.activity.auth.AlipayAuth;

public class TaobaoUserLoginFragment extends AliUserLoginFragment {

    @Override
    public void goAlipay() {
        AlipayAuth.onAlipayLoginClick(this);
    }
}
