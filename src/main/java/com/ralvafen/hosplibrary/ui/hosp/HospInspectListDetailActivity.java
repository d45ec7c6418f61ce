package com.ralvafen.hosplibrary.ui.hosp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospCheckTestEntity;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A test report: the test it is given (extras testItemName, viewType, dataMessage).
 */
public class HospInspectListDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText(StringUtils.handleString(getIntent().getStringExtra("testItemName")));
        InHospCheckTestEntity.DataEntity entity =
                (InHospCheckTestEntity.DataEntity) getIntent().getSerializableExtra("dataMessage");
        if (entity == null) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        CustomMutilVerticalTextView rows = new CustomMutilVerticalTextView(this,
                Arrays.asList("检验项目：", "检验日期：", "执行科室："));
        rows.setmValueArray(new ArrayList<String>(Arrays.asList(
                StringUtils.handleEmptyString(entity.getTreatmentname()),
                StringUtils.handleEmptyString(entity.getApplytime()),
                StringUtils.handleEmptyString(entity.getExecutedeptname()))));
        contentLayout.addView(rows);
        rows.updateData();
    }
}
