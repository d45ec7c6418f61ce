/*
 * Lists the user's prescriptions, check orders or test orders, picked by the costTypeId intent
 * extra ("1", "2" or "3"). getData posts one query and its callback either replaces the list
 * (refresh) or appends to it (load more), flattening each server group into a section-header row
 * followed by that group's entries. modelList is shared by the callback, the adapter and the click
 * handler, so all three read the same rows. Tapping a non-header row records an analytics event
 * and opens PrescriptionDetailActivity with the selected entry's ids.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.PrescriptionAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.PayedListEntity;
import com.ralvafen.hosplibrary.entities.myhosp.PrescriptionDataModel;
import com.ralvafen.hosplibrary.entities.myhosp.PrescriptionEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.ui.file.PrescriptionDetailActivity;
import com.valrevan.ebao.view.AutoListView;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 查询处方
 */
public class QueryPrescriptionsActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

    /**
     * Set to this activity in onCreate; used for requests, the adapter and analytics calls.
     */
    Context mContext;

    PrescriptionAdapter adapter;

    PinnedSectionListView mListView;

    /**
     * Flat row list backing the adapter: section-header entities of type 1 interleaved with the
     * entries of each group.
     */
    private ArrayList<PrescriptionEntity> modelList = new ArrayList<PrescriptionEntity>();

    /**
     * The costTypeId extra must be present, since initView's switch and getData both dereference
     * it.
     */
    String viewType;//1 ，表示查询处方。2，表示检查单，3，表示检验单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_query_prescriptions);

        viewType = getIntent().getStringExtra(costTypeKey);

        initView();

        // Initial load behaves as a refresh.
        getData(0,0);
    }

    /**
     * Intent key read in onCreate for the list type.
     */
    public static String costTypeKey = "costTypeId";

    /**
     * from selects the result handling: 0 clears and refills, 1 appends.
     */
    public void getData(int startIndex, final int from){
        RequestParams rp = new RequestParams();
        HospUserInfo uInfo = HospCacheInfoManager.getUserInfo(mContext);
        rp.put("userId",uInfo==null?"":uInfo.getPersonId());
        rp.put("hospId", PalmHospApplication.hospitalId);
        // Only "1" is sent as is; any other type, "2" or "3", is sent as "2".
        if (!viewType.equals("1")) {
            rp.put("costTypeId","2");
        }else{
            rp.put("costTypeId",viewType);
        }

        rp.put("tradeStatId","3");
        rp.put("year","");
        loadForPost(1, RequestConfig.QUERY_PRESCRIPTION_LIST, rp, PrescriptionDataModel.class, new RequestCallBack<PrescriptionDataModel>() {
            @Override
            public void requestSuccess(int method, PrescriptionDataModel entity) {
                ArrayList<PayedListEntity> data = entity.getData();

                if(from == 1){
                    mListView.onLoadComplete();
                    // Safe only because onLoad requests more when modelList is non-empty.
                    String lastTime = modelList.get(modelList.size() - 1).getApplyTime();
                    if(data != null){
                        handleData(lastTime, data);//处理加载更多的数据
                    }
                }else if(from == 0){
                    //刷新
                    mListView.onRefreshComplete();
                    // Refresh drops earlier rows so the new response replaces them rather than
                    // duplicating them.
                    modelList.clear();
                    if(data != null){
                        handleData("", data);//处理刷新出来的新数据
                    }
                }

                // An empty list shows the inherited view, when present, and reports zero results.
                if (modelList.size()==0) {
                    mListView.setResultSize(0);
                    if (view!=null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Reports the number of groups in this response, not rows: three groups of two
                    // entries add nine rows but pass 3.
                    mListView.setResultSize(data == null ? 0 : data.size());
                    if (view!=null) {
                        view.setVisibility(View.GONE);
                    }
                }

                // Runs on every success, so both refresh and load more redraw from modelList.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 处理数据
     */
    private void handleData(String lastTime, ArrayList<PayedListEntity> data){
        // Each group adds one type-1 header titled with its treatment date, then all of its
        // entries; lastTime does not affect the result.
        for (int star = 0; star < data.size(); star++) {
            PayedListEntity pt = data.get(star);
            String textString = pt.getTreatmentDate();
            PrescriptionEntity stm = null;

            stm = new PrescriptionEntity();
            stm.setType(1);
            stm.setSetionTitle(textString);
            modelList.add(stm);
            modelList.addAll(pt.getGroupList());
        }
    }

    @Override
    public void onLoad() {
        //如果第一次刷新就没有数据则不调用加载更多的接口
        if (modelList != null && modelList.size() > 0){
            // The current row count is passed as startIndex, with from set to 1 so the callback
            // appends.
            getData(modelList.size(), 1);
        }else{
            // Nothing to extend, so the loading state is just closed.
            mListView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {

        // Restarts from index 0 with from set to 0, which clears modelList in the callback.
        getData(0,0);
    }

    protected void initView(){
        // Any other value leaves the title unchanged.
        switch (viewType){
            case "3":
                tvTitle.setText("检验单列表");
                break;
            case "2":
                tvTitle.setText("检查单列表");
                break;
            case "1":
                tvTitle.setText("医药处方列表");
                break;
        }

        mListView = (PinnedSectionListView)findViewById(R.id.prescriptionsListView);
        mListView.setShadowVisible(false);

        mListView.setOnRefreshListener(this);

        // The adapter holds modelList itself, so changes made in getData appear after
        // notifyDataSetChanged.
        adapter = new PrescriptionAdapter(mContext, R.layout.item_prescription, modelList);
        adapter.setViewType(viewType);
        mListView.setAdapter(adapter);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions run one ahead of modelList, so entry i-1 is the tapped row;
                // header rows of type 1 ignore clicks.
                if (modelList.get(i-1).getType()==1) {
                    return;
                }

                // Records an analytics event for the list type before opening details; types "1"
                // and "2" send the same event id with different labels.
                switch (viewType){
                    case "3":
                        PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_CXJYD_1_001", "查询检验单详情页");
                        break;
                    case "2":
                        PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_YYCF_1_001", "查询检查单详情页");
                        break;
                    case "1":
                        PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_YYCF_1_001", "医药处方详情页");
                        break;
                }

                PrescriptionEntity entity = modelList.get(i-1);

                Intent intent = new Intent();
                // The detail screen receives the group id, cost type, opayOrdId, and the fixed
                // values from=1 and payType="-1".
                intent.putExtra("id",entity.getGroupId());
                intent.putExtra("type",entity.getCostTypeId());
                intent.putExtra("from",1);
                intent.putExtra("payType","-1");
                intent.putExtra("opayOrdId",entity.getOpayOrdId());
                intent.setClass(QueryPrescriptionsActivity.this,PrescriptionDetailActivity.class);
                startActivity(intent);
            }
        });

    }

}
