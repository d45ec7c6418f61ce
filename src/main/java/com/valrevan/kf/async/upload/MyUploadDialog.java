/*
 * Dialog that stacks one progress row per upload. setProgressLayout appends a row's bar,
 * percentage and size views to three parallel lists, and show attaches that latest row to the
 * content container. It also sizes the window to 80% of screen width. progross updates the row at
 * the given index, so indices must follow the order of setProgressLayout calls. removeUploadView
 * empties both the container and the lists.
 */
package com.valrevan.kf.async.upload;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;

public class MyUploadDialog extends Dialog implements OnProgressListener{

    private View mBarLayout;
    private ArrayList<ProgressBar> mPblist=new ArrayList<>();
    private ArrayList<TextView> mPercentlist=new ArrayList<>();
    private ArrayList<TextView> mSizelist=new ArrayList<>();
    private Context mContext;
    private LinearLayout mLayout;

    public MyUploadDialog(Context context) {
        super(context, R.style.dialog_identify_card);
        mContext=context;
    }
    /**
     * Each call adds one row, so that row's index equals the list size before the call.
     */
    public  void setProgressLayout(View view){
        mBarLayout =view;
        mPblist.add((ProgressBar)view.findViewById(R.id.progressbar));
        mPercentlist.add((TextView)mBarLayout.findViewById(R.id.percentage));
        mSizelist.add((TextView)mBarLayout.findViewById(R.id.size));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_backups_progress_bar);
        mLayout=(LinearLayout) findViewById(R.id.dialog_upload_content);
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so mLayout exists before addView.
        super.show();
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=30;
        // Only the most recently set row layout is attached, so each upload must call
        // setProgressLayout before show.
        mLayout.addView(mBarLayout,layoutParams);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080-pixel-wide screen gives a width of 864.
        lp.width = (int) ((double) (UIUtils.getScreenWidth(mContext)) * 0.8);
        win.setAttributes(lp);
    }

    @Override
    public void progross(int index,int value, long totalSize) {
        mPblist.get(index).setProgress(value);
        mPercentlist.get(index).setText(value+"%");
        // The sent size is estimated from the percentage using integer math. For example,
        // totalSize 200000 at 25% shows "50000/200000".
        mSizelist.get(index).setText(totalSize*value/100+"/"+totalSize);
    }
    /**
     * Clearing the lists too keeps them aligned with the container, so a later index 0 maps to the
     * next new row.
     */
    public void removeUploadView(){
        if (mLayout!=null)
            mLayout.removeAllViews();
        mPblist.clear();
        mPercentlist.clear();
        mSizelist.clear();
    }
}
