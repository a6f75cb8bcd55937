/*
 * Builds and shows a non-cancelable notice dialog about an SMS push channel. The constructor
 * prepares an AlertDialog.Builder with title and layout; createDialog shows it, makes the protocol
 * text open a protocol page, and picks the prompt text by smsPushEnabled.
 */
package app.message.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.Navigator;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;

public class ProtocolDialogBuilder {

    public boolean smsPushEnabled = true;

    public AlertDialog.Builder builder;

    public ProtocolDialogBuilder(boolean smsPushEnabled, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // title, content layout and cancelable flag
        builder.setTitle("提示");
        builder.setView(LayoutRes.ixnelor_dialog_message_protocol);
        // Back press and outside touches do not close it.
        builder.setCancelable(false);
        this.builder = builder;
        this.smsPushEnabled = smsPushEnabled;
    }

    public AlertDialog createDialog() {
        // show creates and displays a new dialog on each call; findViewById finds the layout's
        // views only after this, since the content is set up when the dialog is shown.
        AlertDialog dialog = builder.show();

        dialog.findViewById(ViewIds.ixnelor_dialog_message_protocol_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.from(v.getContext()).navigateTo("https://pages.example/wow/opt/act/dypls-protocol2?wh_biz=tm&hybrid=true");
            }
        });

        ((TextView) dialog.findViewById(ViewIds.ixnelor_dialog_message_protocol_title)).setText(
                smsPushEnabled
                        ? "为提高106开头的服务短信的接收成功率，建议您打开106短信下发通道（APP PUSH）功能，此时示例号码的106短信通过示例通讯服务器端下发至APP，您可在APP查看106短信。请确认是否同意打开该功能？"
                        : "是否打开106短信下发通道（APP PUSH）功能并通过示例通讯服务器端进行下发106短信内容至APP，您可在APP查看106短信？"
        );

        return dialog;
    }
}
