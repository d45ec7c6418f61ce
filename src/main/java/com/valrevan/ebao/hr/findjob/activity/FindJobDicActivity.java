/*
 * Multi-select position picker like the other dictionary screen, except that NewPositionAdapter
 * holds the selection itself. Confirm returns mAdapter.getCheckKey() as the "selector" extra, and
 * the header's "unlimited" row returns a single item with an empty ID and the "不限" label. The
 * position table is taken from HRDataCache when cached, otherwise requested from HrManager, and
 * both routes end in onCallBack.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.position.PositionNameSearch;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.FindJobConfig;
import com.valrevan.ebao.hr.findjob.HRDataCache;
import com.valrevan.ebao.hr.findjob.adapter.NewPositionAdapter;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;

import java.util.ArrayList;

public class FindJobDicActivity extends BaseActivity implements
		View.OnClickListener {

	private NewPositionAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_position);
		initView();
		getJobInfo();
	}

	private void initView() {
		tvTitle.setText("选择职位");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("确定");
		tvRight.setOnClickListener(this);

		ListView expandAbleLv = (ListView) findViewById(R.id.hr_job_category_content);
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.select_position_header, null);
		// The header is added before setAdapter, which older Android versions require.
		expandAbleLv.addHeaderView(headerView);

		mAdapter = new NewPositionAdapter(mContext);
		expandAbleLv.setAdapter(mAdapter);

		View job_pos_unlimited = headerView.findViewById(R.id.job_pos_unlimited);
		job_pos_unlimited.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回 不限，职位名称
				ArrayList<SearchJobObj> objCatch = new ArrayList<SearchJobObj>();
				// Empty ID, so FindJobActivity sets positionName to "" while showing "不限".
				SearchJobObj obj = new SearchJobObj("", "不限");
				objCatch.add(obj);
				Intent intent = new Intent();
				intent.putExtra("selector", objCatch);
				setResult(FindJobConfig.CLICK_CONFIRM_RESPONSE_CODE, intent);
				finish();
			}
		});

	}

	private void getJobInfo() {
		PositionNameSearch mList = HRDataCache.getJobPositionTable(mContext);
		if (mList != null) {
			// Cached data goes through onCallBack with errorCode 0, the same way as a server
			// reply.
			onCallBack("getJobTable", 0, mList);
		} else {
			HrManager manager = HrManager.getInstance();
			manager.addListener(this);
			manager.getJobTable(null);
		}
	}

	@Override
	public void onCallBack(String message, int errorCode, BaseEntity entity,
                           String... datas) {
		super.onCallBack(message, errorCode, entity, datas);
		if ("getJobTable".equals(message)) {
			if (errorCode == 0) {
				PositionNameSearch vo = (PositionNameSearch) entity;
				// A null or empty list leaves the adapter unchanged.
				if (vo.getmList() != null && vo.getmList().size() > 0) {
					mAdapter.setData(vo.getmList());
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == tvRight.getId()) {
			Intent intent = new Intent();// 新建意图
			// FindJobActivity reads this extra as an ArrayList of SearchJobObj, so getCheckKey
			// must return that type; an empty selection leaves the form unchanged there.
			intent.putExtra("selector", mAdapter.getCheckKey());
			setResult(FindJobConfig.CLICK_CONFIRM_RESPONSE_CODE, intent);
			finish();
		}
	}
}
