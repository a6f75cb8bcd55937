// Stands for the login SDK's base activity: an AppCompat screen with the SDK's tool bar above a
// content frame (layout aliuser_activity_frame_content) where the login pages are shown.
package com.ali.user.mobile.base.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ali.user.mobile.ui.R;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_activity_frame_content);
        mToolbar = (Toolbar) findViewById(R.id.aliuser_toolbar);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
