/*
 * Feeds an AdapterView with one row per BankInfo, and each row shows the bank's icon and full name
 * above a thin divider. setListData replaces the whole backing list and signals a refresh. getView
 * then either reuses a recycled row or builds a new one in code through createView, and binds it
 * through the ViewHolder kept in the row's tag. setItemEnabled switches every row between
 * clickable and not clickable at once, because isEnabled ignores the position.
 */
package com.ralvafen.paysdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.paysdk.bean.BankListEntity.BankInfo;
import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.MResource;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The adapter keeps its own list: setListData copies the caller's elements in and does not
	 * keep the caller's list. Later edits to that list do not show until setListData runs again.
	 */
	private List<BankInfo> mBankList = new ArrayList<BankInfo>();
	private MResource mResource;
	private boolean isEnabled = true;

	public BankListAdapter(Context context) {
		mContext = context;
		mResource = MResource.init(context);

	}

	/**
	 * The list is cleared before adding, so a call replaces the rows rather than appending to
	 * them. A null argument makes ArrayList.addAll throw NullPointerException after the old rows
	 * have already been cleared.
	 */
	public void setListData(List<BankInfo> banks) {
		mBankList.clear();
		mBankList.addAll(banks);
		this.notifyDataSetChanged();
	}

	/**
	 * This only stores the flag and signals no refresh, so the change takes effect when the list
	 * next asks isEnabled.
	 */
	public void setItemEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	@Override
	public int getCount() {
		return mBankList.size();
	}

	@Override
	public BankInfo getItem(int position) {
		return mBankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		View view;
		// A null convertView means there is no row to recycle. The holder is stored as the tag so
		// that the else branch can reach the child views again without calling findViewById.
		if (null == convertView) {
			mHolder = new ViewHolder();
			view = createView(mHolder);
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (ViewHolder) view.getTag();
		}

		// The position comes from the list and is always within 0 to getCount() - 1, so getItem
		// indexes mBankList directly.
		BankInfo mItem = getItem(position);
		mHolder.mText.setText(mItem.getFullName());
		ImageHelper.setUrl(mContext, mItem.getBankImageUrl(), mHolder.mImg, mResource.drawable("pay_bank_icon"),
				mResource.drawable("pay_bank_icon"));
		return view;
	}

	private View createView(ViewHolder mHolder) {
		LinearLayout mLl = new LinearLayout(mContext);
		AbsListView.LayoutParams mLlLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mLl.setLayoutParams(mLlLp);
		mLl.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mInnerLl = new LinearLayout(mContext);
		// A row is never shorter than 42 dp, as converted by Util.dp2px, even when the name fits
		// on one short line.
		mInnerLl.setMinimumHeight(Util.dp2px(mContext, 42));
		AbsListView.LayoutParams mInnerLlLp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mInnerLl.setLayoutParams(mInnerLlLp);
		mInnerLl.setOrientation(LinearLayout.HORIZONTAL);
		mInnerLl.setGravity(Gravity.CENTER_VERTICAL);
		mHolder.mImg = new ImageView(mContext);
		LinearLayout.LayoutParams mImgLp = new LinearLayout.LayoutParams(Util.dp2px(mContext, 27),
				Util.dp2px(mContext, 27));
		mImgLp.setMargins(Util.dp2px(mContext, 10), Util.dp2px(mContext, 10), Util.dp2px(mContext, 10),
				Util.dp2px(mContext, 10));
		mHolder.mImg.setLayoutParams(mImgLp);
		mHolder.mText = new TextView(mContext);
		AbsListView.LayoutParams mTextLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mHolder.mText.setLayoutParams(mTextLp);
		mHolder.mText.setGravity(Gravity.CENTER_VERTICAL);
		mHolder.mText.setPadding(Util.px2sp(mContext, 5), 0, Util.px2sp(mContext, 5), 0);

		mHolder.mText.setPadding(0, 0, Util.dp2px(mContext, 10), 0);
		mHolder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		mHolder.mText.setTextColor(Color.parseColor("#333333"));
		mHolder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, mResource.drawable("pay_dialog_list_right_arrow"),
				0);

		mHolder.mLine = new TextView(mContext);
		// A height of 1 is in pixels, so the divider stays one physical pixel thick on every
		// screen density.
		LinearLayout.LayoutParams mLineLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		mHolder.mLine.setLayoutParams(mLineLp);
		mHolder.mLine.setBackgroundColor(Color.parseColor("#d8d8d8"));

		mHolder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// These margins are set on mLineLp after it was attached to mLine. They still take effect
		// because the view holds the same params object, so the divider is indented 10 dp on the
		// left.
		mLineLp.setMargins(Util.dp2px(mContext, 10), 0, 0, 0);
		mInnerLl.addView(mHolder.mImg);
		mInnerLl.addView(mHolder.mText);
		mLl.addView(mInnerLl);
		mLl.addView(mHolder.mLine);
		return mLl;
	}

	/**
	 * Every position gets the same answer, so setItemEnabled(false) turns off clicks on the whole
	 * list.
	 */
	@Override
	public boolean isEnabled(int position) {
		return this.isEnabled;
	}

	class ViewHolder {
		public ImageView mImg;
		public TextView mText;
		public TextView mLine;
	}

}
