/*
 * Shows a hospital's evaluations as a paged list that loads more rows as the user scrolls.
 * queryData stores the mode in sta, registers this activity as a listener on the shared
 * CommonSthManager and asks for 20 items starting at an offset. The reply comes back through
 * onCallBack, which reads sta to decide whether to replace the held list (initial load) or append
 * to it (load more). It then shows either the list or the empty view and hands the whole list to
 * the adapter. Because sta is one field shared by request and reply, only the mode of the latest
 * request is remembered.
 */
package com.valrevan.ebao.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.assistant.HospEvaluation;
import com.valrevan.app.vo.assistant.HospEvaluationListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.find.adapter.HospitalCommentAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院评论
 */
public class HospitalCommentActivity extends BaseActivity implements
        AutoListView.OnRefreshListener,AutoListView.OnLoadListener
{

    /**
     * 医院评论数据
     */
    private List<HospEvaluation> hospEvaluations = new ArrayList<HospEvaluation>();
    /**
     * 空内容
     */
    private TextView empty;
    /**
     * 医院评论列表
     */
    private AutoListView listView;
    /**
     * 医院评论适配器
     */
    private HospitalCommentAdapter adapter;
    /**
     * Hospital id from the "hosp_id" intent extra; it is sent with every page request.
     */
    private String hosp_id;
    /**
     * 数据状态，0：初始化或刷新，1：加载更多
     */
    private int sta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_comment);
        hosp_id=getIntent().getStringExtra("hosp_id");
        initView();
    }

    private void initView() {
        super.initTopbar();
        tvTitle.setText("评价");
        listView = (AutoListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // 设置初始化结果
        listView.setResultSize(0);
        // 设置每页获取的大小
        listView.setPageSize(20);
        empty = (TextView) findViewById(android.R.id.empty);
        adapter = new HospitalCommentAdapter(mContext);
        listView.setAdapter(adapter);
        // First page: offset 0 in replace mode, so the reply clears and fills the list.
        queryData(0, 0);
    }

    /**
     * @param skip
     *            跳过数
     * @param code
     *            数据状态，0：初始化或刷新，1：加载更多
     *
     */
    private void queryData(int skip, int code)
    {
        // Must be set before the request goes out, because onCallBack reads it to choose replace
        // or append.
        sta = code;
        RequestParams params = CommonSthParamsHelper
                .getFindEvaluationListParams(hosp_id, skip+"",20+"");
        CommonSthManager businessMgr = CommonSthManager.getInstance();
        businessMgr.addListener(this);
        businessMgr.findEvaluationList(params);
    }

    @Override
    public void onRefresh() {
        if(listView!=null){
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onLoad() {
        // 获取更多数据
        if(hospEvaluations!=null && hospEvaluations.size() > 0){
            // The offset is the number of rows already held, e.g. 40 rows after two pages asks for
            // items from 40 on, in append mode.
            queryData(hospEvaluations == null ? 0:hospEvaluations.size(), 1);
        }else{
            // With no rows yet there is no offset to continue from, so the loading indicator is
            // just closed.
            listView.onLoadComplete();
        }
    }


    @Override
    public void onCallBack(String action, int status, BaseEntity entity,
                           String... params)
    {
        super.onCallBack(action, status, entity, params);
        // A failed load-more reply only ends the loading indicator. Other failed replies and other
        // actions are ignored, and the list stays as it was.
        if ("findEvaluationList".equals(action) && status == 0)
        {
            // 查询评论列表信息
            HospEvaluationListInfo hospEvaluationListInfo = (HospEvaluationListInfo) entity;
            List<HospEvaluation> hospEvaluationList = hospEvaluationListInfo
                    .getHospEvaluationList();
            switch (sta)
            {
                case 0:
                    listView.onRefreshComplete();
                    // Replace mode drops the old rows before adding the reply, so a reload does
                    // not duplicate entries.
                    hospEvaluations.clear();
                    if (hospEvaluationList != null)
                    {
                        hospEvaluations.addAll(hospEvaluationList);
                    }
                    break;
                case 1:
                    listView.onLoadComplete();
                    if (hospEvaluationList != null)
                    {
                        hospEvaluations.addAll(hospEvaluationList);
                    }
                    break;
            }

            // The empty view is decided by the total held rows, not by this reply, so an empty
            // extra page keeps the list visible.
            if (hospEvaluations != null && hospEvaluations.size() > 0)
            {
                listView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else
            {
                listView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
            // Reports only this reply's page size, not the total, e.g. a third page of 12 rows
            // gives 12 while 52 rows are held.
            if (hospEvaluationList != null && hospEvaluationList.size() > 0)
            {
                listView.setResultSize(hospEvaluationList.size());
            } else
            {
                listView.setResultSize(0);
            }

            // The adapter gets the same list object that later replies change.
            adapter.setHospEvaluations(hospEvaluations);
            adapter.notifyDataSetChanged();
        }
        else if ("findEvaluationList".equals(action) && sta == 1)
        {
            listView.onLoadComplete();
        }
    }
}
