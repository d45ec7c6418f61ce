/*
 * Binds a list of PrescriptionEntity records to a PinnedSectionListView, where each entity whose
 * type is 1 becomes a section header and every other entity becomes a payment row. Header rows
 * inflate hosp_title and show the section title. Payment rows reuse a ViewHolder kept in the
 * view's tag and show the group name, apply time, hospital, a two-decimal amount with a yen sign,
 * and a status label whose text and colour come from the trade state code. isItemViewTypePinned
 * marks view type 1 as the one the list keeps pinned.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.myhosp.PrescriptionEntity;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 支付记录
 */
public class PayRecordAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Read directly by every adapter method, so the list given to the constructor is what the
	 * adapter shows.
	 */
	private ArrayList<PrescriptionEntity> modelArray;

	private Context mContext;

	public PayRecordAdapter(Context context,
			ArrayList<PrescriptionEntity> modelList) {
		mContext = context;
		modelArray = modelList;
	}

	@Override
	public int getCount() {
		return modelArray.size();
	}

	@Override
	public int getViewTypeCount() {
		// ListView expects every getItemViewType result to fall in 0..1 here, so entity types
		// other than 0 and 1 fall outside that range.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Recycling is keyed on this value, so getView only receives a header layout for type 1
		// and a payment layout otherwise, which keeps the getTag cast below matched.
		return modelArray.get(position).getType();
	}

	@Override
	public Object getItem(int position) {
		return modelArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the only id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrescriptionEntity entity = modelArray.get(position);

		if (modelArray.get(position).getType() == 1) {
			// 标题头
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.hosp_title, null);
			}
			TextView headerView = (TextView) convertView
					.findViewById(R.id.title);
			headerView.setText(entity.getSetionTitle());
		} else {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_pay_record, null);

				holder.typeNameText = (TextView) convertView
						.findViewById(R.id.payName);
				holder.monthText = (TextView) convertView
						.findViewById(R.id.monthText);
				holder.hospNameText = (TextView) convertView
						.findViewById(R.id.hospName);
				holder.payAamt = (TextView) convertView
						.findViewById(R.id.payAmt);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.stateText);

				// The holder is stored on the view so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.typeNameText.setText(entity.getPresGroupName());
			holder.monthText.setText(entity.getApplyTime());
			holder.hospNameText.setText(entity.getHospName());
			// At least one integer digit and exactly two decimals, e.g. 5 gives "5.00", 12.5 gives
			// "12.50" and 0.456 gives "0.46".
			DecimalFormat df = new DecimalFormat("######0.00");
			holder.payAamt.setText("\u00a5" + df.format(entity.getAmount()));
			// The state arrives as a string and is parsed to an int. Only codes 1, 2, 3 and 9 set
			// the label and colour, and codes 2 and 9 share the same red colour.
			int stateId = Integer.parseInt(entity.getTradeStatId());

			switch (stateId) {
			case 1:
				holder.stateText.setText("交易中");
				int color = mContext.getResources().getColor(
						R.color.color_7ed321);
				holder.stateText.setTextColor(color);
				break;
			case 2:
				holder.stateText.setText("交易失败");
				color = mContext.getResources().getColor(R.color.color_red_ff6e5b);
				holder.stateText.setTextColor(color);
				break;
			case 3:
				holder.stateText.setText("交易成功");
				color = mContext.getResources().getColor(R.color.color_black_9c9c9c);
				holder.stateText.setTextColor(color);
				break;
			case 9:
				holder.stateText.setText("交易异常");
				color = mContext.getResources()
						.getColor(R.color.color_red_ff6e5b);
				holder.stateText.setTextColor(color);
				break;
			}
		}
		return convertView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows (type 1) stay pinned at the top while the list scrolls.
		return viewType == 1;
	}

	class ViewHolder {
		// 扣费名称
		TextView typeNameText;
		// 月
		TextView monthText;
		// 医院名称
		TextView hospNameText;
		// 支付金额
		TextView payAamt;
		// 支付状态
		TextView stateText;
	}
}
