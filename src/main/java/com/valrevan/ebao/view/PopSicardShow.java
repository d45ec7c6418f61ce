/*
 * A popup that shows one line of text below an anchor and closes itself three seconds after
 * showAsDropDown. initContext inflates the layout, keeps the TextView that setShowText writes to,
 * and sets full width, wrapped height, no focus and a translucent background.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.kf.R;

public class PopSicardShow extends PopupWindow{
    private TextView mShow;
    /**
     * 弹出框
     *
     * @param mContext
     */
    public PopSicardShow(Context mContext) {

        initContext(mContext);
    }

    private void initContext(Context mContext) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_sicard_show, null);
        mShow = (TextView) rootView.findViewById(R.id.text_si_card);
        // 设置弹出窗体的View
        this.setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // An alpha of 180 out of 255 replaces the alpha that came with the colour constant.
        dw.setAlpha(180);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
        this.update();
    }

    public void setShowText(String show) {
        mShow.setText(show);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // 显示3秒后自动关闭
        Handler myHandler = new Handler();
        // The Handler is tied to the calling thread's Looper, so showAsDropDown has to be called
        // from a thread that has one. The isShowing check skips the dismiss if the popup is
        // already closed when the 3000 ms timer fires.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 3000);
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
