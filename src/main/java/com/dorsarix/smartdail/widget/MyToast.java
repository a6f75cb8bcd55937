/*
 * Holds the context given at construction and builds a fresh short toast from it on each showinfo
 * call.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast with a message.
 */
public class MyToast {

    private final Context context;

    public MyToast(Context context) {
        this.context = context;
    }

    public void showinfo(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
