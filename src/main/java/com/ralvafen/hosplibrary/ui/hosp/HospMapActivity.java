package com.ralvafen.hosplibrary.ui.hosp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.HospItem;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sites of the hospital (extra "hosps"), each with its phone numbers.
 */
public class HospMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText("医院位置");
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        ArrayList<HospItem> hosps = getIntent().getParcelableArrayListExtra("hosps");
        if (hosps == null || hosps.isEmpty()) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        for (HospItem hosp : hosps) {
            CustomMutilVerticalTextView rows = new CustomMutilVerticalTextView(this,
                    Arrays.asList("院区：", "电话：", "电话：", "电话："));
            rows.setmValueArray(new ArrayList<String>(Arrays.asList(
                    StringUtils.handleString(hosp.getHospName()), StringUtils.handleString(hosp.getPhone1()),
                    StringUtils.handleString(hosp.getPhone2()), StringUtils.handleString(hosp.getPhone3()))));
            contentLayout.addView(rows);
            rows.updateData();
        }
    }
}
