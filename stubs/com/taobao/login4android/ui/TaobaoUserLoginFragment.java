// Stands for the login SDK's Taobao password login page (the SDK's base of the app's small password
// page): the password page of AliUserLoginFragment.
package com.taobao.login4android.ui;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;

public class TaobaoUserLoginFragment extends AliUserLoginFragment {
}
