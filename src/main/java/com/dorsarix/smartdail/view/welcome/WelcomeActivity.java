/*
 * Runs a three-page vertical welcome pager whose pages each play their own looping animation, and
 * on its last page records that the welcome has been seen before going to login. A Timer thread
 * posts numbered messages to mHandler, and the handler applies each step to the views on the main
 * thread. Chained animation listeners advance through the card list and the line list one view at
 * a time. Page changes clear the card and logo state before starting the new page's animation, and
 * onDestroy cancels every timer.
 */
package com.dorsarix.smartdail.view.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.widget.AliDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

	private View mWelcomView1, mWelcomView2, mWelcomView3;

	private VerticalViewPager mViewPager;

	private ArrayList<View> mWelcomeViewList;

	private ImageView mDot1, mDot2, mDot3;

	private ArrayList<ImageView> mDotList;

	/* 第一个页面背胡子的动画 */
	private ImageView mCartoonIV;
	/**
	 * Frames cycled on the first page, indexed by the message code 0 to 2.
	 */
	private int[] mBgImage = {R.drawable.huzi, R.drawable.jiao, R.drawable.zuiba};
	private int index = 0;
	private boolean isFirstAnimaPlay = false;
	private int mDuration = 100;


	/* 第二个页面卡片动画 */
	private ArrayList<ImageView> mCardIVList;
	private ImageView card1, card2, card3;
	/**
	 * Base step in milliseconds for the card page: the first message waits 3 × 200 = 600 ms, each
	 * card lift lasts 300 ms, and each bounce timer repeats every 200 ms.
	 */
	private int mSecondDuration = 200;
	/**
	 * Pixels each card is lifted by the translate animation and then by the layout shift.
	 */
	private int mMoveLen = 10;
	private boolean isSecondAnimaPlay = false;
	/**
	 * True while the cards sit lifted by mMoveLen in their layout, so clearAnima_S knows to shift
	 * them back down.
	 */
	private boolean mIsSecondTimerFlag = false;

	/* 第三个页面logo动画 */
	private View face;
	View mLineTop, mLineLeft, mLineRight;
	View mLineBottom, mLineMid;
	private ArrayList<View> mLineViewList;
	private TranslateAnimation anim_t, anim_t2, anim_t3;
	private int mThirdDuration = 200;
	private boolean isThirdAnimaPlay = false;
	/**
	 * Guards the third-page timer task so it posts its start message once until the face fade ends
	 * or clearAnima_T resets it.
	 */
	private boolean mIsThirdTimerFlag = false;

	private AliDialog mWaitingDialog;
	Timer mFirstTimer;
	TimerTask mFirstTask;

	Timer mSecondTimer1, mSecondTimer2, mSecondTimer3;
	TimerTask mSecondTask1, mSecondTask2, mSecondTask3;

	Timer mThirdTimer;
	TimerTask mThirdTask;

	/**
	 * Runs on the main thread, so Timer threads send message codes here instead of touching views:
	 * 0–2 set a frame, 4 starts the card chain, 5 clears the card animations, 6 starts the line
	 * chain, 7 clears the logo, and 8–10 bounce one card each.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 背胡子
			if (msg.what < 3) {
				mCartoonIV.setImageResource(mBgImage[msg.what]);
			} else if (msg.what == 4) {
				startAnima_S(card1, mMoveLen, new CardAnimListener(0));
			} else if (msg.what == 5) {
				clearAnima_S_P();
			} else if (msg.what == 6) { // 启动logo动画
				startAnima_T(mLineViewList.get(0), false, new LineAnimListener(0));
			} else if (msg.what == 7) {
				clearAnima_T();
			} else if (msg.what == 8) {
				card1.startAnimation(anim_t);
			} else if (msg.what == 9) {
				card2.startAnimation(anim_t2);
			} else if (msg.what == 10) {
				card3.startAnimation(anim_t3);
			}

		};
	};

	private void initFirstPageView() {
		mWelcomView1 = this.getLayoutInflater().inflate(R.layout.welcome1, null);
		mCartoonIV = (ImageView) mWelcomView1.findViewById(R.id.beard);

	}

	//第一个页面背胡子的动画
	private void startFirstPageAnima() {
		if (!isFirstAnimaPlay) {
			mFirstTimer = new Timer();

			mWelcomView1.findViewById(R.id.beard).setVisibility(
					View.VISIBLE);

			mFirstTask = new TimerTask() {

				@Override
				public void run() {
					isFirstAnimaPlay = true;
					// Pre-increments and then wraps, so starting from 0 the frames shown are 1, 2,
					// 0, 1, … one every 400 ms after a 200 ms delay.
					index = ++index % 3;

					Message msg = Message.obtain();
					msg.what = index;
					mHandler.sendMessage(msg);

				}
			};
			mFirstTimer.schedule(mFirstTask, 200, 400);
		}

	}

	private void clearAnima_F() {
		if (null != mFirstTask) {
			mFirstTask.cancel();
		}

		if (null != mFirstTimer) {
			mFirstTimer.cancel();
		}
	}


	/* 第二个页面卡片动画 */
	private void initSecondPageView() {
		mWelcomView2 = this.getLayoutInflater().inflate(R.layout.welcome2, null);
		mCardIVList = new ArrayList<ImageView>();
		card1 = (ImageView) mWelcomView2.findViewById(R.id.card1);
		card2 = (ImageView) mWelcomView2.findViewById(R.id.card2);
		card3 = (ImageView) mWelcomView2.findViewById(R.id.card3);
		mCardIVList.add(card1);
		mCardIVList.add(card2);
		mCardIVList.add(card3);
	}

	//第二个页面的卡片动画
	private void startSecondPageAnima() {
		if (!isSecondAnimaPlay) {
			isSecondAnimaPlay = true;

			Message msg = new Message();
			msg.what = 4;
			// The cards begin their lift after 600 ms; the three timers below are only created
			// here and are scheduled later by CardAnimListener once all three lifts finish.
			mHandler.sendMessageDelayed(msg, mSecondDuration * 3);


			mSecondTimer1 = new Timer();
			mSecondTask1 = new TimerTask() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 8;
					// Each tick posts the bounce 200 ms later, so with the 0/30/60 ms timer
					// offsets the three cards bounce slightly out of step.
					mHandler.sendMessageDelayed(msg, 200);

				}
			};

			mSecondTimer2 = new Timer();
			mSecondTask2 = new TimerTask() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 9;
					mHandler.sendMessageDelayed(msg, 200);

				}
			};


			mSecondTimer3 = new Timer();
			mSecondTask3 = new TimerTask() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 10;
					mHandler.sendMessageDelayed(msg, 200);

				}
			};

		}

	}

	private void clearAnima_S_P() {
		card1.clearAnimation();
		card2.clearAnimation();
		card3.clearAnimation();
		// Resetting this flag lets startSecondPageAnima run again after a clear.
		isSecondAnimaPlay = false;
	}

	private void clearAnima_S() {
		// Drops a pending start message so a page left within 600 ms never begins the card chain.
		mHandler.removeMessages(4);
		clearAnima_S_P();

		if (null != mSecondTask1) {
			mSecondTask1.cancel();
			// Set to null because a cancelled Timer or TimerTask cannot be scheduled again, so the
			// next start must build new ones.
			mSecondTask1 = null;
		}

		if (null != mSecondTimer1) {
			mSecondTimer1.cancel();
			mSecondTimer1 = null;
		}

		if (null != mSecondTask2) {
			mSecondTask2.cancel();
			mSecondTask2 = null;
		}

		if (null != mSecondTimer2) {
			mSecondTimer2.cancel();
			mSecondTimer2 = null;
		}

		if (null != mSecondTask3) {
			mSecondTask3.cancel();
			mSecondTask3 = null;
		}

		if (null != mSecondTimer3) {
			mSecondTimer3.cancel();
			mSecondTimer3 = null;
		}

		// Undoes the −mMoveLen layout shift only if it was applied, so repeated clears do not push
		// the cards lower each time.
		if (mIsSecondTimerFlag) {
			adjustViewLayout(card1, mMoveLen);
			adjustViewLayout(card2, mMoveLen);
			adjustViewLayout(card3, mMoveLen);
		}

		card1.setVisibility(View.INVISIBLE);
		card2.setVisibility(View.INVISIBLE);
		card3.setVisibility(View.INVISIBLE);

		mIsSecondTimerFlag = false;

	}


