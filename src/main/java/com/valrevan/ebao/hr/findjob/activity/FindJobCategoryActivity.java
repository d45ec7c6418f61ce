/*
 * Single-choice picker for industry, district, salary or publish time, chosen by the int
 * "selector" extra. For the first three it uses the cached condition when there is one: it wraps
 * the matching list in the same entity type the server returns and passes it to onCallBack, so
 * cached and fetched data are shown the same way. Otherwise it asks HrManager for that table.
 * Tapping a row records the row index on the item and returns it with CLICK_CONFIRM_RESPONSE_CODE.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.CityInfo;
import com.valrevan.app.vo.resource.CityInfoList;
import com.valrevan.app.vo.resource.Condition;
import com.valrevan.app.vo.resource.FilterObj;
import com.valrevan.app.vo.resource.IndustryInfo;
import com.valrevan.app.vo.resource.IndustryListInfo;
import com.valrevan.app.vo.resource.SalaryInfo;
import com.valrevan.app.vo.resource.SalaryInfoList;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.FindJobConfig;
import com.valrevan.ebao.hr.findjob.HRDataCache;
import com.valrevan.ebao.hr.findjob.adapter.JobSingleListAdapter;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FindJobCategoryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;

	private LinearLayout mEmptyLayout;

	private JobSingleListAdapter mAdapter;

	/**
	 * -1 means no selector was given; only positive values lead to any loading.
	 */
	private int intentTag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findjob_category);
		initView();
		// Must come before initData, which may call manager right away.
		initManager();
		initData();
	}

	private HrManager manager;

	private void initManager() {
		manager = HrManager.getInstance();
		manager.addListener(this);
	}

	private void initData() {
		if (getIntent() != null) {
			intentTag = getIntent().getIntExtra("selector", -1);
		}
		// Null until a condition table has been cached, in which case each case falls back to a
		// request.
		Condition condition = HRDataCache.getJobCondition(this);
		if (intentTag > 0) {
			switch (intentTag) {
			case FindJobConfig.JOB_CATEGORY:
				tvTitle.setText("选择行业");
				if (condition != null) {
					IndustryListInfo vo = new IndustryListInfo();
					vo.setIndustryInfos(condition.getIndustryInfos());
					// Calling onCallBack directly with errorCode 0 reuses the same rendering path
					// as a server reply.
					onCallBack("getIndustryTable", 0, vo);
				} else {
					manager.getIndustryTable(null);
				}
				break;
			case FindJobConfig.JOB_DISTRICT:
				tvTitle.setText("选择地区");
				if (condition != null) {
					CityInfoList vo = new CityInfoList();
					vo.setCityInfos(condition.getCityInfos());
					onCallBack("getCityTable", 0, vo);
				} else {
					manager.getCityTable(null);
				}
				break;
			case FindJobConfig.SALARY_REQUEST:
				tvTitle.setText("选择薪资");
				if (condition != null) {
					SalaryInfoList vo = new SalaryInfoList();
					vo.setSalaryInfos(condition.getSalaryInfos());
					onCallBack("getSalaryTable", 0, vo);
				} else {
					manager.getSalaryTable(null);
				}
				break;
			case FindJobConfig.PUBLISH_TIME:
				// Publish time is filled only from the cached condition, and no request is made
				// for it here.
				tvTitle.setText("选择发布时间");
				if (condition != null) {
					List<FilterObj> objLists = condition.getfilterDateObjs();
					List<SearchJobObj> searchJobObjs = new ArrayList<SearchJobObj>();
					for (FilterObj obj : objLists) {
						searchJobObjs.add(new SearchJobObj(obj.getItemId(), obj
								.getContent()));
					}
					mAdapter = new JobSingleListAdapter(mContext,
							searchJobObjs);
				}
				// This case sets the adapter itself because it does not go through onCallBack.
				mListView.setAdapter(mAdapter);
				break;
			}
		}
	}

	/**
	 * 初始化视图
	 * 
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.hr_job_category_content);
		mEmptyLayout = (LinearLayout) findViewById(R.id.empty);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			break;
		}
	}

	@Override
	public void onCallBack(String message, int errorCode, BaseEntity entity,
                           String... datas) {
		super.onCallBack(message, errorCode, entity, datas);
		// Each table maps its entries to SearchJobObj (code or ID, display name). A null or empty
		// list shows mEmptyLayout in place of the list, and a non-zero errorCode leaves the views
		// as they are.
		if ("getIndustryTable".equals(message)) {
			if (errorCode == 0) {
				IndustryListInfo vo = (IndustryListInfo) entity;
				List<IndustryInfo> objLists = vo.getIndustryInfos();

				if (objLists != null && objLists.size() > 0) {
					List<SearchJobObj> lists = new ArrayList<SearchJobObj>();
					for (IndustryInfo industry : objLists) {
						SearchJobObj position = new SearchJobObj(industry
								.getIndustry_id(), industry.getIndustry_name());
						lists.add(position);
					}
					mAdapter = new JobSingleListAdapter(mContext, lists);
					mListView.setAdapter(mAdapter);
					mListView.setVisibility(View.VISIBLE);
					mEmptyLayout.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					mEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if ("getCityTable".equals(message)) {
			if (errorCode == 0) {
				CityInfoList vo = (CityInfoList) entity;
				List<CityInfo> objLists = vo.getCityInfos();
				if (objLists != null && objLists.size() > 0) {
					List<SearchJobObj> lists = new ArrayList<SearchJobObj>();
					for (CityInfo city : objLists) {
						SearchJobObj position = new SearchJobObj(city
								.getCity_code(), city.getCity_name());
						lists.add(position);
					}
					mAdapter = new JobSingleListAdapter(mContext, lists);
					mListView.setAdapter(mAdapter);
					mListView.setVisibility(View.VISIBLE);
					mEmptyLayout.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					mEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if ("getSalaryTable".equals(message)) {
			if (errorCode == 0) {
				SalaryInfoList vo = (SalaryInfoList) entity;
				List<SalaryInfo> objLists = vo.getSalaryInfos();
				if (objLists != null && objLists.size() > 0) {
					List<SearchJobObj> lists = new ArrayList<SearchJobObj>();
					for (SalaryInfo salary : objLists) {
						SearchJobObj position = new SearchJobObj(salary
								.getSalary_code(), salary.getSalary_name());
						lists.add(position);
					}
					mAdapter = new JobSingleListAdapter(mContext, lists);
					mListView.setAdapter(mAdapter);
					mListView.setVisibility(View.VISIBLE);
					mEmptyLayout.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					mEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The list has no header, so position matches the adapter index. FindJobActivity keeps
		// this index for salary and district, and treats district row 0 as no filter.
		mAdapter.getItem(position).setJobIndex(position);
		intent.putExtra("selector",mAdapter.getItem(position));
		setResult(FindJobConfig.CLICK_CONFIRM_RESPONSE_CODE, intent);
		finish();
	}
}
