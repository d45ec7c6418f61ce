/*
 * Shows a two-level list in which each group row is a doctor and its single child row embeds a
 * non-scrolling list of that doctor's schedule slots, built by the inner ChildAdapter. Group rows
 * read from the group list, while child rows take their slot list from the child list at the same
 * group index, so the two lists must line up by position. Each slot shows a date, a fee and one of
 * three status buttons. Tapping the booking button records a statistics event and opens the
 * order-confirmation screen. It passes the hospital and department values captured in the
 * constructor, the doctor from the child list, the fee, and the tapped slot object.
 */
package com.ralvafen.hosplibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.activity.ConfirmOrderActivity;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.model.ScheduleDetailList;
import com.ralvafen.hosplibrary.model.ScheduleDetailListInfo;
import com.jl.util.StringUtils;
import com.jl.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SelectSomeDayAdapter extends BaseExpandableListAdapter {
	//医院ID，医院名字，科室ID，科室名字，科室详细地址
	private String hospId,hospName,deptId,deptName,deptAddr;
	/**
	 * These initial empty lists are replaced by the constructor arguments, so the adapter works on
	 * whatever lists the caller passes in.
	 */
	private List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> scheduleGroup = new ArrayList<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity>();
	private List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> scheduleChild = new ArrayList<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity>();
	private LayoutInflater mInflater;
	/**
	 * Kept for the booking click, which needs a context to record the statistics event and start
	 * the confirmation activity.
	 */
	private Context mContext;

	public SelectSomeDayAdapter(Context context, List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> scheduleGroup, List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> scheduleChild, String hospId, String hospName, String deptId, String deptName, String deptAddr) {
		super();
		mContext = context;
		this.hospId = hospId;
		this.hospName = hospName;
		this.deptId = deptId;
		this.deptName = deptName;
		this.deptAddr = deptAddr;
		mInflater = LayoutInflater.from(context);
		this.scheduleGroup = scheduleGroup;
		this.scheduleChild = scheduleChild;
	}

	@Override
	public int getGroupCount() {
		return scheduleGroup.size();
	}

	// 每组只有一个子项，内部用列表展示所有排班
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return scheduleGroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return scheduleChild.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.item_schedule_group, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.iv_portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
			holder.ll_skill = (LinearLayout) convertView.findViewById(R.id.ll_skill);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		ScheduleDetailList.ScheduleDoctorInfoDtoListEntity scheduleDetailList = scheduleGroup.get(groupPosition);
		// Only doctor type "2" shows the level; "1", "" and every other value show the name alone
		// with the level view hidden. getDoctorType() must not be null, since equals is called on
		// it first.
		if(scheduleDetailList.getDoctorType().equals("2")&&!scheduleDetailList.getDoctorType().equals("")&&!scheduleDetailList.getDoctorType().equals("null")&&scheduleDetailList.getDoctorType()!= null){
			holder.tv_number.setText(scheduleDetailList.getDoctorName());
			holder.tv_job.setText(StringUtils.handleString(scheduleDetailList.getDoctorLvl()));
			holder.tv_job.setVisibility(View.VISIBLE);
		}else if(scheduleDetailList.getDoctorType().equals("1")&&!scheduleDetailList.getDoctorType().equals("")&&!scheduleDetailList.getDoctorType().equals("null")&&scheduleDetailList.getDoctorType()!= null){
			holder.tv_number.setText(scheduleDetailList.getDoctorName());
			holder.tv_job.setVisibility(View.GONE);
		}else if(scheduleDetailList.getDoctorType().equals("")){
			holder.tv_number.setText(scheduleDetailList.getDoctorName());
			holder.tv_job.setVisibility(View.GONE);
		}else{
			holder.tv_number.setText(scheduleDetailList.getDoctorName());
			holder.tv_job.setVisibility(View.GONE);
		}

		holder.tv_order_number.setText(scheduleDetailList.getRegtNum());
		// A null, blank or literal "null" specialty hides the block; otherwise its text is shown.
		if(scheduleDetailList.getBetterFor() == null || scheduleDetailList.getBetterFor().trim().length() == 0 || scheduleDetailList.getBetterFor().equals("null")){
			holder.ll_skill.setVisibility(View.GONE);
		}else{
			holder.tv_info.setText(scheduleDetailList.getBetterFor());
			holder.ll_skill.setVisibility(View.VISIBLE);
		}
		// Male placeholder by default; only gender id "2" picks the female drawable, and a null id
		// keeps the default.
		int resId = R.drawable.men_blue;
		try {
			if("2".equals(scheduleDetailList.getpGendId())){
				resId = R.drawable.woman_blue;
			}
		} catch (NullPointerException e) {
		}
		// The placeholder covers loading, empty URI and failure; portraits are drawn with corner
		// radius 180 and cached in memory and on disk.
		DisplayImageOptions        options           = new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.displayer(new RoundedBitmapDisplayer(180))
				.cacheInMemory(true)
				.considerExifParams(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(scheduleDetailList.getImage_id(), holder.iv_portrait,options);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.item_listview_child, null);
			holder.mlistView = (NoScrollListView) convertView.findViewById(R.id.lv_child);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// A new ChildAdapter is built on every call, even for a recycled row, from the slot list
		// of the child-list entry at groupPosition. The group index is stored so the booking click
		// can find the doctor.
		ChildAdapter childAdapter = new ChildAdapter(scheduleChild.get(groupPosition).getScheduleInfoDtoList(), mContext);
		childAdapter.setPosition(groupPosition);
		holder.mlistView.setAdapter(childAdapter);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void setDoctorId(String doctorId) {
	}

	public void setDoctorName(String doctorName) {
	}

	public void setDoctorLvl(String doctorLvl) {
	}



	class GroupViewHolder{
		TextView tv_number,tv_job,tv_order_number,tv_info;
		ImageView iv_portrait;
		LinearLayout ll_skill;
	}

	class ChildViewHolder{
		NoScrollListView mlistView;
	}

	/**
	 * Lists one doctor's slots inside the child row. Its position field holds the group index, not
	 * a slot index, and must be set before any booking click; getChildView sets it right after
	 * construction.
	 */
	class ChildAdapter extends BaseAdapter{
		private List<ScheduleDetailListInfo> childList = new ArrayList<>();
		private LayoutInflater inflater;
		private Context context;
		private int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public ChildAdapter(List<ScheduleDetailListInfo> scheduleChild, Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			childList = scheduleChild;
		}

		@Override
		public int getCount() {
			// A null slot list yields zero rows instead of throwing.
			return childList == null ? 0 : childList.size();
		}

		@Override
		public Object getItem(int position) {
			return childList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_schedule_child, null);
				holder.tv_day_month = (TextView) convertView.findViewById(R.id.tv_day_month);
				holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				holder.btn_use = (Button) convertView.findViewById(R.id.btn_use);
				holder.btn_forbidden = (Button) convertView.findViewById(R.id.btn_forbidden);
				holder.btn_stop= (TextView) convertView.findViewById(R.id.btn_stop);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ScheduleDetailListInfo schedule = childList.get(position);
			// For hospital id "01" the out-date is shown and the fee loses its last two
			// characters, e.g. "1500" becomes "15", so the fee must be at least two characters
			// long. Other hospitals show the combined date, week and half-day text and the full
			// fee.
			if(PalmHospApplication.hospitalId.equals("01")){
				holder.tv_day_month.setText(schedule.getOutDate());
				holder.tv_money.setText(schedule.getRegfee().substring(0,schedule.getRegfee().length() - 2));
			}else{
				holder.tv_day_month.setText(schedule.getDateWeekAmPm());
				holder.tv_money.setText(schedule.getRegfee());
			}
			// The out-status must parse as an integer. Each case sets the visibility of all three
			// buttons, so recycled rows need no reset; status 1 and 2 show disabled buttons, and
			// any other value shows the enabled booking button.
			switch (Integer.parseInt(schedule.getOutStatus())) {
			case 1:
				holder.btn_stop.setEnabled(false);
				holder.btn_stop.setVisibility(View.VISIBLE);
				holder.btn_use.setVisibility(View.GONE);
				holder.btn_forbidden.setVisibility(View.GONE);
				break;
			case 2:
				holder.btn_forbidden.setVisibility(View.VISIBLE);
				holder.btn_use.setVisibility(View.GONE);
				holder.btn_stop.setVisibility(View.GONE);
				holder.btn_forbidden.setEnabled(false);
				break;
			default:
				holder.btn_use.setEnabled(true);
				holder.btn_use.setVisibility(View.VISIBLE);
				holder.btn_forbidden.setVisibility(View.GONE);
				holder.btn_stop.setVisibility(View.GONE);
				break;
			}
			// The listener is replaced each time the row is bound, so a recycled row books the
			// slot it currently shows.
			holder.btn_use.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_XZPB_1_001", "挂号按钮");
					Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
					intent.putExtra("hospId", hospId);
					intent.putExtra("hospName", hospName);
					intent.putExtra("deptId", deptId);
					intent.putExtra("deptName", deptName);
					// Doctor id and name come from the child list at the stored group index; the
					// name sent is the doctor name, a space, then the level passed through
					// handleString.
					intent.putExtra("doctorId",scheduleChild.get(ChildAdapter.this.position).getDoctorId());
					intent.putExtra("doctorName",scheduleChild.get(ChildAdapter.this.position).getDoctorName() + " " +  StringUtils.handleString(scheduleChild.get(ChildAdapter.this.position).getDoctorLvl()));
					intent.putExtra("deptAddr", deptAddr);
					// The full fee string is sent here, even for hospital "01" where the displayed
					// fee is shortened.
					intent.putExtra("deptMoney",childList.get(position).getRegfee());
					Bundle bundle = new Bundle();
					// The tapped slot itself travels to the confirmation screen under this key.
					bundle.putSerializable("ScheduleDoctorInfoDtoListEntity",schedule);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * The stop control is held as a TextView, while the booking and full controls are Buttons.
		 */
		class ViewHolder {
			TextView tv_day_month,tv_money, btn_stop;
			Button btn_use,btn_forbidden;
		}
	}
}
