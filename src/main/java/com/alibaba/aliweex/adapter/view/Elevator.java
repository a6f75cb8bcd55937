/*
 * Builds a horizontal tab strip of ElevatorText labels from TimeStyleConfig items, plus a pull
 * button that opens a full-screen popup grid of the same items. The constructor inflates both
 * layouts and wires the rotate animations, popup dismissal, scroll and click callbacks. setItems
 * then refills the shared items list, rebuilds the labels and decides between showing the pull
 * button, when the row is too wide for the screen, and stretching the labels across it. Strip
 * labels, grid adapter and click callbacks all read the same items list, and visual changes are
 * reported through headerChangedListener.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.weex.ui.view.WXHorizontalScrollView;
import com.taobao.weex.utils.WXViewUtils;

import app.weex.AnimIds;
import app.weex.LayoutIds;
import app.weex.ViewIds;
import app.weex.countdown.TimeStyleConfig;

import java.util.ArrayList;
import java.util.List;

public class Elevator {

    public LinearLayout contentLayout;

    public LinearLayout backgroundLayout;

    public FrameLayout itemBar;

    public WXHorizontalScrollView horizontalScrollView;

    public GridView gridView;

    public TextView downText;

    public ViewGroup rootView;

    public ViewGroup pullButton;

    public PopupWindow popupWindow;

    public ImageView pullImage;

    public Context context;

    /**
     * Pixel height given to each strip label by setItems; zero or below makes labels MATCH_PARENT
     * tall instead. It also shifts where the popup opens on API 24 and later, so it should be set
     * before setItems and before the button is pressed.
     */
    public int itemHeight;

    /**
     * Color strings handed to each label when setItems builds it; changing them later affects only
     * labels built by a later setItems call.
     */
    public String selectedColor;

    public String normalColor;

    public Animation pullUpAnimation;

    public Animation pullDownAnimation;

    /**
     * Sum of the natural measured widths of all items, recomputed from zero on each setItems call.
     */
    public int totalWidth;

    public int lastPosition = 0;

    public int lastOffset = 0;

    /**
     * Labels in the strip, kept in the same order as items, so textViews.get(i) shows items.get(i)
     * and the width loop can pair them by index.
     */
    public List<ElevatorText> textViews = new ArrayList<>();
    public List<TimeStyleConfig> items = new ArrayList<>();

    public ElevatorAdapter adapter;
    public ElevatorOnClicklistener clickListener;
    public IWATabHeaderChanged headerChangedListener;

    public Elevator(Context context) {
        this.context = context;
        selectedColor = "#EE0A3B";
        normalColor = "#333333";
        pullUpAnimation = AnimationUtils.loadAnimation(context, AnimIds.huichang_elevator_first_rotate);
        pullDownAnimation = AnimationUtils.loadAnimation(context, AnimIds.huichang_elevator_back_rotate);
        LinearInterpolator mInterpolator = new LinearInterpolator();
        pullUpAnimation.setInterpolator(mInterpolator);
        pullDownAnimation.setInterpolator(mInterpolator);
        // Fill-after keeps the pull button at its rotated angle after each animation ends, so it
        // stays turned while the popup is open until the back rotation runs.
        pullUpAnimation.setFillAfter(true);
        pullDownAnimation.setFillAfter(true);

        rootView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.huichang_elevator_layout, null);
        contentLayout = rootView.findViewById(ViewIds.linear);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        backgroundLayout = rootView.findViewById(ViewIds.linear_bg);
        itemBar = rootView.findViewById(ViewIds.itembar);
        horizontalScrollView = rootView.findViewById(ViewIds.horizontalscroll);
        gridView = rootView.findViewById(ViewIds.gridView);
        pullButton = rootView.findViewById(ViewIds.pullButton);
        // Stays hidden until setItems finds that the labels overflow the screen width.
        pullButton.setVisibility(View.INVISIBLE);
        pullImage = rootView.findViewById(ViewIds.pullImage);
        downText = rootView.findViewById(ViewIds.downText);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemBar.measure(widthSpec, heightSpec);
        itemBar.getMeasuredWidth();
        // The adapter gets the items list object itself, so setItems changes that list in place
        // and then calls notifyDataSetChanged instead of assigning a new list.
        adapter = new ElevatorAdapter(context, LayoutIds.huichang_tbelevatortext_layout, items);
        View popView = LayoutInflater.from(context).inflate(LayoutIds.downpop_window, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every way of closing the popup (grid tap, background tap, touch on the content, second
        // button press) ends here, which restores the strip and rotates the button back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                downText.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                pullButton.startAnimation(pullDownAnimation);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);



        // Listeners are told only when a rotation has finished, so they see the button in its
        // final state.
        pullUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (headerChangedListener != null) {
                    headerChangedListener.changed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pullDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (headerChangedListener != null) {
                    headerChangedListener.changed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Any touch on the popup content closes it and is consumed; focusability is dropped before
        // dismissing and is set again by the pull button before the next show.
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                if (headerChangedListener != null) {
                    headerChangedListener.changed();
                }
                return true;
            }
        });

        LinearLayout downMongolia = popView.findViewById(ViewIds.downMongolia);

        horizontalScrollView.setScrollViewListener(new WXHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(WXHorizontalScrollView view, int x, int y, int oldx, int oldy) {
                if (headerChangedListener != null) {
                    headerChangedListener.changed();
                }
            }
        });

        downMongolia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (headerChangedListener != null) {
                    headerChangedListener.changed();
                }
            }
        });

        // The grid in the popup layout replaces the one found in rootView, so the adapter and item
        // clicks belong to the popup grid.
        gridView = (GridView) popView.findViewById(ViewIds.gridView);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
                if (clickListener != null) {
                    clickListener.OnClick(items.get(pos));
                }
                popupWindow.dismiss();
            }
        });

        final int location[] = new int[2];
        // Toggles the popup: a press while it is showing just dismisses it, otherwise it is opened
        // below the button.
        pullButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                popupWindow.setFocusable(true);
                view.getLocationOnScreen(location);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    int[] itemlocation = new int[2];
                    view.getLocationOnScreen(itemlocation);
                    Rect rect = new Rect();
                    view.getWindowVisibleDisplayFrame(rect);
                    // Example: button at screen y 100, itemHeight 80 and dip2px(46.5f) returning
                    // 140 give 100 - 40 - 140 = -80, so the popup is pushed 80 pixels further down
                    // on API 24 and later.
                    int distanceTotop = itemlocation[1] -  itemHeight / 2 - WXViewUtils.dip2px(46.5f);
                    // On API 24 and later the popup is placed with showAtLocation at the button's
                    // window y plus its height; older platforms anchor it under the button with
                    // showAsDropDown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        int[] itemlocation1 = new int[2];
                        view.getLocationInWindow(itemlocation1);
                        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                                distanceTotop < 0 ? (-distanceTotop + itemlocation1[1] + view.getHeight()): itemlocation1[1] + view.getHeight());
                    } else {
                        popupWindow.showAsDropDown(view, 0, 0);
                    }
                    // Only the opening path swaps the strip for downText and rotates up; the
                    // reverse is left to the dismiss listener.
                    downText.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.INVISIBLE);
                    pullButton.startAnimation(pullUpAnimation);

                }
                if (headerChangedListener != null) {
                    headerChangedListener.changed();
                }
            }
        });
    }

    /**
     * values must hold at least one item, because the first item and label are read with get(0) to
     * become the initial selection.
     */
    public void setItems(List<TimeStyleConfig> values) {
        items.clear();
        items.addAll(values);
        contentLayout.removeAllViews();
        textViews.clear();
        adapter.notifyDataSetChanged();
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            TimeStyleConfig model = items.get(i);
            ElevatorText textView = new ElevatorText(context);
            // Unconstrained measure specs give each label its natural text width, which is stored
            // in model.width and drives the overflow check below.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.setText(model.text);
            textView.setSelectedColor(selectedColor);
            textView.setNormalColor(normalColor);
            textView.measure(widthSpec, heightSpec);
            model.width = textView.getMeasuredWidth();
            model.index = i;
            // Width starts as MATCH_PARENT and is replaced by computed pixel widths only in the
            // branch where every label fits.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : itemHeight);
            params.setMargins(WXViewUtils.dip2px(6), 0, 0, 0);
            textView.setLayoutParams(params);
            textViews.add(textView);
            // The tag carries the model so the shared click handler reports the item that was
            // tapped.
            textView.setTag(model);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimeStyleConfig model1 = (TimeStyleConfig) view.getTag();
                    if (clickListener != null) {
                        clickListener.OnClick(model1);
                    }
                }
            });
            contentLayout.addView(textView);
        }
        // Every label is hidden first so that only the first one ends up shown.
        int count = textViews.size();
        for (int i = 0; i < count; i++) {
            textViews.get(i).hide();
        }
        textViews.get(0).show();
        // Selection flags are cleared on every item before the first is marked, so stale flags
        // from earlier data never survive.
        totalWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            TimeStyleConfig model = items.get(i);
            model.selected = false;
            model.highlighted = false;
            totalWidth += model.width;
        }
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Available width is the screen width minus 24dp; the row needs its text widths plus a 6dp
        // left margin per label.
        int width = widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        int currentWidth = totalWidth + WXViewUtils.dip2px(6) * textViews.size();
        if (currentWidth > width) {
            pullButton.setVisibility(View.VISIBLE);
        } else {
            // All items fit: items narrower than the average share the space left by the wider ones
            int decorateWidth = WXViewUtils.dip2px(6) * textViews.size();
            // Example: 1080px screen, 6dp = 18px and four items give (1080 - 72) / 4 = 252; with
            // widths 300, 100, 120 and 150 only item 0 is wider, so moreValueWidth is 300.
            int averageWidth = (widthPixels - decorateWidth) / textViews.size();
            int moreValueWidth = 0;
            List<Integer> moreIndexs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                int value = items.get(i).width;
                if (value > averageWidth) {
                    moreValueWidth = moreValueWidth + value;
                    moreIndexs.add(i);
                }
            }
            // Skipped when every item is wider than the average, which also avoids dividing by
            // zero; otherwise the continuing example gives (1080 - 72 - 300) / 3 = 236 for items 1
            // to 3.
            if (textViews.size() > moreIndexs.size()) {
                decorateWidth = WXViewUtils.dip2px(6) * textViews.size();
                averageWidth = (widthPixels - decorateWidth - moreValueWidth) / (textViews.size() - moreIndexs.size());
                for (int i = 0; i < items.size(); i++) {
                    boolean isMore = false;
                    for (int x = 0; x < moreIndexs.size(); x++) {
                        if (moreIndexs.get(x) == i) {
                            isMore = true;
                            break;
                        }
                    }
                    // Items wider than the first average keep their natural width; only the
                    // narrower ones are stretched to the shared width.
                    if (!isMore) {
                        items.get(i).width = averageWidth;
                    }
                }
            }
            int count2 = textViews.size();
            for (int i = 0; i < count2; i++) {
                ElevatorText elevatorText = textViews.get(i);
                ViewGroup.LayoutParams layoutParams = elevatorText.getLayoutParams();
                // Labels are given the final item widths by index; a label without layout params
                // keeps its size.
                if (layoutParams != null) {
                    layoutParams.width = items.get(i).width;
                    elevatorText.setLayoutParams(layoutParams);
                }
            }
            // GONE rather than INVISIBLE, so the button takes no room in the layout when the row
            // fits.
            pullButton.setVisibility(View.GONE);
        }
        // The first item starts selected and highlighted, and the second notify makes the popup
        // grid show these flags.
        items.get(0).selected = true;
        items.get(0).highlighted = true;
        adapter.notifyDataSetChanged();

    }

    public interface ElevatorOnClicklistener {
        /**
         * Receives the tapped item from either the strip labels or the popup grid.
         */
        void OnClick(TimeStyleConfig model);
    }
    public interface IWATabHeaderChanged {
        /**
         * Called after the strip scrolls, the popup opens or closes, or a button rotation ends.
         */
        void changed();
    }

}
