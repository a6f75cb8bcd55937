// Stands for AliWeex's elevator grid adapter: one label per tab, the selected one highlighted.
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.weex.countdown.TimeStyleConfig;

public class ElevatorAdapter extends ArrayAdapter<TimeStyleConfig> {
    private final int resource;

    public ElevatorAdapter(Context context, int resource, List<TimeStyleConfig> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        TimeStyleConfig item = getItem(position);
        view.setText(item.text);
        view.setTextColor(item.highlighted ? Color.parseColor("#EE0A3B") : Color.parseColor("#333333"));
        return view;
    }
}
