package com.valrevan.ebao.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the service hall, one view per page.
 */
public class HallViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViews = new ArrayList<View>();

	public void setViews(ArrayList<View> views) {
		mViews = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = mViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Pages are replaced when the user changes, so every old page is dropped and rebuilt.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
