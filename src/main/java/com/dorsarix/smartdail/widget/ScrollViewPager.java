/*
 * Shows a looping image carousel with page dots and auto-advance. initData treats the list as
 * having one extra page at each end. The dots count only the inner pages, and when scrolling
 * settles on either end page the pager jumps without animation to the matching inner page, so
 * paging seems endless. A java.util.Timer advances one page every two seconds on the UI thread,
 * touches pause it, and destoryTimer cancels it.
 */
package com.dorsarix.smartdail.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsarix.smartdail.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewPager extends ViewPager {
	private LinearLayout dotLL;
	private ArrayList<ImageView> listViews;
	private int mDotLen = 0;
	private int lastDot = 0;
	private int currentDot = 0;
	/**
	 * Resource id used as the background of the current dot; set it before initData, which paints
	 * the first dot.
	 */
	private int mDotBgColor = 0;

	/**
	 * Checked on each timer tick; stopTimer and resumeTimer only flip it and leave the timer
	 * running.
	 */
	private boolean mScrollFlag = true;
	private Timer timer = null;
	private Context mContext;
	private ViewPager mVP;

	public ScrollViewPager(Context context) {
		super(context);
		mContext = context;
		mVP = this;
	}

	public ScrollViewPager(Context context, AttributeSet arrt) {
		super(context, arrt);
		mContext = context;
		mVP = this;
	}

	public void setDotBGColor(int resID) {
		mDotBgColor = resID;
	}

	public void initData(View view, ArrayList<ImageView> listview) {
		dotLL = (LinearLayout) view.findViewById(R.id.adv_vb);
		this.listViews = listview;
		setAdapter(new MyAdapter());
		if (listViews != null && listViews.size() != 1) {
			// Starts on page 1, the first inner page, since page 0 is the extra leading page.
			mVP.setCurrentItem(1, false);
			initDot();
			setDotBG(currentDot, true);
			setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				/*
				 * This method will be invoked when a new page becomes selected.
				 * Animation is not necessarily complete.
				 */
				@Override
				public void onPageSelected(int position) {
					if (mDotLen > 1) {
						setDotBG(lastDot, false);
						// Example with 5 pages (3 dots): page 4 lights dot 0, page 0 lights dot 2,
						// and page 2 lights dot 1.
						if (position == listViews.size() - 1) {
							currentDot = 0;
						} else if (position == 0) {
							currentDot = mDotLen - 1;
						} else {
							currentDot = position - 1;
						}
						setDotBG(currentDot, true);
						lastDot = currentDot;
					}
				}

				/*
				 * This method will be invoked when the current page is
				 * scrolled, either as part of a programmatically initiated
				 * smooth scroll or a user initiated touch scroll.
				 */
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				/*
				 * Called when the scroll state changes. Useful for discovering
				 * when the user begins dragging, when the pager is
				 * automatically settling to the current page, or when it is
				 * fully stopped/idle.
				 */
				@Override
				public void onPageScrollStateChanged(int arg0) {
					if (mDotLen > 1) {
						// Jumps only once scrolling is idle, so the animation to the end page
						// finishes first. With 5 pages, page 4 jumps to page 1 and page 0 to page
						// 3.
						if (arg0 == SCROLL_STATE_IDLE) {
							if (mVP.getCurrentItem() == listViews.size() - 1) {
								mVP.setCurrentItem(1, false);
							} else if (mVP.getCurrentItem() == 0) {
								mVP.setCurrentItem(listViews.size() - 2, false);
							}
						}
					}
				}
			});
			startTimer();
			ScrollViewPager.this.setClickable(true);
			ScrollViewPager.this.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch other than ACTION_UP or ACTION_CANCEL pauses auto-scroll, and UP or
					// CANCEL resumes it. Returning false leaves the swipe to the pager.
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL)
						resumeTimer();
					else
						stopTimer();
					return false;
				}
			});
		}
	}

	public class MyAdapter extends PagerAdapter {
		/**
		 * 获得条目数量
		 */
		@Override
		public int getCount() {
			// 条目数量
			return listViews.size();
		}

		/**
		 * 判断view是否与条目对象对应
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match.
			return view == object;
		}

		/**
		 * 销毁条目
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * 初始化条目
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// A view can have only one parent, so it is detached from any earlier one before being
			// added here.
			final View view = listViews.get(position);
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			((ViewPager) container).addView(view, 0);
			return view;
		}
	}

	private void initDot() {
		if (listViews != null && listViews.size() == 1) {
			mDotLen = 1;
		} else if (listViews != null && listViews.size() > 1) {
			// The two extra end pages get no dot; with exactly two pages this yields zero dots.
			mDotLen = listViews.size() - 2;
		}
		if(dotLL!=null){
			dotLL.removeAllViews();
		}
		for (int i = 0; i < mDotLen; i++) {
			dotLL.addView(LayoutInflater.from(mContext).inflate(
					R.layout.ad_bottom_item, null));
		}
	}

	/**
	 * Does nothing when the index has no dot.
	 */
	private void setDotBG(int i, boolean isCurrent) {
		if (dotLL != null && dotLL.getChildCount() != 0
				&& dotLL.getChildCount() > i) {
			if (isCurrent) {
				dotLL.getChildAt(i).findViewById(R.id.ad_item_v)
						.setBackgroundResource(mDotBgColor);
			} else {
				dotLL.getChildAt(i).findViewById(R.id.ad_item_v)
						.setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}

	public void startTimer() {
		// Only one timer exists at a time; after destoryTimer, a new call creates a fresh one. The
		// first tick comes after 200 ms, then one every 2000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					if (mScrollFlag) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mVP.setCurrentItem(mVP.getCurrentItem() + 1,
										true);
							}
						});
					}
				}
			}, 200, 2000);
		}
	}

	public void stopTimer() {
		mScrollFlag = false;
	}

	public void resumeTimer() {
		mScrollFlag = true;
	}

	/**
	 * Clears the flag and cancels the timer so it schedules no further ticks; startTimer can then
	 * create a new one.
	 */
	public void destoryTimer() {
		stopTimer();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
