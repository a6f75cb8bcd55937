// Stands for the login SDK's pop-up login screen: the login screen whose pages stack (back returns
// to the page before).
package com.ali.user.mobile.login.ui;

public class UserTransparentLoginActivity extends UserLoginActivity {

    @Override
    protected boolean stacksPages() {
        return true;
    }

    /** How many pages are stacked on the screen. */
    public int getStackSize() {
        return getSupportFragmentManager().getBackStackEntryCount() + 1;
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
