/*
 * Pages a fixed array of fragments. FragmentPagerAdapter asks getItem only for a page whose
 * fragment is not already in the FragmentManager, so the array must keep each position's fragment
 * in place.
 */
package com.valrevan.ebao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Calculator pages, one fragment per page in the given order.
 */
public class MyCalPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] mFragments;

	public MyCalPagerAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position];
	}

	@Override
	public int getCount() {
		return mFragments.length;
	}
}
