/*
 * Shows the name of each participating company in its own row and reuses recycled row views.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.resource.JobFairCompany;
import com.valrevan.kf.R;

import java.util.List;

/**
 * Companies taking part in a job fair.
 */
public class JoinUnitAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<JobFairCompany> mList;

	public JoinUnitAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<JobFairCompany> list) {
		// Only stores the list; the caller must call notifyDataSetChanged for the rows to update.
		mList = list;
	}

	@Override
	public int getCount() {
		// Before setData the list is null and the adapter reports no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public JobFairCompany getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_join_unit, parent, false);
		}
		((TextView) convertView.findViewById(R.id.join_unit_name)).setText(mList.get(position).getName());
		return convertView;
	}
}
