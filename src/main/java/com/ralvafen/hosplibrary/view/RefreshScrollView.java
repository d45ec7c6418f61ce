package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A ScrollView with pull-down refresh: setupContainer puts the content under a hidden refresh
 * row; pulling from the top past that row's height and letting go calls the listener, and
 * stopRefresh hides the row again.
 */
public class RefreshScrollView extends ScrollView {

    public interface OnRefreshScrollViewListener {
        void onRefresh();
    }

    private OnRefreshScrollViewListener listener;
    private TextView header;
    private int headerHeight;
    private boolean refreshing;
    private boolean pulledEnough;
    private float downY = -1;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupContainer(Context context, View contentView) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, padding, 0, padding);
        header.setText("下拉刷新");
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        container.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        removeAllViews();
        addView(container);
    }

    private void setHeaderTop(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        if (header != null) {
            header.setText("下拉刷新");
            setHeaderTop(-headerHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null && header != null && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getScrollY() == 0 ? ev.getY() : -1;
                    pulledEnough = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0) {
                        int pull = (int) (ev.getY() - downY) / 2;
                        if (pull > 0) {
                            pulledEnough = pull > headerHeight;
                            header.setText(pulledEnough ? "松开刷新" : "下拉刷新");
                            setHeaderTop(Math.min(pull, 2 * headerHeight) - headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (downY >= 0 && pulledEnough && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        setHeaderTop(0);
                        listener.onRefresh();
                    } else {
                        setHeaderTop(-headerHeight);
                    }
                    downY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
