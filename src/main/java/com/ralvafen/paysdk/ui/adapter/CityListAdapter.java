/*
 * Shows SSCardConfig entries as city names in rows inflated from the pay_city_list_item layout. A
 * check image appears only on the row whose position equals selectedCity, and that selection is
 * fixed at construction. setListData replaces the entries and signals a refresh, and getView
 * recycles rows through a ViewHolder tag.
 */
package com.ralvafen.paysdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.paysdk.bean.SSCardConfigEntity.SSCardConfig;
import com.ralvafen.paysdk.support.MResource;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private Context mContext;
	private List<SSCardConfig> mSSCardConfig = new ArrayList<SSCardConfig>();
	private MResource mResource;
	private boolean isEnabled = true;
	/**
	 * This holds the position, not an id, of the marked row. A value of -1 matches no position, so
	 * no row is marked; the constructor always overwrites it.
	 */
	private int selectedCity = -1;
	private LayoutInflater mInflater;

	public CityListAdapter(Context context, int selectedCity) {
		mContext = context;
		this.selectedCity = selectedCity;
		mResource = MResource.init(context);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListData(List<SSCardConfig> banks) {
		mSSCardConfig.clear();
		// A null list leaves the adapter empty instead of throwing.
		if (banks != null) {
			mSSCardConfig.addAll(banks);
		}
		this.notifyDataSetChanged();
	}

	public void setItemEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	@Override
	public int getCount() {
		return mSSCardConfig.size();
	}

	@Override
	public SSCardConfig getItem(int position) {
		return mSSCardConfig.get(position);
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
			view = mInflater.inflate(mResource.layout("pay_city_list_item"), null);
			mHolder.mImg = (ImageView) view.findViewById(mResource.id("iv_select"));
			mHolder.mText = (TextView) view.findViewById(mResource.id("tv_city"));
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (ViewHolder) view.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry the check from
		// the selected position.
		if (selectedCity == position) {
			mHolder.mImg.setVisibility(View.VISIBLE);
		} else {
			mHolder.mImg.setVisibility(View.GONE);
		}

		SSCardConfig info = getItem(position);
		mHolder.mText.setText(info.getCityName());
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		return this.isEnabled;
	}

	class ViewHolder {
		public ImageView mImg;
		public TextView mText;
	}

}
