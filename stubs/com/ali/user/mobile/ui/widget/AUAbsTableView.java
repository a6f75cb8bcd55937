// Stands for the login SDK's table row widget: a label on the left and a value on the right.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUAbsTableView extends LinearLayout {

    private final TextView left;
    private final TextView right;

    public AUAbsTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new TextView(context);
        right = new TextView(context);
        addView(left);
        addView(right);
    }

    public void setLeftText(CharSequence text) {
        left.setText(text);
    }

    public void setRightText(CharSequence text) {
        right.setText(text);
    }

    public CharSequence getRightText() {
        return right.getText();
    }
}
