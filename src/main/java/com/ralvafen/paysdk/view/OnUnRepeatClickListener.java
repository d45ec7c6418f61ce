/*
 * Click listener base that forwards a click to onUnRepeatClick only when at least INTERVAL ms (500
 * by default) have passed since the previous click.
 */
package com.ralvafen.paysdk.view;

import android.view.View;

/**
 * Class: OnUnRepeatClickListener
 * Description: 防止重复点击
 */
public abstract class OnUnRepeatClickListener implements android.view.View.OnClickListener {

    private long INTERVAL = 500;

    public OnUnRepeatClickListener() {
    }

    public OnUnRepeatClickListener(long interval) {
        INTERVAL = interval;
    }

    public long lastTime = 0;

    /**
     * 执行方法
     *
     * @param v
     */
    public abstract void onUnRepeatClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) >= INTERVAL) {
            onUnRepeatClick(v);
        }
        // Updated on every click, even dropped ones, so rapid repeated taps keep being ignored.
        lastTime = currentTime;
    }

}
