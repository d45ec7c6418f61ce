package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs; tapping a tab opens its panel below the row, tapping it again or
 * onPressBack closes it.
 */
public class ExpandTabView extends LinearLayout {

    private final LinearLayout tabRow;
    private final FrameLayout panelContainer;
    private final ArrayList<TextView> tabs = new ArrayList<TextView>();
    private final ArrayList<View> panels = new ArrayList<View>();
    private int openPosition = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panelContainer = new FrameLayout(context);
        panelContainer.setVisibility(GONE);
        addView(panelContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * One tab per title, opening the panel at the same index.
     */
    public void setValue(List<String> textArray, List<View> viewArray) {
        tabRow.removeAllViews();
        panelContainer.removeAllViews();
        tabs.clear();
        panels.clear();
        openPosition = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < textArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextSize(15);
            tab.setTextColor(Color.parseColor("#484747"));
            tab.setText(textArray.get(i) + " ▾");
            tab.setTag(textArray.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openPosition == position) {
                        onPressBack();
                    } else {
                        open(position);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);

            View panel = viewArray.get(i);
            panel.setVisibility(GONE);
            panelContainer.addView(panel, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            panels.add(panel);
        }
    }

    private void open(int position) {
        onPressBack();
        openPosition = position;
        View panel = panels.get(position);
        panel.setVisibility(VISIBLE);
        panelContainer.setVisibility(VISIBLE);
        tabs.get(position).setTextColor(Color.parseColor("#2fb6fb"));
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).show();
        }
    }

    /**
     * Closes the open panel; false when none was open.
     */
    public boolean onPressBack() {
        if (openPosition < 0) {
            return false;
        }
        View panel = panels.get(openPosition);
        panel.setVisibility(GONE);
        panelContainer.setVisibility(GONE);
        tabs.get(openPosition).setTextColor(Color.parseColor("#484747"));
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).hide();
        }
        openPosition = -1;
        return true;
    }

    public String getTitle(int position) {
        return (String) tabs.get(position).getTag();
    }

    public void setTitle(String title, int position) {
        tabs.get(position).setTag(title);
        tabs.get(position).setText(title + " ▾");
    }
}
