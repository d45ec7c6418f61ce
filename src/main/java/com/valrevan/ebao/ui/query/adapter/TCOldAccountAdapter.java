/*
 * Lists yearly account records as collapsible rows. Each row has a title bar with the year and
 * account, and a detail section with the forwarded balance, paid principal and accrual. Expansion
 * state lives in mSelMap, keyed by row position. Tapping a title flips that entry and calls
 * notifyDataSetChanged, which rebinds the rows so getView can show or hide the detail and swap the
 * arrow.
 */
package com.valrevan.ebao.ui.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.towncountry.SiUserAccountInfo;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TCOldAccountAdapter extends BaseAdapter {

	/**
	 * Maps a row position to its expanded flag; a missing key means collapsed. setData leaves this
	 * map untouched, so an index expanded before new data stays expanded afterwards.
	 */
	private HashMap<Integer, Boolean> mSelMap = new HashMap<Integer, Boolean>();  
	private LayoutInflater mInflater;
	private List<SiUserAccountInfo> mLiSiLi = new ArrayList<SiUserAccountInfo>();

	public TCOldAccountAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Copies the records into the adapter's own list and redraws.
	 */
	public void setData(List<SiUserAccountInfo> liSiLi) {
		mLiSiLi.clear();
		mLiSiLi.addAll(liSiLi);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLiSiLi.size();
	}

	@Override
	public Object getItem(int position) {
		return mLiSiLi.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_tc_old_account, null);
			holder.mYear = (TextView) convertView.findViewById(R.id.tc_old_pay_year);
			holder.mAccount = (TextView) convertView.findViewById(R.id.tc_old_pay_account);
			holder.mLastAccount = (TextView) convertView.findViewById(R.id.last_year_account);
			holder.mCurrPayMoney = (TextView) convertView.findViewById(R.id.current_year_money);
			holder.mCurrBonus = (TextView) convertView.findViewById(R.id.current_year_interest);
			holder.mTitleLL = convertView.findViewById(R.id.title_ll);
			holder.mContentLL = convertView.findViewById(R.id.content_ll);
			holder.mArrow = (ImageView) convertView.findViewById(R.id.tc_old_pay_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SiUserAccountInfo info = mLiSiLi.get(position);
		holder.mYear.setText(info.getYear());
		holder.mAccount.setText(info.getAccount());
		holder.mLastAccount.setText(info.getAccount_forward());
		holder.mCurrPayMoney.setText(info.getPay_principal());
		holder.mCurrBonus.setText(info.getAccrual());
		
		// Only an explicit true expands; null or false collapse. Both branches run so that a
		// recycled row drops the state of the position it showed before.
		if (mSelMap.get(position) != null && mSelMap.get(position) == true) {
			holder.mContentLL.setVisibility(View.VISIBLE);
			holder.mArrow.setImageResource(R.drawable.arrow_down);
		}else{
			holder.mContentLL.setVisibility(View.GONE);
			holder.mArrow.setImageResource(R.drawable.arrow_right);
		}
		
		// A new listener is attached on every bind so it captures this call's position, replacing
		// the one left from the row's previous position.
		holder.mTitleLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The first tap finds no entry and stores true; the next tap stores false.
				if (mSelMap.get(position) != null && mSelMap.get(position) == true) {
					mSelMap.put(position, false);
				}else{
					mSelMap.put(position, true);
				}
				
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView mYear;
		TextView mAccount;
		TextView mLastAccount;
		TextView mCurrPayMoney;
		TextView mCurrBonus;
		View mTitleLL;
		View mContentLL;
		ImageView mArrow;
	}
}
