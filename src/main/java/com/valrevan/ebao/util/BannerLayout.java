/*
 * Builds a ViewPager and a row of dots in code. setViewUrls fills both from a list, loads each
 * picture with Glide from its image id, and starts the timed turn. The turn runs on the main
 * looper. A new list, or detaching from the window, cancels the pending turn.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valrevan.app.vo.firstpage.SysFirstPage;
import com.valrevan.ebao.home.adapter.HallViewPagerAdapter;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page banner: one picture per SysFirstPage, turning every few seconds, with a dot per page.
 * A tap reports the page's position in the list given to setViewUrls.
 */
public class BannerLayout extends FrameLayout {

	public interface OnBannerItemClickListener {
		void onItemClick(int position);
	}

	private static final long TURN_DELAY = 4000;

	private final ViewPager pager;
	private final LinearLayout dots;
	private final List<ImageView> pages = new ArrayList<>();
	private final HallViewPagerAdapter adapter = new HallViewPagerAdapter();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnBannerItemClickListener itemClickListener;

	/**
	 * Moves to the next page and wraps at the end: with 3 pages the order is 0, 1, 2, 0. It posts
	 * itself again only while there is more than one page, so a single picture never turns.
	 */
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
				handler.postDelayed(this, TURN_DELAY);
			}
		}
	};

	public BannerLayout(Context context) {
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		dots.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotsParams.bottomMargin = dp(8);
		addView(dots, dotsParams);
		// Gives the pager adapter the same list object that setViewUrls fills later.
		adapter.setViews(pages);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	public void setViewUrls(List<SysFirstPage> list) {
		// Cancels the pending turn first, so repeated calls do not stack timers.
		handler.removeCallbacks(turn);
		pages.clear();
		dots.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(getContext()).load(ImageDisplayOptions.getImageUrl(list.get(i).getImage_id())).placeholder(R.drawable.banner_default).into(image);
			// A final copy of the index for the click listener, which reports this list position.
			final int position = i;
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			});
			pages.add(image);

			View dot = new View(getContext());
			// The dots are 6dp square with 3dp on each side; at a density of 1.5, 6dp is 9 pixels.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			dot.setBackgroundResource(R.drawable.banner_dot);
			dots.addView(dot, lp);
		}
		// Called only after the list is filled, so the pager sees the new page count.
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0, false);
		// Set directly, because the pager does not report a page selection when it stays on page
		// 0.
		selectDot(0);
		handler.postDelayed(turn, TURN_DELAY);
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		itemClickListener = listener;
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setSelected(i == position);
		}
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 3dp at a density of 1.5 is 4.5, which becomes 5.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the turn so the main-thread handler no longer changes a detached pager.
		handler.removeCallbacks(turn);
	}
}
