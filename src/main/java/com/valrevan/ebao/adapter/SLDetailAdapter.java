/*
 * Binds ChargeItem rows into detail item views, reusing recycled views through a ViewHolder held
 * as each view's tag. It shares the caller's list, so the caller must call notifyDataSetChanged
 * after changing it.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItem;
import com.valrevan.kf.R;

import java.util.List;

/**
 * Charge rows of one item: date, count and amount.
 */
public class SLDetailAdapter extends BaseAdapter {
	private Context context;
	private List<ChargeItem> beans;

	public SLDetailAdapter(Context context, List<ChargeItem> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public ChargeItem getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_project_detail, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.dateTv);
			holder.count = (TextView) convertView.findViewById(R.id.countTv);
			holder.price = (TextView) convertView.findViewById(R.id.priceTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChargeItem item = beans.get(position);
		holder.date.setText(item.getChargeDate());
		holder.count.setText(item.getCount());
		// The unit is appended here, so an amount of "12.5" shows as "12.5元". An empty formatted
		// amount still shows as just "元".
		holder.price.setText(item.getAmount() + "元");
		return convertView;
	}

	class ViewHolder {
		TextView date;
		TextView count;
		TextView price;
	}

}
