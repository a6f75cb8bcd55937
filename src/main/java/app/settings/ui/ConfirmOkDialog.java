/*
 * A dialog with the confirm-ok layout. Touches outside it do not close it.
 */
package app.settings.ui;

import android.app.Dialog;
import android.content.Context;

import app.resource.drawable.LayoutRes;

public class ConfirmOkDialog extends Dialog {

    public ConfirmOkDialog(Context context) {
        super(context);
        setContentView(LayoutRes.ixnelor_dialog_confirm_ok_alert);
        setCanceledOnTouchOutside(false);
    }

}
