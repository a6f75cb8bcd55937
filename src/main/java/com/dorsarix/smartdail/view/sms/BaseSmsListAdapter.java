/*
 * Cursor adapter base whose single abstract hook, contentChanged, lets BaseSmsFragment ask the
 * list to reload.
 */
package com.dorsarix.smartdail.view.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;

@SuppressLint("InflateParams")
public abstract class BaseSmsListAdapter extends CursorAdapter {

    public BaseSmsListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public abstract void contentChanged();
}
