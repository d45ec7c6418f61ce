/*
 * Shows payment standard rows, each with level, standard and subsidy texts taken from one
 * PaymentStandard, reusing inflated rows through a holder kept in the view tag.
 */
package com.valrevan.ebao.ui.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.towncountry.PaymentStandard;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class PayStandardAdapter extends BaseAdapter {

	/**
	 * The adapter's own copy of the rows. It starts empty, so getCount is valid before setData is
	 * called.
	 */
	private List<PaymentStandard> pStandards = new ArrayList<PaymentStandard>();
	private Context mContext;
	
	public PayStandardAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Replaces the contents rather than the reference, so later changes to the caller's list do
	 * not show, then triggers a redraw.
	 */
	public void setData(List<PaymentStandard> lps) {
		pStandards.clear();
		pStandards.addAll(lps);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pStandards.size();
	}

	@Override
	public Object getItem(int position) {
		return pStandards.get(position);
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
			// Each newly inflated row caches its three text views in a holder stored in the tag;
			// recycled rows reuse them without new lookups.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_yl_insurance, null);
			holder.level = (TextView) convertView.findViewById(R.id.level);
			holder.standard = (TextView) convertView.findViewById(R.id.standard);
			holder.gv_sub = (TextView) convertView.findViewById(R.id.gv_sub);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.level.setText(pStandards.get(position).getStandard_level());
		holder.standard.setText(pStandards.get(position).getPay_standard());
		holder.gv_sub.setText(pStandards.get(position).getSubsidy());

		return convertView;
	}

	class ViewHolder {
		TextView level;
		TextView standard;
		TextView gv_sub;
	}
}
