/*
 * ListView adapter over TreatTypeRank entries, recycling rows through a ViewHolder kept in the
 * view tag. Each row shows a treatment-type label, the diagnosis name, the treatment date and the
 * cost. getType turns the type code into its label.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.TreatTypeRank;
import com.valrevan.kf.R;

import java.util.List;

public class JZTypeRankingAdapter extends BaseAdapter {
	private Context context;
	private List<TreatTypeRank> hosps;

	public JZTypeRankingAdapter(Context context, List<TreatTypeRank> hosps) {
		// Delegates to the three-argument constructor with false.
		this(context, hosps, false);
	}

	public JZTypeRankingAdapter(Context context, List<TreatTypeRank> hosps,
			boolean isFav) {
		this.context = context;
		this.hosps = hosps;
	}

	@Override
	public int getCount() {
		return hosps.size();
	}

	@Override
	public TreatTypeRank getItem(int position) {
		return hosps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated only when no recycled view is supplied; otherwise the cached holder
		// is taken from the tag.
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_type_ranking, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.dis = (TextView) convertView.findViewById(R.id.disease);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.spend = (TextView) convertView.findViewById(R.id.spend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TreatTypeRank info = hosps.get(position);
		// The raw treatment-type code is converted to a display label rather than shown directly.
		holder.type.setText(getType(info.getTreat_type()));
		holder.dis.setText(info.getDiag_name());
		holder.time.setText(info.getTreat_date());
		holder.spend.setText(info.getTreat_cost());
		return convertView;
	}

	/**
	 * Maps code "1" to 住院, "2" to 门诊, "3" to 重症慢病 and "4" to 药店购药; any other code yields an empty
	 * string. The name must not be null, because a switch on a String throws NullPointerException
	 * for null.
	 */
	String getType(String name) {
		switch (name) {
		case "1":
			return "住院";
		case "4":
			return "药店购药";
		case "2":
			return "门诊";
		case "3":
			return "重症慢病";
		}
		return "";
	}

	class ViewHolder {
		TextView type;
		TextView dis;
		TextView time;
		TextView spend;
	}

}
