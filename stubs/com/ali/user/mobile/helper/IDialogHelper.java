// Stands for the login SDK's dialog helper interface: shows an alert with a title or a content view
// and up to two buttons.
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public interface IDialogHelper {
    void alert(Activity activity, String title, View content, String positive,
            DialogInterface.OnClickListener positiveListener, String negative,
            DialogInterface.OnClickListener negativeListener, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener);
}
