/*
 * Shows and hides call-related system overlay windows: a small banner for incoming secret calls, a
 * list of slots placed at a saved position, and a short-lived outgoing-call popup. Each view lives
 * in a DailApplication static field and is reused across calls, with only its text or data
 * refreshed. Each show method stores the WindowManager in DailApplication.wm, and the dismiss
 * methods remove views through that stored manager. The dismiss methods therefore act only after a
 * show method has run and only while the view is shown. Failures from addView are logged and
 * swallowed rather than passed to the caller.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.widget.LockScreenWidgetAdapter;
import com.dorsarix.smartdail.widget.MyTextView;

public class WindowLogicManager {

	private static DorsaRixLog logger = DorsaRixLog.getLogger(WindowLogicManager.class.getSimpleName());

	/**
	 * 呼入密显
	 */
	public static void showInComeSecretIcon(final Context context, String Hint) {
		// Stored in DailApplication.wm so that dismissIcon can remove the banner later.
		DailApplication.wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// If the banner is already on screen, nothing changes, not even its text.
		if (DailApplication.wm != null && DailApplication.inComeCallTV != null && DailApplication.inComeCallTV.isShown()) {
			logger.info("intent.getAction().equals(Constant.VIRTUAL_NUMBER_IS_CALLING) return");
		} else {
			LayoutParams params = new LayoutParams();
			params.gravity = Gravity.BOTTOM | Gravity.CENTER;
			params.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
			// With FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL the banner never takes focus, and
			// touches outside it reach the windows beneath.
			params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			params.width = DensityUtil.dip2px(context, 157);
			params.height = DensityUtil.dip2px(context, 37);
			// With BOTTOM gravity, y is a raw pixel offset up from the bottom edge, while width
			// and height are converted from dp.
			params.y = 32;
			params.format = PixelFormat.RGBA_8888;
			// The TextView is built once and reused; later calls only replace its text.
			if (DailApplication.inComeCallTV == null) {
				DailApplication.inComeCallTV = new TextView(context);
				DailApplication.inComeCallTV.setBackgroundColor(context.getResources().getColor(R.color.call_hint_bg));
				DailApplication.inComeCallTV.setText(Hint);
				DailApplication.inComeCallTV.setTextColor(context.getResources().getColor(R.color.white));
				DailApplication.inComeCallTV.setGravity(Gravity.CENTER);
				DailApplication.inComeCallTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				DailApplication.inComeCallTV.setText(Hint);
			}
			try {
				DailApplication.wm.addView(DailApplication.inComeCallTV, params);
			} catch (Exception e) {
				logger.error("showInComeSecretIcon error = " + e.toString());
			}
		}
	}
	
	public static void dismissIcon(Context context){
		if (DailApplication.wm != null && DailApplication.inComeCallTV != null && DailApplication.inComeCallTV.isShown()) {
			DailApplication.wm.removeView(DailApplication.inComeCallTV);
		}
	}
	
	/**
	 * Looks up keys 0 through size-1 in slotInfoCacheMap and returns true at the first slot whose
	 * status is HAVING and whose lock-screen preference is on.
	 */
	public static boolean isShowLockScreenHint(){
		if (DailApplication.slotInfoCacheMap != null && DailApplication.slotInfoCacheMap.size() > 0) {
			for (int i = 0; i < DailApplication.slotInfoCacheMap.size(); i++) {
                SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(i);
                if (slotinfo != null && slotinfo.getStatus() == EnumSlotStatus.HAVING && PreferenceHelper.getScreenLockNumberByID(slotinfo.getSlotId().intValue())) {
                	return true;
                }
            }
		}
		return false;
	}
	
	public static void showKeyGuardIcon(final Context context) {
		if (!isShowLockScreenHint()) {
			// When no slot qualifies, the list is removed but kept (isDestory false), so it can be
			// shown again later.
			dismissLockScreenHint(context, false);
			return;
		}
		DailApplication.wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		LayoutParams params = new LayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = DensityUtil.dip2px(context, 196);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = PreferenceHelper.getLockWidGetX();
		params.y = PreferenceHelper.getLockWidGetY();
		// A saved coordinate of -1 means no position was saved; x then falls back to the screen
		// width minus 100 px, so a 1080 px wide screen gives x = 980, and y falls back to 0.
		if (params.x == -1) {
			params.x = PhoneInfoHelper.getWidth(context) - 100;;
		}
		if (params.y == -1) {
			params.y = 0;
		}
		params.type = LayoutParams.TYPE_SYSTEM_ERROR;
		// FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so a saved position
		// near an edge is kept as is.
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		params.format = PixelFormat.RGBA_8888;
		// The list is built once and given the window manager and params; later calls refresh the
		// adapter's data and notify the list instead of rebuilding it.
		if (DailApplication.getTextView() == null) {
			ListView listview = new MyTextView(context, DailApplication.wm, params);
			listview.setDividerHeight(DensityUtil.dip2px(context, 1));
			listview.setDivider(new ColorDrawable(context.getResources().getColor(R.color.lock_hint_text_color)));
			LockScreenWidgetAdapter adapter = new LockScreenWidgetAdapter();
			listview.setAdapter(adapter);
			DailApplication.setTextView(listview);
		} else {
			ListView listView = DailApplication.getTextView();
			LockScreenWidgetAdapter adapter = (LockScreenWidgetAdapter) listView.getAdapter();
			adapter.refush();
			adapter.notifyDataSetChanged();
		}
		
		try {
			// Prevents adding the same view twice; when the list is already shown, the new params
			// are not applied to it.
			if (!DailApplication.getTextView().isShown()) {
				DailApplication.wm.addView(DailApplication.getTextView(), params);
			}
		} catch (Exception e) {
			logger.error("showKeyGuardIcon error = " + e.toString());
		}
	}
	
	/**
	 * Passing true also drops the stored list so the next show builds a new one, but only when the
	 * list was actually shown.
	 */
	public static void dismissLockScreenHint(final Context context, boolean isDestory){
		if (DailApplication.wm != null && DailApplication.getTextView() != null && DailApplication.getTextView().isShown()) {
			DailApplication.wm.removeView(DailApplication.getTextView());
			if (isDestory) {
				DailApplication.setTextView(null);
			}
		}
	}
	
	public static void showOutGoingCallPopup(final Context context, String number) {
		if (!TextUtils.isEmpty(number)) {
			DailApplication.wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			LayoutParams params = new LayoutParams();
			params.height = DensityUtil.dip2px(context, 180);
			params.width = PhoneInfoHelper.getWidth(context);
			params.gravity = Gravity.TOP | Gravity.CENTER;
			params.x = 0;
			params.y = 0;
			params.type = LayoutParams.TYPE_SYSTEM_ERROR;
			params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS
					| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			// name stays null when the number is not in the contact cache, and a fixed fallback
			// text is used instead.
			String name = null;
			if (DailApplication.contactCacheMap != null && DailApplication.contactCacheMap.size() > 0) {
				if (DailApplication.contactCacheMap.containsKey(number)) {
					ContactBean cb = DailApplication.contactCacheMap.get(number);
					name = cb.getDisplayName();
				}
			}
			// Both branches fill the alias, name, number and background in the same way; only the
			// first inflates the layout and stores it for reuse.
			if (DailApplication.mOutGoingCallTV == null) {
				DailApplication.mOutGoingCallTV = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.outgoing_call_hint, null);
				// The alias is looked up by the current slot ID; an empty alias shows the string
				// resource instead.
				String alias = DailApplication.alias.get(DailApplication.mCurrentSlotID);
				TextView alaisTV = (TextView) DailApplication.mOutGoingCallTV.findViewById(R.id.outgoing_alias);
				if (TextUtils.isEmpty(alias)) {
					alaisTV.setText(R.string.call_trubo_hint);
				} else {
					alaisTV.setText(alias + "\u6b63\u5728\u62e8\u6253...");
				}
				TextView nameTV = (TextView) DailApplication.mOutGoingCallTV.findViewById(R.id.outgoing_name);
				if (!TextUtils.isEmpty(name)) {
					nameTV.setText(name);
				} else {
					nameTV.setText("\u964c\u751f\u4eba");
				}
				TextView numTV = (TextView) DailApplication.mOutGoingCallTV.findViewById(R.id.outgoing_num);
				numTV.setText(number);
				DailApplication.mOutGoingCallTV.setBackgroundResource(CommonUtils.getBGColor());
			} else {
				String alias = DailApplication.alias.get(DailApplication.mCurrentSlotID);
				TextView alaisTV = (TextView) DailApplication.mOutGoingCallTV.findViewById(R.id.outgoing_alias);
				if (TextUtils.isEmpty(alias)) {
					alaisTV.setText(R.string.call_trubo_hint);
				} else {
					alaisTV.setText(alias + "\u6b63\u5728\u62e8\u6253...");
				}
				TextView nameTV = (TextView) DailApplication.mOutGoingCallTV.findViewById(R.id.outgoing_name);
				if (!TextUtils.isEmpty(name)) {
					nameTV.setText(name);
				} else {
					nameTV.setText("\u964c\u751f\u4eba");
				}
				TextView numTV = (TextView) DailApplication.mOutGoingCallTV.findViewById(R.id.outgoing_num);
				numTV.setText(number);
				DailApplication.mOutGoingCallTV.setBackgroundResource(CommonUtils.getBGColor());
			}
			try {
				DailApplication.wm.addView(DailApplication.mOutGoingCallTV, params);
				// The popup is removed after 2000 ms but kept for reuse; new Handler() binds to
				// the calling thread, which therefore needs a Looper.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						dismissOutGoingCallPopup(context, false);
					}
				}, 2000);
			} catch (Exception e) {
				logger.error("showOutGoingCallPopup error = " + e.toString());
			}
		}
	}

	public static void dismissOutGoingCallPopup(Context context, boolean isDestory) {
		// Does nothing unless the popup is currently shown, so the timed dismiss and a manual one
		// don't both call removeView.
		if (DailApplication.wm != null && DailApplication.mOutGoingCallTV != null && DailApplication.mOutGoingCallTV.isShown()) {
			DailApplication.wm.removeView(DailApplication.mOutGoingCallTV);
			if (isDestory) {
				DailApplication.mOutGoingCallTV = null;
			}
		}
	}
}
