/*
 * Shows the details of one job fair passed in as the serializable "obj" argument. onCreate reads
 * the object and onCreateView fills six text views from it; if it is missing, a toast is shown and
 * the views keep their layout defaults.
 */
package com.valrevan.ebao.hr.findjob.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.resource.JobFairInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

/**
* @Description: 招聘会详情Fragment
*/
public class JobFairDetFragment extends BaseFragment{

	private View mView;
	private JobFairInfo mJFL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so mJFL is ready when initView fills the views.
		if(getArguments()!=null){
			mJFL=(JobFairInfo)getArguments().getSerializable("obj");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_job_fair_detail, null);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mView.setLayoutParams(params);
		initView();
		return mView;
	}

	private void initView() {
		TextView theme=(TextView)mView.findViewById(R.id.job_fair_theme);
		TextView date=(TextView)mView.findViewById(R.id.job_fair_date);
		TextView type=(TextView)mView.findViewById(R.id.job_fair_type);
		TextView unit=(TextView)mView.findViewById(R.id.job_fair_unit);
		TextView address=(TextView)mView.findViewById(R.id.job_fair_address);
		TextView line=(TextView)mView.findViewById(R.id.job_fair_lines);
		// The views are looked up first but set only when the fair object exists; otherwise the
		// method returns after the toast.
		if(mJFL==null){
			UIUtils.showToast(mContext, "获取招聘会详细信息失败");
			return;
		}
		theme.setText(mJFL.getZphNname());
		date.setText(mJFL.getStartTime());
		type.setText(mJFL.getZphType());
		unit.setText(mJFL.getOrganizer());
		address.setText(mJFL.getZphAddress());
		line.setText(mJFL.getLine());
	}

}
