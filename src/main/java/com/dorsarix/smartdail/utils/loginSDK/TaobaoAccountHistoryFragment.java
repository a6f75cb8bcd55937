package com.dorsarix.smartdail.utils.loginSDK;

import com.ali.user.mobile.login.ui.TaobaoUserLoginFragment;

/** The login SDK's account-history screen as the app customises it (registered in EnvironmentUtils.initLogin). */
public class TaobaoAccountHistoryFragment extends TaobaoUserLoginFragment {
}
