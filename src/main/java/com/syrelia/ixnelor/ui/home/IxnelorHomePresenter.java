/*
 * Backs the secret-number home screen. It answers the activity's per-slot queries (name, number,
 * status, unread state, switch state) and banner queries by reading the SecretNumberManager
 * singleton. performRefresh runs checks in a fixed order: first-open, one-time storage prompt,
 * login session, real number, data migration. Each check that fires opens a page, dialog or login
 * and returns before any slot update. Otherwise it may show one sampled notification or overlay
 * prompt, then asks for a slot update whose callback hides loading and tells the activity to
 * redraw. The constructor registers a login receiver that finishes the activity on login cancel.
 */
package com.syrelia.ixnelor.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.syrelia.mytel.base.MytelBasePresenter;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ConstantConfig;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.syrelia.ixnelor.model.EnumSwitchStatus;
import com.syrelia.ixnelor.model.SecretNoDTO;
import com.syrelia.ixnelor.model.greendao.Conversation;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import app.data.service.AccountInfoCache;
import app.common.DisplayUtils;
import app.common.TLogger;
import app.common.Navigator;
import app.res.strings2.SecretSlot;
import app.secret.cache.SecretDataMigrator;
import app.ixnelor.db.MessageDbUtils;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.home.dialog.DataUpdateFinishedCallback;
import app.ixnelor.home.dialog.DismissAndDisableClickListener;
import app.ixnelor.home.dialog.DismissOnClickListener;
import app.ixnelor.home.dialog.NoopClickListenerOne;
import app.ixnelor.home.dialog.NoopClickListenerTwo;
import app.ixnelor.home.dialog.NoopDismissListenerFour;
import app.ixnelor.home.dialog.NoopDismissListenerOne;
import app.ixnelor.home.dialog.NoopDismissListenerThree;
import app.ixnelor.home.dialog.NoopDismissListenerTwo;
import app.ixnelor.home.dialog.NotificationPermissionListener;
import app.ixnelor.home.dialog.OverlayPermissionClickListener;
import app.ixnelor.home.dialog.PermissionResultCallback;
import app.ixnelor.home.dialog.SecretNumberDisableClickListener;
import app.ixnelor.home.dialog.StoragePermissionClickListener;
import app.message.listeners.ProtocolDialogBuilder;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>小号首页Presenter</p>
 */
public class IxnelorHomePresenter implements MytelBasePresenter {
    public IxnelorHomeActivity activity;
    public AccountInfoCache appStateManager;
    // 各项检查标识一旦置为 true，就不会再走校验
    public boolean basePermissionChecked = false;
    public boolean notificationPermissionChecked = false;
    public boolean floatingPermissionChecked = false;
    /**
     * Registered in the constructor against the activity passed there, so the receiver lives as
     * long as that registration.
     */
    public BroadcastReceiver loginReceiver;

