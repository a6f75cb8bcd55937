/*
 * Pages are the View objects in views, and each one is its own key. getItemPosition compares a
 * page's index in views with its index in previousViews to tell the pager whether to keep, move or
 * drop it.
 */
package app.main.common.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of ready-made page views. The owner swaps views (keeping the old list
 * in previousViews) and calls notifyDataSetChanged; pages no longer in the list are re-placed.
 */
public class HomePagerAdapter extends PagerAdapter {

    public List<View> views = new ArrayList<>();
    public List<View> previousViews;

    public View getViewAt(int position) {
        if (views == null || position < 0 || position >= views.size()) {
            return null;
        }
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View has at most one parent, so a page still attached elsewhere is removed first;
        // otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = views == null ? -1 : views.indexOf(object);
        if (index < 0) {
            return POSITION_NONE;
        }
        // Example: with previousViews [A, B] and views [B, C], A gives POSITION_NONE and is
        // destroyed. B moves from index 1 to 0, so 0 is returned.
        return previousViews != null && previousViews.indexOf(object) == index ? POSITION_UNCHANGED : index;
    }
}
