/*
 * Lists the choices of one search condition by name and reuses row views; the list is held as
 * given, so changes to it show after notifyDataSetChanged.
 */
package com.valrevan.ebao.hr.findjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;

import java.util.List;

/**
 * Single-choice list of one search condition; each row shows the choice's name.
 */
public class JobSingleListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SearchJobObj> mList;

	public JobSingleListAdapter(Context context, List<SearchJobObj> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so the list view never asks getItem or getView for rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public SearchJobObj getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the row gets the parent's
			// layout params.
			convertView = mInflater.inflate(R.layout.item_job_single_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.job_single_name)).setText(mList.get(position).getJobName());
		return convertView;
	}
}
