/*
 * Rotates notice entries through a single-line TextView. setmTexts resets to the first entry, and
 * a posted runnable advances the index every mInterval ms, wrapping round, while the view is
 * attached and holds at least two entries. All rescheduling goes through schedule, which first
 * cancels any pending step, so at most one step is queued. A tap reports the entry object at the
 * current index, not its text.
 */
package com.valrevan.pharmacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.valrevan.pharmacy.entity.index.IndexInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice that shows the entries' names in turn, each sliding in from below, while it is
 * on screen. A tap hands the entry shown to the click listener.
 */
public class TextViewAd extends TextView {

    public interface onClickLitener {
        void onClick(Object data);
    }

    private final List<IndexInfoEntity.DataBean.GundongConfigBean> mTexts = new ArrayList<IndexInfoEntity.DataBean.GundongConfigBean>();

    private int mIndex;

    /** slide-in time in ms */
    private int mDuration = 300;

    /** time each entry stays, in ms */
    private int mInterval = 3000;

    private onClickLitener mListener;

    private boolean mAttached;

    /**
     * Reschedules itself after each step, so rotation goes on until detachment or until fewer than
     * two entries remain; with three entries the index runs 0, 1, 2, 0.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mTexts.size() > 1) {
                mIndex = (mIndex + 1) % mTexts.size();
                showCurrent(true);
            }
            schedule();
        }
    };

    public TextViewAd(Context context) {
        this(context, null);
    }

    public TextViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // A later setOnClickListener call would replace this handler and stop entries from being
        // reported.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mTexts.isEmpty()) {
                    mListener.onClick(mTexts.get(mIndex));
                }
            }
        });
    }

    public void setmTexts(List<IndexInfoEntity.DataBean.GundongConfigBean> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        // Resetting the index keeps it inside the new list even when the list shrank.
        mIndex = 0;
        showCurrent(false);
        schedule();
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Reschedules at once, so the new interval counts from now.
     */
    public void setmInterval(int interval) {
        mInterval = interval;
        schedule();
    }

    public void setOnClickLitener(onClickLitener listener) {
        mListener = listener;
    }

    private void showCurrent(boolean animate) {
        if (mTexts.isEmpty()) {
            setText("");
            return;
        }
        setText(mTexts.get(mIndex).getName());
        if (animate) {
            // Starts one view height below and slides up into place; before the first layout
            // getHeight is 0, so the text just appears.
            TranslateAnimation slideIn = new TranslateAnimation(0, 0, getHeight(), 0);
            slideIn.setDuration(mDuration);
            startAnimation(slideIn);
        }
    }

    private void schedule() {
        removeCallbacks(mNext);
        if (mAttached && mTexts.size() > 1) {
            postDelayed(mNext, mInterval);
        }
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
