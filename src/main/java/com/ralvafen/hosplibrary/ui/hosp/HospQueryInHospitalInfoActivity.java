/*
 * Builds the in-hospital lookup screen. On create it posts one request with the hospital id, the
 * cached user's ID number and the request version, then fills the content layout from the reply.
 * Each stay in the reply becomes a five-line label/value block. When the reply has no stays, the
 * inherited view is shown and nothing is added. Tapping a block starts
 * HospDaySettleAccountListActivity with that stay's number and dates as extras.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospitalNormalMessageEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 住院信息查询: the person's stays still going at the chosen hospital (zyzt 0); a stay opens its
 * daily fee list.
 */
public class HospQueryInHospitalInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText("住院信息查询");
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        // With no cached user, certno is sent as an empty string rather than left out, so the
        // request is still made.
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(this);
        RequestParams params = new RequestParams();
        // The hospital id is sent lower-cased, whatever case it is stored in.
        params.put("inhospitalid", PalmHospApplication.hospitalId.toLowerCase());
        params.put("certno", userInfo == null ? "" : userInfo.getpRealIdNo());
        params.put("zyzt", "0");
        params.put("version", RequestConfig.HosptilRequestVersion);
        loadForPost(1, RequestConfig.IN_HOSP_INFO, params, InHospitalNormalMessageEntity.class,
                new RequestCallBack<InHospitalNormalMessageEntity>() {
                    @Override
                    public void requestSuccess(int flag, InHospitalNormalMessageEntity entity) {
                        // A null list and an empty list are handled alike: the inherited view is
                        // made visible and the layout keeps no rows.
                        if (entity.getData() == null || entity.getData().isEmpty()) {
                            view.setVisibility(View.VISIBLE);
                            return;
                        }
                        // One block per stay, added in reply order. Each iteration's stay is a new
                        // final variable, so every block's click listener keeps its own stay.
                        for (final InHospitalNormalMessageEntity.DataEntity stay : entity.getData()) {
                            // The five labels pair by position with the five values set next, so
                            // both lists must keep the same order and length.
                            CustomMutilVerticalTextView rows = new CustomMutilVerticalTextView(HospQueryInHospitalInfoActivity.this,
                                    Arrays.asList("住院号：", "姓名：", "科室：", "病区：", "入院时间："));
                            rows.setmValueArray(new ArrayList<String>(Arrays.asList(
                                    StringUtils.handleEmptyString(stay.getInhospid()),
                                    StringUtils.handleEmptyString(stay.getPatientname()),
                                    StringUtils.handleEmptyString(stay.getDeptname()),
                                    StringUtils.handleEmptyString(stay.getInpatientarea()),
                                    StringUtils.handleEmptyString(stay.getInhospdate()))));
                            // The extras carry the raw reply values, not the strings passed
                            // through handleEmptyString for display.
                            rows.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(HospQueryInHospitalInfoActivity.this, HospDaySettleAccountListActivity.class);
                                    intent.putExtra("inpId", stay.getInhospid());
                                    intent.putExtra("inpDate", stay.getInhospdate());
                                    intent.putExtra("outpDate", stay.getOuthospdate());
                                    startActivity(intent);
                                }
                            });
                            // The block is added to the layout and then told to updateData with
                            // the labels and values set above.
                            contentLayout.addView(rows);
                            rows.updateData();
                        }
                    }
                });
    }
}
