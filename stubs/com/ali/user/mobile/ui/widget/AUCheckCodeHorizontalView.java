// Stands for the login SDK's SMS code widget: the code field and the send button, which counts
// down once a code went out and can be pressed again when it failed or the count is over.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AUCheckCodeHorizontalView extends LinearLayout {

    /** Asks the page to send a code; the page tells the callback how it went. */
    public interface OnSendListener {
        void onSend(SendResultCallback callback);
    }

    private final EditText input;
    private final Button send;

    public AUCheckCodeHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        send = new Button(context);
        send.setText("获取验证码");
        addView(input);
        addView(send);
    }

    public EditText getInputBox() {
        return input;
    }

    public Button getSendButton() {
        return send;
    }

    public void setOnSendListener(final OnSendListener listener) {
        send.setOnClickListener(v -> sendCode(listener));
    }

    /** Disables the button while sending, counts 60 s down after a sent code, re-enables on failure. */
    public void sendCode(OnSendListener listener) {
        send.setEnabled(false);
        listener.onSend(new SendResultCallback() {
            @Override
            public void onSuccess() {
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        send.setText(left / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        send.setText("重新发送");
                        send.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onFail() {
                send.setEnabled(true);
            }
        });
    }
}
