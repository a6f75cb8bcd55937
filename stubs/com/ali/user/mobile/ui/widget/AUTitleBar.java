// Stands for the login SDK's title bar widget: a back button and the page title.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUTitleBar extends LinearLayout {

    private final Button back;
    private final TextView title;

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new Button(context);
        back.setText("<");
        title = new TextView(context);
        addView(back);
        addView(title);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public void setBackButtonListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
