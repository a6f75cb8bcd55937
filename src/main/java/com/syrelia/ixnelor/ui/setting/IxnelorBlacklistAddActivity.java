/*
 * Lets the user add a phone number and a remark to the blacklist of one secret-number slot.
 * onCreate reads slotId and an optional number from the launching intent's data URI and looks the
 * slot up in SecretNumberManager. If no slot is found it shows a toast and closes; otherwise it
 * sets the title and colours for that slot. The confirm button checks the input, shows the loading
 * indicator and passes the number, the remark and a BlacklistAddCallback for this activity to
 * slot.addBlacklist.
 */
package com.syrelia.ixnelor.ui.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberManager;

import app.res.strings2.SecretSlot;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.IxnelorBlacklistAddBinding;
import app.settings.ui.BlacklistAddCallback;

public class IxnelorBlacklistAddActivity extends MytelBaseActivity {

    public IxnelorBlacklistAddBinding binding;
    /**
     * Set once in onCreate; the listeners rely on it being non-null, which holds because onCreate
     * returns early when the lookup fails.
     */
    public SecretSlot slot;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_blacklist_add);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long slotId = -1;
        String number = "";

        try{
            // A missing data URI, or a slotId that is absent or not numeric, throws here; the
            // catch sets slotId to -1, and number stays "" because its assignment never completes.
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
            number = getIntent().getData().getQueryParameter("number");
        }catch (Exception e){
            slotId = -1;
        }
        // getQueryParameter returns null for an absent parameter; TextUtils.isEmpty treats null
        // and "" alike, so the field is prefilled only with a real value.
        if(!TextUtils.isEmpty(number)){
            binding.numberInput.setText(number);
        }

        slot = SecretNumberManager.getInstance().getSlot(slotId);

        if (slot == null) {
            toast("加载失败");
            finish();
            return;
        }

        setTitle("添加黑名单-" + slot.slotAlias);

        //设置标题栏颜色
        if (SecretNumberManager.getInstance().indexOfSlot(slot.slotId) % 2 == 0) {
            // The colour follows the parity of the slot's index in SecretNumberManager: index 0 or
            // 2 uses colorIxnelorSlotZero, and index 1 or 3 uses colorIxnelorSlotOne.
            binding.toolbar.setBackgroundColor(getResources().getColor(ColorRes.colorIxnelorSlotZero));
            // The status bar colour is only set from API 21 on. On lower versions only the
            // toolbar is coloured.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(ColorRes.colorIxnelorSlotZero));
            }
        } else {
            binding.toolbar.setBackgroundColor(getResources().getColor(ColorRes.colorIxnelorSlotOne));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(ColorRes.colorIxnelorSlotOne));
            }
        }

        binding.numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text; clearing the field in
                // code also comes through here and hides the button again.
                if (!TextUtils.isEmpty(s)) {
                    binding.clearButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.numberInput.setText("");
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.numberInput.getText())) {
                    toast("请输入电话号码");
                    return;
                }
                // The check compares the exact string with no trimming, so " 106" or "0106" passes
                // it.
                if("106".equals(binding.numberInput.getText().toString())){
                    toast("无法将106添加至黑名单");
                    return;
                }
                // The result of the add is handled by BlacklistAddCallback, which is given this
                // activity.
                showLoading();
                slot.addBlacklist(binding.numberInput.getText().toString(), binding.remarkText.getText().toString(), new BlacklistAddCallback(IxnelorBlacklistAddActivity.this));
            }
        });
    }
}
