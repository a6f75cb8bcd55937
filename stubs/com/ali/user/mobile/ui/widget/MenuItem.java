// Stands for the login SDK's bottom-menu entry: its text and click listener.
package com.ali.user.mobile.ui.widget;

public class MenuItem {
    private String text;
    private MenuItemOnClickListener listener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return listener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener listener) {
        this.listener = listener;
    }
}
