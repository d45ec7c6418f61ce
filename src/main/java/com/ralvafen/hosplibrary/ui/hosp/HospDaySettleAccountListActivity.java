package com.ralvafen.hosplibrary.ui.hosp;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The daily fee list of a hospital stay: shows the stay it is given (extras inpId, inpDate,
 * outpDate).
 */
public class HospDaySettleAccountListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText("每日清单");
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        CustomMutilVerticalTextView rows = new CustomMutilVerticalTextView(this,
                Arrays.asList("住院号：", "入院时间：", "出院时间："));
        rows.setmValueArray(new ArrayList<String>(Arrays.asList(
                StringUtils.handleEmptyString(getIntent().getStringExtra("inpId")),
                StringUtils.handleEmptyString(getIntent().getStringExtra("inpDate")),
                StringUtils.handleEmptyString(getIntent().getStringExtra("outpDate")))));
        contentLayout.addView(rows);
        rows.updateData();
    }
}
