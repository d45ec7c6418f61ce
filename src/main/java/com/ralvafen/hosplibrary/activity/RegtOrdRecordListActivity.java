/*
 * Shows the cached user's registration records as a paged list that can be filtered by hospital
 * and by state through an expandable tab bar. onCreate builds the list and filter views, then
 * requests the user's hospitals to fill the hospital filter. onResume, each filter choice and
 * pull-to-refresh reload the first page through getData with type 0. Scrolling to the end appends
 * the next page with type 1. mHospId and mStateId hold the current filter values and go out with
 * every record query, and list is the same instance the adapter renders.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.RegisterRecordAdapter;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordItem;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordList;
import com.ralvafen.hosplibrary.entities.myhosp.HospitalListEntity;
import com.valrevan.ebao.model.ConditionType;
import com.ralvafen.hosplibrary.model.HospitalListModel;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.valrevan.ebao.view.AutoListView;
import com.ralvafen.hosplibrary.view.ButtonsConditionView;
import com.valrevan.ebao.view.ExpandTabView;
import com.ralvafen.hosplibrary.view.FirstConditionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RegtOrdRecordListActivity
 * @Description: 挂号记录列表界面
 */
public class RegtOrdRecordListActivity extends BaseActivity implements
        AutoListView.OnRefreshListener, RegisterRecordAdapter.ListRefreshListener,
        AutoListView.OnLoadListener {

    private Context mContext;
    private ExpandTabView expandTabView;
    private FirstConditionView hospitalView;
    private ButtonsConditionView stateView;
    /**
     * Tab titles, index-aligned with viewList: entry i is the title of the filter view at viewList
     * index i, which getPositon and setTitle depend on.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> viewList = new ArrayList<View>();
    //记录列表
    private AutoListView listView;
    //数据适配器
    private RegisterRecordAdapter adapter;
    //列表数据
    private List<RegisterRecordItem> list = new ArrayList<RegisterRecordItem>();

    /**
     * An empty string means no filter; the "全部" and "不限" entries both carry "" so choosing them
     * clears the filter.
     */
    private String mHospId = "", mStateId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initView and getHospitalList, which use it for the user-info lookup and
        // for building intents.
        mContext = this;
        setContentView(R.layout.activity_regtord_record_list);
        initView();
        // Runs after initView because its callback calls hospitalView.setData, so hospitalView
        // must already exist.
        getHospitalList();
    }

    private void initView() {
        tvTitle.setText("挂号记录");
        listView = (AutoListView) findViewById(R.id.recordListView);
        // The adapter keeps this list instance, so later code only clears and adds to it and never
        // reassigns it.
        adapter = new RegisterRecordAdapter(RegtOrdRecordListActivity.this, list);
        adapter.setListRefreshListener(this);
        listView.setOnRefreshListener(RegtOrdRecordListActivity.this);
        listView.setOnLoadListener(RegtOrdRecordListActivity.this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(mContext, RegtOrderRecordDetailActivty.class);
                // 列表第一项为下拉刷新头部，需减一
                intent.putExtra("orderRecord", (Serializable) list.get(position - 1));
                startActivity(intent);
            }
        });
        initExpandTabViewView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, and again on each return to this screen, for example
        // after the detail screen, so the first page is always reloaded.
        getData(0, 0);
    }

    private void initExpandTabViewView() {
        // Must come before initFiterVaule, which fills and registers hospitalView and stateView.
        initFilterView();
        expandTabView = (ExpandTabView) findViewById(R.id.expandable);
        initFiterVaule();
    }

    /**
     * @Description: 初始化筛选view
     */
    private void initFilterView() {
        hospitalView = new FirstConditionView(this);
        stateView = new ButtonsConditionView(this);
    }

    /**
     * @Description:初始化筛选名称 view隐藏关键字
     */
    private void initFiterVaule() {
        initHospitalView();
        initStateView();
        initListener();
        // Hospital is added first and state second, so they become tabs 0 and 1.
        expandTabView.setValue(mTextArray, viewList);
    }

    /**
     * @Description: 初始化筛选点击过后效果
     */
    private void initListener() {

        hospitalView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String id, String showText) {
                hospitalView.setTag(id);
                mHospId = id;
                // The list reloads from offset 0 with the new hospital filter, and only then is
                // the tab collapsed and retitled.
                getData(0, 0);
                onRefresh(hospitalView, showText);
            }
        });

        stateView.setmOnSelectListener(new ButtonsConditionView.OnSelectListener() {
            @Override
            public void getValue(String id, String showText) {
                stateView.setTag(id);
                mStateId = id;
                getData(0, 0);
                onRefresh(stateView, showText);
            }
        });
    }

    /**
     * @param view
     * @param showText
     * @Description: 收起筛选栏并更新对应标题
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        // A position of -1 means the view is not a tab. Titles are compared before the mapping
        // below, so picking "全部" while the title reads "医院" still sets "医院" again, which has no
        // visible effect.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            if (showText.equals("全部")) {
                showText = "医院";
            } else if (showText.equals("不限")) {
                showText = "状态";
            }
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference (==), so only the exact view instance added to viewList is found.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }


    /**
     * @param start 当前页起始记录数
     * @param type  0表示刷新，1表示加载
     * @Description: 获取请求
     */
    public void getData(int start, final int type) {
        RequestParams params = new RequestParams();
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        // With no cached user, an empty pId is sent instead of failing.
        params.put("pId", userInfo == null ? "" : userInfo.getPersonId());
        params.put("hospId", mHospId);
        params.put("stateId", mStateId);
        params.put("start", start + "");
        // Page size is 40 and start is a record offset. For example, with 80 records loaded,
        // onLoad requests start=80.
        params.put("count", "40");
        loadForPost(1, RequestConfig.QUERY_RECORDLIST_URL, params, RegisterRecordList.class,
                new RequestCallBack<RegisterRecordList>() {
                    @Override
                    public void requestSuccess(int flag, RegisterRecordList info) {
                        // Type 1 appends the page to the current list, and type 0 replaces the
                        // list. Each branch first ends the matching list-view loading state.
                        if (type == 1) {//加载更多
                            listView.onLoadComplete();
                            if (info.getData() != null)
                                list.addAll(info.getData());
                        } else if (type == 0) {//刷新
                            listView.onRefreshComplete();
                            list.clear();
                            if (info.getData() != null)
                                list.addAll(info.getData());
                        }
                        // When the whole list is empty, view (when non-null) is shown and the
                        // result size is set to 0. Otherwise view is hidden.
                        if (list.size() == 0) {
                            //没有内容
                            listView.setResultSize(0);
                            if (view != null)
                                view.setVisibility(View.VISIBLE);
                        } else {
                            // Passes the size of the page just received, not the total list size,
                            // and 0 when the page data is null.
                            listView.setResultSize(info.getData() == null ? 0 : info.getData().size());
                            if (view != null)
                                view.setVisibility(View.GONE);
                        }
                        // Required after every change to the shared list so the adapter redraws.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        getData(0, 0);
    }

    @Override
    public void onLoad() {
        // Paging happens only when records already exist. Otherwise the load footer is ended at
        // once so it does not stay in the loading state.
        if (list != null && list.size() > 0)
            getData(list.size(), 1);
        else
            listView.onLoadComplete();
    }

    /**
     * @Description: 初始化医院
     */
    private void initHospitalView() {
        // A placeholder holding just "全部" until getHospitalList's response replaces it. This local
        // list shadows the record field.
        ArrayList<ConditionType> list = new ArrayList<>();
        ConditionType type = new ConditionType();
        type.setName("全部");
        type.setValue("");
        list.add(type);
        hospitalView.setData(list);
        viewList.add(hospitalView);
        // Adds the hospital view and its title at the same index.
        mTextArray.add("医院");
    }

    private void getHospitalList() {
        RequestParams params = new RequestParams();
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        params.put("pId", userInfo == null ? "" : userInfo.getPersonId());
        loadForPost(1, RequestConfig.QUERY_MEDICAL_MEMBER, params, HospitalListEntity.class,
                new RequestCallBack<HospitalListEntity>() {
                    @Override
                    public void requestSuccess(int flag, HospitalListEntity info) {
                        // Rebuilds the options with "全部" first and then one entry per hospital
                        // (name shown, id as value). If data is null, only "全部" remains.
                        ArrayList<HospitalListModel> data = info.getData();
                        ArrayList<ConditionType> list = new ArrayList<>();
                        ConditionType type = new ConditionType();
                        type.setName("全部");
                        type.setValue("");
                        list.add(type);
                        for (int j = 0; data != null && j < data.size(); j++) {
                            HospitalListModel mode = data.get(j);
                            ConditionType type2 = new ConditionType();
                            type2.setName(mode.getHospName());
                            type2.setValue(mode.getHospId());
                            list.add(type2);
                        }
                        hospitalView.setData(list);
                    }
                });
    }

    /**
     * @Description: 初始化状态
     */
    private void initStateView() {
        // Each value is sent as stateId in getData. The display order does not follow the numeric
        // order of the values.
        ArrayList<ConditionType> list = new ArrayList<>();
        ConditionType type = new ConditionType();
        type.setName("不限");
        type.setValue("");
        list.add(type);
        ConditionType type1 = new ConditionType();
        type1.setName("待支付");
        type1.setValue("1");
        list.add(type1);
        ConditionType type2 = new ConditionType();
        type2.setName("已预约");
        type2.setValue("2");
        list.add(type2);
        ConditionType type3 = new ConditionType();
        type3.setName("退费中");
        type3.setValue("5");
        list.add(type3);
        ConditionType type4 = new ConditionType();
        type4.setName("已取消");
        type4.setValue("6");
        list.add(type4);
        ConditionType type5 = new ConditionType();
        type5.setName("已就诊");
        type5.setValue("4");
        list.add(type5);
        ConditionType type6 = new ConditionType();
        type6.setName("支付中");
        type6.setValue("7");
        list.add(type6);
        stateView.setData(list);
        // Added after the hospital view, so it sits at tab index 1.
        viewList.add(stateView);
        mTextArray.add("状态");
    }

    @Override
    public void onListRefresh() {
        Log.e("========", "onListRefresh");
        // The adapter triggers this callback, which reloads the first page with the current
        // filters.
        getData(0, 0);
    }
}
