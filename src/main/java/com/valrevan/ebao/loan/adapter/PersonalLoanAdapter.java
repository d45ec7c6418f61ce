/*
 * Lists loan applications, one row each with name, amount, apply time and state, and reuses rows
 * through a ViewHolder stored in the view's tag.
 */
package com.valrevan.ebao.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.loan.PersonalLoanInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述：个人贷款列表adapter
 *
 */
public class PersonalLoanAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself is held, so refilling it and calling notifyDataSetChanged is enough.
	 */
	private List<PersonalLoanInfo> mLoanList = new ArrayList<>();

	public PersonalLoanAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<PersonalLoanInfo> data) {
		// Replaces the held list without refreshing; a null list shows as no rows.
		mLoanList = data;
	}

	@Override
	public int getCount() {
		return mLoanList == null ? 0 : mLoanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mLoanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_amt;
		TextView tv_date;
		TextView tv_state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new row gets its four text views looked up once and stored in its tag.
			convertView = mInflater.inflate(R.layout.item_personal_loan, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_amt = (TextView) convertView.findViewById(R.id.tv_amt);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder saved when it was first inflated, which skips
			// findViewById.
			holder = (ViewHolder) convertView.getTag();
		}
		PersonalLoanInfo info = mLoanList.get(position);
		holder.tv_name.setText(info.getName());
		// Values go to setText as the info object returns them, with no formatting here.
		holder.tv_amt.setText(info.getLoan_apply_amt());
		holder.tv_date.setText(info.getLoan_apply_time());
		holder.tv_state.setText(info.getLoan_state());
		return convertView;
	}
}
