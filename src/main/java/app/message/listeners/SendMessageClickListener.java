/*
 * Send button handler that sends the typed text to the presenter's peerNo through its
 * secretNumber, passing an ErrorToastCallback.
 */
package app.message.listeners;

import android.text.TextUtils;
import android.view.View;

import com.syrelia.ixnelor.ui.message.IxnelorMessageActivity;

public class SendMessageClickListener implements View.OnClickListener  {

    public final IxnelorMessageActivity activity;

    public SendMessageClickListener(IxnelorMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String body = activity.binding.messageEdit.getText().toString();

        // Empty input does nothing; 1 to 72 characters are sent and the field is cleared, while 73
        // or more show a toast and keep the text.
        if (!TextUtils.isEmpty(body)) {
            if (body.length() <= 72) {
                activity.presenter.secretNumber.sendMessage(
                        activity.presenter.peerNo, body,
                        new ErrorToastCallback(activity.presenter)
                );
                activity.binding.messageEdit.setText("");
            } else {
                activity.toast("内容过长，无法发送超过72字符的短信");
            }
        }
    }
}
