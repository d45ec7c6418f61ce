/*
 * Full-screen popup with a dimmed backdrop, a title and a grid of selectable items. The list and
 * the grid adapter are created once in initContext, so every setter can rely on them after
 * construction. The selection callback goes straight to the adapter, which owns item clicks.
 * Tapping the blank area closes the popup.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.ebao.view.adapter.CheckYearAdapter;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class CheckYearPop extends PopupWindow{

	/**
	 * Internal copy of the items, filled by setData.
	 */
	private ArrayList<CheckObj> mCheckObjs = new ArrayList<CheckObj>();
	
	private CheckYearAdapter mAdapter;
	private GridView mGridView;
	private TextView mShowTitleTv;
	
	public CheckYearPop(Context context) {
		super(context);
		initContext(context);
	}
	
	public CheckYearPop(Context context, AttributeSet attrs){
		super(context, attrs);
		initContext(context);
	}
	
	/**
	 * The listener is passed to the adapter, which reports the chosen position and item.
	 */
	public void setOnCheckYearListener(OnCheckYearListener listener){
		mAdapter.setOnCheckYearListener(listener);
	}
	
	/**
	 * Changes the grid column count and refreshes the adapter so the cells are laid out again.
	 */
	public void setNumColumns(int num){
		mGridView.setNumColumns(num);
		mAdapter.notifyDataSetChanged();
	}
	
	private void initContext(Context context){
		View containerView = LayoutInflater.from(context).inflate(R.layout.pop_check_year,null);
		mShowTitleTv = (TextView)containerView.findViewById(R.id.check_pop_title);
		// Tapping the blank area dismisses the popup; this is its close gesture, since outside
		// touches are disabled below.
		containerView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mGridView = (GridView)containerView.findViewById(R.id.check_gridview_content);
		mAdapter = new CheckYearAdapter(context);
		// The adapter starts with the still-empty internal list, and position 0 is selected.
		mAdapter.setData(mCheckObjs);
		mAdapter.setSeleckPosition(0);
		mGridView.setAdapter(mAdapter);
		setContentView(containerView);
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);    
		setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		// The popup is not focusable and does not react to outside touches, so it is closed
		// through the blank area or by code.
		setFocusable(false);
		//设置动画
		setAnimationStyle(R.style.PopupWindowAnimation);    
		//填充背景色
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(false);
		update();
	}
	
	public void setShowTitle(String title){
		if(mShowTitleTv != null)
			mShowTitleTv.setText(title);
	}
	
	/**
	 * The internal list receives a copy of the caller's list, but the adapter is handed the
	 * caller's own list object.
	 */
	public void setData(List<CheckObj> mList){
		mCheckObjs.clear();
		mCheckObjs.addAll(mList);
		mAdapter.setData(mList);
	}
	
	/**
	 * Selects the item at pos in the adapter, replacing the default of 0.
	 */
	public void setCheckPost(int pos){
		mAdapter.setSeleckPosition(pos);
	}
	
	public static interface OnCheckYearListener{
		public void checkYear(int position,CheckObj obj);
	}
}
