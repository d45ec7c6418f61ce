/*
 * A three-row year picker dialog. One of the two label setters has to fill the years array before
 * the dialog is first shown, because onCreate builds the list adapter from that array. Tapping a
 * row closes the dialog, stores the row index for getCurYear and passes the row's label to the
 * listener. Each call to show then places the window in the centre, at 60% of the screen width,
 * with its height wrapped to the content.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvafen.hosplibrary.adapter.DialogSimpleListAdapter;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

public class CusYearSelectDialog extends Dialog {
    private Context mContext;
    private String[] years;
    private int curYear = -1;
    /**
     * This is the length of the years array and the number of rows the list shows.
     */
    private static final int DEFAULT_YEARS_NUM = 3;
    /**
     * 回调接口
     */
    private OnActionSelectYear mListener;

    public CusYearSelectDialog(Context context, int theme) {
        super(context, theme);
        // The array length is fixed, and both setters overwrite its slots in place.
        this.years = new String[DEFAULT_YEARS_NUM];
        this.mContext = context;
    }

    /**
     * 设置监听
     *
     * @param l
     */
    public void setListener(OnActionSelectYear l) {
        mListener = l;
    }

    /**
     * Fills the rows with academic-style spans, newest first. For year Y, index 0 gets
     * "Y.7至(Y+1).6" and index 2 gets "(Y-2).7至(Y-1).6". It clears curYear so an index picked for
     * the old labels isn't returned.
     */
    public void setCurYearAndMonth(int year) {
        curYear = -1;
        for (int i = 0; i < DEFAULT_YEARS_NUM; i++) {
            int realYear = (year - DEFAULT_YEARS_NUM + i + 1);
            years[DEFAULT_YEARS_NUM - 1 - i] = realYear + ".7至" + (realYear + 1) + ".6";
        }
    }

    /**
     * Fills the rows with plain years, oldest first. For year Y the array becomes "Y-2", "Y-1",
     * "Y", the opposite order to setCurYearAndMonth.
     */
    public void setCurYear(int year) {
        curYear = -1;
        for (int i = 0; i < DEFAULT_YEARS_NUM; i++) {
            years[i] = (year - DEFAULT_YEARS_NUM + i + 1) + "";
        }
    }

    /**
     * After an item click, curYear holds the clicked position, so this reads that item's label. -1
     * means no item has been clicked since the labels were last set.
     */
    public String getCurYear() {
        if (curYear == -1) return null;
        return years[curYear];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        ListView lv = (ListView) findViewById(R.id.listview);
        DialogSimpleListAdapter adapter = new DialogSimpleListAdapter(mContext, java.util.Arrays.asList(years));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dismiss();
                // curYear is set before the listener runs, so a listener that calls getCurYear
                // gets the tapped label.
                curYear = position;
                mListener.selectYear(years[position]);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, a screen width of 1080 px gives a window width of 648 px. These params are
        // applied after super.show(), so they replace the theme's size each time the dialog is
        // shown.
        wl.width = (int) (0.6 * UIUtils.getScreenWidth(mContext));
        window.setAttributes(wl);
    }

    /**
     * 设置监听，该监听在选中列表项的时候被触发
     *
     */
    public interface OnActionSelectYear {
        void selectYear(String year);
    }

}
