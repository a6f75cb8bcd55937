// Stands for the login SDK's permission helper of the login pages (it asks again for the
// permissions face login needs when the page comes back). The stand-in has no face service, so
// there is nothing to ask for.
package com.ali.user.mobile.login.ui;

import com.ali.user.mobile.base.ui.BaseActivity;

public class PermissionUtils {

    public static void onResume(BaseActivity activity, String pageName) {
    }

    public static void onActivityResult(BaseActivity activity, String pageName) {
    }
}
