/*
 * Shows the outcome of a code scan taken from the int extra "result": 0 gives a success message,
 * 70994 the already-scanned message, and any other value, including the default -1 when the extra
 * is absent, leaves the text view unchanged.
 */
package com.valrevan.ebao.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class TwoCodeScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code_scan);
        initView();
    }

    private void initView() {
        tvTitle.setText("扫描结果");
        if (getIntent() != null) {
            int resultCode = getIntent().getIntExtra("result", -1);
            TextView mResult = (TextView) findViewById(R.id.tv_scan_result);
            if (resultCode == 0) {
                mResult.setText("恭喜您，扫描成功");
            } else if (resultCode == 70994) {
                // server code for an already scanned code
                mResult.setText("您已经扫描过");
            }
        }
    }
}
