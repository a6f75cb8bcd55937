/*
 * Shows a full-screen, half-transparent popup that offers up to ten share targets as
 * icon-and-label buttons, and passes the tapped one to the share listener inherited from
 * AbstractShareView. The constructor inflates the layout, builds the PopupWindow and then installs
 * a touch handler that closes the popup. makeView fills the buttons from the list and then shows
 * the popup with a slide-in animation. Each button carries its ShareAppInfo as its view tag, and
 * one shared click listener reads that tag back. The number of entries decides how many rows of
 * buttons stay visible.
 */
package com.dorsarix.smartdail.view.setting;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.widget.ShareMenuViewGroup;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.view.AbstractShareView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultShareView extends AbstractShareView {
	private Activity mContext;
	private PopupWindow mMenu;
	private Animation showAnimation;
	private View mMenuRootView;
	private TextView mTitleView;
	private View mMenuContentRootView;
	private ShareMenuViewGroup mMenuViewGroup;

	/**
	 * Maps each platform to its button icon. A platform missing here makes get return null, and
	 * unboxing that null into the int argument of setCompoundDrawablesWithIntrinsicBounds throws
	 * NullPointerException. LaiwangShare and LaiwangActivity use the same icon.
	 */
	private static final Map<SharePlatform, Integer> SHARE_PT_2_ICON = new HashMap<SharePlatform, Integer>();

	static {
		SHARE_PT_2_ICON.put(SharePlatform.LaiwangChat, R.drawable.laiwang_chat);
		SHARE_PT_2_ICON.put(SharePlatform.LaiwangShare,
				R.drawable.laiwang_share);
		SHARE_PT_2_ICON.put(SharePlatform.LaiwangActivity,
				R.drawable.laiwang_share);
		SHARE_PT_2_ICON.put(SharePlatform.SinaWeibo, R.drawable.share_weibo);
		SHARE_PT_2_ICON.put(SharePlatform.Weixin, R.drawable.share_weixin);
		SHARE_PT_2_ICON.put(SharePlatform.WeixinPengyouquan,
				R.drawable.share_weixin_pengyou);
		SHARE_PT_2_ICON.put(SharePlatform.Wangxin, R.drawable.share_wangxin);
		SHARE_PT_2_ICON.put(SharePlatform.TencentWeibo,
				R.drawable.share_tencent_weibo);
		SHARE_PT_2_ICON.put(SharePlatform.QZone, R.drawable.share_qzone);
		SHARE_PT_2_ICON.put(SharePlatform.SMS, R.drawable.share_sms);
		SHARE_PT_2_ICON.put(SharePlatform.Copy, R.drawable.share_copy);
	}

	/**
	 * findViews must run before install, because install attaches its listener to mMenuRootView,
	 * which findViews creates.
	 */
	public DefaultShareView(Activity context) {
		this.mContext = context;
		findViews();
		install();
	}

	private void findViews() {
		showAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_in_for_menu);
		// Replaces whatever duration the animation resource declares, so the slide-in always takes
		// 200 ms.
		showAnimation.setDuration(200);

		// Inflated with no parent, so the root element's layout params are not applied; the
		// popup's width and height are set explicitly below instead.
		mMenuRootView = LayoutInflater.from(mContext).inflate(
				R.layout.share_main, null);

		mMenuContentRootView = mMenuRootView
				.findViewById(R.id.share_main_content_root);

		mMenuViewGroup = (ShareMenuViewGroup) mMenuRootView
				.findViewById(R.id.share_main_content_container);

		mTitleView = (TextView) mMenuRootView
				.findViewById(R.id.share_main_content_title);

		mMenu = new PopupWindow(mContext);
		mMenu.setContentView(mMenuRootView);
		// Both sizes are MATCH_PARENT, so the popup covers the window and its half-transparent
		// background dims everything outside the content panel.
		mMenu.setWidth(LayoutParams.MATCH_PARENT);
		mMenu.setHeight(LayoutParams.MATCH_PARENT);
		mMenu.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(
				R.color.half_transparent));
		mMenu.setBackgroundDrawable(dw);
	}

	private void install() {
		// Dismiss the menu when a touch ends above the content area
		mMenuRootView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured from the panel's parent, and getY from the root view. For
				// example, a release at y=300 over a panel whose top is at 800 closes the menu,
				// while a release at y=900 does not.
				int height = mMenuContentRootView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						mMenu.dismiss();
					}
				}
				// Returning true claims the gesture, so the later ACTION_UP of the same gesture
				// reaches this listener. Returning false would deliver only ACTION_DOWN, and the
				// dismiss check would never run.
				return true;
			}
		});
	}

	/**
	 * One listener serves every button. It dismisses before it checks the tag, so the menu closes
	 * even when the tag is not a ShareAppInfo or no share listener is set.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mMenu.dismiss();
			Object tag = v.getTag();
			if (tag != null && tag instanceof ShareAppInfo
					&& mShareListener != null) {
				ShareAppInfo info = (ShareAppInfo) tag;
				mShareListener.onShare(info);
			}
		}

	};

	/**
	 * The list must hold at least one entry, because list.get(0) throws on an empty list. Entries
	 * past the tenth are ignored. A null or empty title leaves the title text as it was.
	 */
	public void fillView(String title, List<ShareAppInfo> list) {
		if (title != null && title.length() > 0) {
			mTitleView.setText(title);
		}

		TextView tx = (TextView) mMenuRootView
				.findViewById(R.id.share_main_menu1);
		tx.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON.get(list
				.get(0).getSpt()), 0, 0);
		tx.setText(list.get(0).getName());
		tx.setTag(list.get(0));
		tx.setOnClickListener(mListener);
		// Each further slot is filled only when the list is long enough to reach it. Slots past
		// the list's size keep whatever the layout or an earlier call put there.
		if (list.size() >= 2) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu2);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(1).getSpt()), 0, 0);
			tx1.setText(list.get(1).getName());
			tx1.setTag(list.get(1));
			tx1.setOnClickListener(mListener);
		}
		if (list.size() >= 3) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu3);
			tx1.setText(list.get(2).getName());
			tx1.setTag(list.get(2));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(2).getSpt()), 0, 0);
		}
		if (list.size() >= 4) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu4);
			tx1.setText(list.get(3).getName());
			tx1.setTag(list.get(3));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(3).getSpt()), 0, 0);
		}
		if (list.size() >= 5) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu5);
			tx1.setText(list.get(4).getName());
			tx1.setTag(list.get(4));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(4).getSpt()), 0, 0);
		}
		if (list.size() >= 6) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu6);
			tx1.setText(list.get(5).getName());
			tx1.setTag(list.get(5));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(5).getSpt()), 0, 0);
		}
		if (list.size() >= 7) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu7);
			tx1.setText(list.get(6).getName());
			tx1.setTag(list.get(6));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(6).getSpt()), 0, 0);
		}
		if (list.size() >= 8) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu8);
			tx1.setText(list.get(7).getName());
			tx1.setTag(list.get(7));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(7).getSpt()), 0, 0);
		}
		if (list.size() >= 9) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu9);
			tx1.setText(list.get(8).getName());
			tx1.setTag(list.get(8));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(8).getSpt()), 0, 0);
		}
		if (list.size() >= 10) {
			TextView tx1 = (TextView) mMenuRootView
					.findViewById(R.id.share_main_menu10);
			tx1.setText(list.get(9).getName());
			tx1.setTag(list.get(9));
			tx1.setOnClickListener(mListener);
			tx1.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON
					.get(list.get(9).getSpt()), 0, 0);
		}

		// The thresholds group the slots four to a row. Up to 4 entries hide rows two and three
		// and set one line; 5 to 8 entries hide row three and set two lines; 9 or more set three
		// lines. For example, 6 entries give setLines(2).
		if (list.size() <= 4) {
			mMenuRootView.findViewById(R.id.share_main_layout2).setVisibility(
					View.GONE);
			mMenuRootView.findViewById(R.id.share_main_layout3).setVisibility(
					View.GONE);
			mMenuViewGroup.setLines(1);
		}
		if (list.size() > 4 && list.size() <= 8) {
			mMenuRootView.findViewById(R.id.share_main_layout3).setVisibility(
					View.GONE);
			mMenuViewGroup.setLines(2);
		}
		if (list.size() > 8) {
			mMenuViewGroup.setLines(3);
		}
	}

	public void show() {
		// The anchor view only supplies the window to attach to. Bottom-centre gravity with zero
		// offsets places the full-screen popup over the whole window.
		mMenu.showAtLocation((View) mMenuRootView.findViewById(R.id.share_main_root),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mMenu.update();
		// Only the content panel is animated, so the buttons slide up while the dimmed background
		// appears at once.
		mMenuContentRootView.startAnimation(showAnimation);
	}

	@Override
	public void makeView(String title, List<ShareAppInfo> shareAppList) {
		fillView(title, shareAppList);
		show();
	}
}
