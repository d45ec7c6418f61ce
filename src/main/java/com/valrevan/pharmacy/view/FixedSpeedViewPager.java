/*
 * Switches ViewPager's private scroller by reflection, so page jumps through fastSetCurrentItem
 * animate with FixedSpeedScroller. Each touch-down puts back a plain Scroller with a quintic
 * ease-out curve for finger swipes. The field is looked up once at construction; if that lookup
 * fails, every swap is skipped and ViewPager keeps its own scroller.
 */
package com.valrevan.pharmacy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedViewPager extends ViewPager {

	private FixedSpeedScroller mSpeedScroller;

	private Field mScroller;
	private Scroller mDefaultScroller;

	/**
	 * 模拟ViewPager滚动时的一个缓冲动画
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
		public float getInterpolation(float t) {
			// Maps 0..1 to 0..1 with a fast start: t = 0.5 becomes -0.5, whose fifth power is
			// -0.03125, giving 0.96875.
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};

	/**
	 * 上下文对象
	 * 
	 * @param context
	 */
	public FixedSpeedViewPager(Context context) {
		super(context);
		initScroller();
	}

	/**
	 * 上下文对象
	 * 
	 * @param context
	 * @param attrs
	 */
	public FixedSpeedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	/**
	 * initScroller
	 */
	private void initScroller() {
		mSpeedScroller = new FixedSpeedScroller(getContext());
		mDefaultScroller = new Scroller(getContext(), sInterpolator);
		try {
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
		} catch (Exception e) {
		}
	}

	/**
	 * dispatchTouchEvent
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 当手指按下的时候，让父控件里面的Scroller做动画持续时间设置为默认的动画持续时间
			setViewPagerScrollSpeed(mDefaultScroller);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * fastSetCurrentItem
	 * 
	 * @param item
	 */
	public void fastSetCurrentItem(int item) {
		// Asking for the current page changes nothing, including the scroller.
		if (getCurrentItem() != item) {
			// 切换页面时使用固定速度的Scroller
			setViewPagerScrollSpeed(mSpeedScroller);
			setCurrentItem(item);
		}
	}

	/**
	 * setViewPagerScrollSpeed
	 * 
	 * @param mScr
	 */
	private void setViewPagerScrollSpeed(Scroller mScr) {
		if (mScroller == null)
			return;
		try {
			// Replaces the Scroller object that ViewPager uses for its next animated scroll.
			mScroller.set(this, mScr);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
