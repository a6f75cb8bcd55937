// Stands for the login SDK's Alipay-auth result screen, which the Alipay client answers to. In
// this app that screen is ResultActivity (it implements the Alipay-auth handler and logs in with
// the auth code), so the SDK's name is that activity.
package com.taobao.login4android.activity;

public class AlipaySSOResultActivity extends com.syrelia.mytel.ResultActivity {
}
