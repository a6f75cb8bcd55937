// Stands for the login SDK's login-state holder (the state is the Login stand-in's session).
package com.taobao.login4android.constants;

import android.content.Context;

public class LoginStatus {
    public static void init(Context context) {
    }
}
