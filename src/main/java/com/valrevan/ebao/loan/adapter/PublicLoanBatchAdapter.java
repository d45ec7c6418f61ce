/*
 * Lists loan publication batches, one row per ContentInfo showing its batch id, and reuses
 * recycled rows.
 */
package com.valrevan.ebao.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.loan.ContentInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述：公示贷款批次adapter
 *
 */
public class PublicLoanBatchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself is held, so refilling it and calling notifyDataSetChanged is enough.
	 */
	private List<ContentInfo> mBatchList = new ArrayList<>();

	public PublicLoanBatchAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<ContentInfo> data) {
		// Replaces the held list; the caller refreshes with notifyDataSetChanged, and null shows
		// no rows.
		mBatchList = data;
	}

	@Override
	public int getCount() {
		return mBatchList == null ? 0 : mBatchList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBatchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_public_loan_batch, null);
		}
		// The text view is looked up on every call, fresh or recycled, since no holder is kept.
		TextView tvBatch = (TextView) convertView.findViewById(R.id.tv_batch);
		// Only the batch id is shown; the item's other fields are not read.
		tvBatch.setText(mBatchList.get(position).getBatchId());
		return convertView;
	}
}
