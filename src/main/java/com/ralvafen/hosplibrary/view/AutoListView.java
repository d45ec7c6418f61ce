package com.ralvafen.hosplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more at the end. It has one header row, so item
 * positions given to click listeners are one more than the data index. After a request the
 * screen calls onRefreshComplete/onLoadComplete and setResultSize with the number of rows the
 * page brought: a full page (setPageSize, default 10) lets the list ask for more.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private TextView header;
    private TextView footer;
    private int headerHeight;
    private int pageSize = 10;
    private boolean loadEnable;
    private boolean loading;
    private boolean refreshing;
    private float downY = -1;
    private boolean pulledEnough;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, padding, 0, padding);
        header.setText("下拉刷新");
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private void setHeaderTop(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The number of rows the last request brought.
     */
    public void setResultSize(int resultSize) {
        loadEnable = resultSize >= pageSize && onLoadListener != null;
        if (resultSize == 0 || (resultSize >= pageSize && onLoadListener == null)) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
            footer.setText(loadEnable ? "上拉加载更多" : "已加载全部");
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        setHeaderTop(-headerHeight);
    }

    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadEnable && !loading && !refreshing
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footer.setText("正在加载...");
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onRefreshListener != null && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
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
                        onRefreshListener.onRefresh();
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
