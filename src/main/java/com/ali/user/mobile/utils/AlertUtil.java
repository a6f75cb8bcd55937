/*
 * Builds a one-button confirmation dialog. It inflates a layout, fills its title and content from
 * an AlertModel, and passes the view to an IDialogHelper to show with a localized button label.
 */
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.R;
import com.ali.user.mobile.helper.IDialogHelper;
import com.ali.user.mobile.model.AlertModel;

public class AlertUtil {

    /**
     * alert dialog with one button
     * @param context activity context
     * @param alertModel alert model
     * @param dialogHelper dialog helper
     */
    public static void alertConfirm(final Context context, AlertModel alertModel, IDialogHelper dialogHelper) {
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.aliuser_alert_confirm_dialog, null);
        TextView titleTV = (TextView) dialogContent.findViewById(R.id.dialog_title);
        TextView contentTV = (TextView) dialogContent.findViewById(R.id.dialog_content);
        TextView confirmTV = (TextView) dialogContent.findViewById(R.id.dialog_footer);

        // The title is set only when it is non-null and non-empty, so a blank model title keeps
        // the layout's own text.
        if (!TextUtils.isEmpty(alertModel.title)) {
            titleTV.setText(alertModel.title);
        }

        // Only a null check here, so an empty content string clears the layout text.
        if (alertModel.content != null) {
            contentTV.setText(alertModel.content);
        }

        // The context must be an Activity or this cast throws ClassCastException; the helper's
        // title is empty because the title lives inside the custom view.
        dialogHelper.alert((Activity)context, "", dialogContent,
                context.getString(R.string.aliuser_i_know), new DialogInterface.OnClickListener() {

                    // The click handler is empty, so pressing the button runs no extra code of its
                    // own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                null, null, false, null);

    }
}
