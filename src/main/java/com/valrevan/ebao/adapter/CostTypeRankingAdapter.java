/*
 * Binds CostTypeRank rows into ranking item views, recycling views through a ViewHolder tag so the
 * lookups run once per inflated row. Item name, cost and count are shown as the row returns them.
 * The reimbursement code is first turned into a label by getReimbType.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.CostTypeRank;
import com.valrevan.kf.R;

import java.util.List;

/**
 * Cost item ranking rows showing item name, cost, reimbursement type and count.
 */
public class CostTypeRankingAdapter extends BaseAdapter {
	private Context context;
	private List<CostTypeRank> beans;

	public CostTypeRankingAdapter(Context context, List<CostTypeRank> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public CostTypeRank getItem(int position) {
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
			// Inflated without a parent view; the holder is stored as the view's tag so the else
			// branch can get it back.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_type_ranking, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.disease);
			holder.spend = (TextView) convertView.findViewById(R.id.spend);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			// The count is bound to the view with id time.
			holder.count = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CostTypeRank info = beans.get(position);
		holder.name.setText(info.getItem_name());
		holder.spend.setText(info.getItem_cost());
		holder.type.setText(getReimbType(info.getReimb_type()));
		holder.count.setText(info.getItem_count());
		return convertView;
	}

	/**
	 * Reimbursement codes as the filter tab offers them: "1" 自费, "2" 全部报销, "3" 部分报销.
	 */
	String getReimbType(String code) {
		// equals is called on the literal, so a null code is false in every branch and falls
		// through to the empty label. Any other code, such as "4", ends the same way.
		if ("1".equals(code)) {
			return "自费";
		} else if ("2".equals(code)) {
			return "全部报销";
		} else if ("3".equals(code)) {
			return "部分报销";
		}
		return "";
	}

	class ViewHolder {
		TextView name;
		TextView spend;
		TextView type;
		TextView count;
	}

}
