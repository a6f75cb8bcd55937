/*
 * Text watcher on the message input that colors the send button: grey #999999 when the text is
 * empty, the given textColor otherwise.
 */
package app.message.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.syrelia.ixnelor.ui.message.IxnelorMessageActivity;

public class TextColorWatcher implements TextWatcher {

    public final IxnelorMessageActivity activity;
    public final int textColor;

    public TextColorWatcher(IxnelorMessageActivity activity, int textColor) {
        this.activity = activity;
        this.textColor = textColor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so deleting the last character turns the button grey again at
        // once; only onTextChanged acts.
        if (TextUtils.isEmpty(s)) {
            activity.binding.messageSend.setTextColor(Color.parseColor("#999999"));
        } else {
            activity.binding.messageSend.setTextColor(textColor);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
