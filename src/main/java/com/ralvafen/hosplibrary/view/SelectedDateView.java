/*
 * Shows a horizontally scrolling row of date cells, four of which fit across the visible width,
 * with left and right buttons that move the row by one cell. Before any cell exists, one of the
 * two setmDayCount overloads must run. Both set mCurrentDate and mDayCount and fill data_list: one
 * builds weekday labels with a leading entry standing for all dates, and the other builds plain
 * dates from a start date to an end date. updateView then builds one cell per data_list entry,
 * highlights the tapped cell and passes its date, or "ALL", to the SelecedDate callback. The
 * scroll listener enables or greys out the buttons according to how far the row has scrolled.
 */
package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.jl.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedDateView extends LinearLayout {

    private View selectedView = null;
    /**
     * Number of entries to build; a value of 4 or less means every cell fits without scrolling.
     */
    private int mDayCount;
    private Date mCurrentDate;

    private ImageButton leftButton;
    private ImageButton rightButton;
    private CustomHorizontalScrollView scrollView;

    private Context context;

    /**
     * Holds one map per cell with the keys week and date; the week key is set only in weekday
     * mode.
     */
    private List<Map<String, Object>> data_list;
    private LinearLayout mGallery;
    private int dateViewWidth;

    /**
     * True in weekday mode, where cell 0 stands for all dates; false when the cells show plain
     * dates.
     */
    private boolean bShowWeek = false;

    private LayoutInflater mInflater;

    public SelectedDateView(Context context, int mDayCount) {
        super(context);
        this.mDayCount = mDayCount;
        initView(context);

    }

    public SelectedDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Weekday mode: with a count of 7, data_list gets the all-dates entry at index 0 and the six
     * days after currentDate at indexes 1 to 6, so currentDate itself is not shown.
     */
    public void setmDayCount(int maDayCount, Date currentDate) {
        this.mDayCount = maDayCount;
        this.mCurrentDate = currentDate;
        this.bShowWeek = true;

        // Four or fewer cells fit on screen, so the right button is disabled and greyed; the
        // scroll listener does not touch the buttons in this case.
        if (mDayCount <= 4) {
            rightButton.setEnabled(false);
            int color = context.getResources().getColor(R.color.default_bg);
            rightButton.setBackgroundColor(color);
        }

        initData();
        updateView();
    }

    /**
     * Plain date mode: cell i shows startDate plus i days as MM-dd, for as many days as
     * DateUtils.dayDifference returns.
     */
    public void setmDayCount(String startDate, String endDate) {
        this.bShowWeek = false;

        data_list.clear();

        mDayCount = DateUtils.dayDifference(startDate, endDate);

        if (mDayCount <= 4) {
            rightButton.setEnabled(false);
            int color = context.getResources().getColor(R.color.default_bg);
            rightButton.setBackgroundColor(color);
        }

        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If startDate does not parse as yyyy-MM-dd, the exception is caught before any entry is
        // added, so data_list stays empty and updateView shows no cells.
        try {
            this.mCurrentDate = bartDateFormat.parse(startDate);

            for (int i = 0; i < mDayCount; i++) {

                Map<String, Object> tempDate = new HashMap<String, Object>();
                Date tempShowData = this.getDate(i);
                String kmDate = this.dateConverToString(tempShowData, "MM-dd");
                tempDate.put("date", kmDate);

                data_list.add(tempDate);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateView();
    }

    /**
     * Receives the tapped cell's date; if it is never set, taps only change the highlighting.
     */
    SelecedDate selecedDate;

    public void setSelecedDate(SelecedDate mSelecedDate) {
        selecedDate = mSelecedDate;
    }

    public interface SelecedDate {
        public void onClickDate(String date);
    }

    // -------------------------------------------------------------------------------
    private void initView(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_selected_date, this, true);

        scrollView = (CustomHorizontalScrollView) findViewById(R.id.scrollView);
        scrollView.setScrollViewListener(new CustomHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(CustomHorizontalScrollView scrollView, int x, int y, int oldx,
                    int oldy) {

                // Only a row longer than four cells scrolls. Being within 10 pixels of the left
                // edge counts as the start. The end counts as reached half a cell before the last
                // four cells line up: 7 entries with 220-pixel cells give (7 - 4) * 220 - 110 =
                // 550.
                if (mDayCount > 4) {
                    if (x < 10) {
                        leftButton.setEnabled(false);
                        int color = SelectedDateView.this.context.getResources().getColor(R.color.default_bg);
                        leftButton.setBackgroundColor(color);
                        rightButton.setEnabled(true);
                        rightButton.setBackgroundColor(Color.parseColor("#dff1fd"));
                    } else if (x >= (data_list.size() - 4) * dateViewWidth - dateViewWidth / 2) {
                        rightButton.setEnabled(false);
                        int color = SelectedDateView.this.context.getResources().getColor(R.color.default_bg);
                        rightButton.setBackgroundColor(color);
                        leftButton.setEnabled(true);
                        leftButton.setBackgroundColor(Color.parseColor("#dff1fd"));
                    } else {
                        leftButton.setEnabled(true);
                        leftButton.setBackgroundColor(Color.parseColor("#dff1fd"));
                        rightButton.setEnabled(true);
                        rightButton.setBackgroundColor(Color.parseColor("#dff1fd"));
                    }
                }

                Log.d("SelectedDateView", "scrollview" + x);
                scrollView.scrollTo(x, y);
            }
        });

        mGallery = (LinearLayout) findViewById(R.id.id_gallery);

        // Four date cells share 82% of the screen width
        final double scaleW = 0.82;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Example: a 1080-pixel screen gives 1080 * 0.82 - 5 = 880.6, which is cut to 880 and
        // divided by 4 to give 220 pixels per cell.
        dateViewWidth = (int) (wm.getDefaultDisplay().getWidth() * scaleW - 5) / 4;
        data_list = new ArrayList<Map<String, Object>>();

        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves the row one cell width to the left; the right button below moves it one
                // cell width to the right.
                int x = scrollView.getScrollX();
                x -= dateViewWidth;
                scrollView.scrollTo(x, 0);
            }
        });

        rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int x = scrollView.getScrollX();
                x += dateViewWidth;
                scrollView.scrollTo(x, 0);
            }
        });
    }

    /**
     * Weekday mode data: index 0 holds the all-dates literal with an empty date. Each later index
     * i holds the weekday name and the MM-dd date of mCurrentDate plus i days.
     */
    private void initData() {
        data_list.clear();

        for (int i = 0; i < mDayCount; i++) {
            Map<String, Object> tempDate = new HashMap<String, Object>();

            String week = "";
            String kmDate = "";
            if (i == 0) {
                week = "全部";
                kmDate = "";
            } else {
                Date tempShowData = this.getDate(i);
                week = SelectedDateView.getWeekStr(tempShowData);
                kmDate = this.dateConverToString(tempShowData, "MM-dd");
            }
            tempDate.put("week", week);
            tempDate.put("date", kmDate);

            data_list.add(tempDate);
        }
    }

    public void updateView() {
        // Removes the old cells first, so each call rebuilds the row from data_list and resets the
        // selection to cell 0.
        mGallery.removeAllViews();

        for (int i = 0; i < data_list.size(); i++) {

            final View view = mInflater.inflate(R.layout.datelayout, mGallery, false);

            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            view.setTag(i);
            // The width minus one plus a one-pixel right margin keeps each cell's total footprint
            // at dateViewWidth, which matches the scroll and button arithmetic.
            LayoutParams lp = new LayoutParams(dateViewWidth, LayoutParams.MATCH_PARENT);
            lp.rightMargin = 1;
            lp.width = dateViewWidth - 1;
            view.setLayoutParams(lp);

            TextView weakTextView = (TextView) view.findViewById(R.id.weakTextView);
            TextView dateTextView = (TextView) view.findViewById(R.id.dateTextView);

            Map<String, Object> dateInfo = data_list.get(i);
            String week = ((String) dateInfo.get("week"));
            String date = ((String) dateInfo.get("date"));

            // In plain mode the top text shows the date and the lower text is hidden. In weekday
            // mode the top shows the weekday and the lower shows the date, except for the
            // all-dates cell, which is tinted and has no date line.
            if (bShowWeek) {
                weakTextView.setText(week);
            } else {
                weakTextView.setText(date);
                dateTextView.setVisibility(View.GONE);
            }

            dateTextView.setText(date);

            if (bShowWeek && week.contentEquals("全部")) {
                view.setBackgroundColor(Color.parseColor("#dff1fd"));
                dateTextView.setText("");
                dateTextView.setVisibility(View.GONE);

            }

            // Cell 0 starts out as the selection in both modes.
            if (i == 0) {
                selectedView = view;
                selectedView.setBackgroundColor(Color.parseColor("#dff1fd"));
            }
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // After the next steps the tapped cell is highlighted and the previous one is
                    // white; tapping the cell that is already selected leaves it highlighted.
                    view.setBackgroundColor(Color.parseColor("#dff1fd"));

                    if (selectedView != null) {
                        selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }

                    if (selectedView == v) {
                        selectedView.setBackgroundColor(Color.parseColor("#dff1fd"));
                    } else {
                        selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }

                    selectedView = v;
                    // The tag is the cell index set above. In weekday mode index 0 sends "ALL".
                    // Any other index sends mCurrentDate plus that many days as yyyy-MM-dd, so
                    // index 3 sends the date three days after mCurrentDate.
                    Integer i = (Integer) v.getTag();
                    Date tempShowData = null;
                    String str = "";
                    if (i == 0 && bShowWeek) {
                        str = "ALL";
                    } else {
                        tempShowData = getDate(i);
                        str = dateConverToString(tempShowData, "yyyy-MM-dd");
                    }
                    // With no SelecedDate set, the resulting NullPointerException is caught and
                    // ignored.
                    try {
                        selecedDate.onClickDate(str);
                    } catch (NullPointerException npe) {
                    }
                }
            });
            mGallery.addView(view);
        }
    }

    /**
     * Returns mCurrentDate plus i calendar days, so mCurrentDate must already have been set by a
     * setmDayCount overload.
     */
    public Date getDate(int i) {
        Calendar calendar = Calendar.getInstance();// 获取日历对象
        calendar.setTime(this.mCurrentDate);// 设置为当前时间

        calendar.add(Calendar.DATE, i);
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Formats with a new SimpleDateFormat in the default locale on each call.
     */
    public String dateConverToString(Date date, String formatString) {
        SimpleDateFormat formatDate = new SimpleDateFormat(formatString);

        return formatDate.format(date);
    }

    /**
     * Returns the full weekday name in the default locale, with one literal prefix replaced by a
     * shorter one.
     */
    public static String getWeekStr(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        SimpleDateFormat bartDate = new SimpleDateFormat("EEEE");

        return bartDate.format(calendar.getTime()).replace("星期", "周");
    }

}
