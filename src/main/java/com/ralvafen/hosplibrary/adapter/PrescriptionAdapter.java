/*
 * Shows a list of prescriptions with pinned section headers, where an entity of type 1 becomes a
 * header built from hosp_title and every other entity becomes an item row. Item rows inflate the
 * layout id passed to the constructor, which must contain hospName, dateText, prescriptionText and
 * doctorInfoText. Row views are reused through a ViewHolder kept in the view's tag. The string set
 * by setViewType chooses the doctor line: "1" gives department, doctor level and doctor name, and
 * any other value gives the executing department. getView calls equals on that string, so
 * setViewType must be called before any item row is drawn.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.entities.myhosp.PrescriptionEntity;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 处方
 *
 */
public class PrescriptionAdapter extends ArrayAdapter<PrescriptionEntity> implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;
	/**
	 * Holds the constructor's layout id, which is used for item rows only. Headers always use
	 * hosp_title.
	 */
	private int layoutResId = -1;
	private ArrayList<PrescriptionEntity> modelArray;
	private String viewType;

	public PrescriptionAdapter(Context context, int textViewResourceId,
			ArrayList<PrescriptionEntity> modelList) {
		// The same list goes to ArrayAdapter, so getCount and getItem come from it while view
		// types read modelArray at the same position.
		super(context, textViewResourceId, modelList);
		mContext = context;
		layoutResId = textViewResourceId;
		modelArray = modelList;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The entity type picks both the layout and the recycling pool, so a header view is never
		// handed to an item row.
		return modelArray.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrescriptionEntity item = getItem(position);
		if (modelArray.get(position).getType() == 1) {
			// 标题头
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.hosp_title, null);
			}
			TextView headerView = (TextView) convertView
					.findViewById(R.id.title);
			headerView.setText(item.getSetionTitle());
		} else {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						layoutResId, null);

				holder = new ViewHolder();

				holder.hospNameText = (TextView) convertView
						.findViewById(R.id.hospName);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.dateText);
				holder.prescriptionText = (TextView) convertView
						.findViewById(R.id.prescriptionText);
				holder.doctorInfoText = (TextView) convertView
						.findViewById(R.id.doctorInfoText);

				// Only item rows carry a holder in their tag, which is safe because the view type
				// keeps header and item views apart.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.hospNameText.setText(item.getHospName());
			holder.dateText.setText(item.getApplyTime());
			holder.prescriptionText.setText(item.getPresGroupName());

			if (viewType.equals("1")) {

				// Builds text of the form "department | level | name", with each part first passed
				// through StringUtils.handleString.
				holder.doctorInfoText.setText(StringUtils
						.handleString(item.getDeptName())
						+ " | "
						+ StringUtils.handleString(item.getDrLvl())
						+ " | "
						+ StringUtils.handleString(item.getDrName()));
			}else{
				// Any viewType other than "1" shows the executing department after a fixed Chinese
				// label.
				holder.doctorInfoText.setText("执行科室："+StringUtils.handleString(item.getExeDeptName()));
			}
		}
		return convertView;

	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows (type 1) stay pinned while scrolling.
		return viewType == 1;
	}

	class ViewHolder {
		// 时间
		TextView dateText;
		// 医院名称
		TextView hospNameText;
		// 处方名称
		TextView prescriptionText;
		// 医生信息
		TextView doctorInfoText;
	}
}
