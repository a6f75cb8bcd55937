/*
 * Screen for managing the one secret-number slot named by the launching intent's data URI.
 * onCreate resolves the slot, colours the toolbar and status bar, and wires the views; onResume
 * and both switch results call notifyUpdate, which redraws the fields from the slot. Tapping one
 * of four rows opens a page for that slot through Navigator. Toggling the switch sends a request
 * and reports the result, and going back sends a local refresh broadcast. notifyUpdate and the
 * handlers read slot without a null check and rely on onCreate finishing the activity when no slot
 * is found.
 */
package com.syrelia.ixnelor.ui.home;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.SlotSwitchListener;
import com.syrelia.ixnelor.model.EnumAutoShutStatus;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.syrelia.ixnelor.model.EnumSwitchStatus;

import app.common.AppHelper;
import app.common.DisplayUtils;
import app.common.Navigator;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;
import app.secret.cache.SecretNumberRequests;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityDetailBinding;
import app.ixnelor.db.UrlHelper;
import app.ixnelor.db.IxnelorPrefs;
import util.string.StringHelper;

public class IxnelorDetailActivity extends MytelBaseActivity implements View.OnClickListener {


    /**
     * Passed to Navigator as the event source, together with each row's event name.
     */
    public static final String TAG = IxnelorDetailActivity.class.getName();

    public ActivityDetailBinding binding;
    public SecretSlot slot;

    /**
     * Loaded from an asset at most once per activity instance and applied to the number text.
     */
    public Typeface type;

    /**
     * Sets every shown field again from the current slot, so it can run repeatedly. It is called
     * on resume and after each switch request ends.
     */
    @Override
    public void notifyUpdate() {
        super.notifyUpdate();

        setTitle(StringHelper.newStringBuffer("管理-").append(slot.slotAlias).toString());
        binding.numberText.setText(DisplayUtils.changeNumberShowType(0,slot.getSecretNo()));
        binding.locationText.setText(slot.getLocation() + " • " + slot.getTypeName());
        binding.timeText.setText(StringHelper.newStringBuffer("有效期至 ").append(slot.getEndTimeShow()).toString());
        binding.switchView.setChecked(slot.isSwitchOpen());
        binding.aliasText.setText(slot.slotAlias);
        // Slots take one of two colours by their index in the manager: indexes 0 and 2 use the
        // first colour, indexes 1 and 3 the second. This matches the toolbar colour chosen in
        // onCreate.
        binding.aliasText.setTextColor(SecretNumberManager.getInstance().indexOfSlot(slot.slotId) % 2 == 0 ? getResources().getColor(ColorRes.colorIxnelorSlotZero) : getResources().getColor(ColorRes.colorIxnelorSlotOne));
        binding.autoShutText.setText(slot.secretNoDto != null && slot.secretNoDto.getAutoShutStatus() == EnumAutoShutStatus.OPENED ? "已设置" : "未设置");
        // The number is drawn fully opaque only when the slot holds a number and its switch is
        // open. A null dto counts as closed, so the number is dimmed to 0.3.
        if (slot.status == EnumSlotStatus.HAVING && (slot.secretNoDto != null ? slot.secretNoDto.getSwitchStatus() : EnumSwitchStatus.CLOSED) == EnumSwitchStatus.OPENED) {
            binding.numberText.setAlpha(1.0f);
        } else {
            binding.numberText.setAlpha(0.3f);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the home refresh action over the local broadcast manager after the back press is
        // handled.
        StringHelper.sendLocalBroadcast("com.syrelia.mytel.home.refresh", LocalBroadcastManager.getInstance(this));
    }

    @Override
    public void onClick(View v) {
        final ActivityDetailBinding binding = this.binding;
        // Rows are told apart by comparing the clicked view with the binding fields. Each branch
        // builds a page address carrying the slot id.
        if (v == binding.changeLayout) {
            Navigator.from(AppHelper.getApplication())
                    .navigateWithEvent(StringHelper.newStringBuffer("https://service.example/ixnelor/alias.htm?slotId=").append(slot.slotId).toString(),
                            TAG, "Edit_Nick");
        } else if (v == binding.autoShutLayout) {
            Navigator.from(AppHelper.getApplication())
                    .navigateWithEvent(StringHelper.newStringBuffer("https://service.example/ixnelor/autoshut.htm?slotId=").append(slot.slotId).toString(),
                            TAG, "Auto_Shut");
        } else if (v == binding.changeNumberLayout) {
            // Change and extend both build their page with UrlHelper from the stored real number
            // and the slot's id, type, end time and type name. Only the leading page code differs:
            // 5 here and 3 below.
            Navigator navigator = Navigator.from(AppHelper.getApplication());
            SecretNumberManager.getInstance();
            String realNumber = IxnelorPrefs.getIxnelorRealNumber();
            navigator.navigateWithEvent(UrlHelper.getH5Url(5,
                            realNumber, slot.slotId, slot.getType(), slot.getEndTimeShow(), slot.getTypeName()),
                            TAG, "Change_Number");
        } else if (v == binding.longLayout) {
            Navigator navigator = Navigator.from(AppHelper.getApplication());
            SecretNumberManager.getInstance();
            String realNumber = IxnelorPrefs.getIxnelorRealNumber();
            navigator.navigateWithEvent(UrlHelper.getH5Url(3,
                            realNumber, slot.slotId, slot.getType(), slot.getEndTimeShow(), slot.getTypeName()),
                            TAG, "Extend_Number");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityDetailBinding) DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_detail);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("管理");
        // The first lookup uses a numeric slotId query parameter. A missing URI, a missing
        // parameter or a non-numeric value throws and is swallowed, which leaves slot null for the
        // fallback.
        try {
            slot = SecretNumberManager.getInstance().getSlot(
                    Integer.parseInt(getIntent().getData().getQueryParameter("slotId")));
        } catch (Exception e) {
        }
        if (slot == null) {
            // Fallback lookup that first maps the number query parameter to a slot id, then
            // fetches that slot.
            try {
                slot = SecretNumberManager.getInstance()
                        .getSlot(SecretNumberManager.getInstance()
                                .getSlotIdByNumber(getIntent().getData().getQueryParameter("number")));
            } catch (Exception e) {
            }
        }
        // When both lookups fail, a load-failure toast is shown and the activity finishes before
        // any listener is attached.
        if (slot == null) {
            toast("加载失败");
            finish();
            return;
        }

        // Uses the same even/odd index rule as notifyUpdate, so the toolbar and status bar match
        // the alias text colour.
        final int color = SecretNumberManager.getInstance().indexOfSlot(slot.slotId) % 2 == 0 ? getResources().getColor(ColorRes.colorIxnelorSlotZero) : getResources().getColor(ColorRes.colorIxnelorSlotOne);
        binding.toolbar.setBackgroundColor(color);
        // The status bar colour is only set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

        if (type == null) {
            type = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "num.ttf");
        }
        binding.numberText.setTypeface(type);

