/*
 * Transparent, wrap-height dialog that shows a remark text at a screen point. Callers set the
 * point and the text before show(), which writes the text and places the window with top-left
 * gravity at the stored offsets.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevan.kf.R;
import com.jl.util.UIUtils;

public class CusRemarkDia extends Dialog{

    private Context mContext;
    private TextView mRemarkTv;
    private String remark;
    private int x,y;
    public CusRemarkDia(Context context, int theme){
        super(context,theme);
        this.mContext = context;
    }
    
    /**
     * Truncates the coordinates to int and moves y up 20 pixels; for example, a touch at (150.7,
     * 300.2) becomes (150, 280).
     */
    public void setPointXY(float x,float y){
    	this.x = (int)x;
    	this.y = (int)y - 20;
    }
    
    public void setText(String remark){
    	this.remark = remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remark);
        mRemarkTv = (TextView) findViewById(R.id.remark_text);
    }

    @Override
    public void show(){
        super.show();
        // mRemarkTv is created in onCreate, which super.show() runs first, so the text can only be
        // set after that call.
        mRemarkTv.setText(remark);
        Window window = getWindow();
        //设置window背景
        window.setBackgroundDrawableResource(R.color.transparentcolor);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With left-top gravity, lp.x and lp.y are offsets from the top-left corner.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window spans the full screen width even though it is offset by x, so the text view's
        // layout decides where the text sits inside it.
        lp.width = UIUtils.getScreenWidth(mContext);
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }
}
