/*
 * Builds a settings screen with one incoming-call switch for each named slot, a lock-screen switch
 * and a dual-card notice. refreshSlotList turns the slot list held by SecretNumberManager into
 * rows. Turning a row on sends a USSD request for the real number from IxnelorPrefs and, once that
 * succeeds, an alert request for the slot; turning it off sends only the alert request, and only
 * when the slot's alert is on. A successful alert change reloads the slots and then runs
 * ExperienceFirstRunnable on the UI thread; an alert failure after a USSD success reloads them and
 * runs ExperienceSecondRunnable. The activity-wide ussdUpdated flag links these steps, and the two
 * static callback classes reach the activity through a SwitchListener holder.
 */
package com.syrelia.ixnelor.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAlertSetResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotUssdSetResponseData;

import app.common.Navigator;
import app.res.strings2.SecretSlot;
import app.ixnelor.db.IxnelorPrefs;
import app.secret.cache.SecretNumberRequests;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;
import app.ixnelor.databinding.ActivityExperienceBinding;
import app.settings.ui.ExperienceFirstRunnable;
import app.settings.ui.ExperienceSecondRunnable;
import mtopsdk.mtop.domain.MtopResponse;

import java.util.List;

public class IxnelorExperienceActivity extends MytelBaseActivity {

    public ActivityExperienceBinding binding;

    /**
     * Shared by all rows, not kept per slot: it is set true when a USSD enable succeeds and set
     * false only after the reload that follows a later alert failure succeeds. Alert-failure
     * handlers read it to decide whether the slot list must be reloaded.
     */
    public boolean ussdUpdated = false;

