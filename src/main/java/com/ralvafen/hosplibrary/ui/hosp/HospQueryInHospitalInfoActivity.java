package com.ralvafen.hosplibrary.ui.hosp;

import android.os.Bundle;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;

/**
 * The in-hospital information screen; it is opened without extras and shows its title.
 */
public class HospQueryInHospitalInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosp_activity_plain);
        tvTitle.setText("住院信息查询");
    }
}
