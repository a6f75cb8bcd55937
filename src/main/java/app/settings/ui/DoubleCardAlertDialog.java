/*
 * A dialog with the double-card alert layout. It exposes its number and default text views as
 * fields, and it fills the default text with fixed HTML-styled wording.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import app.res.strings.AppStyles;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;

public class DoubleCardAlertDialog extends Dialog {

    public TextView numberText;
    public TextView defaultText;

    public DoubleCardAlertDialog(Context context) {
        super(context, AppStyles.MytelDialogTheme);
        setContentView(LayoutRes.ixnelor_dialog_doublecard_alert);
        // Both views are looked up once after setContentView, which must come first, or
        // findViewById returns null.
        numberText = (TextView) findViewById(ViewIds.ixnelor_doublecard_number_tv);
        defaultText = (TextView) findViewById(ViewIds.ixnelor_doublecard_default_tv);
        // Html.fromHtml turns the line break and the coloured font spans into styled text for the
        // TextView.
        defaultText.setText(Html.fromHtml("请确保填写的号码是您<br><font color='#ffaf00'>默认打电话</font>和<font color='#ffaf00'>发短信</font>的手机号码"));
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

}
