/*
 * Auto-advances a ViewPager by posting one runnable that moves to the next page every INTERVAL ms
 * and then reschedules itself. schedule is the one place that posts, always cancelling first, and
 * it posts only while attached with more than one page. Attachment, touch release, a new adapter
 * and adapter data changes all go through it.
 */
package com.valrevan.pharmacy.view.infiniteviewpager.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that turns to the next page by itself every few seconds while it is on screen,
 * from the last page back to the first. A finger on it holds the turning.
 */
public class InfiniteViewPager extends ViewPager {

    private static final int INTERVAL = 4000;

    private boolean mAttached;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // Wraps by modulo, animated: with 3 pages, page 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void schedule() {
        removeCallbacks(mNext);
        if (mAttached && getAdapter() != null && getAdapter().getCount() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Cancels on touch down so no automatic turn cuts across a drag; up or cancel restarts a
        // full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Follows the adapter's changes, so turning starts once it has two pages.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // An observer is added for each adapter passed in; its data changes re-run schedule,
            // which starts or stops turning as the page count crosses two.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    schedule();
                }
            });
        }
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
