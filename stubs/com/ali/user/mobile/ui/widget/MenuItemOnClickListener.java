// Stands for the login SDK's bottom-menu click listener: closes the menu, then runs the entry's action.
package com.ali.user.mobile.ui.widget;

import android.view.View;

public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final BottomMenuFragment fragment;
    private final MenuItem menuItem;

    public MenuItemOnClickListener(BottomMenuFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
