/*
 * Edits one slot's automatic on/off schedule: a switch turns it on, and two rows show the start
 * and end times as HH:mm. Times go to the request as four-digit HHmm strings, built from the shown
 * text or from a picker, and setAutoShut sends the switch state together with both times.
 * notifyUpdate redraws the text and the switch from the slot's stored values, at startup and again
 * after each request finishes.
 */
package com.syrelia.ixnelor.ui.setting;

import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.SlotTimeShutdownListener;
import com.syrelia.ixnelor.model.EnumAutoShutStatus;
import com.dorsarix.smartdail.model.EnumSlotStatus;

import app.common.AppHelper;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;
import app.secret.cache.SecretNumberRequests;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityAutoshutBinding;
import util.string.StringHelper;

import java.util.Locale;

public class IxnelorAutoshutActivity extends MytelBaseActivity {

    public ActivityAutoshutBinding binding;
    public SecretSlot slot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_autoshut);
        this.setSupportActionBar(binding.autoshutToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The id stays -1 when the query parameter is missing or can't be parsed; the lookup below
        // then decides whether the screen closes.
        long slotId = -1;
        try {
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
        } catch (Exception e) {
        }
        slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot == null) {
            finish();
            return;
        }
        setTitle(StringHelper.newBuilderFrom("自动开关机-").append(slot.slotAlias).toString());
        int color = SecretNumberManager.getInstance().indexOfSlot(slot.slotId) % 2 == 0 ?
                getResources().getColor(ColorRes.colorIxnelorSlotZero) :
                getResources().getColor(ColorRes.colorIxnelorSlotOne);
        binding.autoshutToolbar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        binding.autoshutSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
                        // Turning the switch off dims and disables both time rows, and turning it
                        // on restores them.
                        if (!isChecked) {
                            binding.endLayout.setAlpha(0.5F);
                            binding.startLayout.setAlpha(0.5F);
                            binding.endLayout.setEnabled(false);
                            binding.startLayout.setEnabled(false);
                        } else {
                            binding.endLayout.setAlpha(1F);
                            binding.startLayout.setAlpha(1F);
                            binding.endLayout.setEnabled(true);
                            binding.startLayout.setEnabled(true);
                        }
                        // Only a user press sends a request. setChecked from notifyUpdate also
                        // fires this listener, but there it should only update the rows.
                        if (btnView.isPressed()) {
                            String s = binding.startText.getText().toString();
                            String s1 = binding.endText.getText().toString();
                            // Drops the colon: for example "22:00" and "08:00" become "2200" and
                            // "0800".
                            setAutoShut(isChecked, s.substring(0, 2) + s.substring(3, 5),
                                    s1.substring(0, 2) + s1.substring(3, 5));
                        }
                    }
                }
        );
        binding.startLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens at the shown start time in 24-hour mode; for example "22:00"
                // gives hour 22 and minute 0.
                String s = binding.startText.getText().toString();
                (new TimePickerDialog(IxnelorAutoshutActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int h, int m) {
                        String s1 = binding.endText.getText().toString();
                        // Choosing a time also turns the schedule on and keeps the shown end time;
                        // picking hour 7 and minute 5 sends "0705".
                        setAutoShut(
                                true,
                                String.format(Locale.getDefault(), "%02d", h) +
                                        String.format(Locale.getDefault(), "%02d", m),
                                s1.substring(0, 2) + s1.substring(3, 5));
                    }
                }, Integer.parseInt(s.substring(0, 2)), Integer.parseInt(s.substring(3, 5)), true)).show();
            }
        });
        binding.endLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = binding.endText.getText().toString();
                (new TimePickerDialog(IxnelorAutoshutActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int h, int m) {
                        String s1 = binding.startText.getText().toString();
                        // Mirrors the start picker: the shown start time is kept and the new end
                        // time is zero-padded.
                        setAutoShut(
                                true,
                                s1.substring(0, 2) + s1.substring(3, 5),
                                String.format(Locale.getDefault(), "%02d", h) +
                                        String.format(Locale.getDefault(), "%02d", m));
                    }
                }, Integer.parseInt(s.substring(0, 2)), Integer.parseInt(s.substring(3, 5)), true)).show();
            }
        });
        // Runs after the switch listener is set, so any change to the switch state made here also
        // updates the time rows.
        notifyUpdate();
    }


    @Override
    public void notifyUpdate() {
        // Stored times are HHmm, so "0730" shows as "07:30". An empty value falls back to 22:00
        // for the start and 08:00 for the end.
        binding.startText.setText(TextUtils.isEmpty(slot.getUndisturbBegin()) ? "22:00" :
                slot.getUndisturbBegin().substring(0, 2) + ":" + slot.getUndisturbBegin().substring(2, 4));
        binding.endText.setText(TextUtils.isEmpty(slot.getUndisturbEnd()) ? "08:00" :
                slot.getUndisturbEnd().substring(0, 2) + ":" + slot.getUndisturbEnd().substring(2, 4));
        // The switch is on only when the slot has a number record whose auto-shut status is
        // OPENED.
        binding.autoshutSwitch.setChecked(
                slot.secretNoDto != null &&
                        EnumAutoShutStatus.OPENED == slot.secretNoDto.getAutoShutStatus());
    }

    /**
     * Shows loading, then sends the schedule only for a slot that holds a number. Whether the
     * request fails, succeeds or is refused locally, the result hides loading, shows a toast and
     * redraws from the slot.
     */
    public final void setAutoShut(boolean isChecked, String start, String end) {
        showLoading();
        SecretSlot currentSlot = this.slot;
        SecretNumberCallback callback = new SecretNumberCallback() {
            @Override
            public void onFailure(final String s) {
                IxnelorAutoshutActivity.this.hideLoading();
                IxnelorAutoshutActivity.this.toast("设置失败");
                IxnelorAutoshutActivity.this.notifyUpdate();
            }

            @Override
            public void onSuccess(Object o) {
                IxnelorAutoshutActivity.this.hideLoading();
                IxnelorAutoshutActivity.this.toast("设置成功");
                IxnelorAutoshutActivity.this.notifyUpdate();
            }
        };
        // If there is no number record, or the status is anything other than HAVING, the request
        // is skipped and the failure path runs with the secret_none message.
        if (currentSlot.secretNoDto != null && currentSlot.status == EnumSlotStatus.HAVING) {
            SecretNumberRequests.setSecretNoAutoOnAndOff(currentSlot.getSecretNo(), isChecked, start, end,
                    new SlotTimeShutdownListener(currentSlot, isChecked, start, end, callback));
        } else {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
        }
    }
}
