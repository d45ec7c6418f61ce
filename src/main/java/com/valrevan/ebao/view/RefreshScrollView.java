/*
 * ScrollView that refreshes when pulled down from the top, through a header placed above the
 * content by setupContainer. Until setupContainer has run, touches are passed on untouched. Moves
 * shrink the header's negative top padding; releasing past the header's height starts a refresh.
 * No new pull is tracked until stopRefresh.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrevan.kf.R;

/**
 * ScrollView with pull-down refresh. setupContainer puts a hidden refresh header above the page
 * content; pulling down from the top far enough and letting go calls onRefresh, and stopRefresh
 * hides the header again.
 */
public class RefreshScrollView extends ScrollView {

	public interface OnRefreshScrollViewListener {
		void onRefresh();
	}

	private OnRefreshScrollViewListener listener;
	private View header;
	private TextView headerTip;
	private int headerHeight;
	private boolean refreshing;
	private float startY = -1;
	private boolean pullEnough;

	public RefreshScrollView(Context context) {
		super(context);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The content is wrapped with the header in one vertical container, because a ScrollView holds
	 * only one direct child.
	 */
	public void setupContainer(Context context, View content) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.auto_list_header, container, false);
		headerTip = (TextView) header.findViewById(R.id.auto_list_header_tip);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderTop(-headerHeight);
		container.addView(header);
		container.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Any child from the layout is removed so the container can be the only child.
		removeAllViews();
		addView(container);
	}

	public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		if (header != null) {
			headerTip.setText(R.string.auto_list_pull_refresh);
			setHeaderTop(-headerHeight);
		}
	}

	private void setHeaderTop(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header != null && listener != null && !refreshing) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A pull can start only while the view is scrolled to the very top.
					startY = getScrollY() == 0 ? ev.getY() : -1;
					pullEnough = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// A gesture that scrolls back up to the top starts tracking from there, so one
					// drag can scroll up and then pull.
					if (startY < 0 && getScrollY() == 0) {
						startY = ev.getY();
					}
					if (startY >= 0) {
						// The drag is halved as in AutoListView: with a 50 px header, a drag of
						// 102 px or more gives a pull over 50 and allows a refresh.
						int pull = (int) (ev.getY() - startY) / 2;
						if (pull > 0) {
							pullEnough = pull > headerHeight;
							headerTip.setText(getResources().getString(pullEnough ? R.string.auto_list_release_refresh : R.string.auto_list_pull_refresh));
							setHeaderTop(Math.min(pull, 2 * headerHeight) - headerHeight);
							// Consuming the move keeps ScrollView from scrolling while the header
							// is pulled.
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture never refreshes and snaps the header back.
					if (startY >= 0 && pullEnough && ev.getAction() == MotionEvent.ACTION_UP) {
						refreshing = true;
						headerTip.setText(R.string.auto_list_refreshing);
						setHeaderTop(0);
						listener.onRefresh();
					} else {
						setHeaderTop(-headerHeight);
					}
					startY = -1;
					break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
