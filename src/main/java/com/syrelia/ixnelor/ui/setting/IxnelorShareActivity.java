package com.syrelia.ixnelor.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ConstantConfig;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.share.ShareContent;

import app.ixnelor.databinding.ShareActivityBinding;
import app.resource.drawable.LayoutRes;
import app.share.ShareHelper;

/**
 * Share screen (…/ixnelor/share.htm): shows the app's QR picture (the layout's own) and, on a tap
 * of the share row, hands the Orange shareConfig's title, text, logo and URL to the share sheet.
 */
public class IxnelorShareActivity extends MytelBaseActivity {

    public ShareActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_share);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("分享给好友");
        final ConstantConfig.ShareConfig config = SecretNumberManager.getInstance().constantConfig.shareConfig;
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config == null) {
                    toast("暂无分享内容");
                    return;
                }
                ShareHelper.share(IxnelorShareActivity.this, new ShareContent(config.logo, config.title, config.text, config.url));
            }
        });
    }
}
