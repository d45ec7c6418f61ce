/*
 * Multi-select position picker backed by DicBigSerchAdapter. The adapter reports each checked or
 * unchecked child through checkChildPositionItem, and this screen keeps the checked items in
 * mCheckMap. Confirm returns them all as an ArrayList, and the header's "unlimited" row returns
 * one item with an empty ID. The position table comes from HRDataCache when cached, otherwise from
 * HrManager.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.position.PositionNameSearch;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.FindJobConfig;
import com.valrevan.ebao.hr.findjob.HRDataCache;
import com.valrevan.ebao.hr.findjob.adapter.DicBigSerchAdapter;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FindJobDic1Activity extends BaseActivity implements
		View.OnClickListener, DicBigSerchAdapter.OnCheckChildPositonItem {

	private DicBigSerchAdapter mBSAdapter;
	/**
	 * Keyed by job name, so two jobs with the same name take one slot, and unchecking either one
	 * removes it.
	 */
	private HashMap<String, SearchJobObj> mCheckMap = new HashMap<String, SearchJobObj>();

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

		mBSAdapter = new DicBigSerchAdapter(mContext);
		mBSAdapter.setOnCheckChildListener(this);
		expandAbleLv.setAdapter(mBSAdapter);

		View job_pos_unlimited = headerView.findViewById(R.id.job_pos_unlimited);
		job_pos_unlimited.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回 不限，职位名称
				ArrayList<SearchJobObj> objCatch = new ArrayList<SearchJobObj>();
				// Empty ID: in FindJobActivity the ID string becomes "," and then "" after the
				// trailing comma is removed, so positionName is blank while the label reads "不限".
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
			// Cached data goes through onCallBack, the same way as a server reply.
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
				// A null or empty list leaves the adapter unchanged, and no empty view is shown.
				if (vo.getmList() != null && vo.getmList().size() > 0) {
					mBSAdapter.setData(vo.getmList());
					mBSAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == tvRight.getId()) {
			// The result follows HashMap iteration order, not the order in which items were
			// checked.
			ArrayList<SearchJobObj> objCatch = new ArrayList<SearchJobObj>();
			Iterator<Map.Entry<String, SearchJobObj>> iterator = mCheckMap
					.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, SearchJobObj> entry = iterator.next();
				SearchJobObj checked = entry.getValue();
				objCatch.add(checked);
			}

			Intent intent = new Intent();// 新建意图

			intent.putExtra("selector", objCatch);
			setResult(FindJobConfig.CLICK_CONFIRM_RESPONSE_CODE, intent);
			finish();
		}
	}

	@Override
	public void checkChildPositionItem(SearchJobObj job, boolean isIschecked,
			int gpoup, int child) {
		Log.i("JobSearch", "obj:id=" + job.getJobID() + "job.name:" + job.getJobName()
				+ "isChecked." + "=" + isIschecked);
		if (isIschecked) {
			// A static counter kept beside the map, reset in onDestroy.
			FindJobConfig.jobPosCount++;
			mCheckMap.put(job.getJobName(), job);
		} else {
			FindJobConfig.jobPosCount--;
			mCheckMap.remove(job.getJobName());
		}
		Log.d("JobSearch", "============count============" + FindJobConfig.jobPosCount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FindJobConfig.jobPosCount = 0;
	}
}
