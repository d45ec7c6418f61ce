/*
 * Backs a ViewPager with views that setViews swaps out as a whole.
 */
package com.valrevan.ebao.home.adapter;

import android.view.View;

import com.valrevan.ebao.adapter.WelcomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are replaced while shown (the service hall's, the banner's), one view per page.
 */
public class HallViewPagerAdapter extends WelcomePagerAdapter {

	public HallViewPagerAdapter() {
		// Begins empty, so the pager shows no pages until setViews is called.
		super(new ArrayList<View>());
	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public void setViews(List<? extends View> views) {
		mViews = views;
		notifyDataSetChanged();
	}

	/**
	 * Every old page is dropped and rebuilt when the pages are replaced.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
