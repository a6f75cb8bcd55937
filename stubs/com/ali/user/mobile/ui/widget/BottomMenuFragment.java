// Stands for the login SDK's bottom menu: a dialog listing the entries as text rows, plus cancel.
package com.ali.user.mobile.ui.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment extends DialogFragment {

    private List<MenuItem> menuItems = new ArrayList<MenuItem>();
    private boolean transparent = true;

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        for (MenuItem item : menuItems) {
            list.addView(row(item.getText(), item.getMenuItemOnClickListener()));
        }
        list.addView(row(getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        }));
        return list;
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 32, 0, 32);
        row.setOnClickListener(listener);
        return row;
    }
}
