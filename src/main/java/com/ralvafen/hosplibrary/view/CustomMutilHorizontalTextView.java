/*
 * Builds a horizontal row of label/value pairs, one inflated two-text layout per title, and each
 * value shows "--" until data arrives. The right-hand TextViews are kept in subTextViewArray in
 * title order. Callers must pass setmValueArray an array at least that long before calling
 * updateData, which writes the values by matching index. The AttributeSet constructor starts with
 * an empty title array, so a view built from XML holds no pairs.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;

import java.util.ArrayList;

public class CustomMutilHorizontalTextView extends LinearLayout {

    String[] mTitleArray, mValueArray;
    ArrayList<TextView> subTextViewArray = new ArrayList<TextView>();
    Context mContext;

    public CustomMutilHorizontalTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mTitleArray = new String[0];
        mContext = context;
        initView(context);
    }

    public CustomMutilHorizontalTextView(Context context, String[] mTitleArray) {
        super(context);
        this.mTitleArray = mTitleArray;
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        for (String title : mTitleArray) {
            // The layout is inflated against this parent without attaching, so it gets this
            // layout's params, and addView then attaches it.
            LinearLayout twoTextView = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.two_textview_layout, this, false);
            TextView leftTV = (TextView) twoTextView.findViewById(R.id.leftTextView);
            leftTV.setText(title);
            TextView rightTV = (TextView) twoTextView.findViewById(R.id.rightTextView);
            rightTV.setText("--");
            subTextViewArray.add(rightTV);
            addView(twoTextView);
        }
    }

    public void updateData() {
        for (int i = 0; i < subTextViewArray.size(); i++) {
            TextView rightTV = subTextViewArray.get(i);
            String value = mValueArray[i];
            // An empty value or "¥0.00" hides this whole row, not only that pair, and the text is
            // still set. Nothing here makes the row visible again.
            if (TextUtils.isEmpty(value) || value.equals("¥0.00")) {
                this.setVisibility(View.GONE);
            }
            rightTV.setText(value);
        }
    }

    public void setmValueArray(String[] mValueArray) {
        this.mValueArray = mValueArray;
    }
}
