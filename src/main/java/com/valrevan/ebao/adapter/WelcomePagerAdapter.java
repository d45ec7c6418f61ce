/*
 * Pages a list of ready-made views. instantiateItem adds the page's view to the container and
 * returns that same view as the page key. That is why isViewFromObject can compare by identity and
 * destroyItem can cast the key back to remove it.
 */
package com.valrevan.ebao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Welcome pages, one view per page.
 */
public class WelcomePagerAdapter extends PagerAdapter {

	protected List<? extends View> mViews;

	public WelcomePagerAdapter(List<? extends View> views) {
		mViews = views;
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
}
