/*
 * Keeps one fragment per radio-button tab in a single container. The constructor adds the first
 * fragment and registers itself as the group's listener. onCheckedChanged finds the checked
 * button's child index, hides the current fragment, shows or first adds the target, then notifies
 * the listener. List positions, the radio group's child order and currentTab share one numbering,
 * so the fragments must line up with the buttons.
 */
package com.dorsarix.smartdail.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Bottom tabs of the oldest main screen (view.MainActivity): the checked radio button's fragment
 * is shown in one container, the others are hidden; a tab's fragment can be swapped for another.
 */
public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {

    public interface OnTabChangeListener {
        void onTabChanged(RadioGroup radioGroup, int checkedId, int index);
    }

    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    private final RadioGroup radioGroup;
    /**
     * Starts at 0, matching the fragment the constructor adds.
     */
    private int currentTab;
    private OnTabChangeListener onTabChangeListener;

    public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId,
                            RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(this);
        // Only fragment 0 is added up front; the others are added the first time their tab is
        // checked.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragments.get(0)).commitAllowingStateLoss();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index comes from child position, so a checkedId matching no child, such as -1 after
        // clearing the group, changes nothing.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                // Re-checking the current tab skips the transaction but still notifies the
                // listener.
                if (i != currentTab) {
                    Fragment from = fragments.get(currentTab);
                    Fragment to = fragments.get(i);
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    ft.hide(from);
                    if (to.isAdded()) {
                        ft.show(to);
                    } else {
                        ft.add(containerId, to);
                    }
                    ft.commitAllowingStateLoss();
                    currentTab = i;
                }
                if (onTabChangeListener != null) {
                    onTabChangeListener.onTabChanged(group, checkedId, i);
                }
                break;
            }
        }
    }

    /** Puts {@code to} in the place of {@code from} in the list and the container. */
    public void switchContent(Fragment from, Fragment to) {
        int index = fragments.indexOf(from);
        // The same fragment, or one not in the list, leaves list and container untouched.
        if (from == to || index < 0) {
            return;
        }
        fragments.set(index, to);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (from.isAdded()) {
            ft.remove(from);
        }
        ft.add(containerId, to);
        // The replacement stays hidden unless it belongs to the visible tab.
        if (index != currentTab) {
            ft.hide(to);
        }
        ft.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment from, Fragment to) {
        switchContent(from, to);
    }
}
