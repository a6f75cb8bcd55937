// Stands for the login SDK's input box widget: a hint and a text field.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AUInputBox extends LinearLayout {

    private final EditText content;

    public AUInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new EditText(context);
        addView(content);
    }

    public EditText getEtContent() {
        return content;
    }

    public String getInputedText() {
        return content.getText().toString().trim();
    }
}
