/*
 * Builds itself in code: a cancel/confirm bar above a NumberPicker, on a white vertical panel.
 * loadContent sets the result handler and the year range. show sets the starting year and reveals
 * the panel. Confirm hides the panel and passes the picked year, as a plain string, to both the
 * result handler and the selector interface. Cancel only hides the panel and reports nothing.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A picker panel laid over the bottom of a screen; in MODE.Y it picks a year between the dates
 * given to loadContent ("yyyy-MM-dd"). It stays hidden until show.
 */
public class TimeSelector extends LinearLayout {

    /**
     * Only Y exists, and it is the default.
     */
    public enum MODE {
        Y
    }

    public interface ResultHandler {
        void handle(String time);
    }

    public interface TimeSelectorInterface {
        void onTimeSelectorSelected(String strDate);
    }

    private final NumberPicker picker;
    private ResultHandler resultHandler;
    private TimeSelectorInterface selectorInterface;
    private MODE mode = MODE.Y;

    public TimeSelector(Context context) {
        this(context, null);
    }

    public TimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        // 14 dp converted to pixels for the bar texts' padding, e.g. 28 px at density 2.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setGravity(Gravity.END);
        ok.setTextColor(Color.parseColor("#2fb6fb"));
        ok.setPadding(padding, padding, padding, padding);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        // Equal weights with zero width split the bar in half. Cancel sits on the left, and
        // confirm is aligned to the right end of its half.
        bar.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so the year changes only by
        // scrolling the wheel.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the first four characters of each date are read. Example: "2015-03-01" and "2018-12-31"
     * give years 2015 to 2018. A date shorter than four characters or not numeric throws here.
     */
    public void loadContent(ResultHandler handler, String startDate, String endDate) {
        resultHandler = handler;
        picker.setMinValue(Integer.parseInt(startDate.substring(0, 4)));
        picker.setMaxValue(Integer.parseInt(endDate.substring(0, 4)));
    }

    public void setIsLoop(boolean loop) {
        picker.setWrapSelectorWheel(loop);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setSelectorInterface(TimeSelectorInterface selectorInterface) {
        this.selectorInterface = selectorInterface;
    }

    /**
     * Opens the picker on the given year.
     */
    public void show(String selected) {
        // Call loadContent first, so the range is set. A null, short or non-numeric selection
        // throws a RuntimeException, which is caught, and the picker then opens on the last year
        // in the range.
        try {
            picker.setValue(Integer.parseInt(selected.substring(0, 4)));
        } catch (RuntimeException e) {
            picker.setValue(picker.getMaxValue());
        }
        setVisibility(VISIBLE);
    }

    private void select() {
        // The panel hides before either callback runs, so a callback may show it again.
        setVisibility(GONE);
        String value = String.valueOf(picker.getValue());
        if (resultHandler != null) {
            resultHandler.handle(value);
        }
        if (selectorInterface != null) {
            selectorInterface.onTimeSelectorSelected(value);
        }
    }
}
