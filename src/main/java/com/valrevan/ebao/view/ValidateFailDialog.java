/*
 * Shows a centered dialog, 70% of the screen wide, with a failure count set by the caller and a
 * year-based message. onCreate builds the views when the dialog is first shown, so
 * setValidateTimes only stores the count, and show writes it to its TextView after super.show has
 * run onCreate.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.Calendar;

public class ValidateFailDialog extends Dialog {
    private Context mContext;
    private TextView mTimes;
    private String times;

    public ValidateFailDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;


    }


    public void setValidateTimes(String times) {
        this.times = times;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validate_fail);
        TextView yearText = (TextView) findViewById(R.id.year);
        mTimes = (TextView) findViewById(R.id.times);

        int month = Calendar.getInstance().get(Calendar.MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 0 to 5 are January to June and use the current year;
        // from July the message uses the next year, e.g. month 7 (August) gives year + 1.
        if (month < 6) {
            yearText.setText(mContext.getString(R.string.validate_times, year + ""));
        } else {
            yearText.setText(mContext.getString(R.string.validate_times, year + 1 + ""));
        }

    }


    @Override
    public void show() {
        // Must run first: it triggers onCreate, which assigns the mTimes field used at the end.
        super.show();
        // Attributes are changed after showing so that they apply to the created window; a
        // 1080-pixel-wide screen gives a width of 756.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 此处可以设置dialog显示的位置

        lp.gravity = Gravity.CENTER;

        // 此处可以设置宽度和高度
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.7); // 宽度，按照屏幕宽度乘一定比例
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mTimes.setText(times);
    }

}