        binding.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // isPressed filters out changes made by setChecked in notifyUpdate. Only a user's
                // touch sends a request, and the redraw after a result does not trigger another
                // one.
                if (buttonView.isPressed()) {
                    showLoading();
                    // Both outcomes hide the loading view and redraw. After a failure the redraw
                    // sets the switch back to the state stored in the slot.
                    SecretNumberCallback switchCallback = new SecretNumberCallback() {
                            @Override
                            public void onFailure(String message) {
                                hideLoading();
                                toast("设置失败");
                                notifyUpdate();
                            }

                            @Override
                            public void onSuccess(Object data) {
                                hideLoading();
                                notifyUpdate();
                                toast("设置成功");
                            }
                        };
                    // the switch can only be changed while the slot holds a number
                    if (slot.secretNoDto != null && slot.status == EnumSlotStatus.HAVING) {
                        // The request result goes to a SlotSwitchListener built from the slot, the
                        // requested state and switchCallback.
                        SecretNumberRequests.setSecretNoSwitch(slot.getSecretNo(), isChecked,
                                new SlotSwitchListener(slot, isChecked, switchCallback));
                    } else {
                        // Without a number no request is sent. switchCallback is handed to
                        // onFailCallback with the no-number message instead.
                        SecretNumberCallback.onFailCallback(switchCallback, AppHelper.getString(StringResources.secret_none));
                    }
                }
            }
        });
        // All four rows share this activity's onClick.
        binding.changeLayout.setOnClickListener(this);
        binding.autoShutLayout.setOnClickListener(this);
        binding.changeNumberLayout.setOnClickListener(this);
        binding.longLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the slot each time the screen returns to the foreground, including after
        // the pages opened by onClick.
        notifyUpdate();
    }
}
