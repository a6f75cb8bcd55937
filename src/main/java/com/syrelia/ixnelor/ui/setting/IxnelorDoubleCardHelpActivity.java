/*
 * Shows an explanatory notice, part of it coloured by a font tag through Html.fromHtml; both
 * buttons close the screen, and the no button first opens a help page through Navigator.
 */
package com.syrelia.ixnelor.ui.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.base.MytelBaseActivity;

import app.common.Navigator;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityDoublecardHelpBinding;

public class IxnelorDoubleCardHelpActivity extends MytelBaseActivity {

    public ActivityDoublecardHelpBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_doublecard_help);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("提示");
        binding.contentText.setText(Html.fromHtml("请确保填写的号码是您<font color='#FF7419'>默认打电话和发短信的手机号码</font>，否则可能会导致无法拨打电话和发送短信"));
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigateTo runs before finish, so the help page is launched while this activity
                // is still open.
                Navigator.from(IxnelorDoubleCardHelpActivity.this).navigateTo("https://help.example/index.html?from=app");
                finish();
            }
        });
    }
}
