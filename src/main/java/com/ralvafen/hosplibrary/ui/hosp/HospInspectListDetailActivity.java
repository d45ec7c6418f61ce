/*
 * Shows the test head from the entity passed in dataMessage, then asks for the result rows by its
 * testid and adds them below the head. viewType "2" picks the in-hospital detail path, and any
 * other value picks the outpatient one. With no entity, the screen shows view and stops without
 * sending any request.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospCheckTestEntity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospTestResultEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A test report: the test it is given (extras testItemName, viewType "1" outpatient or "2"
 * in-hospital, dataMessage) and each tested item's result, from the report's detail request.
 */
public class HospInspectListDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText(StringUtils.handleString(getIntent().getStringExtra("testItemName")));
        InHospCheckTestEntity.DataEntity entity =
                (InHospCheckTestEntity.DataEntity) getIntent().getSerializableExtra("dataMessage");
        // Without the passed entity there is no testid to ask by, so the screen shows view and
        // returns before building anything.
        if (entity == null) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        // Final so the reply callback can add the result rows into the same layout after the head.
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        // The labels pair with the values by position: test name, apply date, executing
        // department.
        CustomMutilVerticalTextView rows = new CustomMutilVerticalTextView(this,
                Arrays.asList("检验项目：", "检验日期：", "执行科室："));
        rows.setmValueArray(new ArrayList<String>(Arrays.asList(
                StringUtils.handleEmptyString(entity.getTreatmentname()),
                StringUtils.handleEmptyString(entity.getApplytime()),
                StringUtils.handleEmptyString(entity.getExecutedeptname()))));
        contentLayout.addView(rows);
        rows.updateData();

        RequestParams params = new RequestParams();
        // testid comes from the passed entity, so the request reads the report the caller chose.
        params.put("testid", entity.getTestid());
        params.put("inhospitalid", PalmHospApplication.hospitalId.toLowerCase());
        // Only "2" selects the in-hospital path; "1", null or any other value gets
        // QUERY_Test_Detail.
        String path = "2".equals(getIntent().getStringExtra("viewType")) ? RequestConfig.IN_HOSP_TEST_DETAIL
                : RequestConfig.QUERY_Test_Detail;
        loadForPost(1, path, params, InHospTestResultEntity.class, new RequestCallBack<InHospTestResultEntity>() {
            @Override
            public void requestSuccess(int flag, InHospTestResultEntity info) {
                ArrayList<String> items = new ArrayList<String>();
                ArrayList<String> results = new ArrayList<String>();
                // With no data, the head stays alone and no result rows are added.
                if (info.getData() == null) {
                    return;
                }
                // items and results are parallel: entry i of each belongs to the same tested item.
                for (InHospTestResultEntity.DataEntity result : info.getData()) {
                    items.add(result.getItemname() + "：");
                    // A row reads result, unit, then the range in brackets. For example, 5.1,
                    // mmol/L and 3.9-6.1 give "5.1 mmol/L（参考值 3.9-6.1）".
                    results.add(result.getResult() + " " + StringUtils.handleString(result.getUnit())
                            + "（参考值 " + StringUtils.handleString(result.getRange()) + "）");
                }
                // Added after the head, so the results appear below it.
                CustomMutilVerticalTextView resultRows = new CustomMutilVerticalTextView(HospInspectListDetailActivity.this, items);
                resultRows.setmValueArray(results);
                contentLayout.addView(resultRows);
                resultRows.updateData();
            }
        });
    }
}
