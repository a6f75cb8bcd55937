// Stands for AliWeex's elevator tab label: a text in the normal colour, or the selected colour
// with an underline when shown as the current tab.
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

public class ElevatorText extends TextView {
    private int selectedColor = Color.RED;
    private int normalColor = Color.DKGRAY;

    public ElevatorText(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedColor(String color) {
        selectedColor = Color.parseColor(color);
    }

    public void setNormalColor(String color) {
        normalColor = Color.parseColor(color);
    }

    public void show() {
        setTextColor(selectedColor);
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void hide() {
        setTextColor(normalColor);
        setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }
}
