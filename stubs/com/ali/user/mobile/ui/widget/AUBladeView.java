// Stands for the login SDK's letter index bar beside a list: tapping a letter tells the listener.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUBladeView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(String letter);
    }

    private OnItemClickListener listener;

    public AUBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** One tappable entry per letter. */
    public void setLetters(Iterable<String> letters) {
        removeAllViews();
        for (final String letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(letter);
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
