/*
 * Loads the department list for the hospital id held in PalmHospApplication and shows it as two
 * lists: top-level departments on the left and the children of the chosen one on the right. A tap
 * on either list picks a final department, either directly, through a single child, or through a
 * RoundListDialog. The pick then goes through setScheduleData, which copies its fields into this
 * activity's fields. pushInScheduleActivity then reads those fields to open
 * SelectScheduleActivity.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.DeptAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.DeptListEntity;
import com.ralvafen.hosplibrary.model.DeptModel;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.view.RoundListDialog;

import java.util.ArrayList;

/**
 * 科室
 */
public class DeptActivity extends BaseActivity {

	//科室Id
	private String deptId;
	//科室名称
	private String deptName;
	//医院Id
	private String hospId;
	//医院名称
	private String hospName;
	private String deptAddr;
	
	Context mContext;
	/**
	 * Both lists are cleared and refilled in place, then followed by notifyDataSetChanged, rather
	 * than being reassigned.
	 */
	ArrayList<DeptModel> leftArray = new ArrayList<DeptModel>();
	ArrayList<DeptModel> rightArray = new ArrayList<DeptModel>();
	DeptAdapter leftAdapter;
	DeptAdapter rightAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dept_layout);
		hospId = PalmHospApplication.hospitalId;
		mContext = this;
		tvTitle.setText("选择科室");
		ListView leftList = (ListView) findViewById(R.id.leftList);
		ListView rightList = (ListView) findViewById(R.id.rightList);
		leftAdapter = new DeptAdapter(this, R.layout.dept_item_layout, leftArray, R.color.color_blue_2fb6fb, R.color.color_black_484747);
		leftList.setAdapter(leftAdapter);
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row is marked selected before deciding whether to open scheduling or
				// to show its children.
				leftAdapter.setSelectedPosition(position);
				DeptModel model =leftArray.get(position);
				//如果当前科室的子科室没有数据，则跳转排班
				if (model.getChildrenDepts().size() ==0) {
					setScheduleData(model);
				}else {
					ArrayList<DeptModel> childrenDepts = model.getChildrenDepts();
					if (childrenDepts!=null) {
						rightArray.clear();
						rightArray.addAll(childrenDepts);
						// rightAdapter is assigned further down in onCreate, but taps can only
						// arrive after onCreate returns, so it is set by then.
						rightAdapter.notifyDataSetChanged();
					}
				}

			}
		});

		rightAdapter = new DeptAdapter(this, R.layout.dept_right_layout, rightArray,R.color.color_black_484747, R.color.color_black_484747);
		rightList.setAdapter(rightAdapter);
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeptModel model =rightArray.get(position);
				//如果当前科室的子科室没有数据，则跳转排班
				ArrayList<DeptModel> childrenDepts = model.getChildrenDepts();
				// More than one sub-department opens a dialog to choose from, e.g. 3 children give
				// a 3-row dialog; exactly one is used directly; none or null falls back to the
				// tapped entry itself.
				if (childrenDepts != null && childrenDepts.size() > 0) {
					if (childrenDepts.size()>1) {
						final RoundListDialog dialog = new RoundListDialog(mContext, childrenDepts);
						dialog.show();
						dialog.setmListener(new RoundListDialog.OnClickDialogItem() {
							@Override
							public void clickDialogItem(DeptModel entity) {
								setScheduleData(entity);
								dialog.dismiss();
							}
						});
					}else {
						DeptModel entity=childrenDepts.get(0);
						setScheduleData(entity);
					}
				} else {
					setScheduleData(model);
				}

			}
		});
		getData();
	}

	/**
	 * This must run before pushInScheduleActivity, which reads these fields; it also replaces the
	 * hospId taken from the application in onCreate with the model's own value.
	 */
	private void setScheduleData(DeptModel model) {
		hospId = model.getHospId();
		deptId = model.getDeptId();
		deptName = model.getDeptName();
		hospName = model.getHospName();
		deptAddr = model.getDeptAddrDet();
		pushInScheduleActivity();
	}

	/**
	 * 跳转排班页面
     */
	private void pushInScheduleActivity() {
		// The department name travels under the key "scheduleDeptName", not "deptName".
		Intent intent= new Intent(mContext, SelectScheduleActivity.class);
		intent.putExtra("deptId", deptId);
		intent.putExtra("hospId", hospId);
		intent.putExtra("hospName", hospName);
		intent.putExtra("scheduleDeptName", deptName);
		intent.putExtra("deptAddr", deptAddr);
		startActivity(intent);
	}

	/**
	 * 获取科室列表
	 */
	public void getData(){
		RequestParams params = new RequestParams();
		// The request uses the application-wide hospital id directly, not the hospId field that
		// setScheduleData may have overwritten.
		params.put("hospId", PalmHospApplication.hospitalId);
		loadForPost(1, RequestConfig.QUERY_DEPT_LIST_URL, params, DeptListEntity.class,
				new RequestCallBack<DeptListEntity>() {

					@Override
					public void requestSuccess(int flag, DeptListEntity info) {
						ArrayList<DeptModel> data = info.getData();
						leftArray.clear();
						leftArray.addAll(data);
						// The base class's view is shown when no departments come back and hidden
						// otherwise.
						if (leftArray.size() == 0) {
							if (view != null) {
								view.setVisibility(View.VISIBLE);
							}
						}else {
							if (view != null) {
								view.setVisibility(View.GONE);
							}
						}
						leftAdapter.notifyDataSetChanged();
						rightArray.clear();
						// After a load, the right list shows the first department's children and
						// row 0 is marked selected, matching a tap on the first entry without
						// opening scheduling.
						if (!leftArray.isEmpty()) {
							ArrayList<DeptModel> childrenDepts = leftArray.get(0).getChildrenDepts();
							rightArray.addAll(childrenDepts);
						}
						rightAdapter.notifyDataSetChanged();
						leftAdapter.setSelectedPosition(0);
					}
		});
	}
}
