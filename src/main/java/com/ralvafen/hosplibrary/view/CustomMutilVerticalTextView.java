/*
 * Stacks one horizontal row per title string, splitting each title on "&" into that row's labels.
 * Values come in the same shape: setmValueArray takes one "&"-joined string per row, and
 * updateData splits each one and forwards it to the matching row in order. For example, the title
 * "A&B" with the value "1&2" gives a row labelled A and B that shows 1 and 2. The XML constructor
 * starts with an empty title list, so it builds no rows.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomMutilVerticalTextView extends LinearLayout {

    List<String> mTitleArray = new ArrayList<String>();
    ArrayList<String> mValueArray;
    ArrayList<CustomMutilHorizontalTextView> subTextViewArray = new ArrayList<CustomMutilHorizontalTextView>();
    Context mContext;

    public CustomMutilVerticalTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initView(context);
    }

    public CustomMutilVerticalTextView(Context context, List<String> mTitleArray) {
        super(context);
        // Only this constructor sets vertical stacking.
        setOrientation(LinearLayout.VERTICAL);
        this.mTitleArray = mTitleArray;
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        for (int i = 0; i < mTitleArray.size(); i++) {
            CustomMutilHorizontalTextView customMutilTextView = new CustomMutilHorizontalTextView(
                    mContext, mTitleArray.get(i).split("&"));
            subTextViewArray.add(customMutilTextView);
            addView(customMutilTextView);
        }
    }

    public void updateData() {
        for (int i = 0; i < mTitleArray.size(); i++) {
            CustomMutilHorizontalTextView bigTV = subTextViewArray.get(i);
            // mValueArray needs at least one entry per title. String.split drops trailing empty
            // parts, so "1&" yields only one value for a two-label row.
            bigTV.setmValueArray(mValueArray.get(i).split("&"));
            bigTV.updateData();
        }
    }

    public void setmValueArray(ArrayList<String> mValueArray) {
        this.mValueArray = mValueArray;
    }
}
