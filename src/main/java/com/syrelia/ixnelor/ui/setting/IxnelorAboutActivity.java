/*
 * Shows a fixed about screen: it inflates the data-bound layout, makes the layout's toolbar the
 * action bar with an up arrow, and sets a fixed title.
 */
package com.syrelia.ixnelor.ui.setting;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.base.MytelBaseActivity;

import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityAboutBinding;

public class IxnelorAboutActivity extends MytelBaseActivity {
    public ActivityAboutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before the content view is set.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_about);
        this.setSupportActionBar(binding.aboutToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("关于产品");
    }
}
