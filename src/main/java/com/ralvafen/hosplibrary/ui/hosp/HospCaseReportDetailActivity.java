/*
 * Shows one stay's case summary: two label/value blocks for basic details and diagnoses, plus
 * self-paid and total fees. onCreate builds the two label lists. initView wraps each list in a
 * CustomMutilVerticalTextView and sets both fees to ¥0.00. getData posts the stay id from the
 * kCaseReportId extra with the cached credentials. On status 1 with data, the callback builds
 * value lists in the same order as the labels and hands them to the two views.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospitalDetialReportMessageEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospCaseReportDetailActivity extends BaseActivity {

    /**
     * def key
     */
    public static final String kCaseReportId = "caseReportId";

    /**
     * UIs
     */
    private List<String> mBasicInfoTitleArray;
    private List<String> mDiseaseInfoTitleArray;
    private CustomMutilVerticalTextView mBasicInfoTextViews;
    private CustomMutilVerticalTextView mDiseaseinfoTextViews;
    private TextView selfPayFeeText;
    private TextView totalFeeText;

    private Context mContext;

    /**
     * life cycle
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_report_detail);
        mContext = this;
        // Label order must match the order in which the callback adds values: five basic entries
        // and six disease entries.
        mBasicInfoTitleArray = Arrays.asList("入院时间：", "出院时间：", "姓名：", "年龄：", "性别：");
        mDiseaseInfoTitleArray = Arrays.asList("入院途径：", "入院科室：", "入院诊断：", "出院诊断：", "其他诊断：", "离院方式：");
        // initView needs the label lists built just above, and getData's callback needs the views
        // that initView creates.
        initView();
        getData();
    }

    private void initView () {
        tvTitle.setText("病案摘要详情");

        LinearLayout basicInfoLayout = (LinearLayout)findViewById(R.id.basicInfoLayout);
        mBasicInfoTextViews = new CustomMutilVerticalTextView(mContext, mBasicInfoTitleArray);
        basicInfoLayout.addView(mBasicInfoTextViews);

        LinearLayout diseaseInfoLayout = (LinearLayout)findViewById(R.id.diseaseInfoLayout);
        mDiseaseinfoTextViews = new CustomMutilVerticalTextView(mContext, mDiseaseInfoTitleArray);
        diseaseInfoLayout.addView(mDiseaseinfoTextViews);

        selfPayFeeText = (TextView)findViewById(R.id.selfPayFee);
        // Both fees show ¥0.00 until a successful reply replaces them, and they keep that value
        // when no data comes back.
        selfPayFeeText.setText("¥0.00");

        totalFeeText = (TextView)findViewById(R.id.totalFee);
        totalFeeText.setText("¥0.00");
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("inhospid", getIntent().getStringExtra(kCaseReportId));
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        params.put("certno", userInfo == null ? "" : userInfo.getpRealIdNo());
        params.put("token", userInfo == null ? "" : userInfo.getpToken());
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        params.put("userId", userInfo == null ? "" : userInfo.getpSiId());
        params.put("version", RequestConfig.HosptilRequestVersion);
        params.put("inhospitalid", PalmHospApplication.hospitalId);

        loadForPost(1,RequestConfig.IN_HOSP_DETAIL,params, InHospitalDetialReportMessageEntity.class,new RequestCallBack<InHospitalDetialReportMessageEntity>() {
            @Override
            public void requestSuccess(int accessId, InHospitalDetialReportMessageEntity entity) {
                if(entity.getStatus() == 1){
                    InHospitalDetialReportMessageEntity.DataEntity model = entity.getData();
                    if (model != null) {

                        // Each value goes through handleEmptyString and is added in label order,
                        // so the first value sits beside the admission-time label.
                        ArrayList<String> baseArary = new ArrayList<>();
                        baseArary.add(StringUtils.handleEmptyString(model.getInhospdate()));
                        baseArary.add(StringUtils.handleEmptyString(model.getOuthospdate()));
                        baseArary.add(StringUtils.handleEmptyString(model.getPatientname()));
                        baseArary.add(StringUtils.handleEmptyString(model.getPatientage()));
                        baseArary.add(StringUtils.handleEmptyString(model.getPatientgend()));
                        // The values are set first and updateData is called afterwards, for this
                        // view and again for the disease view.
                        mBasicInfoTextViews.setmValueArray(baseArary);
                        mBasicInfoTextViews.updateData();

                        ArrayList<String> diseaseArary = new ArrayList<>();
                        diseaseArary.add(StringUtils.handleEmptyString(model.getInhospway()));
                        diseaseArary.add(StringUtils.handleEmptyString(model.getInhospdept()));
                        diseaseArary.add(StringUtils.handleEmptyString(model.getInhospdiag()));
                        diseaseArary.add(StringUtils.handleEmptyString(model.getOuthospdiag()));
                        diseaseArary.add(StringUtils.handleEmptyString(model.getOthdiag()));
                        diseaseArary.add(StringUtils.handleEmptyString(model.getOuthospway()));

                        mDiseaseinfoTextViews.setmValueArray(diseaseArary);
                        mDiseaseinfoTextViews.updateData();

                        // Fees are joined to "¥" without handleEmptyString, so Java string
                        // concatenation would show a null fee as "¥null".
                        selfPayFeeText.setText("¥" + model.getInhospselfpay());
                        totalFeeText.setText("¥" + model.getInhosppaycost());
                    } else {
                        // With no data object the base view is shown, and the labels keep whatever
                        // values CustomMutilVerticalTextView started with.
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
