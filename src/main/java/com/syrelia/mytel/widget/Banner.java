/*
 * Each bind copies the picture and URL lists as strings and installs a fresh adapter whose pages
 * are image views loaded from the copied pictures. The pages read the lists through Banner.this,
 * so taps use the lists of the latest bind.
 */
package com.syrelia.mytel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.common.Navigator;

/**
 * Pager of banner pictures; a tap on page i opens the i-th click URL. No pictures hides it.
 */
public class Banner extends ViewPager {

    private final List<String> pics = new ArrayList<>();
    private final List<String> clickUrls = new ArrayList<>();

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(List pics, List clickUrls) {
        // Cleared first so that a second bind replaces the earlier entries rather than appending
        // to them.
        this.pics.clear();
        this.clickUrls.clear();
        if (pics != null) {
            for (Object pic : pics) {
                this.pics.add(String.valueOf(pic));
            }
        }
        if (clickUrls != null) {
            for (Object url : clickUrls) {
                this.clickUrls.add(String.valueOf(url));
            }
        }
        setVisibility(this.pics.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter on each bind makes the pager drop its old pages and build them again from
        // the new lists.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Banner.this.pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a key matches only
                // its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(image, Banner.this.pics.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picture and URL lists may differ in length. With 3 pictures and 2
                        // URLs, a tap on page 2 does nothing.
                        if (position < Banner.this.clickUrls.size()) {
                            Navigator.from(v.getContext()).navigateTo(Banner.this.clickUrls.get(position));
                        }
                    }
                });
                // The pager shows only views added to the container; destroyItem later removes the
                // same view.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
