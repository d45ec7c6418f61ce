/*
 * Binds a list of schedule entries to rows of a list view, inflating a row only when none is
 * recycled and caching its child views in a holder. For each entry it fills the registration count
 * and an optional specialty block. It shows one of three status labels chosen from the numeric
 * out-status, and the doctor name, with the level added only for doctor type "2". The shared image
 * loader then fetches the portrait into a rounded view, using a gender-based placeholder.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.model.ScheduleListInfo;
import com.jl.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
	
private LayoutInflater mInflater;
	
	/**
	 * The adapter's only data source; getCount, getItem and getView all index into it, so it must
	 * not be null.
	 */
	private List<ScheduleListInfo> mListInfo;

	public ScheduleAdapter(Context context ,List<ScheduleListInfo> scheduleListInfos) {
		mInflater = LayoutInflater.from(context);
		mListInfo = scheduleListInfos;
	}
	
	@Override
	public int getCount() {
		return mListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and stored as the tag; otherwise the stored holder is read
		// back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_select_schedule, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_doc = (TextView) convertView.findViewById(R.id.tv_doc);
			holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tv_state_use = (TextView) convertView.findViewById(R.id.tv_state_use);
			holder.tv_fobidden_state = (TextView) convertView.findViewById(R.id.tv_fobidden_state);
			holder.tv_stop_state = (TextView) convertView.findViewById(R.id.tv_stop_state);
			holder.iv_portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
			holder.ll_skill = (LinearLayout) convertView.findViewById(R.id.ll_skill);
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleListInfo	scheduleListInfo = mListInfo.get(position);
		holder.tv_order_number.setText(scheduleListInfo.getRegtNum());
		
		// A null, blank or literal "null" specialty hides the whole block; any other value shows
		// it with that text.
		if(scheduleListInfo.getBetterFor() == null || scheduleListInfo.getBetterFor().trim().length() == 0 || scheduleListInfo.getBetterFor().equals("null")){
			holder.ll_skill.setVisibility(View.GONE);
		}else{
			holder.ll_skill.setVisibility(View.VISIBLE);
			holder.tv_info.setText(scheduleListInfo.getBetterFor());
		}
		// All three labels are hidden first because a recycled row may still show the previous
		// entry's label; the switch then reveals one.
		holder.tv_stop_state.setVisibility(View.GONE);
		holder.tv_fobidden_state.setVisibility(View.GONE);
		holder.tv_state_use.setVisibility(View.GONE);
		// The out-status must be a numeric string or parseInt throws; 1 shows the stop label, 2
		// the full label, and any other number, such as 0, the booking label.
		switch (Integer.parseInt(scheduleListInfo.getOutStatus())) {
		case 1:
			holder.tv_stop_state.setText("停诊");
			holder.tv_stop_state.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.tv_fobidden_state.setText("约满");
			holder.tv_fobidden_state.setVisibility(View.VISIBLE);
			break;
		default:
			holder.tv_state_use.setText("预约");
			holder.tv_state_use.setVisibility(View.VISIBLE);
			break;
		}
		// getDoctorType() must not be null. Only type "2" shows the title; every other value shows
		// the name alone.
		switch (scheduleListInfo.getDoctorType()) {
		case "2":
			holder.tv_number.setText(scheduleListInfo.getDoctorName());
			holder.tv_doc.setText(StringUtils.handleString(scheduleListInfo.getDoctorLvl()));
			holder.tv_doc.setVisibility(View.VISIBLE);
			break;
		case "1":
			holder.tv_number.setText(scheduleListInfo.getDoctorName());
			holder.tv_doc.setVisibility(View.GONE);
			break;
		case "0":
			holder.tv_number.setText(scheduleListInfo.getDoctorName());
			holder.tv_doc.setVisibility(View.GONE);
			break;
		case "":
			holder.tv_number.setText(scheduleListInfo.getDoctorName());
			holder.tv_doc.setVisibility(View.GONE);
			break;
		default:
			holder.tv_number.setText(scheduleListInfo.getDoctorName());
			holder.tv_doc.setVisibility(View.GONE);
			break;
		}
		// The male drawable is the default; only gender id "2" switches to the female one, and a
		// null id keeps the default.
		int resId = R.drawable.men_blue;
		try {
			if("2".equals(scheduleListInfo.getpGendId())){
				resId = R.drawable.woman_blue;
			}
		} catch (NullPointerException e) {
		}
		// The chosen drawable stands in while loading, for an empty URI and on failure; the bitmap
		// is drawn with corner radius 180 and cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(resId)
		.showImageForEmptyUri(resId)
		.showImageOnFail(resId)
		.displayer(new RoundedBitmapDisplayer(180))
		.cacheInMemory(true)
		.considerExifParams(true)
		.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(scheduleListInfo.getImage_id(), holder.iv_portrait,options);

		return convertView;
	}

	
	class ViewHolder{
		TextView tv_order_number,tv_number,tv_doc,tv_info,tv_state_use,tv_fobidden_state,tv_stop_state;
		ImageView iv_portrait;
		LinearLayout ll_skill;
	}
}
