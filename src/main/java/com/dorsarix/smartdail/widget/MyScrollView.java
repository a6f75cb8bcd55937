/*
 * Adds pull-to-refresh to a ScrollView. A header is inflated at construction. On the first touch
 * it is inserted as the first child of the scroll view's own first child, hidden by a negative top
 * padding equal to its measured height. Dragging down from the top reveals it at a third of the
 * finger's travel and moves a state machine through DONE, PULL_To_REFRESH and RELEASE_To_REFRESH.
 * Lifting in the release state switches to REFRESHING, starts an icon animation and calls the
 * registered listener; the host calls onRefreshComplete to hide the header again.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

public class MyScrollView extends ScrollView {

	private final static int REFRESHING = 2;

	private static final int DONE = 3;

	private static final int LOADING = 4;

	/**
	 * Divisor applied to the finger's travel, so the header moves a third as far as the finger.
	 */
	private static final int RATIO = 3;

	private final static int RELEASE_To_REFRESH = 0;

	private final static int PULL_To_REFRESH = 1;

	private ViewGroup parentView = null;

	private LinearLayout headView = null;

	private TextView mRefreshHintTV;

	private ImageView mRefreshTopIcon;

	/**
	 * Keeps the icon loop started by changeImg going; the DONE state clears it, which ends the
	 * loop at its next tick.
	 */
	private boolean isImgRunning = true;

	private int state;

	private boolean isBack;

	private OnRefreshListener refreshListener;

	/**
	 * True once a drag start point has been recorded while at the top; the DONE state and
	 * ACTION_UP clear it.
	 */
	private boolean isRecored;

	/**
	 * Set once the header starts to show; while true, onTouchEvent consumes events without passing
	 * them to ScrollView, so the content does not scroll under the pull.
	 */
	private boolean isSeeHead;

	private int headContentHeight;

	private Handler handler;

	private int startY;

	/**
	 * Last raw Y, written by both touch methods; onInterceptTouchEvent reads it to get the
	 * movement since the previous event.
	 */
	private int lastY;

	private int count = 0;

	/**
	 * Returned by onInterceptTouchEvent for a downward move of more than 6 px; set together with
	 * canAllScroll through setCanScroll.
	 */
	private boolean canScroll = false;

	/**
	 * Returned by onInterceptTouchEvent in every other case; onScrollChanged clears it once the
	 * bottom is reached.
	 */
	private boolean canAllScroll = false;

	private boolean isScroll;
	
	public MyScrollView(Context context) {
		super(context);
		initView(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public interface OnRefreshListener {

		public void onRefresh();
	}

	/**
	 * Must run before any touch, since onTouchEvent uses the header and its height; the header
	 * starts in DONE with no drag recorded.
	 */
	public void initView(Context context) {
		handler = new Handler();
		headView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.refresh_top_item, null);
		mRefreshTopIcon = (ImageView) headView
				.findViewById(R.id.refresh_top_icon);
		mRefreshHintTV = (TextView) headView.findViewById(R.id.refresh_hint_tv);
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		state = DONE;
		isRecored = false;
		isSeeHead = false;
		isScroll = false;
	}

	/**
	 * Measures the header before it is laid out so its height is known. Without layout params, a
	 * match-width, wrap-height default is used; a positive height is measured exactly, anything
	 * else without a bound.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Done on the first touch, when the content container exists; index 0 puts the header
		// above the content, and the padding hides it.
		if (parentView == null) {
			parentView = (ViewGroup) this.getChildAt(0);
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			headView.invalidate();
			parentView.addView(headView, 0);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = (int) event.getRawY();
			// A drag only starts counting when the content is scrolled to the top.
			if (getScrollY() == 0 && !isRecored) {
				isRecored = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting before the threshold just hides the header; lifting past it starts the
			// refresh. The first branch leaves the state DONE, so the second cannot also run.
			if (state == PULL_To_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			}
			if (state == RELEASE_To_REFRESH) {
				state = REFRESHING;
				changeHeaderViewByState();
				onRefresh();
			}
			isRecored = false;
			isSeeHead = false;
			isBack = false;
			isScroll = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			if (!isScroll) {
				isScroll = true;
			}
			if (!isRecored && getScrollY() == 0) {
				isRecored = true;
				startY = tempY;
			}
			// Moving above the start point drags the start point along, so the pull distance never
			// goes negative and a new pull counts from there.
			if (tempY - startY < 0) {
				startY = tempY;
			}
			// Skipped while refreshing, so a second pull cannot call the listener again.
			if (state != REFRESHING && state != LOADING && isRecored) {
				if (state == RELEASE_To_REFRESH) {
					if (tempY - startY > 0
							&& (tempY - startY) / RATIO < headContentHeight
									+ 10) {
						state = PULL_To_REFRESH;
						changeHeaderViewByState();
					} else if (tempY - startY <= 0) {
						state = DONE;
						changeHeaderViewByState();
					}
				}
				if (state == PULL_To_REFRESH) {
					// Example with a 60 px header: the finger must travel (60+10)*3 = 210 px to
					// reach release. The top padding is then 70 - 60 = 10 px, so the whole header
					// shows with a 10 px gap above it.
					if ((tempY - startY) / RATIO >= headContentHeight
							+ 10) {
						state = RELEASE_To_REFRESH;
						isBack = true;
						changeHeaderViewByState();
					} else if (tempY - startY <= 0) {
						state = DONE;
						changeHeaderViewByState();
					}
				}
				// A downward move from DONE begins a pull and marks the header as seen.
				if (state == DONE) {
					if (tempY - startY > 0) {
						state = PULL_To_REFRESH;
						changeHeaderViewByState();
						isSeeHead = true;
					}
				}
				if (state == PULL_To_REFRESH) {
					headView.setPadding(0, (tempY - startY) / RATIO
							- headContentHeight, 0, 0);
					headView.invalidate();
				} else if (state == RELEASE_To_REFRESH) {
					headView.setPadding(0, -1 * headContentHeight
							+ (tempY - startY) / RATIO, 0, 0);
					headView.invalidate();
				}
			}
			lastY = (int) event.getRawY();
			break;
		}
		// Once the header has shown, the gesture stays here until ACTION_UP resets the flag. An
		// IllegalArgumentException from ScrollView is swallowed and the event counted as handled.
		if (isSeeHead)
			return true;
		else
			try {
				return super.onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				return true;
			}
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			mRefreshHintTV.setText(getResources().getString(
					R.string.index_refreash_hint_1));
			break;
		case PULL_To_REFRESH:
			if (isBack) {
				isBack = false;
			}
			mRefreshHintTV.setText(getResources().getString(
					R.string.index_refreash_hint_0));
			break;
		case REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			mRefreshHintTV.setText(getResources().getString(
					R.string.index_refreash_hint_2));
			changeImg();
			break;
		case DONE:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			isImgRunning = false;
			mRefreshTopIcon.setImageResource(R.drawable.icon_notify0);
			mRefreshHintTV.setText(getResources().getString(
					R.string.index_refreash_hint_0));
			isRecored = false;
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Call when the refresh work ends: it hides the header, stops the icon loop and resets the
	 * icon.
	 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeaderViewByState();
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The visible height plus the scroll offset reaching the full content height means the
		// bottom of the content is on screen.
		if (getHeight() + t >= computeVerticalScrollRange()) {
			canAllScroll = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int action = e.getAction();
		int y = (int) e.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement since the previous event; more than 6 px downward lets canScroll decide
			// instead of canAllScroll.
			int m = y - lastY;
			lastY = y;
			if (m > 6) {
				return canScroll;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return canAllScroll;
	}

	public void setCanScroll(boolean canScroll, boolean isScrollToBottom) {
		this.canScroll = canScroll;
		this.canAllScroll = isScrollToBottom;
	}

	private void changeImg() {
		isImgRunning = true;
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (isImgRunning) {
					// The next tick is posted before the icon changes, so the loop continues until
					// a tick finds isImgRunning false. count runs 0 to 4, with ticks 200 ms apart.
					handler.postDelayed(this, 200);
					if (count == 5) {
						count = 0;
					}
					switch (count) {
					case 0:
						mRefreshTopIcon
								.setImageResource(R.drawable.icon_notify0);
						break;
					case 1:
						mRefreshTopIcon
								.setImageResource(R.drawable.icon_notify1);
						break;
					case 2:
						mRefreshTopIcon
								.setImageResource(R.drawable.icon_notify2);
						break;
					case 3:
						mRefreshTopIcon
								.setImageResource(R.drawable.icon_notify3);
						break;
					}
					count++;
				}

			}
		});
	}
}
