/*
 * Shows short-lived call hint overlays at the top of the screen. Each method inflates
 * outgoing_call_hint, fills its text views, adds it to the WindowManager and schedules
 * dismissOutGoingCallPopup to remove it. Both also show a Toast first. The incoming popup stays 6
 * s and may appear over the lock screen; the outgoing one stays 4 s and gets a background colour
 * chosen by slot.
 */
package com.syrelia.ixnelor.tools;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelia.ixnelor.SecretNumberManager;

import app.common.AppHelper;
import app.common.DeviceInfo;
import app.common.DisplayUtils;
import app.core.secret.ColorResources;
import app.core.secret.IdResources;
import app.core.secret.LayoutResources;
import app.res.strings2.StringResources;
import util.string.StringHelper;

/**
 * 弹出悬浮框
 *
 */
public class WindowHelper {

    public static void showIncomingCallPopup(String slotNumber, String fromNumber) {
        Toast.makeText(AppHelper.getApplication(), slotNumber + "-" + fromNumber, Toast.LENGTH_LONG)
                .show();
        //设置窗口
        Context mContext = AppHelper.getApplication();
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A fifth of the device height at full width; on a device 2400 px tall that is 480 px.
        params.height = DeviceInfo.getHeight(mContext) / 5;
        params.width = DeviceInfo.getWidth(mContext);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        // Overlay windows need the draw-over-other-apps permission. TYPE_APPLICATION_OVERLAY is
        // the overlay type allowed from API 26, and older versions fall back to TYPE_SYSTEM_ERROR.
        // If addView is refused, the catch below only logs it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // NOT_FOCUSABLE leaves keys and input focus to the window below; SHOW_WHEN_LOCKED lets
        // this hint appear over the lock screen.
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置窗口中的视图
        final LinearLayout popup = (LinearLayout) LayoutInflater.from(mContext).inflate(
                LayoutResources.outgoing_call_hint, null);
        ((TextView) popup.findViewById(IdResources.outgoing_alias)).setText(slotNumber);
        // The name row is hidden, so only slotNumber and fromNumber appear.
        popup.findViewById(IdResources.outgoing_name).setVisibility(View.GONE);
        ((TextView) popup.findViewById(IdResources.outgoing_num)).setText(fromNumber);
        try {
            wm.addView(popup, params);
            // new Handler() binds to the calling thread's Looper, so that thread needs one, and
            // the removal runs there after 6 s.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissOutGoingCallPopup(AppHelper.getApplication(), popup);
                }
            }, 6000);
        } catch (Exception e) {
            Log.e("WindowHelper", "showOutGoingCallPopup error = " + e.toString());
        }
    }

    public static void showOutGoingCallPopup(String realNumber, String from,
                                             String call, String direct) {
        Toast.makeText(AppHelper.getApplication(),
                StringHelper.concatFiveString(from, "正在拨打 ", call, " ", direct), Toast.LENGTH_LONG)
                .show();
        //设置窗口
        Context mContext = AppHelper.getApplication();
        // The Toast is shown even when direct is empty, but no overlay is added then.
        if (TextUtils.isEmpty(direct)) {
            return;
        }
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A fixed 150 dp height instead of a share of the screen, and no SHOW_WHEN_LOCKED flag in
        // this window.
        params.height = DisplayUtils.dp2px(mContext, 150);
        params.width = DeviceInfo.getWidth(mContext);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.flags =
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //设置窗口中的视图
        final LinearLayout popup = (LinearLayout) LayoutInflater.from(mContext).inflate(LayoutResources.outgoing_call_hint, null);
        int index = SecretNumberManager.getInstance().indexOfSlot(SecretNumberManager.getInstance().getSlotIdByNumber(realNumber));
        // Slots alternate colours by index parity: 0 and 2 use colorIxnelorSlotZero, and 1 uses
        // colorIxnelorSlotOne. A negative index such as -1 gives -1 % 2 == -1 in Java, so it also
        // takes the second colour.
        if (index % 2 == 0) {
            popup.setBackgroundColor(AppHelper.getApplication().getResources().getColor(ColorResources.colorIxnelorSlotZero));
        } else {
            popup.setBackgroundColor(AppHelper.getApplication().getResources().getColor(ColorResources.colorIxnelorSlotOne));
        }
        TextView aliasView = (TextView) popup.findViewById(IdResources.outgoing_alias);
        if (TextUtils.isEmpty(from)) {
            aliasView.setText(StringResources.call_trubo_hint);
        } else {
            aliasView.setText(from + "正在拨打...");
        }

        TextView nameView = (TextView) popup.findViewById(IdResources.outgoing_name);
        // An empty call falls back to the fixed stranger label.
        if (!TextUtils.isEmpty(call)) {
            nameView.setText(call);
        } else {
            nameView.setText("陌生人");
        }
        ((TextView) popup.findViewById(IdResources.outgoing_num)).setText(direct);
        try {
            wm.addView(popup, params);

            Handler handler = new Handler();
            // Removed after 4 s, sooner than the incoming popup's 6 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissOutGoingCallPopup(AppHelper.getApplication(), popup);
                }
            }, 4000);
        } catch (Exception e) {
            Log.e("WindowHelper", "showOutGoingCallPopup error = " + e.toString());
        }

    }

    /**
     * Removes popup through the WindowManager of the given context. removeView throws if popup is
     * not attached, so it has to run once per added popup.
     */
    public static void dismissOutGoingCallPopup(Context mContext, View popup) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(popup);
    }
}
