/*
 * Draws one dot per pager page, centred in the padded area, and follows the selected page by
 * registering itself as the pager's page listener and as an observer of its adapter. Scroll and
 * state callbacks are only forwarded to the listener set through setOnPageChangeListener.
 * setViewPager must bind a pager that has an adapter before setCurrentItem is called.
 */
package com.valrevan.pharmacy.view.infiniteviewpager.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page, the current page's filled white and the others
 * grey. Page changes are passed on to the listener set here.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with density: radius 3 dp and gap 8 dp, e.g. 9 px and 24 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
        mPaintPage.setStyle(Paint.Style.FILL);
        // ARGB with alpha 0x88, so the grey dots are about half transparent.
        mPaintPage.setColor(0x88cccccc);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xffffffff);
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // At density 2 (radius 6, gap 16 px) with 3 pages: step 28 and total width 3*12 + 2*16 =
        // 68; in a 200 px view without padding the centres fall at (200-68)/2 + 6 = 72, then 100
        // and 128.
        float step = 2 * mRadius + mGap;
        float width = count * 2 * mRadius + (count - 1) * mGap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps to the dot diameter plus padding plus one pixel; an exact height from the parent
        // takes precedence, and width just follows the parent's spec.
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so its listener and observer are never
        // registered twice.
        if (mViewPager == view) {
            return;
        }
        // Detaches from the previous pager and its current adapter first, so that pager stops
        // moving these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            if (mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().unregisterDataSetObserver(mObserver);
            }
        }
        // The adapter supplies both the count and the data observer, so a pager without one is
        // refused.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mViewPager.getAdapter().registerDataSetObserver(mObserver);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Set here as well as in onPageSelected, so the dot also moves when the pager sends no
        // callback, as when the item is already current.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // e.g. with 5 pages and page 4 current, shrinking to 3 pages moves the filled dot to 0.
        if (mCurrentPage >= getCount()) {
            mCurrentPage = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
