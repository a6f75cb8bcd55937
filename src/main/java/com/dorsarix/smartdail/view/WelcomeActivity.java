/*
 * Builds a four-page guide screen in code and shows it in a ViewPager. onCreate sets the layout,
 * then initPages fills the pages list using screen sizes from DensityUtil. Only after that does
 * the adapter read from the list, so initPages must run before setAdapter. Each page is a yellow
 * RelativeLayout holding a guide image and a dot indicator image, and the last page also holds an
 * enter button. Tapping that button sets the first-in-app preference to false, opens MainActivity
 * and finishes this activity.
 */
package com.dorsarix.smartdail.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.DensityUtil;
import com.dorsarix.smartdail.utils.FileUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.taobao.statistic.easytrace.EasyTraceActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends EasyTraceActivity {

    private ViewPager pager;

    /**
     * Built once in initPages; the adapter hands these same view instances to the pager by
     * position.
     */
    private List<RelativeLayout> pages;

    /**
     * Dot indicator width in px (80dp); its height is derived from it at a 57/204 ratio.
     */
    private int dotSize;

    /**
     * Screen sizes in px, cached for sizing the guide image, margins and the enter button.
     */
    private int screenHeight;

    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_guide);
        // Must come before setAdapter, because getCount reads pages.size() and pages is null until
        // here.
        initPages();
        pager = (ViewPager) findViewById(R.id.vp);
        pager.setAdapter(new GuidePagerAdapter());
    }

    //动态初始化布局视图
    private void initPages() {
        //屏幕高度
        screenHeight = DensityUtil.getScreenHeight(this);
        //屏幕宽度
        screenWidth = DensityUtil.getScreenWidth(this);
        //小点大小
        dotSize = DensityUtil.dip2px(this, 80.0F);
        // Both variables are reassigned to new ImageViews for each page, so no view is added to
        // two parents.
        ImageView mImg0, mImg1;
        pages = new ArrayList<RelativeLayout>();
        //图片布局参数
        RelativeLayout.LayoutParams mImgLayoutParams = new RelativeLayout.LayoutParams(screenWidth - DensityUtil.dip2px(this, 20.0F),
                (screenWidth - DensityUtil.dip2px(this, 20.0F)) * 1134 / 1080);
        // The image is screen width minus 20dp wide, with its height scaled by 1134/1080; e.g. a
        // 1080px screen at 3x density gives 1020 wide and 1020*1134/1080 = 1071 high (integer
        // division truncates).
        mImgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The image starts one tenth of the screen height below the top.
        mImgLayoutParams.topMargin = screenHeight / 10;
        //小点布局参数
        RelativeLayout.LayoutParams mDotLayoutParams = new RelativeLayout.LayoutParams(dotSize, dotSize * 57 / 204);
        // One params object is shared by the dots on all four pages, so changing it later changes
        // every page; e.g. a dotSize of 240px gives a height of 240*57/204 = 67.
        mDotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mDotLayoutParams.bottomMargin = DensityUtil.dip2px(this, 30.0F);

        //第一页
        RelativeLayout firstRL = new RelativeLayout(this);
        // Each page fills the whole pager.
        firstRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        firstRL.setBackgroundColor(getResources().getColor(R.color.bg_yellow0));
        //引导图
        mImg0 = new ImageView(this);
        // Set as the background, so the drawable is stretched to the view bounds given by
        // mImgLayoutParams.
        mImg0.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_0));
        mImg0.setLayoutParams(mImgLayoutParams);
        firstRL.addView(mImg0);
        //控制点
        mImg1 = new ImageView(this);
        // A different dot image per page (page_dot_0 to page_dot_3) shows the current position.
        mImg1.setImageResource(R.drawable.page_dot_0);
        mImg1.setLayoutParams(mDotLayoutParams);
        firstRL.addView(mImg1);
        pages.add(firstRL);

        //第二页
        RelativeLayout secondRL = new RelativeLayout(this);
        secondRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secondRL.setBackgroundColor(getResources().getColor(R.color.bg_yellow0));
        //引导图
        mImg0 = new ImageView(this);
        mImg0.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_1));
        mImg0.setLayoutParams(mImgLayoutParams);
        secondRL.addView(mImg0);
        //控制点
        mImg1 = new ImageView(this);
        mImg1.setImageResource(R.drawable.page_dot_1);
        mImg1.setLayoutParams(mDotLayoutParams);
        secondRL.addView(mImg1);
        pages.add(secondRL);

        //第三页
        RelativeLayout thirdRL = new RelativeLayout(this);
        thirdRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        thirdRL.setBackgroundColor(getResources().getColor(R.color.bg_yellow0));
        //引导图
        mImg0 = new ImageView(this);
        mImg0.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_2));
        mImg0.setLayoutParams(mImgLayoutParams);
        thirdRL.addView(mImg0);
        //控制点
        mImg1 = new ImageView(this);
        mImg1.setImageResource(R.drawable.page_dot_2);
        mImg1.setLayoutParams(mDotLayoutParams);
        thirdRL.addView(mImg1);
        pages.add(thirdRL);

        //第四页
        RelativeLayout fourthRL = new RelativeLayout(this);
        fourthRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fourthRL.setBackgroundColor(getResources().getColor(R.color.bg_yellow0));
        //引导图
        mImg0 = new ImageView(this);
        mImg0.setBackgroundDrawable(FileUtils.readDrawable(this, R.drawable.page_3));
        mImg0.setLayoutParams(mImgLayoutParams);
        fourthRL.addView(mImg0);
        //控制点
        mImg1 = new ImageView(this);
        mImg1.setImageResource(R.drawable.page_dot_3);
        mImg1.setLayoutParams(mDotLayoutParams);
        fourthRL.addView(mImg1);

        //按钮布局参数
        RelativeLayout.LayoutParams mBtLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 8);
        // The button is half the screen width and one eighth of it high; e.g. 1080px gives
        // 540x135, placed screenHeight/9 above the bottom.
        mBtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBtLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mBtLayoutParams.bottomMargin = screenHeight / 9;
        //进入按钮
        ImageView mStartBt = new ImageView(this);
        mStartBt.setImageResource(R.drawable.page_enter);
        mStartBt.setLayoutParams(mBtLayoutParams);
        // FIT_CENTER keeps the button image's aspect ratio inside that box.
        mStartBt.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fourthRL.addView(mStartBt);
        mStartBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before navigating, so it is already stored when MainActivity
                // starts.
                PreferenceHelper.setFirstInApp(false);
                openMainActivity();
            }
        });
        // The last page is added only after the button is attached, so it is the fourth entry.
        pages.add(fourthRL);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Serves the prebuilt views from pages without creating or recycling any.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return pages.get(position);

        }

        /**
         * The view leaves the pager but stays in pages, so a later instantiateItem re-adds the
         * same instance.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores its input.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

}