    /**
     * The receiver is registered as soon as the presenter is built, so a login cancel can close
     * the activity even before the first refresh.
     */
    public IxnelorHomePresenter(IxnelorHomeActivity activity) {
        this.activity = activity;
        this.loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Compares the action string with the enum constant's name; every other login
                // action is ignored.
                if (LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)) {
                    // 登录取消
                    IxnelorHomePresenter.this.activity.finish();
                }
            }
        };
        LoginBroadcastHelper.registerLoginReceiver(activity, loginReceiver);
        this.appStateManager = AccountInfoCache.getInstance();
    }

    /**
     * Uses the slot alias when it is non-empty, otherwise "+专属" plus the slot's 1-based position,
     * e.g. a slot at index 2 with no alias becomes "+专属3".
     */
    public String getSlotName(long slotId) {
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot != null && !TextUtils.isEmpty(slot.slotAlias)) {
            return slot.slotAlias;
        } else {
            return StringHelper.newBuilderFrom("+专属").append((SecretNumberManager.getInstance().indexOfSlot(slotId) + 1)).toString();
        }
    }

    /**
     * Skips null entries and entries with an empty pic. The filter is separate from
     * getBannerClickUrls, so the two lists line up by index only when every entry has both a pic
     * and a click value.
     */
    public List getBannerPics() {
        List pics = new ArrayList<>();
        List<ConstantConfig.MenuConfig> bannerConfig = SecretNumberManager.getInstance().constantConfig.bannerConfig;
        if (bannerConfig != null) {
            for (ConstantConfig.MenuConfig menuConfig : bannerConfig) {
                if (menuConfig != null && !TextUtils.isEmpty(menuConfig.pic)) {
                    pics.add(menuConfig.pic);
                }
            }
        }
        return pics;
    }

    /**
     * Same filtering as getBannerPics, applied to the click field.
     */
    public List getBannerClickUrls() {
        List clickUrls = new ArrayList<>();
        List<ConstantConfig.MenuConfig> bannerConfig = SecretNumberManager.getInstance().constantConfig.bannerConfig;
        if (bannerConfig != null) {
            for (ConstantConfig.MenuConfig menuConfig : bannerConfig) {
                if (menuConfig != null && !TextUtils.isEmpty(menuConfig.click)) {
                    clickUrls.add(menuConfig.click);
                }
            }
        }
        return clickUrls;
    }

    /**
     * An unknown slot yields an empty string rather than null.
     */
    public String getFormattedNumber(long slotId) {
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot != null) {
            return DisplayUtils.changeNumberShowType(0, slot.getSecretNo());
        } else {
            return "";
        }
    }

    /**
     * Returns -1 when the slot list is null, the position is out of range, or the entry is null,
     * e.g. with two slots, position 2 gives -1.
     */
    public long getSlotIdByIndex(int position) {
        List<SecretSlot> slots = SecretNumberManager.getInstance().slots;
        if (slots != null && position >= 0 && position < slots.size() && slots.get(position) != null) {
            return slots.get(position).slotId;
        } else {
            return -1L;
        }
    }

    /**
     * An unknown slot reports NONE rather than null.
     */
    public EnumSlotStatus getSlotStatus(long slotId) {
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot != null) {
            return slot.status;
        } else {
            return EnumSlotStatus.NONE;
        }
    }

    /**
     * Returns the slot's type name, not its number; an unknown slot gives an empty string.
     */
    public String getSlotNumber(long slotId) {
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot != null) {
            return slot.getTypeName();
        } else {
            return "";
        }
    }

    /**
     * A plain refresh is a foreground update: it passes false for refreshInBackground.
     */
    @Override
    public void refresh() {
        performRefresh(false);
    }

    /**
     * Only the first conversation loaded for the slot is checked, and a status of 0 counts as
     * unread; a missing slot or empty list means no unread message.
     */
    public boolean hasUnreadMessage(long slotId) {
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot == null) {
            return false;
        }
        List<Conversation> conversations = MessageDbUtils.loadConversation(slot.slotId);
        if (conversations != null && !conversations.isEmpty()) {
            Conversation conversation = conversations.get(0);
            if (conversation != null && conversation.getStatus().intValue() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The switch counts as open only for a slot in HAVING status whose DTO reports OPENED; a
     * missing DTO is treated as CLOSED.
     */
    public boolean isSwitchOpened(long slotId) {
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
        if (slot != null && slot.status == EnumSlotStatus.HAVING) {
            SecretNoDTO secretNo = slot.secretNoDto;
            return (secretNo != null ? secretNo.getSwitchStatus() : EnumSwitchStatus.CLOSED) == EnumSwitchStatus.OPENED;
        } else {
            return false;
        }
    }

    public void performRefresh(final boolean refreshInBackground) {
        // Read once so the notification and overlay branches below use the same API level.
        int sdkVersion = Build.VERSION.SDK_INT;
        TLogger.info("IxnelorHomePresenter", "refresh");
        // On first open, nothing else in this method runs on this pass, including the slot update.
        if (SecretNumberManager.getInstance().isFirstOpenIxnelor()) {
            TLogger.info("IxnelorHomePresenter", "isFirstOpenIxnelor");
            // 进入条款页
            Navigator navigator = Navigator.from(activity);
            // The protocol page is opened for a result with request code 0.
            // IxnelorProtocolActivity sets RESULT_OK when the user agrees.
            navigator.nav.forResult(0);
            navigator.navigateTo("https://pages.example/wow/wt/act/protocol");
            return;
        }

        // Runs at most once per presenter, and only after login and real-number setup are
        // complete. The flag is set before any dialog, so later refreshes skip this block even if
        // the prompt is dismissed.
        if (!basePermissionChecked && Login.checkSessionValid() && !TextUtils.isEmpty(IxnelorPrefs.getIxnelorRealNumber())) {
            TLogger.info("IxnelorHomePresenter", "basePermissionChecked");
            basePermissionChecked = true;
            // Without the permission, an explanation dialog comes first; its buttons decide
            // whether the system request is made.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("点击“同意开启”允许示例小号访问您的手机存储，用于在拨打号码时显示对方号码归属地等信息，若不允许，则无法显示对方号码归属地；您的存储数据不会上传到其他服务器，请放心使用。")
                        .setPositiveButton("同意开启", new StoragePermissionClickListener(activity))
                        .setNegativeButton("暂不开启", new DismissAndDisableClickListener(activity))
                        .show();
            } else {
                // When the permission is already held, the request still goes through
                // PermissionResultCallback so the same result path handles both cases.
                activity.requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResultCallback(activity));
            }
            // Returning here means the slot update waits for a later refresh.
            return;
        }

        // An invalid session starts login and stops; a cancelled login reaches the receiver set up
        // in the constructor, which finishes the activity.
        if (!Login.checkSessionValid()) {
            TLogger.info("IxnelorHomePresenter", "sessionInvalid");
            Login.login(true);
            return;
        }

        // Without a real number, the setup page opens and this activity finishes, so no later step
        // runs.
        if (TextUtils.isEmpty(IxnelorPrefs.getIxnelorRealNumber())) {
            TLogger.info("IxnelorHomePresenter", "realNumberNotSet");
            Navigator.from(activity).navigateTo("https://service.example/ixnelor/realNumberSet.htm");
            activity.finish();
            return;
        }

        // Any exception from building or showing the migration dialog is swallowed, and the method
        // returns either way.
        if (SecretDataMigrator.shouldUpdateDataFromOldIxnelor()) {
            TLogger.info("IxnelorHomePresenter", "shouldUpdateDataFromOldIxnelor");
            try {
                DataUpdateDialog pDialog = new DataUpdateDialog(activity, new DataUpdateFinishedCallback(activity), true);
                pDialog.show();
            } catch (Exception e) {
            }
            return;
        }

        // 按当前时间取模，只在部分刷新中检查通知和悬浮窗权限
        long currentTimeMillis = System.currentTimeMillis();
        // The two sampled checks never fire on the same pass, because the remainder can't be both
        // 0 and 1. For example, a time ending in 16 ms gives 16 % 8 = 0 and runs the notification
        // check, while 17 gives 1 and runs the overlay check. Each flag is set before checking, so
        // a check that throws is not retried.
        if (!notificationPermissionChecked && currentTimeMillis % 8 == 0) {
            TLogger.info("IxnelorHomePresenter", "notificationPermissionCheck");
            notificationPermissionChecked = true;
            try {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
                boolean isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();
                if (!isNotificationEnabled) {
                    // From API 26 the confirm button gets NotificationPermissionListener and there
                    // is a cancel button; older versions get only an OK button with no action.
                    if (sdkVersion >= 26) {
                        new AlertDialog.Builder(activity)
                                .setMessage("小号106短信通知、来电通知等功能都会推送消息通知，请打开通知权限并保持小号常驻后台哦")
                                .setPositiveButton("确定", new NotificationPermissionListener(activity))
                                .setNegativeButton("取消", null)
                                .setOnDismissListener(new NoopDismissListenerThree(activity))
                                .show();
                    } else {
                        new AlertDialog.Builder(activity)
                                .setMessage("小号106短信通知、来电通知等功能都会推送消息通知，请打开通知权限并保持小号常驻后台哦")
                                .setPositiveButton("确定", null)
                                .setOnDismissListener(new NoopDismissListenerFour(activity))
                                .show();
                    }
                }
            } catch (Exception e) {
            }
        }

        if (!floatingPermissionChecked && currentTimeMillis % 8 == 1) {
            TLogger.info("IxnelorHomePresenter", "floatingPermissionCheck");
            floatingPermissionChecked = true;
            try {
                // canDrawOverlays exists only from API 23; below that, the tip shows only when
                // isShownIxnelorCallnTip returns true.
                if (sdkVersion >= 23) {
                    if (!Settings.canDrawOverlays(activity)) {
                        new AlertDialog.Builder(activity)
                                .setMessage("为了更好小号通话的体验，请打开悬浮窗权限。")
                                .setPositiveButton("确定", new OverlayPermissionClickListener(activity))
                                .setNegativeButton("取消", new NoopClickListenerOne(activity))
                                .setOnDismissListener(new NoopDismissListenerOne(activity))
                                .show();
                    }
                } else {
                    if (IxnelorPrefs.isShownIxnelorCallnTip()) {
                        new AlertDialog.Builder(activity)
                                .setMessage("为了更好小号通话的体验，请去权限管理页面打开悬浮窗权限。")
                                .setPositiveButton("确定", new NoopClickListenerTwo(activity))
                                .setOnDismissListener(new NoopDismissListenerTwo(activity))
                                .show();
                    }
                }
            } catch (Exception e1) {
            }
        }

        // Loading is shown only when at least one slot is already cached; with a null or empty
        // list, the first load runs with no loading indicator.
        if (SecretNumberManager.getInstance().slots != null && SecretNumberManager.getInstance().slots.size() >= 1) {
            activity.showLoading();
        }

        // Both outcomes hide loading and redraw, so the screen never stays in a loading state
        // after the callback runs.
        SecretNumberManager.getInstance().updateUserSlot(refreshInBackground, new SecretNumberCallback() {
            @Override
            public void onSuccess(Object result) {
                activity.hideLoading();
                activity.notifyUpdate();
                // The 106 switch dialog appears only after a successful update, with cancel
                // dismissing it and confirm going to SecretNumberDisableClickListener.
                if (IxnelorPrefs.isShow106Switch()) {
                    ProtocolDialogBuilder dialogBuilder = new ProtocolDialogBuilder(true, activity);
                    dialogBuilder.builder.setNegativeButton("取消", new DismissOnClickListener(activity));
                    dialogBuilder.builder.setPositiveButton("确定", new SecretNumberDisableClickListener(activity));
                    dialogBuilder.createDialog();
                }
            }

            @Override
            public void onFailure(String reason) {
                activity.hideLoading();
                activity.notifyUpdate();
            }
        });
    }

}
