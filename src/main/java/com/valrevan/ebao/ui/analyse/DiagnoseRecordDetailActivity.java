/*
 * Shows one visit record's settlement details. onCreate reads treatment_id, binds the views and
 * requests the record. A successful "diagnoseRecordDetail" answer goes to inflateData. inflateData
 * hides the loading view and keeps the record in info. It fills the hospital, visit type, doctor,
 * date and diagnosis according to the treat type, plus the amounts through string templates.
 * Blocks whose data is empty are hidden. Tapping the detail icon opens DiagnoseCostActivity with
 * the treat type and treatment id, but only once a record has arrived.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

/**
 *  门诊、住院记录详情
 */
public class DiagnoseRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private String treatment_id;

    private LinearLayout zzys;
    private LinearLayout zdjg;
    private TextView docNameTv;
    private TextView resultTv;
    private TextView dateTv;
    private TextView hospTv;
    private TextView costTv;
    private TextView xjTv;
    private TextView startTv;
    private TextView accountTv;
    private TextView tcjjTv;
    private TextView maxTv;
    private TextView jzlx;
    private TextView jzfy_bz;
    private LinearLayout gwybz;

    /**
     * Stays null until a successful answer arrives; onClick checks it before opening the cost
     * screen.
     */
    private VisitRecord info;

    private View loading_view;
    private ImageView mingx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jzjbxx);
        tvTitle.setText(R.string.jzjbxx);
        getIntent().getStringExtra("treatment_type");
        treatment_id = getIntent().getStringExtra("treatment_id");
        initView();
        getData();
    }

    private void initView() {
        loading_view = findViewById(R.id.loading_view);
        mingx = (ImageView) findViewById(R.id.jzjbxx_xm_mx);
        mingx.setOnClickListener(this);
        zzys = (LinearLayout) findViewById(R.id.jzjbxx_zzys_ll);
        zdjg = (LinearLayout) findViewById(R.id.jzjbxx_zdjg);
        gwybz = (LinearLayout) findViewById(R.id.gwybz);
        dateTv = (TextView) findViewById(R.id.dateTv);
        hospTv = (TextView) findViewById(R.id.hospTv);
        jzlx = (TextView) findViewById(R.id.jzjbxx_jzlx_tv);
        docNameTv = (TextView) findViewById(R.id.docNameTv);
        resultTv = (TextView) findViewById(R.id.resultTv);
        costTv = (TextView) findViewById(R.id.costTv);
        startTv = (TextView) findViewById(R.id.startTv);
        xjTv = (TextView) findViewById(R.id.xjTv);
        accountTv = (TextView) findViewById(R.id.accountTv);
        tcjjTv = (TextView) findViewById(R.id.tcjjTv);
        maxTv = (TextView) findViewById(R.id.maxTv);
        jzfy_bz = (TextView) findViewById(R.id.jzfy_bz_tv);
    }

    private void getData() {
        RequestParams params = SIAParamsHelper.getDiagnoseRecordDetailParams(treatment_id);
        SIAManager manager = SIAManager.getInstance();
        manager.addListener(this);
        manager.diagnoseRecordDetail(params);
    }

    private void inflateData(VisitRecord mRecord) {
        // The loading view is hidden even when the record is null, in which case the other views
        // keep their layout text.
        loading_view.setVisibility(View.GONE);
        this.info = mRecord;
        if (info != null) {
                // With no department only the hospital is shown; otherwise a template combines the
                // hospital and the department.
                if(TextUtils.isEmpty(info.getDepartment())){
                    hospTv.setText(info.getHosp());
                }else{
                    hospTv.setText(getString(R.string.hosiptal_department,info.getHosp(),info.getDepartment()));
                }
                jzlx.setText(info.getTreat_type_name());
                // A null or empty doctor hides the whole attending-doctor row instead of showing a
                // blank.
                if (info.getDoctor() != null && !info.getDoctor().equals("")) {
                    docNameTv.setText(info.getDoctor());
                } else {
                    zzys.setVisibility(View.GONE);
                }

                // Type "1" shows an entry-to-discharge range joined by "至" and the inpatient
                // diagnosis. Types "2" and "3" show the visit date and each read a different
                // diagnosis field. Type "4" sets only the date. Any other value leaves the date
                // and diagnosis untouched.
                String treat_type = info.getTreat_type();
                if ("1".equals(treat_type)) {
                        dateTv.setText(info.getEntr_date() + "至" + info.getDisch_date());
                        if (info.getInp_out_diag_name() != null && !info.getInp_out_diag_name().equals("")) {
                        resultTv.setText(info.getInp_out_diag_name());
                    } else {
                        zdjg.setVisibility(View.GONE);
                    }
                } else if ("2".equals(treat_type)) {
                    dateTv.setText(info.getTreat_date());
                    if (info.getOup_diag_name() != null && !info.getOup_diag_name().equals("")) {
                        resultTv.setText(info.getOup_diag_name());
                    } else {
                        zdjg.setVisibility(View.GONE);
                    }
                } else if ("3".equals(treat_type)) {
                    dateTv.setText(info.getTreat_date());
                    if (info.getOus_diag_name() != null && !info.getOus_diag_name().equals("")) {
                        resultTv.setText(info.getOus_diag_name());
                    } else {
                        zdjg.setVisibility(View.GONE);
                    }
                } else if ("4".equals(treat_type)) {
                    dateTv.setText(info.getTreat_date());
                }
                // The amount is shown with "(元)" appended, for example "120(元)".
                costTv.setText(info.getAmount() + "(元)");
                // The pay-line template is wrapped in full-width brackets here, not inside the
                // resource string.
                startTv.setText("（" + getString(R.string.jzjbxx_payline_template, info.getPay_line()) + "）");
                xjTv.setText(getString(R.string.jzjbxx_cashpay_template, info.getPersonal_cash()));
                accountTv.setText(getString(R.string.jzjbxx_accountpay_template, info.getAccount_amount()));
                tcjjTv.setText(getString(R.string.jzjbxx_tcjx_template, info.getFund_amount()));
                maxTv.setText(getString(R.string.jzjbxx_depay_template, info.getSerious_amount()));
                // A null or empty subsidy hides the subsidy block.
                if (info.getCs_subsidy() != null && !info.getCs_subsidy().equals("")) {
                    jzfy_bz.setText(getString(R.string.jzjbxx_bz_template, info.getCs_subsidy()));
                } else {
                    gwybz.setVisibility(View.GONE);
                }
                // A long-distance flag of "1" hides the detail icon, so the cost screen cannot be
                // opened for such records.
                if ("1".equals(info.getLong_distance_flg())) {
                    mingx.setVisibility(View.GONE);
                }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jzjbxx_xm_mx:
                if (info != null) {
                    Intent intent = new Intent(this, DiagnoseCostActivity.class);
                    // The treat type comes from the loaded record, while the treatment id is the
                    // one this screen received.
                    intent.putExtra("treatment_type", info.getTreat_type());
                    intent.putExtra("treatment_id", treatment_id);
                    startActivity(intent);
                }
                break;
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
        if ("diagnoseRecordDetail".equals(action)) {
            // When the answer fails, inflateData never runs, so the loading view stays visible and
            // info stays null.
            if (resultCode == 0) {
                inflateData((VisitRecord) result);
            }
        }
    }
}
