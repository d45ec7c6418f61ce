/*
 * ListView that refreshes when pulled down and loads the next page when scrolled to the bottom.
 * The header is hidden with a negative top padding equal to its own height, and touch moves shrink
 * that padding as the user pulls. When scrolling stops on the footer row, a load is started if the
 * last setResultSize reported a full page. The isRefreshing and isLoading flags block new requests
 * until the matching complete call.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrevan.kf.R;

/**
 * ListView with pull-down refresh (one header row) and load-more at the bottom (one footer row).
 * Click positions therefore count the header: subtract getHeaderViewsCount() for the data index.
 * After each request the screen calls onRefreshComplete or onLoadComplete, then setResultSize
 * with the number of rows that page brought; only a full page (setPageSize, default 10) lets the
 * list ask for more.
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

	private View header;
	private TextView headerTip;
	private int headerHeight;
	private View footer;
	private TextView footerTip;
	private ProgressBar footerLoading;

	/**
	 * A page with this many rows or more counts as full, so more rows can be loaded.
	 */
	private int pageSize = 10;
	/**
	 * This is false until setResultSize reports a full page and a load listener exists.
	 */
	private boolean loadEnable;
	private boolean isLoading;
	private boolean isRefreshing;
	/**
	 * -1 means the current gesture did not start with the first row showing, so it cannot pull the
	 * header.
	 */
	private float startY = -1;
	/**
	 * This records whether the latest move pulled past the header's height, which decides refresh
	 * on release.
	 */
	private boolean pullEnough;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.auto_list_header, this, false);
		headerTip = (TextView) header.findViewById(R.id.auto_list_header_tip);
		// Measuring with unspecified sizes gives the header its natural height before layout,
		// which is needed to hide it.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		// A top padding of minus the header's height pushes it fully above the list.
		setHeaderTop(-headerHeight);
		// Passing false makes the header row unselectable and not clickable.
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.auto_list_footer, this, false);
		footerTip = (TextView) footer.findViewById(R.id.auto_list_footer_tip);
		footerLoading = (ProgressBar) footer.findViewById(R.id.auto_list_footer_loading);
		// The footer stays hidden until setResultSize reports a first page with rows.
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
	 * 0 hides the footer, a short page shows "已加载全部", a full page offers more.
	 */
	public void setResultSize(int resultSize) {
		footerLoading.setVisibility(View.GONE);
		if (resultSize == 0) {
			loadEnable = false;
			footer.setVisibility(View.GONE);
		} else if (resultSize < pageSize) {
			loadEnable = false;
			footer.setVisibility(View.VISIBLE);
			footerTip.setText(R.string.auto_list_load_full);
		} else {
			// Load-more is offered only when someone listens for onLoad; without a listener the
			// footer stays hidden.
			loadEnable = onLoadListener != null;
			footer.setVisibility(loadEnable ? View.VISIBLE : View.GONE);
			footerTip.setText(R.string.auto_list_load_more);
		}
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		headerTip.setText(R.string.auto_list_pull_refresh);
		setHeaderTop(-headerHeight);
	}

	public void onLoadComplete() {
		isLoading = false;
		footerLoading.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && loadEnable && !isLoading && !isRefreshing
				&& getLastVisiblePosition() == getCount() - 1) {
			isLoading = true;
			footerTip.setText(R.string.auto_list_loading);
			footerLoading.setVisibility(View.VISIBLE);
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onRefreshListener != null && !isRefreshing) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A pull is tracked only when the gesture starts with the first row, which is
					// the header, visible.
					startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
					pullEnough = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (startY >= 0) {
						// The finger's move is halved. With a header height of 50, a 102 px drag
						// gives 51, which is more than 50 and enough to refresh; a 101 px drag
						// gives 50, which is not.
						int pull = (int) (ev.getY() - startY) / 2;
						if (pull > 0) {
							pullEnough = pull > headerHeight;
							headerTip.setText(getResources().getString(pullEnough ? R.string.auto_list_release_refresh : R.string.auto_list_pull_refresh));
							// Top padding grows from -50 toward 50 with the pull and is capped at
							// one header height below its rest position.
							setHeaderTop(Math.min(pull, 2 * headerHeight) - headerHeight);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture never refreshes, even after a long enough pull; the
					// header snaps back instead.
					if (startY >= 0 && pullEnough && ev.getAction() == MotionEvent.ACTION_UP) {
						isRefreshing = true;
						headerTip.setText(R.string.auto_list_refreshing);
						setHeaderTop(0);
						onRefreshListener.onRefresh();
					} else {
						setHeaderTop(-headerHeight);
					}
					startY = -1;
					break;
			}
		}
		// Every event still goes to ListView, so the list scrolls normally alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}
}
