/*
 * Shows a person's employment assistance record. onCreate binds the text views, then iitView sets
 * up the top bar, title and row layouts, and initData registers this activity with EmployManager
 * and starts the query. The reply comes back through onCallBack with the tag
 * "employAssiatanceQuery". There, each of six fields either fills its text view or hides its row
 * when it is null, empty or the literal text "null". The record panel is swapped for the
 * empty-state panel when the result is null or all six fields are null.
 */
package com.valrevan.ebao.employ;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.employment.EmployManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.employ.EmployAssistanceInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class EmploymentAssiatanceActivity extends BaseActivity{
	private TextView tv_object_type;
	private TextView tv_difficult;
	private TextView tv_apply_time;
	private TextView tv_time;
	private TextView tv_flag;
	private TextView tv_org_name;
	private EmployAssistanceInfo info;
	
	private LinearLayout ll_object_type;
	private LinearLayout ll_difficult;
	private LinearLayout ll_apply_time;
	private LinearLayout ll_time;
	private LinearLayout ll_flg;
	private LinearLayout ll_org_name;
	private LinearLayout employ_assiatance_empty;
	private LinearLayout ll_employ_assistance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employment_assistance);
		tv_object_type=(TextView) this.findViewById(R.id.tv_object_type);
		tv_difficult=(TextView) this.findViewById(R.id.tv_difficult);
		tv_apply_time=(TextView) this.findViewById(R.id.tv_apply_time);
		tv_time=(TextView) this.findViewById(R.id.tv_time);
		tv_flag=(TextView) this.findViewById(R.id.tv_flag);
		tv_org_name=(TextView) this.findViewById(R.id.tv_org_name);
		// iitView must run before initData so that every layout the callback touches is already
		// looked up when the query starts.
		iitView();
		initData();
	}
	private void initData() {
		// The listener is added before the query call so that the reply reaches onCallBack below.
		EmployManager.getInstance().addListener(this);
		EmployManager.getInstance().employAssiatanceQuery();
	}
	private void iitView() {
		initTopbar();
		tvTitle.setText("就业援助查询");
		ll_employ_assistance=(LinearLayout) this.findViewById(R.id.ll_employ_assistance);
		employ_assiatance_empty=(LinearLayout) this.findViewById(R.id.employ_assiatance_empty);
		ll_object_type=(LinearLayout) this.findViewById(R.id.ll_object_type);
		ll_difficult=(LinearLayout) this.findViewById(R.id.ll_difficult);
		ll_apply_time=(LinearLayout) this.findViewById(R.id.ll_apply_time);
		ll_time=(LinearLayout) this.findViewById(R.id.ll_time);
		ll_flg=(LinearLayout) this.findViewById(R.id.ll_flg);
		ll_org_name=(LinearLayout) this.findViewById(R.id.ll_org_name);
	}
	
	@Override
	public void onCallBack(String tag, int resultCode, BaseEntity obj,
			String... params) {
		super.onCallBack(tag, resultCode, obj, params);
		// Only a reply with this tag and result code 0 changes the views. Any other tag or code
		// leaves the layout as it was inflated.
		if ("employAssiatanceQuery".equals(tag)) {
			if (resultCode==0) {
				Log.e("code","employAssiatance================"+resultCode);
				
				// The entity is cast and held in a local variable; the field of the same name is
				// not assigned here.
				EmployAssistanceInfo info = (EmployAssistanceInfo) obj;
				if (info!=null) {
					// A value counts as present only if it is non-null, not the four-letter text
					// "null" and not empty. For example, an object type of "null" hides its row
					// exactly as a real null would. The five checks below follow the same rule.
					if (info.getEm_ass_object_type()!=null&&!info.getEm_ass_object_type().equals("null")&&
							!info.getEm_ass_object_type().equals("")) {
						tv_object_type.setText(info.getEm_ass_object_type());
					}else{
						ll_object_type.setVisibility(View.GONE);
					}
					if (info.getMajor_difficulties()!=null&&!info.getMajor_difficulties().equals("null")&&
							!info.getMajor_difficulties().equals("")) {
						tv_difficult.setText(info.getMajor_difficulties());
					}else{
						ll_difficult.setVisibility(View.GONE);
					}
					if (info.getApply_date()!=null&&!info.getApply_date().equals("null")&&
							!info.getApply_date().equals("")) {
						tv_apply_time.setText(info.getApply_date());
					}else{
						ll_apply_time.setVisibility(View.GONE);
					}
					if (info.getConfirm_date()!=null&&!info.getConfirm_date().equals("null")&&
							!info.getConfirm_date().equals("")) {
						tv_time.setText(info.getConfirm_date());
					}else{
						ll_time.setVisibility(View.GONE);
					}
					if (info.getValid_flg()!=null&&!info.getValid_flg().equals("null")&&
							!info.getValid_flg().equals("")) {
						tv_flag.setText(info.getValid_flg());
					}else{
						ll_flg.setVisibility(View.GONE);
					}
					if (info.getOrg_name()!=null&&!info.getOrg_name().equals("null")&&
							!info.getOrg_name().equals("")) {
						tv_org_name.setText(info.getOrg_name());
					}else{
						ll_org_name.setVisibility(View.GONE);
					}
					// This test looks only for real nulls, unlike the row checks above. If every
					// field is empty or the text "null", each row is hidden one by one, yet the
					// record panel is still made visible.
					if (info.getOrg_name()==null && info.getValid_flg()==null &&
							info.getConfirm_date()==null && info.getApply_date()==null &&
							info.getMajor_difficulties()==null && info.getEm_ass_object_type()==null) {
						ll_employ_assistance.setVisibility(View.GONE);
						employ_assiatance_empty.setVisibility(View.VISIBLE);
					}else{
						ll_employ_assistance.setVisibility(View.VISIBLE);
						employ_assiatance_empty.setVisibility(View.GONE);
					}
						
				}else{
					// A null entity skips all row handling and goes straight to the empty-state
					// panel.
					ll_employ_assistance.setVisibility(View.GONE);
					employ_assiatance_empty.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
}
