/*
 * Lists social-security cards as one masked text per row, inflated from pay_card_list_item.
 * setListData replaces the entries (a null list gives an empty adapter) and signals a refresh.
 * getView recycles rows through a ViewHolder tag and builds the masked label. setItemEnabled
 * toggles clickability for all rows. createView assembles a row in code and fills all three holder
 * fields, whereas getView's inflated rows fill only mText.
 */
package com.ralvafen.paysdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.paysdk.bean.SSCardListEntity.SSCardInfo;
import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.support.MResource;

import java.util.ArrayList;
import java.util.List;

public class SSCardListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The adapter keeps its own copy, so edits to the list passed to setListData do not show until
	 * it is called again.
	 */
	private List<SSCardInfo> mSSCardList = new ArrayList<SSCardInfo>();
	private MResource mResource;
	private boolean isEnabled = true;
	private LayoutInflater mInflater;

	public SSCardListAdapter(Context context) {
		mContext = context;
		mResource = MResource.init(context);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListData(List<SSCardInfo> banks) {
		mSSCardList.clear();
		// A null list leaves the adapter empty instead of throwing.
		if (banks != null) {
			mSSCardList.addAll(banks);
		}
		this.notifyDataSetChanged();
	}

	public void setItemEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	@Override
	public int getCount() {
		return mSSCardList.size();
	}

	@Override
	public SSCardInfo getItem(int position) {
		return mSSCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		View view;
		if (null == convertView) {
			mHolder = new ViewHolder();
			view = mInflater.inflate(mResource.layout("pay_card_list_item"), null);
			// Only mText is looked up, so mImg and mLine stay null in holders of inflated rows.
			mHolder.mText = (TextView) view.findViewById(mResource.id("card_name"));
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (ViewHolder) view.getTag();
		}

		SSCardInfo mItem = getItem(position);
		// The first character of the card name is replaced with * and the last four characters of
		// the social security number are appended; for example, name ABC and number 123456789 give
		// *BC(6789). This needs a non-empty name and a number of at least four characters, or
		// substring throws StringIndexOutOfBoundsException; a null field throws
		// NullPointerException.
		String sscardShow = "*" + mItem.getCardName().substring(1) + "(" + mItem.getSocialSecurityNo().substring(mItem.getSocialSecurityNo().length() - 4) + ")";
		mHolder.mText.setText(sscardShow);
		return view;
	}

	/**
	 * Builds a row in code: a vertical container holding a white horizontal row at least 42 dp
	 * tall, with a 27 dp icon inside 10 dp margins followed by 13 sp dark text, and a 1 px #ebebeb
	 * divider below it.
	 */
	private View createView(ViewHolder mHolder) {
		LinearLayout mLl = new LinearLayout(mContext);
		AbsListView.LayoutParams mLlLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mLl.setLayoutParams(mLlLp);
		mLl.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mInnerLl = new LinearLayout(mContext);
		mInnerLl.setMinimumHeight(Util.dp2px(mContext, 42));
		AbsListView.LayoutParams mInnerLlLp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mInnerLl.setLayoutParams(mInnerLlLp);
		mInnerLl.setBackgroundColor(Color.WHITE);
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
		// A height of 1 is in pixels, so the divider is one physical pixel thick at any density.
		LinearLayout.LayoutParams mLineLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		mHolder.mLine.setLayoutParams(mLineLp);
		mHolder.mLine.setBackgroundColor(Color.parseColor("#ebebeb"));

		mHolder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// The margin is set on mLineLp after it was attached to mLine. It still applies because
		// the view holds the same params object, so the divider starts 10 dp from the left.
		mLineLp.setMargins(Util.dp2px(mContext, 10), 0, 0, 0);
		mInnerLl.addView(mHolder.mImg);
		mInnerLl.addView(mHolder.mText);
		mLl.addView(mInnerLl);
		mLl.addView(mHolder.mLine);
		return mLl;
	}

	/**
	 * Every position gets the same answer, so setItemEnabled(false) makes the whole list
	 * unclickable.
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
