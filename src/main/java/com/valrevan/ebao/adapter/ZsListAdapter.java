/*
 * Binds DocDetail documents into list rows of title, publication time and an optional label line,
 * recycling views through a static ViewHolder. The list reference and display type come from the
 * constructor or setDefaultData. The label row shows only when the type is 0 and the document has
 * labels.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Knowledge documents: title, publication date and, for guides (type 0), their labels.
 */
public class ZsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<DocDetail> mList = new ArrayList<DocDetail>();
	/**
	 * Defaults to 0, so labels show until setDefaultData sets another type.
	 */
	private int mType;

	public ZsListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public ZsListAdapter(List<DocDetail> list, Context context) {
		this(context);
		mList = list;
	}

	public void setDefaultData(List<DocDetail> list, int type) {
		// Keeps the caller's list itself, not a copy, replacing the one in use.
		mList = list;
		mType = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested for it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DocDetail getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zs_list, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.zs_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.zs_item_time);
			holder.label = (TextView) convertView.findViewById(R.id.zs_item_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DocDetail doc = mList.get(position);
		holder.title.setText(doc.getTitle());
		holder.time.setText(doc.getPub_time());
		if (mType == 0 && doc.getLabelNameList() != null && !doc.getLabelNameList().isEmpty()) {
			holder.label.setVisibility(View.VISIBLE);
			// Labels are joined with two spaces, so ["A", "B"] shows as "A  B".
			holder.label.setText(TextUtils.join("  ", doc.getLabelNameList()));
		} else {
			// Hidden explicitly because a recycled view may still show the label of an earlier
			// row.
			holder.label.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView time;
		TextView label;
	}
}
