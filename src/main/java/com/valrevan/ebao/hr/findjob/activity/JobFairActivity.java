/*
 * Lists job fairs fetched from HrManager and opens a detail screen for the tapped one. The request
 * is sent once in onCreate. onCallBack copies the reply into mFairInfos, the list the adapter
 * displays, and switches between the list and an empty view. Item taps read from the same list by
 * position.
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
import com.valrevan.app.vo.resource.JobFairInfo;
import com.valrevan.app.vo.resource.JobFairListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.adapter.JobFairAdapter;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘会
 */
public class JobFairActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list shared with the adapter. It is refilled in place, so positions in onItemClick
     * match the rows shown.
     */
    private List<JobFairInfo> mFairInfos = new ArrayList<>();
    private JobFairAdapter mAdapter;
    private ListView mListView;
    private LinearLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_fair);
        // initView runs first so the adapter and views exist before the request is sent.
        initView();
        initData();
    }

    private void initData() {
        HrManager hrManager = HrManager.getInstance();
        hrManager.addListener(this);
        hrManager.getJobFairList(null);
    }

    private void initView() {
        tvTitle.setText("招聘会");

        mListView = (ListView) findViewById(R.id.job_fair_list);
        mEmptyLayout = (LinearLayout) findViewById(R.id.empty);
        mAdapter = new JobFairAdapter(mContext);
        mAdapter.setData(mFairInfos);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onCallBack(String action, int state, BaseEntity result, String... type) {
        super.onCallBack(action, state, result, type);
        if ("getJobFairList".equals(action)) {
            if (state == 0) {
                JobFairListInfo listInfo = (JobFairListInfo) result;
                List<JobFairInfo> infos = listInfo.getJfList();
                // A null or empty reply shows the empty layout but leaves any earlier items in
                // mFairInfos.
                if (infos != null && infos.size() > 0) {
                    mFairInfos.clear();
                    mFairInfos.addAll(infos);
                    mAdapter.setData(mFairInfos);
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed request shows the empty layout the same way.
                mListView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mFairInfos directly.
        JobFairInfo info = mFairInfos.get(position);
        Intent intent = new Intent(mContext, JobFairDetailActivity.class);
        intent.putExtra(JobFairDetailActivity.OBJ_STRING, info);
        // JOB_FAIR_DETAIL makes the detail screen show the fair-details and participating-units
        // tabs.
        intent.putExtra(JobFairDetailActivity.TAG_STRING, JobFairDetailActivity.JOB_FAIR_DETAIL);
        startActivity(intent);
    }
}
