/*
 * Feeds a pager its fragments from a fixed list and relays bottom-tab RadioGroup selections to an
 * optional listener, along with the tab's child index. The constructor registers the adapter as
 * the group's check listener. switchContent swaps a fragment in the R.id.tab_content container and
 * records the new one in list slot 4, so a later getItem(4) returns it.
 */
package com.dorsarix.smartdail.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioGroup;

import com.dorsarix.smartdail.R;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter implements RadioGroup.OnCheckedChangeListener {

	private FragmentManager mFragmentManager;
	private List<Fragment> mFragments;
	private RadioGroup mBottomTabsRG;
	/**
	 * 区域点击监听
	 */
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
	
	public FragmentAdapter(FragmentManager fragmentManager,
						   List<Fragment> fragments, RadioGroup rgs) {
		super(fragmentManager);
		mFragmentManager = fragmentManager;
		mFragments = fragments;
		mBottomTabsRG = rgs;
		// Replaces any check listener set on the group before, so tab changes reach
		// onRgsExtraCheckedChangedListener only through this adapter.
		mBottomTabsRG.setOnCheckedChangeListener(this);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return onRgsExtraCheckedChangedListener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Finds the checked button's position among the group's direct children; checking the
		// third child passes index 2. If no child has that id, nothing is reported.
		for (int i = 0; i < mBottomTabsRG.getChildCount(); i++) {
			if (mBottomTabsRG.getChildAt(i).getId() == checkedId) {
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, i);
				}
				break;
			}
		}
	}

	/**
	 * 设置区域点击监听
	 * 
	 * @param onRgsExtraCheckedChangedListener
	 */
	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}
	
	public void showContent(Fragment newFragment) {
		FragmentTransaction ft = mFragmentManager.beginTransaction().show(newFragment);
		// Allows the commit after state is saved, so the show can be lost if the activity is later
		// restored.
		ft.commitAllowingStateLoss();
	}
	
	public void switchContent(Fragment from, Fragment to) {
		if (from != to) {
			try {
				FragmentTransaction ft = mFragmentManager.beginTransaction().remove(from);
				ft.add(R.id.tab_content, to).commitAllowingStateLoss();
			} catch (IllegalStateException ise) {
				Log.e("FragmentTabAdapter", ise.getMessage());
				return;
			}
			// Skipped when the transaction threw. The list must hold at least five entries, or
			// set throws IndexOutOfBoundsException.
			mFragments.set(4, to);
		}
	}

	/**
	 * 区域点击监听
	 */
	public static class OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
				int checkedId, int index) {
		}
	}
}
