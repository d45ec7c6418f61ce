/*
 * Feeds a ListView with BiRemuneration rows, binding each row's date and type text into a recycled
 * item view. getView reuses convertView and its ViewHolder tag, so findViewById runs only when a
 * row view is first inflated.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.BiRemuneration;
import com.valrevan.kf.R;

import java.util.List;

/**
 * 生育津贴列表: birth date and type per row. Holds the caller's list, not a copy.
 */
public class BirthAllowanceAdapter extends BaseAdapter {
	private Context context;
	private List<BiRemuneration> beans;

	public BirthAllowanceAdapter(Context context, List<BiRemuneration> list) {
		this.context = context;
		beans = list;
	}

	@Override
	public int getCount() {
		// Counts the held list live, so changes the caller makes show after notifyDataSetChanged.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the item root's layout attributes are not applied by the
			// list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_birth_allowance, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.birth_allowance_date);
			holder.type = (TextView) convertView.findViewById(R.id.birth_allowance_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.date.setText(beans.get(position).getBrith_date());
		holder.type.setText(beans.get(position).getType());
		return convertView;
	}

	class ViewHolder {
		TextView date;
		TextView type;
	}
}
