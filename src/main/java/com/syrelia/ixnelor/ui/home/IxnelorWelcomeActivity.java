/*
 * Runs a three-page welcome pager whose dot indicator follows the swipe position. Page selection
 * drives all animation: page 0 cycles a beard image through a self-rescheduling handler message
 * (what 1000), page 1 fades in and shakes three cards, and page 2 fades in five lines and a face,
 * then its start button navigates away and finishes the activity. The animator arrays are shared
 * state, so each page selection first cancels and resets the other pages' animations through the
 * two reset methods. The beard loop stops whenever page 1 or 2 is selected and in onDestroy.
 */
package com.syrelia.ixnelor.ui.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.widget.DotIndicator;

import app.common.DisplayUtils;
import app.common.Navigator;
import app.main.base.widget.ViewPagerAdapter;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.ViewIds;

import java.util.ArrayList;

public class IxnelorWelcomeActivity extends MytelBaseActivity {
    public ViewPager viewPager;
    public DotIndicator indicator;
    public ImageView beard;
    /**
     * Reduced modulo 3 before each use and then incremented, so it stays between 0 and 3.
     */
    public int beardFrame = 0;

    public Handler handler;
    /**
     * Parallel by index: cards[k] is animated by cardFadeAnimators[k] and cardShakeAnimators[k].
     * The animator entries stay null until page 1 is first selected.
     */
    public View[] cards = new View[3];
    public Animator[] cardFadeAnimators = new Animator[3];
    public Animator[] cardShakeAnimators = new Animator[3];
    public View face;
    /**
     * Ordered bottom, right, left, mid, top, which is also the order in which their fades start.
     */
    public View[] lines = new View[5];
    // one fade animator per line plus one for the face
    public Animator[] lineAnimators = new Animator[6];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.ixnelor_activity_welcome);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#43a8a2"));
        }

        viewPager = (ViewPager)findViewById(ViewIds.ixnelor_welcome_viewpager);
        indicator = (DotIndicator)findViewById(ViewIds.ixnelor_welcome_indicator);
        ArrayList<View> pageList = new ArrayList<>();

        View page0 = getLayoutInflater().inflate(LayoutRes.ixnelor_layout_welcome_page_0, null);
        View page1 = getLayoutInflater().inflate(LayoutRes.ixnelor_layout_welcome_page_1, null);
        View page2 = getLayoutInflater().inflate(LayoutRes.ixnelor_layout_welcome_page_2, null);

        beard = (ImageView)page0.findViewById(ViewIds.ixnelor_welcome_beard);
        cards[0] = page1.findViewById(ViewIds.ixnelor_welcome_card1);
        cards[1] = page1.findViewById(ViewIds.ixnelor_welcome_card2);
        cards[2] = page1.findViewById(ViewIds.ixnelor_welcome_card3);
        face = page2.findViewById(ViewIds.ixnelor_welcome_face);
        lines[0] = page2.findViewById(ViewIds.ixnelor_welcome_line_bottom);
        lines[1] = page2.findViewById(ViewIds.ixnelor_welcome_line_right);
        lines[2] = page2.findViewById(ViewIds.ixnelor_welcome_line_left);
        lines[3] = page2.findViewById(ViewIds.ixnelor_welcome_line_mid);
        lines[4] = page2.findViewById(ViewIds.ixnelor_welcome_line_top);
        pageList.add(page0);
        pageList.add(page1);
        pageList.add(page2);
        View startButton = page2.findViewById(ViewIds.ixnelor_welcome_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.from(IxnelorWelcomeActivity.this).navigateTo("https://portal.example/home.htm");
                finish();
            }
        });

        viewPager.setAdapter(new ViewPagerAdapter(pageList));

        // One dot per page added above; the starting progress is the current item, 0 for a fresh
        // adapter.
        indicator.setIndexCount(3);
        indicator.setProgress(viewPager.getCurrentItem());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Page index plus swipe fraction, so the dot moves continuously: halfway from page
                // 1 to page 2 gives 1 + 0.5 = 1.5.
                indicator.setProgress(i + v);
            }

            @Override
            public void onPageSelected(int i) {
                // handler is assigned later in onCreate, but this callback runs only when a page
                // is selected after onCreate returns, so it is set by then. Coming back to page 0
                // restarts the loop that leaving it stopped.
                if (i == 0) {
                    handler.sendEmptyMessage(1000);
                    resetCardAnimations();
                    resetLineAnimations();
                }
                if (i == 1) {
                    // The card reset sets every card to alpha 0, so each fade below runs from 0 to
                    // 1.
                    handler.removeMessages(1000);
                    resetCardAnimations();
                    for (int k = 0; k < 3; k ++) {
                        cardFadeAnimators[k] = ObjectAnimator.ofFloat(cards[k], "alpha", 1).setDuration(100);
                        // Staggered: cards 0, 1 and 2 start fading at 500, 700 and 900 ms.
                        cardFadeAnimators[k].setStartDelay(500 + k * 200);
                        cardFadeAnimators[k].start();
                    }
                    for (int k = 0; k < 3; k ++) {
                        // Each card bobs between -1 dp and +1 dp, 100 ms each way, with no end
                        // until resetCardAnimations cancels it. The random 0 to 200 ms delay keeps
                        // the three cards out of step.
                        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(cards[k], "translationY", - DisplayUtils.dp2px(IxnelorWelcomeActivity.this, 1), DisplayUtils.dp2px(IxnelorWelcomeActivity.this, 1));
                        shakeAnimator.setDuration(100);
                        shakeAnimator.setStartDelay((long)(Math.random() * 200));
                        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        cardShakeAnimators[k] = shakeAnimator;
                        cardShakeAnimators[k].start();
                    }
                    resetLineAnimations();
                } else if (i == 2) {
                    handler.removeMessages(1000);
                    resetCardAnimations();
                    resetLineAnimations();
                    // k 0 to 4 fade the lines and k 5 fades the face, at k * 200 + 500 ms: 500,
                    // 700, 900, 1100 and 1300 for the lines, then 1500 for the face.
                    for (int k = 0; k < 6; k ++) {
                        if (k < 5) {
                            lineAnimators[k] = createFadeAnimator(lines[k], k * 200 + 500);
                        } else {
                            lineAnimators[k] = createFadeAnimator(face, k * 200 + 500);
                        }
                        lineAnimators[k].start();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // cycles the beard image every 400 ms while the first page is shown
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1000) {
                    // Wrapping first keeps the switch index in 0..2: frames go 0, 1, 2, then 3 % 3
                    // = 0 again.
                    beardFrame = beardFrame % 3;
                    switch (beardFrame) {
                        case 0:
                            beard.setImageResource(DrawableIds.ixnelor_welcome_huzi);
                            break;
                        case 1:
                            beard.setImageResource(DrawableIds.ixnelor_welcome_jiao);
                            break;
                        case 2:
                            beard.setImageResource(DrawableIds.ixnelor_welcome_zuiba);
                            break;
                    }
                    beardFrame ++;
                    // Reposts itself, so the cycle continues until removeMessages(1000) drops the
                    // pending message.
                    handler.sendEmptyMessageDelayed(1000, 400);
                }
            }
        };
        handler.sendEmptyMessage(1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners go first so no page callback can restart the loop. The resets also cancel the
        // endlessly repeating shake animators.
        viewPager.clearOnPageChangeListeners();
        handler.removeMessages(1000);
        resetCardAnimations();
        resetLineAnimations();
    }

    /**
     * With one target value the animator runs alpha from the view's current alpha to 1. It is
     * returned unstarted, and the caller starts it.
     */
    public final Animator createFadeAnimator(View view, int startDelay) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 1);
        animator.setDuration(100);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * A cancelled ObjectAnimator leaves alpha where it stopped, so each card is set back to 0 for
     * the next fade. Null animator entries are skipped.
     */
    public final void resetCardAnimations() {
        for (Animator animator : cardFadeAnimators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        for (Animator animator : cardShakeAnimators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        for (View view : cards) {
            view.setAlpha(0);
        }
    }

    /**
     * Same pattern for page 2, except that the face returns to half alpha, so its next fade runs
     * from 0.5 to 1.
     */
    public final void resetLineAnimations() {
        for (Animator animator : lineAnimators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        for (View view : lines) {
            view.setAlpha(0);
        }
        face.setAlpha(0.5f);
    }
}
