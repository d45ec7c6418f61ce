/*
 * Lists the drug lines of a prescription as rows that cannot be clicked or selected. Each row
 * shows the drug name, manufacturer, specification, a yen-prefixed price, quantity joined to unit,
 * and dose. After filling the row, the code hides each detail sub-row whose value is empty or
 * "0.00". A fee flag image set through setFeeFlagImageId appears only on the final list row.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.file.PrescriptDetail;

import java.util.List;

public class PrescriptDetailAdapter extends BaseAdapter {

	private List<PrescriptDetail> list;
	private Context context;
	/**
	 * A value of 0 or less means no flag image. It is read in getView, so a change shows only when
	 * rows are redrawn.
	 */
	private int feeFlagImageId = 0;

	public void setFeeFlagImageId(int feeFlagImageId) {
		this.feeFlagImageId = feeFlagImageId;
	}

	public PrescriptDetailAdapter(Context context, List<PrescriptDetail> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Together with areAllItemsEnabled returning false, this stops ListView from treating any
		// row as clickable or highlighting it.
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_prescript_detail, null);
			holder.drugName = (TextView) convertView.findViewById(R.id.drug_name);
			holder.manufacturer = (TextView) convertView.findViewById(R.id.manufacturer);
			holder.specification = (TextView) convertView.findViewById(R.id.specification);
			holder.feeTypeImageView = (ImageView) convertView.findViewById(R.id.feeTypeImageView);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.unit = (TextView) convertView.findViewById(R.id.unit);
			holder.usage = (TextView) convertView.findViewById(R.id.useage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.drugName.setText(list.get(position).getItemName());
		holder.manufacturer.setText(list.get(position).getManu());
		holder.specification.setText(list.get(position).getSpec());
		holder.price.setText("\u00a5"+list.get(position).getPrice());
		// Quantity and unit are joined with no separator, e.g. quantity 2 and unit "box" gives
		// "2box".
		holder.number.setText(list.get(position).getQuantity()+list.get(position).getUnit());
		holder.usage.setText(list.get(position).getDose());
		LinearLayout priscriptDetailLayout = (LinearLayout) convertView.findViewById(
				R.id.prescriptDetailLayout);

		// 除最后一行外，值为空或为"0.00"的行不显示
		for (int i = 0; i < priscriptDetailLayout.getChildCount() - 1; i++) {
			LinearLayout ll = (LinearLayout) priscriptDetailLayout.getChildAt(i);
			TextView tv = (TextView) ll.getChildAt(1);
			// The match is exact text, so "0" or "0.0" still shows.
			if (TextUtils.isEmpty(tv.getText().toString())
					|| tv.getText().toString().equals("0.00")) {
				ll.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.VISIBLE);
			}
		}

		// Only the last position gets the flag, and only when a positive image id was set.
		if (position == list.size() -1 && feeFlagImageId > 0) {
			holder.feeTypeImageView.setVisibility(View.VISIBLE);
			holder.feeTypeImageView.setImageResource(feeFlagImageId);
		} else {
			// Reset to GONE so a recycled view that once held the last row does not keep its flag.
			holder.feeTypeImageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {

		// 药品名
		TextView drugName;
		// 药厂
		TextView manufacturer;
		// 规格
		TextView specification;
		// 金额
		TextView price;
		// 数量
		TextView number;
		// 单位
		TextView unit;
		// 用法
		TextView usage;
		// 医保标识
		ImageView feeTypeImageView;
	}

}
