/*
 * Lists saved bank cards for choosing a payment method, with rows inflated from
 * pay_choose_list_item. The constructor copies the given cards. For TYPE_BINDER it appends one
 * synthetic entry that has only a fixed name, and getView recognises that entry by its last
 * position and draws it without an icon or card digits. For TYPE_UNBINDER the trailing arrow is
 * hidden and no extra entry is added. No method changes the list after construction.
 */
package com.ralvafen.paysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.net.toolbox.NetworkImageView;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.MResource;

import java.util.ArrayList;
import java.util.List;

public class PayStyleListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Any other type value shows the arrow like TYPE_BINDER but adds no extra entry.
	 */
	public static final int TYPE_BINDER = 0, TYPE_UNBINDER = 1;
	private int type;
	private List<CardInfoEntity> cards = new ArrayList<CardInfoEntity>();
	private MResource mResource;
	private LayoutInflater mInflater;

	public PayStyleListAdapter(Context context, List<CardInfoEntity> payStyleList, int type) {
		mContext = context;
		this.mResource = MResource.init(context);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		if (payStyleList != null) {
			cards.addAll(payStyleList);
		}

		// The appended entry always ends the list: for example, 2 cards give getCount() 3, with
		// position 2 as the new-card row.
		if (type == TYPE_BINDER) {
			CardInfoEntity cardInfo = new CardInfoEntity();
			cardInfo.setCardName("使用新卡支付");
			cards.add(cardInfo);
		}
	}

	@Override
	public int getCount() {
		return (cards == null) ? 0 : cards.size();
	}

	@Override
	public CardInfoEntity getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against parent with attachToRoot false applies the item's layout
			// parameters for this list without adding the view to it; the list adds the returned
			// view itself.
			convertView = mInflater.inflate(mResource.layout("pay_choose_list_item"), parent, false);
			holder.mImg = (NetworkImageView) convertView.findViewById(mResource.id("bankIV"));
			holder.mText = (TextView) convertView.findViewById(mResource.id("titleTv"));
			holder.arrowImg = (ImageView) convertView.findViewById(mResource.id("arrowImg"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The arrow is set on every bind because a recycled row keeps whatever visibility it had
		// before.
		if (type == TYPE_UNBINDER) {
			holder.arrowImg.setVisibility(View.GONE);
		} else {
			holder.arrowImg.setVisibility(View.VISIBLE);
		}

		CardInfoEntity mItem = getItem(position);
		// The last-position check applies only to TYPE_BINDER, because only that type appended the
		// synthetic entry.
		if ((getCount() - 1) == position && type == TYPE_BINDER) {
			holder.mText.setText(mItem.getCardName());
			// INVISIBLE rather than GONE keeps the icon's space, so this label lines up with the
			// card names above it.
			holder.mImg.setVisibility(View.INVISIBLE);
		} else {
			holder.mText.setText(mItem.getCardName() + "(" + mItem.getCardLast() + ")");
			// Card rows set visibility and image again because a recycled row may have come from
			// the icon-less last row.
			holder.mImg.setVisibility(View.VISIBLE);
			holder.mImg.setDefaultImageResId(mResource.drawable("pay_bank_icon"));
			holder.mImg.setErrorImageResId(mResource.drawable("pay_bank_icon"));
			holder.mImg.setImageUrl(mItem.getBankIconUrl(), ImageHelper.getImageLoader(mContext));
		}
		return convertView;
	}

	class ViewHolder {
		public NetworkImageView mImg;
		public TextView mText;
		public ImageView arrowImg;
	}

}
