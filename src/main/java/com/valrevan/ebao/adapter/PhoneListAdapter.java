/*
 * Lists short strings, one text row per entry, in an adapter-owned list that setPhoneList refills.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of RoundListDialog (phone numbers, or any short texts), one row each.
 */
public class PhoneListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> mList = new ArrayList<String>();

	public PhoneListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setPhoneList(List<String> list) {
		// Copies the entries into mList instead of keeping the caller's list, so later edits to
		// that list do not reach the adapter. A null list makes addAll throw. notifyDataSetChanged
		// then redraws the rows.
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no holder, so the text view is looked up on every bind.
			convertView = mInflater.inflate(R.layout.item_phone_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.phone_list_text)).setText(mList.get(position));
		return convertView;
	}
}
