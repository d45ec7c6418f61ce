/*
 * Lists either bank cards (CardInfoEntity) or supported banks (BankInfo) in rows built in code.
 * The row's look and binding are chosen by the viewType flag fixed in the constructor. createView
 * shapes each new row by viewType: trailing arrow, divider indent and centering. getView recycles
 * rows through a ViewHolder tag, casts each item to the class that viewType expects, and fills in
 * the icon and text. setListData swaps in a whole new list with an unchecked cast, and
 * setItemEnabled toggles clickability for all rows together.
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
import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * T is never checked. getView casts each item to CardInfoEntity or BankInfo according to viewType,
 * not according to T.
 */
public class BindCardAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> mBankList = new ArrayList<T>();
	private MResource mResource;
	private boolean isEnabled = true;
	/**
	 * These are the values for viewType. FLAG_BINDER and FLAG_BINDER_LIST bind rows the same way
	 * and differ only in createView, where FLAG_BINDER_LIST indents the divider.
	 */
	public static final int FLAG_SUPPORT_BANK = 0x01;
	public static final int FLAG_UNBINDER = 0x02;
	public static final int FLAG_BINDER = 0x03;
	public static final int FLAG_BINDER_LIST = 0x04;
	/**
	 * viewType is set once in the constructor and read by both createView and getView. Since it
	 * cannot change, a recycled row always carries the styling of the current type.
	 */
	private int viewType;

	/**
	 * @param context
	 *            Context
	 */
	public BindCardAdapter(Context context, int viewType) {
		mContext = context;
		mResource = MResource.init(context);
		this.viewType = viewType;
	}

	/**
	 * Unchecked cast, and banks must not be null. Elements must match viewType: CardInfoEntity for
	 * FLAG_BINDER, FLAG_BINDER_LIST and FLAG_UNBINDER, BankInfo for FLAG_SUPPORT_BANK. Otherwise getView throws
	 * ClassCastException.
	 */
	public void setListData(List<?> banks) {
		mBankList.clear();
		mBankList.addAll((List<T>) banks);
		this.notifyDataSetChanged();
	}

	public void setItemEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	@Override
	public int getCount() {
		return mBankList.size();
	}

	@Override
	public T getItem(int position) {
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
		if (null == convertView) {
			mHolder = new ViewHolder();
			view = createView(mHolder);
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (ViewHolder) view.getTag();
		}
		// A viewType outside the four flags matches no case, so the row is returned without new
		// text or icon.
		switch (viewType) {
		case FLAG_BINDER:
		case FLAG_BINDER_LIST:
			CardInfoEntity cardInfo = (CardInfoEntity) getItem(position);
			// The text is the card name followed by the card's last digits in parentheses; for
			// example, name X with cardLast 1234 gives X(1234).
			mHolder.mText.setText(cardInfo.getCardName() + "(" + cardInfo.getCardLast() + ")");
			ImageHelper.setUrl(mContext, cardInfo.getBankIconUrl(), mHolder.mImg,
					mResource.drawable("pay_bank_icon"), mResource.drawable("pay_bank_icon"));
			break;
		case FLAG_SUPPORT_BANK:
			BankInfo info = (BankInfo) getItem(position);
			mHolder.mText.setText(info.getFullName());
			ImageHelper.setUrl(mContext, info.getBankImageUrl(), mHolder.mImg, mResource.drawable("pay_bank_icon"),
					mResource.drawable("pay_bank_icon"));
			break;
		case FLAG_UNBINDER:
			// Only the last row hides its divider: with 3 items, position 2 hides it while
			// positions 0 and 1 show it. VISIBLE has to be set in the else branch because a
			// recycled row may have come from the last position.
			if (position == getCount() - 1) {
				mHolder.mLine.setVisibility(View.GONE);
			} else {
				mHolder.mLine.setVisibility(View.VISIBLE);
			}
			CardInfoEntity cardInfoEntity = (CardInfoEntity) getItem(position);
			mHolder.mText.setText(cardInfoEntity.getCardName() + "(" + cardInfoEntity.getCardLast() + ")");
			ImageHelper.setUrl(mContext, cardInfoEntity.getBankIconUrl(), mHolder.mImg,
					mResource.drawable("pay_bank_icon"), mResource.drawable("pay_bank_icon"));
			break;
		}

		return view;
	}

	private View createView(ViewHolder mHolder) {
		LinearLayout mLl = new LinearLayout(mContext);
		AbsListView.LayoutParams mLlLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mLl.setLayoutParams(mLlLp);
		mLl.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mInnerLl = new LinearLayout(mContext);
		// The binding row is shorter than the bank-list row: at least 38 dp, with a 17 dp icon.
		mInnerLl.setMinimumHeight(Util.dp2px(mContext, 38));
		AbsListView.LayoutParams mInnerLlLp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mInnerLl.setLayoutParams(mInnerLlLp);
		mInnerLl.setOrientation(LinearLayout.HORIZONTAL);
		mInnerLl.setGravity(Gravity.CENTER_VERTICAL);

		mHolder.mImg = new ImageView(mContext);
		LinearLayout.LayoutParams mImgLp = new LinearLayout.LayoutParams(Util.dp2px(mContext, 17),
				Util.dp2px(mContext, 17));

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
		// A height of 1 is in pixels, so the divider is one physical pixel thick.
		LinearLayout.LayoutParams mLineLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		mHolder.mLine.setLayoutParams(mLineLp);
		mHolder.mLine.setBackgroundColor(Color.parseColor("#d8d8d8"));
		// Per-type styling is applied only to freshly built rows. Recycled rows need no restyling
		// because viewType never changes.
		switch (viewType) {
		case FLAG_BINDER_LIST:
			// The margin is set on mLineLp after it was attached to mLine. It still applies
			// because the view shares the same params object, so the divider is indented 10 dp on
			// the left.
			mLineLp.setMargins(Util.dp2px(mContext, 10), 0, 0, 0);
			break;
		case FLAG_UNBINDER:
			// Unbinder rows drop the trailing arrow, shrink the text to its content and centre the
			// icon and text in the row.
			mHolder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			AbsListView.LayoutParams mTextLp2 = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			mHolder.mText.setLayoutParams(mTextLp2);
			mInnerLl.setGravity(Gravity.CENTER);
			break;
		case FLAG_SUPPORT_BANK:
			mHolder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mLineLp.setMargins(Util.dp2px(mContext, 10), 0, 0, 0);
			break;
		// Binder rows keep the arrow set above and a full-width divider.
		case FLAG_BINDER:
			break;
		}
		mInnerLl.addView(mHolder.mImg);
		mInnerLl.addView(mHolder.mText);
		mLl.addView(mInnerLl);
		mLl.addView(mHolder.mLine);
		return mLl;
	}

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
