/*
 * Shows a department's doctor schedules in two modes: a paged list covering all dates (mListInfo
 * with ScheduleAdapter) and an expandable list for one chosen date (scheduleGroup/scheduleChild
 * with SelectSomeDayAdapter). onCreate reads the hospital and department extras, builds the views,
 * loads the first page and asks for the registration day limit that sizes the date strip. Picking
 * "ALL" in SelectedDateView reloads the paged list, and any other value is sent to setData as a
 * date. Views and adapters are built in initView before any request is sent, because every
 * response callback shows, hides or notifies them.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.ScheduleAdapter;
import com.ralvafen.hosplibrary.adapter.SelectSomeDayAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.model.MaxDayList;
import com.ralvafen.hosplibrary.model.ScheduleDetailList;
import com.ralvafen.hosplibrary.model.ScheduleList;
import com.ralvafen.hosplibrary.model.ScheduleListInfo;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestError;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.UIUtils;
import com.valrevan.ebao.view.AutoListView;
import com.ralvafen.hosplibrary.view.SelectedDateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择排班
 */

public class SelectScheduleActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    // 科室编号,医院编号,科室名称,医院名称

    public static final String SCHEDULE_DATE = "scheduleDate";
    /**
     * Intent extra keys; onCreate reads the department, hospital and address values under these
     * names, so callers must use the same constants.
     */
    public static final String SCHEDULE_DEPTID = "deptId";
    public static final String DOCTOR_ID = "doctorId";
    public static final String SCHEDULE_HOSPID = "hospId";
    public static final String SCHEDULE_EDPTNAME = "scheduleDeptName";
    public static final String SCHEDULE_HOSPName = "hospName";
    public static final String SCHEDULE_DEPTADDR = "deptAddr";
    private LinearLayout empty;
    private SelectedDateView selectedDateView;
    private AutoListView mListView;
    private ScheduleAdapter mAdapter;
    /**
     * Backs the paged list; load-more appends to it and uses its size as the next start offset.
     */
    private List<ScheduleListInfo> mListInfo = new ArrayList<>();
    private String hospId;
    private String deptId;
    private String deptName;
    private String deptAddr;
    private String scheduleDate;
    private String doctorId;
    private String hospName;
    private String doctorName;
    /**
     * Last non-empty single-date result; group click positions index into it.
     */
    List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> infoList;
    /**
     * The group and child lists are filled with the same entries from one response.
     */
    private List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> scheduleGroup = new ArrayList<>();
    private List<ScheduleDetailList.ScheduleDoctorInfoDtoListEntity> scheduleChild = new ArrayList<>();
    private ExpandableListView mElvSomeDay;
    private SelectSomeDayAdapter elAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_schedule);
        mContext = this;
        deptId = getIntent().getStringExtra(SelectScheduleActivity.SCHEDULE_DEPTID);
        hospId = getIntent().getStringExtra(SelectScheduleActivity.SCHEDULE_HOSPID);
        deptName = getIntent().getStringExtra(SelectScheduleActivity.SCHEDULE_EDPTNAME);
        hospName = getIntent().getStringExtra(SelectScheduleActivity.SCHEDULE_HOSPName);
        deptAddr = getIntent().getStringExtra(SelectScheduleActivity.SCHEDULE_DEPTADDR);
        TextView tv_depart = (TextView) findViewById(R.id.tv_depart);
        tv_depart.setText(deptName);
        // initView has to run before initData and queryMaxDay, since their callbacks use empty,
        // mListView, mAdapter and selectedDateView.
        initView();
        initData(0, 0);
        queryMaxDay();
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计点击事件
        PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_XZPB_1", "选择排班");
    }

    /**
     * Fetches up to 30 schedule entries for one date from offset start, then clears and refills
     * the group and child lists in place and notifies the expandable adapter.
     */
    private void setData(final int start, String scheduleDate) {
        RequestParams params = new RequestParams();
        params.put("hospId", hospId);
        params.put("deptId", deptId);
        params.put("scheduleDate", scheduleDate);
        params.put("start", start + "");
        params.put("count", "30");
        loadForPost(1, RequestConfig.SCHEDULE_LIST_DATE, params, ScheduleDetailList.class,
                new RequestCallBack<ScheduleDetailList>() {
                    @Override
                    public void requestSuccess(int flag, ScheduleDetailList mList) {
                        if (mList != null && mList.getData().size() > 0) {
                            infoList = mList.getData();
                            scheduleGroup.clear();
                            scheduleGroup.addAll(infoList);
                            scheduleChild.clear();
                            scheduleChild.addAll(infoList);
                            // The doctor id and the "name level" label given to the adapter come
                            // only from the first entry of the response.
                            elAdapter.setDoctorId(infoList.get(0).getDoctorId());
                            elAdapter.setDoctorName(infoList.get(0).doctorName + " " + infoList.get(0).getDoctorLvl());
                            elAdapter.notifyDataSetChanged();
                            // Expands every group so its children are visible without a tap.
                            int groupCount = elAdapter.getGroupCount();
                            for (int i = 0; i < groupCount; i++) {
                                mElvSomeDay.expandGroup(i);
                            }
                            empty.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                            mElvSomeDay.setVisibility(View.VISIBLE);

                        } else {
                            empty.setVisibility(View.VISIBLE);
                            mElvSomeDay.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /***
     * @param start
     * @param when  0:初始化  1:加更多
     */

    private void initData(final int start, final int when) {
        RequestParams params = new RequestParams();
        params.put("hospId", hospId);
        params.put("deptId", deptId);
        params.put("start", start + "");
        params.put("count", "30");
        loadForPost(1, RequestConfig.SCHEDULE_LIST, params, ScheduleList.class,
                new RequestCallBack<ScheduleList>() {
                    @Override
                    public void requestSuccess(int flag, ScheduleList mInfo) {
                        if (mInfo != null && mInfo.getData().size() > 0) {
                            if (when == 1) {
                                mListInfo.addAll(mInfo.getData());
                                mAdapter.notifyDataSetChanged();
                                mListView.onLoadComplete();
                            } else if (when == 0) {
                                mListInfo.clear();
                                mListInfo.addAll(mInfo.getData());
                                mAdapter.notifyDataSetChanged();
                                mListView.onRefreshComplete();
                            }
                            mListView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                            mElvSomeDay.setVisibility(View.GONE);
                            // The page size matches the count of 30 sent above, and the result
                            // size is the accumulated total, e.g. 60 after two full pages.
                            mListView.setPageSize(30);
                            if (mListInfo != null && mListInfo.size() > 0) {
                                mListView.setResultSize(mListInfo.size());
                            } else {
                                mListView.setResultSize(0);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (when == 1) {
                            mListView.onLoadComplete();
                        } else {
                            mListView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * Reads the hospital's maximum registration days and sizes the date strip from the server
     * timestamp rather than the device clock.
     */
    private void queryMaxDay() {
        RequestParams params = new RequestParams();
        params.put("hospId", hospId);
        loadForPost(1, RequestConfig.QUERY_MAX_DAY, params, MaxDayList.class, new RequestCallBack<MaxDayList>() {
            @Override
            public void requestSuccess(int flag, MaxDayList dayInfo) {
                if (dayInfo != null) {
                    Log.e("maxDay===========", dayInfo.getData().getRegtMaxDays());
                    // parseInt throws NumberFormatException if the value is not a plain integer.
                    int regtMaxDays = Integer.parseInt(dayInfo.getData().getRegtMaxDays());
                    Date curTime = new Date(dayInfo.getTimestamp());
                    // Passes one more than the reported maximum, e.g. 7 gives 8 days.
                    selectedDateView.setmDayCount(regtMaxDays + 1, curTime);
                }
            }
        });
    }

    /**
     * Any failed request shows the empty view and a toast with the error message, whichever mode
     * is on screen.
     */
    @Override
    public void handleError(int what, RequestError error) {
        super.handleError(what, error);
        error.getCode();
        empty.setVisibility(View.VISIBLE);
        UIUtils.showToast(this, error.getMessage());
    }

    private void initView() {
        initTopbar();
        tvTitle.setText("选择排班");
        empty = (LinearLayout) findViewById(R.id.empty);
        selectedDateView = (SelectedDateView) findViewById(R.id.selectDateView);
        // "ALL" switches back to a fresh paged load; any other string is treated as a date. The
        // empty view stays visible until setData's success hides it.
        selectedDateView.setSelecedDate(new SelectedDateView.SelecedDate() {
            @Override
            public void onClickDate(String strDate) {
                Log.e("======strDate", strDate);
                if (strDate.equals("ALL")) {
                    initData(0, 0);
                    mElvSomeDay.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setData(0, strDate);
                    mListView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        });
        mElvSomeDay = (ExpandableListView) findViewById(R.id.elv_someday);
        // setData clears and refills these same list objects instead of replacing them, then
        // notifies this adapter.
        elAdapter = new SelectSomeDayAdapter(SelectScheduleActivity.this, scheduleGroup, scheduleChild, hospId, hospName, deptId, deptName, deptAddr);
        mElvSomeDay.setGroupIndicator(null);
        mElvSomeDay.setAdapter(elAdapter);

        mListView = (AutoListView) findViewById(R.id.lv_schedule_info);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        mAdapter = new ScheduleAdapter(this, mListInfo);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, DoctorHomePageActivity.class);
                // The click position is shifted by one before indexing mListInfo, e.g. position 1
                // opens the first schedule entry.
                intent.putExtra("doctorId", mListInfo.get(position - 1).getDoctorId());
                intent.putExtra("deptId", deptId);
                intent.putExtra("deptName", deptName);
                intent.putExtra("deptAddr", deptAddr);
                intent.putExtra("hospId", hospId);
                intent.putExtra("hospName", hospName);
                startActivity(intent);

            }
        });
        mElvSomeDay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent intent = new Intent(mContext, DoctorHomePageActivity.class);
                // Group positions line up with infoList because scheduleGroup holds the same
                // entries in the same order. Returning true consumes the click, so the group does
                // not collapse or expand.
                intent.putExtra("doctorId", infoList.get(groupPosition).doctorId);
                intent.putExtra("deptId", deptId);
                intent.putExtra("deptName", deptName);
                intent.putExtra("deptAddr", deptAddr);
                intent.putExtra("hospId", hospId);
                intent.putExtra("hospName", hospName);
                startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Requests the next page starting at the current row count, e.g. start 30 after one full page;
     * with no rows yet it only ends the load-more state.
     */
    @Override
    public void onLoad() {
        if (mListInfo != null && mListInfo.size() > 0) {
            initData(mListInfo == null ? 0 : mListInfo.size(), 1);
        } else {
            mListView.onLoadComplete();
        }
    }

    /**
     * Only ends the pull-to-refresh state; no request is sent, and the rows already loaded stay.
     */
    @Override
    public void onRefresh() {
        if (mListView != null)
            mListView.onRefreshComplete();
    }

}
