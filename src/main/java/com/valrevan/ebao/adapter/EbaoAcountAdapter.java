/*
 * Shows account change records, each row with a handle date, change amount, after amount and
 * remark, plus an action that opens the full remark in a CusRemarkDia. The record list is kept by
 * reference from the constructor, and the dialog is supplied separately through putRemarkDia.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.MiAccount;
import com.valrevan.ebao.view.CusRemarkDia;
import com.valrevan.kf.R;

import java.util.List;

public class EbaoAcountAdapter extends BaseAdapter {
	private Context context;
	private List<MiAccount> beans;
	private CusRemarkDia mCusRemarkDia;

	/**
	 * Must be called before any remark action is tapped, since the click handler uses the dialog
	 * with no null check.
	 */
	public void putRemarkDia(CusRemarkDia cusRemarkDiaPop){
		mCusRemarkDia = cusRemarkDiaPop;
	}

	public EbaoAcountAdapter(Context context, List<MiAccount> list) {
		this.context = context;
		beans = list;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ebao_acount, null);
			holder = new ViewHolder();
			holder.jbrq = (TextView) convertView.findViewById(R.id.jbrq);
			holder.bgje = (TextView) convertView.findViewById(R.id.bgje);
			holder.bghje = (TextView) convertView.findViewById(R.id.bghje);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.remarkAction =  convertView.findViewById(R.id.remark_action);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}		
		// Each space in the handle date becomes a line break, so a value with one space shows on
		// two lines.
		holder.jbrq.setText(beans.get(position).getHandle_date().replace(" ", "\n"));
		holder.bgje.setText(beans.get(position).getAmount_change());
		holder.bghje.setText(beans.get(position).getAmount_after());
		holder.remark.setText(beans.get(position).getRemark());
		// The listener is reassigned on every bind, so a recycled row opens the remark of its
		// current position, read from beans at click time.
		holder.remarkAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCusRemarkDia.setText(beans.get(position).getRemark());
				mCusRemarkDia.show();
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		TextView jbrq;
		TextView bgje;
		TextView bghje;
		TextView remark;
		View remarkAction;
	}
}