    /**
     * Rebuilds the slot rows from SecretNumberManager's current list; it needs binding, so
     * onCreate calls it only after setContentView.
     */
    public void refreshSlotList() {


    // Clearing first stops repeated calls from stacking duplicate rows.
    binding.containerLayout.removeAllViews();

        List<SecretSlot> slots = SecretNumberManager.getInstance().slots;
        // A null list leaves the container empty.
        if (slots == null) {
            return;
        }
        for (final SecretSlot slot : slots) {
            // A slot without an alias gets no row, so there can be fewer rows than slots.
            if (!TextUtils.isEmpty(slot.slotAlias)) {
                // The row is inflated with a null parent, so its root's XML layout parameters are
                // not applied before addView attaches it.
                View layout = LayoutInflater.from(this).inflate(LayoutRes.ixnelor_layout_experience_incoming, null);
                TextView title = (TextView) layout.findViewById(ViewIds.ixnelor_incomingcall_text);
                final SwitchCompat incomingCall = (SwitchCompat) layout.findViewById(ViewIds.ixnelor_experience_incomingcall);
                title.setText(slot.slotAlias);
                // The switch shows on only when the slot's calledAlert and the manager-wide
                // ussdAlert are both true; with calledAlert true and ussdAlert false it shows off.
                incomingCall.setChecked(slot.calledAlert && SecretNumberManager.getInstance().ussdAlert);
                binding.containerLayout.addView(layout);
                incomingCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        // The failure paths call setChecked to undo the change, and that fires
                        // this listener again; only a real user press gets past this guard, so
                        // undoing never sends requests.
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        if (!isChecked) {//关闭
                            // Turning a row off leaves USSD unchanged; if the slot's alert is
                            // already off, nothing is sent and the switch just stays off.
                            if (slot.calledAlert) {
                                SecretNumberRequests.updateUserSlotAlert(slot.getSecretNo(), false, new MtopBusinessListener<MtopDorsarixSlotAlertSetResponseData>() {
                                    @Override
                                    public void onBusinessSucceed(MtopDorsarixSlotAlertSetResponseData mtopDorsarixSlotAlertSetResponseData, Object o) {
                                        toast("设置成功");
                                        // The reload starts after the success toast; its failure
                                        // is ignored, so nothing is posted when it fails.
                                        SecretNumberManager.getInstance().fetchUserSlots(false, true, new SlotReloadOnAlertSet(IxnelorExperienceActivity.this) {
                                            @Override
                                            public void onSuccess(Object o) {
                                                List<SecretSlot> slots = (List<SecretSlot>) o;
                                                // runOnUiThread runs the runnable at once when
                                                // already on the main thread and posts it otherwise;
                                                // the runnable receives this callback and reaches
                                                // the activity through outer.outer.
                                                runOnUiThread(new ExperienceFirstRunnable(this));
                                            }

                                            @Override
                                            public void onFailure(String msg) {

                                            }
                                        });
                                        // This is written right after the reload starts, without
                                        // waiting for it to finish.
                                        IxnelorPrefs.putIxnelorShowIncomingCall(false);
                                    }

                                    @Override
                                    public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                                        // This restores the state from before the press;
                                        // setChecked does not press the view, so the guard above
                                        // stops it from re-entering.
                                        incomingCall.setChecked(!isChecked);
                                        if (ussdUpdated) { // ussd 已设置成功而提醒设置失败，刷新号码列表
                                            // This runs only when a USSD enable on any row has
                                            // succeeded earlier, because the turn-off path never
                                            // sets the flag itself.
                                            SecretNumberManager.getInstance().fetchUserSlots(false, true, new SlotReloadOnAlertFail(IxnelorExperienceActivity.this) {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    List<SecretSlot> slots = (List<SecretSlot>) o;
                                                    // The flag is cleared before the runnable is posted,
                                                    // so a later alert failure reloads again only after
                                                    // another USSD success.
                                                    ussdUpdated = false;
                                                    runOnUiThread(new ExperienceSecondRunnable(this));
                                                }

                                                @Override
                                                public void onFailure(String msg) {

                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } else {//打开
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From API 23 on, enabling needs the overlay permission; without
                                // it no request is sent, a dialog offers the system settings page
                                // and the switch goes back to off.
                                if (!Settings.canDrawOverlays(IxnelorExperienceActivity.this)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(IxnelorExperienceActivity.this);
                                    builder.setMessage("请打开悬浮窗权限，小号锁屏提示才能生效哦（部分8.0以上机型无法使用此功能）。");
                                    builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // startActivity throws when no activity handles the
                                                // intent; the exception is ignored and the dialog
                                                // just closes.
                                                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    builder.show();
                                    // This runs right after show(), not after the user's choice,
                                    // so the switch is off even if the permission is then granted.
                                    incomingCall.setChecked(false);
                                } else {
                                    // Enabling takes two steps. First USSD is turned on for the
                                    // real number stored in IxnelorPrefs, then the slot's own
                                    // alert. The alert request is sent only after USSD succeeds.
                                    SecretNumberRequests.updateUserSlotUssd(IxnelorPrefs.getIxnelorRealNumber(), true, new MtopBusinessListener<MtopDorsarixSlotUssdSetResponseData>() {
                                        @Override
                                        public void onBusinessSucceed(MtopDorsarixSlotUssdSetResponseData mtopDorsarixSlotUssdSetResponseData, Object o) {
                                            // The flag is set before the alert step so that a
                                            // failure in that step knows USSD has already changed.
                                            ussdUpdated = true;
                                            // isChecked is always true on this path, so the alert
                                            // request runs only when the slot's alert is off; when
                                            // it is already on, only USSD is updated, with no
                                            // toast, no reload and no preference write.
                                            if (isChecked != slot.calledAlert) {
                                                SecretNumberRequests.updateUserSlotAlert(slot.getSecretNo(), isChecked, new MtopBusinessListener<MtopDorsarixSlotAlertSetResponseData>() {
                                                    @Override
                                                    public void onBusinessSucceed(MtopDorsarixSlotAlertSetResponseData mtopDorsarixSlotAlertSetResponseData, Object o) {
                                                        toast("设置成功");
                                                        // This is the same reload as on the turn-off path;
                                                        // the flag stays true here, so a later alert failure
                                                        // on any row also reloads.
                                                        SecretNumberManager.getInstance().fetchUserSlots(false, true, new SlotReloadOnAlertSet(IxnelorExperienceActivity.this) {
                                                            @Override
                                                            public void onSuccess(Object o) {
                                                                List<SecretSlot> slots = (List<SecretSlot>) o;
                                                                runOnUiThread(new ExperienceFirstRunnable(this));
                                                            }

                                                            @Override
                                                            public void onFailure(String msg) {

                                                            }
                                                        });
                                                        IxnelorPrefs.putIxnelorShowIncomingCall(true);
                                                    }

                                                    @Override
                                                    public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                                                        // The switch goes back to off even though the USSD
                                                        // request has already succeeded, which is why the
                                                        // list is reloaded below.
                                                        incomingCall.setChecked(!isChecked);
                                                        if (ussdUpdated) { // ussd 已设置成功而提醒设置失败，刷新号码列表
                                                            SecretNumberManager.getInstance().fetchUserSlots(false, true, new SlotReloadOnAlertFail(IxnelorExperienceActivity.this) {
                                                                @Override
                                                                public void onSuccess(Object o) {
                                                                    List<SecretSlot> slots = (List<SecretSlot>) o;
                                                                    ussdUpdated = false;
                                                                    runOnUiThread(new ExperienceSecondRunnable(this));
                                                                }

                                                                @Override
                                                                public void onFailure(String msg) {

                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                                            // When USSD fails, the alert request is never sent and
                                            // the switch goes back to off.
                                            incomingCall.setChecked(!isChecked);
                                        }
                                    });
                                }
                            } else {//低于6.0的机型
                                // Below API 23, when isShownIxnelorShowLockScreenTip() is true,
                                // only a notice is shown and the switch is reverted. Otherwise the
                                // same two-step request as on API 23 and above runs.
                                if(IxnelorPrefs.isShownIxnelorShowLockScreenTip()){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(IxnelorExperienceActivity.this);
                                    builder.setMessage("小号锁屏提示功能需要悬浮窗权限才能生效哦。");
                                    builder.setPositiveButton("确定", null);
                                    builder.show();
                                    incomingCall.setChecked(false);
                                }else {
                                    // This is the same USSD-then-alert chain as the API 23 branch;
                                    // a change to either chain, or to the turn-off path, has to be
                                    // made in the others as well.
                                    SecretNumberRequests.updateUserSlotUssd(IxnelorPrefs.getIxnelorRealNumber(), true, new MtopBusinessListener<MtopDorsarixSlotUssdSetResponseData>() {
                                        @Override
                                        public void onBusinessSucceed(MtopDorsarixSlotUssdSetResponseData mtopDorsarixSlotUssdSetResponseData, Object o) {
                                            ussdUpdated = true;
                                            if (isChecked != slot.calledAlert) {
                                                // This is the same alert step as above, and
                                                // isChecked is always true here.
                                                SecretNumberRequests.updateUserSlotAlert(slot.getSecretNo(), isChecked, new MtopBusinessListener<MtopDorsarixSlotAlertSetResponseData>() {
                                                    @Override
                                                    public void onBusinessSucceed(MtopDorsarixSlotAlertSetResponseData mtopDorsarixSlotAlertSetResponseData, Object o) {
                                                        toast("设置成功");
                                                        SecretNumberManager.getInstance().fetchUserSlots(false, true, new SlotReloadOnAlertSet(IxnelorExperienceActivity.this) {
                                                            @Override
                                                            public void onSuccess(Object o) {
                                                                List<SecretSlot> slots = (List<SecretSlot>) o;
                                                                runOnUiThread(new ExperienceFirstRunnable(this));
                                                            }

                                                            @Override
                                                            public void onFailure(String msg) {

                                                            }
                                                        });
                                                        IxnelorPrefs.putIxnelorShowIncomingCall(true);
                                                    }

                                                    @Override
                                                    public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                                                        incomingCall.setChecked(!isChecked);
                                                        if (ussdUpdated) { // ussd 已设置成功而提醒设置失败，刷新号码列表
                                                            SecretNumberManager.getInstance().fetchUserSlots(false, true, new SlotReloadOnAlertFail(IxnelorExperienceActivity.this) {
                                                                @Override
                                                                public void onSuccess(Object o) {
                                                                    List<SecretSlot> slots = (List<SecretSlot>) o;
                                                                    ussdUpdated = false;
                                                                    runOnUiThread(new ExperienceSecondRunnable(this));
                                                                }

                                                                @Override
                                                                public void onFailure(String msg) {

                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onBusinessFail(MtopResponse mtopResponse, Object o) {
                                            incomingCall.setChecked(!isChecked);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must exist before refreshSlotList, which fills binding.containerLayout.
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_experience);
        refreshSlotList();

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("更好体验");

        // The lock-screen preference is saved for both states before any check, and turning off
        // stops there. Turning on only shows a permission notice and never changes the switch
        // back, unlike the incoming-call switch.
        binding.lockScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }

                IxnelorPrefs.putIxnelorShowLockScreen(isChecked);
                if (!isChecked) {
                    return;
                }
                // API 26 is checked before API 23 because every API 26 device also passes the M
                // check; in the other order, API 26+ devices would get the overlay check instead
                // of the notification one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!NotificationManagerCompat.from(IxnelorExperienceActivity.this).areNotificationsEnabled()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(IxnelorExperienceActivity.this);
                        builder.setMessage("Android 8.0及以上版本通过在锁屏时推送常驻消息来提示，请打开通知权限才能生效哦。");
                        builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // EXTRA_APP_PACKAGE makes the system open this app's
                                    // notification settings; if no activity handles it, the catch
                                    // ignores the exception.
                                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // API 23 to 25 check the overlay permission instead, and the dialog leaves the
                    // switch's checked state as it is.
                    if (!Settings.canDrawOverlays(IxnelorExperienceActivity.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(IxnelorExperienceActivity.this);
                        builder.setMessage("请打开悬浮窗权限，小号锁屏提示才能生效哦。");
                        builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                                } catch (Exception e) {
                                }
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                } else {
                    // Below API 23 no permission is checked; the notice appears only when
                    // isShownIxnelorShowLockScreenTip() is true.
                    if(IxnelorPrefs.isShownIxnelorShowLockScreenTip()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(IxnelorExperienceActivity.this);
                        builder.setMessage("小号锁屏提示功能需要悬浮窗权限才能生效哦。");
                        builder.setPositiveButton("确定", null);
                        builder.show();
                    }
                }
            }
        });

        // The positive button of this notice opens a web page through Navigator, and the negative
        // button only closes the dialog.
        binding.doubleCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IxnelorExperienceActivity.this);
                builder.setMessage("请确保将本机号码设置为当前收发短信与拨打电话使用的号码，否则小号无法正常使用。");
                builder.setPositiveButton("更正", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.from(IxnelorExperienceActivity.this).navigateTo("https://service.example/realNumberSet.htm");
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    /**
     * Slot reload started by the incoming-call switch of IxnelorExperienceActivity;
     * on success it posts ExperienceFirstRunnable, which reaches the screen through outer.outer.
     */
    public abstract static class SlotReloadOnAlertSet extends SecretNumberCallback {

        /** The switch listener that started the reload, holding the screen. */
        public static final class SwitchListener {
            /**
             * Final and set once for each callback, in the constructor below.
             */
            public final IxnelorExperienceActivity outer;

            SwitchListener(IxnelorExperienceActivity outer) {
                this.outer = outer;
            }
        }

        /**
         * A new holder is created for each callback; because the class is static, the activity is
         * held only through this field and not through an implicit outer reference.
         */
        public final SwitchListener outer;

        /**
         * Each anonymous subclass in refreshSlotList passes IxnelorExperienceActivity.this here
         * and supplies onSuccess and onFailure.
         */
        public SlotReloadOnAlertSet(IxnelorExperienceActivity activity) {
            this.outer = new SwitchListener(activity);
        }
    }

    /**
     * Slot reload started by the incoming-call switch of IxnelorExperienceActivity;
     * on success it posts ExperienceSecondRunnable, which reaches the screen through outer.outer.
     */
    public abstract static class SlotReloadOnAlertFail extends SecretNumberCallback {

        /** The switch listener that started the reload, holding the screen. */
        public static final class SwitchListener {
            public final IxnelorExperienceActivity outer;

            SwitchListener(IxnelorExperienceActivity outer) {
                this.outer = outer;
            }
        }

        /**
         * This holder has the same shape as in SlotReloadOnAlertSet; the two classes differ only
         * in the runnable their users post on success.
         */
        public final SwitchListener outer;

        /**
         * Used only after an alert failure that followed a USSD success, where onSuccess also
         * clears ussdUpdated.
         */
        public SlotReloadOnAlertFail(IxnelorExperienceActivity activity) {
            this.outer = new SwitchListener(activity);
        }
    }
}
