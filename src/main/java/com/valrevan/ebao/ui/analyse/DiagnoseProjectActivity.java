/*
 * Shows a paged list of charge items for one treatment and item, fetched through SIAManager thirty
 * at a time. onCreate reads treatment_id and item_id from the intent, binds the adapter to the
 * beans list and asks for the first page. onLoad asks for the next page, using the current list
 * size as the offset. The flag field records whether the pending request replaces (0) or appends
 * (1). onCallBack reads it when the "diagnoseCostProject" answer arrives, so it knows whether to
 * clear beans first. Pull-to-refresh only closes its indicator and fetches nothing.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.treatment.ChargeItem;
import com.valrevan.app.vo.treatment.ChargeItemInfo;
import com.valrevan.ebao.adapter.SLDetailAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能: 诊疗项目列表
 * 包 名: com.valrevan.ebao.ui.analyse
 */
public class DiagnoseProjectActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private SLDetailAdapter adapter;
    /**
     * The adapter is built on this same list object, so every change to it must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<ChargeItem> beans=new ArrayList<>();
    private AutoListView listView;
    private String treatment_id;
    private String item_id;
    private int flag;
    private TextView totalTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypsl);
        tvTitle.setText(R.string.project_detail);
        Intent intent = getIntent();
        treatment_id=intent.getStringExtra("treatment_id");
        intent.getStringExtra("charge_type");
        intent.getStringExtra("item_name");
        item_id=intent.getStringExtra("item_id");
        totalTv = (TextView) findViewById(R.id.totalTv);
        listView = (AutoListView) findViewById(R.id.listView);
        listView.setResultSize(0);
        listView.setOnRefreshListener(this);
        adapter = new SLDetailAdapter(this, beans);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        getData(0, 0);
    }

    @Override
    public void onLoad() {
        // More pages are asked for only once at least one item is shown; the offset is the item
        // count, so after one full page of 30 the next request sends index "30".
        if(beans!=null&&beans.size()>0){
            getData(beans == null? 0 : beans.size(),1);
        }else{
            listView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (listView != null)
            listView.onRefreshComplete();
    }

    private void getData(int index,final int falg) {
        // The callback carries no replace or append marker, so it reads this field; it must be set
        // before the request goes out.
        this.flag=falg;
        // The offset and the page size travel as strings; the page size is fixed at "30".
        RequestParams params = SIAParamsHelper.getDiagnoseCostProjectParams(treatment_id, item_id, index + "", "30");
        SIAManager manager = SIAManager.getInstance();
        // Registers this activity so that SIAManager delivers the answer to onCallBack.
        manager.addListener(this);
        manager.diagnoseCostProject(params);
    }

    /**
     * 请求回调
     * @param action 请求触发标志
     * @param resultCode 结果码，0 表示成功
     * @param result 网络请求返回的响应基类
     * @param args 附加参数
     */
    @Override
    public void onCallBack(String action, int resultCode, BaseEntity result, String... args) {
        super.onCallBack(action, resultCode, result, args);
        if("diagnoseCostProject".equals(action)){
            if(resultCode==0){
                ChargeItemInfo info= (ChargeItemInfo) result;
                List<ChargeItem> list=info.getChargeItemList();
                // The total is rewritten on every successful answer, whichever page it belongs to.
                totalTv.setText(getString(R.string.total_ypxmmx_template,info.getTotal_amount()));
                // Flag 0 replaces the list and flag 1 appends to it; a null page list leaves beans
                // as it was, apart from the clear in case 0.
                switch (flag){
                    case 0:
                        listView.onRefreshComplete();
                        beans.clear();
                        if (list != null) {
                            beans.addAll(list);
                        }
                        break;
                    case 1:
                        listView.onLoadComplete();
                        if (list != null)
                            beans.addAll(list);
                        break;
                }
                if (beans!=null&&beans.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
                // The result size comes from this page alone, not from the whole list. For
                // example, a last page of 12 items passes 12.
                if (list != null && list.size() > 0) {
                    listView.setResultSize(list.size());
                } else {
                    listView.setResultSize(0);
                }
                adapter.notifyDataSetChanged();
            }else{
                // On failure, only an append closes the load indicator, and the result size falls
                // back to the count already shown.
                if (flag == 1) {
                    listView.onLoadComplete();
                }
                if (beans!=null&&beans.size() > 0) {
                    listView.setResultSize(beans.size());
                } else {
                    listView.setResultSize(0);
                }
            }
        }
    }
}
