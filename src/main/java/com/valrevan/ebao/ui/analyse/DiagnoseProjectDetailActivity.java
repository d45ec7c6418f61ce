/*
 * Shows the cost summary and the dated charge lines for one item of a treatment. onCreate reads
 * name, treatment_id and item_id from the intent, uses name as the title and sends the detail
 * request. A successful "diagnoseCostProjectDetail" answer goes to inflateData. inflateData fills
 * four summary texts and adds one inflated row per charge item to detailLayout. The detail link
 * passes this activity's own intent on to DiagnoseProjectActivity, so the list screen gets the
 * same extras.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.treatment.ChargeItem;
import com.valrevan.app.vo.treatment.ChargeItemInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.List;

/**
 * 功 能: 诊疗项目明细
 * 包 名: com.valrevan.ebao.ui.analyse
 */
public class DiagnoseProjectDetailActivity extends BaseActivity {
    private TextView totalAmountTv;
    private TextView baseTv;
    private TextView ylzfTv;
    private TextView selfTv;
    private LinearLayout detailLayout;
    private String treatment_id;
    private TextView mDetail;
    private String itemId;
    private LayoutInflater inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypmx);
        String name = getIntent().getStringExtra("name");
        getIntent().getStringExtra("charge_type");
        treatment_id = getIntent().getStringExtra("treatment_id");
        itemId=getIntent().getStringExtra("item_id");
        tvTitle.setText(name);
        totalAmountTv = (TextView) findViewById(R.id.totalAmountTv);
        baseTv = (TextView) findViewById(R.id.baseTv);
        ylzfTv = (TextView) findViewById(R.id.ylzfTv);
        selfTv = (TextView) findViewById(R.id.selfTv);
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        mDetail = (TextView) findViewById(R.id.ypmx_slmx);
        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reusing the received intent keeps the treatment_id and item_id extras that
                // DiagnoseProjectActivity reads; only the target class changes.
                Intent intent=getIntent();
                intent.setClass(DiagnoseProjectDetailActivity.this,DiagnoseProjectActivity.class);
                startActivity(intent);
            }
        });
        // The inflater must exist before inflateData runs, so it is created ahead of the request.
        inflate = LayoutInflater.from(this);
        getData();
    }

    private void getData() {
        RequestParams params = SIAParamsHelper.getDiagnoseCostProjectDetailParams(treatment_id,itemId);
        SIAManager manager = SIAManager.getInstance();
        manager.addListener(this);
        manager.diagnoseCostProjectDetail(params);
    }

    /**
     * A null info leaves every view as laid out in the layout file.
     */
    private void inflateData(ChargeItemInfo info) {
        if(info!=null){
            List<ChargeItem> chargeItemList=info.getChargeItemList();
            totalAmountTv.setText(getString(R.string.total_ypmx_template,info.getTotal_amount()));
            baseTv.setText(getString(R.string.base_ypmx_template,info.getBase_amount()));
            ylzfTv.setText(getString(R.string.ylzf_ypmx_template,info.getClassb_pay()));
            selfTv.setText(getString(R.string.self_ypmx_template,info.getSelf_pay()));
            if(chargeItemList!=null&&chargeItemList.size()>0){
                // With fewer than five items the full-list link is hidden. For example, four items
                // hide it and five keep it.
                if(chargeItemList.size()<5){
                    mDetail.setVisibility(View.GONE);
                }
                // Each item becomes a new row appended to detailLayout; nothing is removed first,
                // so a second call adds rows after the existing ones.
                for (ChargeItem item : chargeItemList) {
                    View v = inflate.inflate(R.layout.item_project_detail, null);
                    TextView dateTv = (TextView) v.findViewById(R.id.dateTv);
                    TextView countTv = (TextView) v.findViewById(R.id.countTv);
                    TextView priceTv = (TextView) v.findViewById(R.id.priceTv);
                    dateTv.setText(item.getChargeDate());
                    countTv.setText(item.getCount());
                    // The amount is shown with "元" appended, for example "12.5元".
                    priceTv.setText(item.getAmount() + "元");
                    detailLayout.addView(v);
                }
                detailLayout.setVisibility(View.VISIBLE);
            }else{
                detailLayout.setVisibility(View.GONE);
            }
        }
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
        if("diagnoseCostProjectDetail".equals(action)){
            // A failed answer is ignored, so the summary keeps its layout defaults and
            // detailLayout stays as declared.
            if(resultCode==0){
               inflateData((ChargeItemInfo) result);
            }
        }
    }
}
