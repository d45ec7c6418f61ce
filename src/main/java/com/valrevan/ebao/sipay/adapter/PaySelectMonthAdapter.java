/*
 * Builds one child month adapter per insured unit, each starting with a select-all entry, and
 * shows each unit's name above its own nested month list. setData rebuilds everything and reports
 * each unit's checkable count, and onClickConfirm collects the ticked months from every child.
 */
package com.valrevan.ebao.sipay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.app.vo.pay.PensionPayMonthsInfo;
import com.valrevan.app.vo.pay.SiPayCategoryMonth;
import com.valrevan.ebao.sipay.SiPayConst;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per insured unit: its name over the unit's months. Each unit's months are a
 * MyChildMonthAdapter whose parentPos is the unit's position times SiPayConst.PAY_AREA_INDEX, and
 * whose first row is the select-all (全选) row added here.
 */
public class PaySelectMonthAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * mUnits and mChildAdapters are parallel lists: index i of one belongs to index i of the
	 * other.
	 */
	private final List<PensionPayMonthsInfo> mUnits = new ArrayList<>();
	private final List<MyChildMonthAdapter> mChildAdapters = new ArrayList<>();
	private OnCheckMonthNumListener mListener;

	public PaySelectMonthAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnCheckMonthNumListener(OnCheckMonthNumListener listener) {
		mListener = listener;
	}

	/**
	 * Replaces all units; selections made before are dropped. The listener hears, per unit, how
	 * many of its months can be chosen (months not already paid, state "2").
	 */
	public void setData(List<PensionPayMonthsInfo> data) {
		mUnits.clear();
		// data must be non-null; an empty list leaves no rows.
		mChildAdapters.clear();
		for (int i = 0; i < data.size(); i++) {
			PensionPayMonthsInfo unit = data.get(i);
			// Example: the third unit (i = 2) gets parentPos 2 × SiPayConst.PAY_AREA_INDEX, which
			// is the key its counts are reported under.
			int parentPos = i * SiPayConst.PAY_AREA_INDEX;
			List<SiPayCategoryMonth> months = new ArrayList<>();
			SiPayCategoryMonth all = new SiPayCategoryMonth();
			all.setSipay_yearmonth();
			// The select-all entry goes in first, so the unit's real months start at index 1 of
			// the child's list.
			months.add(all);
			int canCheck = 0;
			if (unit.getSipaylist() != null) {
				months.addAll(unit.getSipaylist());
				for (SiPayCategoryMonth month : unit.getSipaylist()) {
					// Example: states "1", "2" and "3" give canCheck 2, and the child's list holds
					// 4 entries including select-all.
					if (!"2".equals(month.getSipay_state())) canCheck++;
				}
			}
			MyChildMonthAdapter child = new MyChildMonthAdapter(mContext);
			// Children take the listener held at this moment, so setOnCheckMonthNumListener must
			// come before setData to reach them.
			child.setOnCheckMonthNumListener(mListener);
			child.setParentPos(parentPos);
			child.setData(months);
			mUnits.add(unit);
			mChildAdapters.add(child);
			if (mListener != null) {
				mListener.isCanCheckNum(canCheck, parentPos);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The months ticked in every unit, in no particular order.
	 */
	public ArrayList<CheckMonthObj> onClickConfirm() {
		ArrayList<CheckMonthObj> checked = new ArrayList<>();
		for (MyChildMonthAdapter child : mChildAdapters) {
			// Gathers in unit order into a new list on each call.
			checked.addAll(child.getLastSIpay());
		}
		return checked;
	}

	@Override
	public int getCount() {
		return mUnits.size();
	}

	@Override
	public Object getItem(int position) {
		return mUnits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_pay_select_month, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pay_unit_name)).setText(mUnits.get(position).getPay_type_Name());
		ListView months = (ListView) convertView.findViewById(R.id.pay_unit_month_list);
		// Swapping only when the row shows another unit's adapter keeps a list that already shows
		// this unit from being reset.
		if (months.getAdapter() != mChildAdapters.get(position)) {
			months.setAdapter(mChildAdapters.get(position));
		}
		return convertView;
	}
}