//	第二个页面的卡片动画
	private void startAnima_S(View v, int index, Animation.AnimationListener listener) {

		//平移
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -index);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration((long) (mSecondDuration * 1.5));
		translateAnimation.setFillAfter(true);
		translateAnimation.setFillEnabled(true);
		translateAnimation.setAnimationListener(listener);
		v.startAnimation(translateAnimation);
	}


	/* 第三个页面logo动画 */
	private void initThridPageView() {
		mWelcomView3 = this.getLayoutInflater().inflate(R.layout.welcome3, null);
		face = mWelcomView3.findViewById(R.id.face);
		mLineBottom = mWelcomView3.findViewById(R.id.line_bottom);
		mLineMid = mWelcomView3.findViewById(R.id.line_mid);
		mLineTop = mWelcomView3.findViewById(R.id.line_top);
		mLineLeft = mWelcomView3.findViewById(R.id.line_left);
		mLineRight = mWelcomView3.findViewById(R.id.line_right);

		mLineViewList = new ArrayList<View>();
		mLineViewList.add(mLineBottom);
		mLineViewList.add(mLineRight);
		mLineViewList.add(mLineLeft);
		mLineViewList.add(mLineMid);
		mLineViewList.add(mLineTop);

		// 脸部半透
		setAlphaAnimation(face, 1.0f, 0.4f, 0);

	}
	private void startThirdPageAnima() {
		if (!isThirdAnimaPlay) {
			// Cancels any earlier timer first; the new Timer is needed because a cancelled one
			// cannot be reused.
			clearAnima_T();
			mThirdTimer = new Timer();
			mThirdTask = new TimerTask() {

				@Override
				public void run() {
					if(!mIsThirdTimerFlag) {
						mIsThirdTimerFlag = true;
						isThirdAnimaPlay = true;

						Message msg = new Message();
						msg.what = 6;
						// The line chain starts 200 ms (timer delay) plus 300 ms (3 × mDuration)
						// after the page is selected.
						mHandler.sendMessageDelayed(msg, mDuration * 3);

					}
				}
			};

			mThirdTimer.schedule(mThirdTask, 200);
		}

	}

	/* alpha属性渐隐 */
	public void setAlphaAnimation(View v, float start, float end,
								  int duration) {
		AlphaAnimation mAnim = new AlphaAnimation(start, end);
		mAnim.setDuration(duration);
		mAnim.setFillAfter(true);
		// The start offset equals the duration, so for example a duration of 500 waits 500 ms
		// before fading over 500 ms.
		mAnim.setStartOffset(duration);
		v.startAnimation(mAnim);
	}

	/* 第三个页面logo动画 */
	private void startAnima_T(View view, final boolean isEnd,
							  Animation.AnimationListener listener) {
		// When isEnd is false, the given view fades in over 100 ms after a 100 ms offset. When
		// isEnd is true, view and listener are ignored and the face fades from 40% to full
		// instead.
		if (!isEnd) {
			AlphaAnimation mAnim = new AlphaAnimation(0, 1.0f);
			mAnim.setDuration(100);
			mAnim.setFillAfter(true);
			mAnim.setStartOffset(mDuration);
			mAnim.setAnimationListener(listener);
			view.startAnimation(mAnim);
		} else {
			AlphaAnimation mAnim2 = new AlphaAnimation(0.4f, 1.0f);
			mAnim2.setDuration(100);
			mAnim2.setFillAfter(true);
			mAnim2.setStartOffset(mDuration);
			mAnim2.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 允许动画再次启动
					mIsThirdTimerFlag = false;
				}
			});
			face.startAnimation(mAnim2);
		}
	}

	private void clearAnima_T() {
		if (null != mThirdTask) {
			mThirdTask.cancel();
		}

		if (null != mThirdTimer) {
			mThirdTimer.cancel();
		}

		// Requires initThridPageView to have run, since face and mLineViewList are used directly.
		face.clearAnimation();
		for (int i = 0; i < mLineViewList.size(); i++) {
			mLineViewList.get(i).clearAnimation();
		}

		// 脸部半透
		setAlphaAnimation(face, 1.0f, 0.4f, 0);
		isThirdAnimaPlay = false;
		mIsThirdTimerFlag = false;
	}

	/**
	 * Walks mLineViewList by passing itself to each next fade: bottom, right, left, mid, top, then
	 * the face as the final step.
	 */
	class LineAnimListener implements Animation.AnimationListener {
		private int index = 0;

		public LineAnimListener(int index) {
			this.index = index;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			index++;
			// After the fifth line index reaches 5, which equals the list size, so the face fade
			// runs instead of another line.
			if (index != mLineViewList.size()) {
				startAnima_T(mLineViewList.get(index), false, this);
			} else {
				startAnima_T(null, true, null);
			}
		}
	}

	/**
	 * Chains the lift through card1, card2, card3 with one shared instance, so its index advances
	 * 0→1→2→3.
	 */
	class CardAnimListener implements Animation.AnimationListener {

		private int index = 0;

		public CardAnimListener(int index) {
			this.index = index;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			index++;
			if (index != mCardIVList.size()) {
				startAnima_S(mCardIVList.get(index), mMoveLen, this);
			} else {
				// Clearing the fill-after translation while shifting the layout up by mMoveLen
				// keeps the cards at the same on-screen spot, but as real layout positions.
				clearAnima_S_P();
				//timer 动画
				if (!mIsSecondTimerFlag) {
					mIsSecondTimerFlag = true;
					adjustViewLayout(card1, -mMoveLen);
					adjustViewLayout(card2, -mMoveLen);
					adjustViewLayout(card3, -mMoveLen);
					card1.setVisibility(View.VISIBLE);
					card2.setVisibility(View.VISIBLE);
					card3.setVisibility(View.VISIBLE);

					if (null != mSecondTask1) {
						// Null checks matter because clearAnima_S nulls the tasks; if the page was
						// left mid-chain, nothing is scheduled.
						mSecondTimer1.schedule(mSecondTask1, 0, mSecondDuration);
					}

					if (null != mSecondTask2) {
						mSecondTimer2.schedule(mSecondTask2, 30, mSecondDuration);
					}

					if (null != mSecondTask3) {
						mSecondTimer3.schedule(mSecondTask3, 60, mSecondDuration);
					}


				}
				mIsSecondAnimaCanStart = false;
			}
		}
	}

	private boolean mIsSecondAnimaCanStart = true;
	private boolean flag = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome2);

		mWelcomeViewList = new ArrayList<View>();

		mDot1 = (ImageView) findViewById(R.id.dot_1);
		mDot2 = (ImageView) findViewById(R.id.dot_2);
		mDot3 = (ImageView) findViewById(R.id.dot_3);

		mDotList = new ArrayList<ImageView>();
		mDotList.add(mDot1);
		mDotList.add(mDot2);
		mDotList.add(mDot3);

		initFirstPageView();
		initSecondPageView();
		initThridPageView();

		mWelcomeViewList.add(mWelcomView1);
		mWelcomeViewList.add(mWelcomView2);
		mWelcomeViewList.add(mWelcomView3);

		mViewPager = (VerticalViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new MyPagerAdapter(this, mWelcomeViewList));
		mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setDot(position);

				// Each branch clears the card state first, which resets isSecondAnimaPlay so that
				// entering page 1 again restarts the cards.
				if (position == 1) {
					clearAnima_S();
					startSecondPageAnima();
					clearAnima_T();
				} else if (position == 2) {
					clearAnima_S();
					startThirdPageAnima();
				} else {
					clearAnima_S();
					clearAnima_T();
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		/*********** 以上 ： 初始化 **********/

		startFirstPageAnima();

		// Two-pixel downward bounce replayed by messages 8–10; created after the pager is set up
		// but before any bounce message can arrive.
		anim_t = new TranslateAnimation(0, 0, 0, 2);
		anim_t.setFillAfter(true);
		anim_t.setDuration(100);

		anim_t2 = new TranslateAnimation(0, 0, 0, 2);
		anim_t2.setFillAfter(true);
		anim_t2.setStartOffset(50);
		anim_t2.setDuration(100);

		anim_t3 = new TranslateAnimation(0, 0, 0, 2);
		anim_t3.setFillAfter(true);
		anim_t3.setStartOffset(50);
		anim_t3.setDuration(100);


		mWelcomView3.findViewById(R.id.rippleViewBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the first-run flag before leaving, so the flag is stored before the
				// login screen is opened.
				PreferenceHelper.setFirstInApp(false);
				goLogin();
			}


		});
	}

	private void goLogin() {
			CommonUtils.gotoLogin();
	}

	/**
	 * 调整view的layout
	 *
	 * @param view
	 * @param offsetValue
	 *            正为向下偏移量, 负为向上偏移量
	 */
	private void adjustViewLayout(View view, int offsetValue) {
		// Moves the view's current layout bounds vertically by offsetValue without changing its
		// height; for example, a top of 100 with −10 becomes 90.
		view.layout(view.getLeft(), view.getTop() + offsetValue, view.getRight(), view.getBottom() + offsetValue);
	}

	private void setDot(int index) {
		for (int i = 0; i < mDotList.size(); i++) {
			if (i == index) {
				// Only the dot at the selected page index turns yellow; all the others are reset
				// to white.
				mDotList.get(i).setImageResource(R.drawable.dot_yellow);
			} else {
				mDotList.get(i).setImageResource(R.drawable.dot_white);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 清除动画
		clearAnima_F();
		clearAnima_S();
		clearAnima_T();
	}

}
