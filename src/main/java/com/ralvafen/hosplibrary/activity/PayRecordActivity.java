/*
 * Lists payment records for the current user and hospital, grouped under treatment-date section
 * headers, with two drop-down filters for cost type and year. getData posts the filters and
 * user/hospital ids, and the callback flattens each returned group into modelList as a header
 * entry followed by its records. Selecting a filter stores its value in mTypeId or mYear, reloads
 * from offset 0, and updates the tab title. Data is loaded on every onResume rather than in
 * onCreate.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.PayRecordAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.PayedListEntity;
import com.ralvafen.hosplibrary.entities.myhosp.PrescriptionDataModel;
import com.ralvafen.hosplibrary.entities.myhosp.PrescriptionEntity;
import com.valrevan.ebao.model.ConditionType;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.ui.file.PrescriptionDetailActivity;
import com.valrevan.ebao.view.AutoListView;
import com.ralvafen.hosplibrary.view.ButtonsConditionView;
import com.valrevan.ebao.view.ExpandTabView;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 交费记录界面
 */
public class PayRecordActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    PinnedSectionListView listView;
    ExpandTabView headView;
    PayRecordAdapter adapter;
    /**
     * Parallel to viewList: tab title i belongs to filter view i, so both lists must be appended
     * in the same order.
     */
    private ArrayList<String> mTextArray = new ArrayList<>();
    private ArrayList<View> viewList = new ArrayList<>();
    Context mContext;
    ButtonsConditionView typeView;
    ButtonsConditionView dateView;
    /**
     * Empty strings are what the "all" filter entries send.
     */
    private String mYear = "";
    private String mTypeId = "";

    private ArrayList<PrescriptionEntity> infoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        mContext = this;
        initView();
    }

    /**
     * The page argument is not sent with the request; the query is defined only by user, hospital,
     * cost type and year.
     */
    public void getData(int page, final int type) {
        listView.onRefreshComplete();
        RequestParams params = new RequestParams();
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        // Sends an empty userId when no user is cached.
        params.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        params.put("hospId", PalmHospApplication.hospitalId);
        params.put("costTypeId", mTypeId);

        params.put("year", mYear);
        params.put("tradeStatId", "");
        loadForPost(1, RequestConfig.QUERY_PRESCRIPTION_LIST
                , params, PrescriptionDataModel.class, new RequestCallBack<PrescriptionDataModel>() {
                    @Override
                    public void requestSuccess(int flag, PrescriptionDataModel info) {
                        ArrayList<PayedListEntity> list = info.getData();
                        // Type 1 appends to existing rows, type 0 clears and rebuilds them.
                        if (type == 1) {
                            listView.onLoadComplete();

                            // The last row exists because onLoad calls this only when modelList is
                            // not empty.
                            PrescriptionEntity model = modelList.get(modelList.size() - 1);
                            String applyTime = model.getApplyTime();
                            if (list != null) {
                                handleData(applyTime, list);
                            }


                        } else if (type == 0) {
                            listView.onRefreshComplete();
                            modelList.clear();
                            if (info.getData() != null) {
                                handleData("", list);
                            }
                        }

                        // An empty result shows the inherited empty view and hides the list;
                        // otherwise the result size is the number of groups in this response.
                        if (modelList.size() == 0) {
                            listView.setResultSize(0);
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            listView.setResultSize(list == null ? 0 : list.size());
                            if (view != null) {
                                view.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.notifyDataSetChanged();


                    }
                }
        );


    }


    /**
     * Flat row list shared with PayRecordAdapter; header rows have type 1 and record rows come
     * from the group lists.
     */
    private ArrayList<PrescriptionEntity> modelList = new ArrayList<>();

    // Flattens the groups into a section header per treatment date followed by its entries
    private void handleData(String applyTime, List<PayedListEntity> list) {
        // For example, two groups with 2 and 3 records produce 7 rows: header, 2 records, header,
        // 3 records.
        for (int i = 0; i < list.size(); i++) {
            PayedListEntity payedListEntity = list.get(i);
            String treatmentDate = payedListEntity.getTreatmentDate();
            List<PrescriptionEntity> models = payedListEntity.getGroupList();
            PrescriptionEntity model = new PrescriptionEntity();
            model.setType(1);
            model.setSetionTitle(treatmentDate);
            modelList.add(model);
            modelList.addAll(models);
        }
    }

    @Override
    public void onLoad() {
        // Uses the current row count, headers included, as the next offset.
        if (modelList != null && modelList.size() > 0) {
            getData(modelList.size(), 1);
        } else {
            listView.onLoadComplete();
        }

    }

    @Override
    public void onRefresh() {
        getData(0, 0);
    }

    private void initView() {
        tvTitle.setText("交费记录");
        listView = (PinnedSectionListView) findViewById(R.id.pay_record_list);
        listView.setShadowVisible(false);
        listView.setOnRefreshListener(this);
        adapter = new PayRecordAdapter(mContext, modelList);
        listView.setAdapter(adapter);
        // Starts with a result size of 0 until the first response arrives.
        listView.setResultSize(0);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Subtracts 1 for the list header; taps on section headers (type 1) are
                        // ignored.
                        PrescriptionEntity entity = modelList.get(position - 1);
                        if (entity.getType() == 1) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("id", entity.getGroupId());
                        intent.putExtra("type", entity.getCostTypeId());
                        // Opens the prescription detail with payType "1" along with the group,
                        // cost type and payment order ids.
                        intent.putExtra("payType", "1");
                        intent.putExtra("opayOrdId", entity.getOpayOrdId());

                        intent.setClass(PayRecordActivity.this, PrescriptionDetailActivity.class);
                        startActivity(intent);
                    }
                }
        );
        initExpandTabViewView();
    }

    private void initExpandTabViewView() {
        // The filter views must exist before initFiterVaule fills them and hands them to the tab
        // header.
        initFilterView();

        headView = (ExpandTabView) findViewById(R.id.pay_record_head);
        initFiterVaule();
    }

    private void initFilterView() {
        typeView = new ButtonsConditionView(this);
        dateView = new ButtonsConditionView(this);
    }

    private void initFiterVaule() {
        // The type filter is added first, so it becomes tab 0 and the date filter becomes tab 1.
        initStateView();
        initDateView();
        initListener();
        headView.setValue(mTextArray, viewList);
    }

    private void initDateView() {
        ArrayList<ConditionType> data = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        ConditionType item_all = new ConditionType();
        item_all.setName("全部时间");
        item_all.setValue("");
        data.add(item_all);
        // Adds one entry per year from 2016 through the current year, inclusive, with each year's
        // number as both label and value.
        for (int l = 0; l <= currentYear - 2016; l++) {
            ConditionType item_item0 = new ConditionType();
            item_item0.setName((2016 + l) + "");
            item_item0.setValue((2016 + l) + "");
            data.add(item_item0);
        }


        dateView.setData(data);
        viewList.add(dateView);
        mTextArray.add("时间");
    }

    private void initStateView() {
        ArrayList<ConditionType> data = new ArrayList<>();

        ConditionType item_all = new ConditionType();
        item_all.setName("全部类型");
        // The "all" value is taken from mTypeId, which is still "" at this point.
        item_all.setValue(mTypeId);
        data.add(item_all);

        ConditionType item0 = new ConditionType();
        item0.setName("药品");
        item0.setValue("1");
        data.add(item0);

        ConditionType item1 = new ConditionType();
        item1.setName("非药品");
        item1.setValue("2");
        data.add(item1);


        typeView.setData(data);
        viewList.add(typeView);
        mTextArray.add("类型");
    }

    private void initListener() {
        dateView.setmOnSelectListener(new ButtonsConditionView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                dateView.setTag(value);
                mYear = value;
                // Reloads from offset 0 with the new filter, then updates the tab title through
                // the two-argument onRefresh, which is separate from the pull-to-refresh callback.
                getData(0, 0);
                onRefresh(dateView, showText);
            }
        });

        typeView.setmOnSelectListener(new ButtonsConditionView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                typeView.setTag(value);
                mTypeId = value;
                getData(0, 0);
                onRefresh(typeView, showText);
            }
        });
    }

    /**
     * Closes the open drop-down first, then renames the tab only when the selected text differs
     * from the current title.
     */
    private void onRefresh(View view, String showText) {
        headView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !headView.getTitle(position).equals(showText)) {
            // The "all" choices map back to the plain tab names, so an unfiltered tab shows its
            // name instead of "all".
            switch (showText) {
                case "全部时间":
                    showText = "时间";
                    break;
                case "全部类型":
                    showText = "类型";
                    break;
                case "全部":
                    showText = "医院";
                    break;
            }
            headView.setTitle(showText, position);
        }
    }

    /**
     * Compares by identity to find the tab index of a filter view; returns -1 when the view is not
     * registered, which skips the title update.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the list always reflects
        // the current hospital and filters.
        getData(0, 0);
    }
}
