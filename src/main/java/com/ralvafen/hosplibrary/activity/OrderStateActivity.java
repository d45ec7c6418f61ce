/*
 * Shows the result of a registration attempt: a success or failure icon and message, plus a
 * labelled list of order details passed in through the Intent. Both the title-bar back button and
 * the hardware back key leave through goToDetial, which opens the order's record detail and
 * finishes this screen.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderStateActivity extends BaseActivity {
    /**
     * Intent extra keys; callers pass the success flag and a string list whose items line up by
     * index with mLeftTitleArray.
     */
    public static final String ORDERSTATE_SUCCESS = "successFlag";
    public static final String ORDERSTATE_VALUES = "values";
    private boolean bSuccess;
    /**
     * Seven row labels (hospital, department, doctor, patient, visit date, fee, payment method),
     * matched by index to valuesArr.
     */
    private List<String> mLeftTitleArray = Arrays.asList("医院：",
            "科室：", "医生：", "就诊人：", "就诊日期：", "挂号费: ", "支付方式：");
    private ArrayList<String> valuesArr;
    private ImageView mStateImageView;
    private TextView mStateTextView;
    private TextView mStateDetailTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);

        Intent intent = getIntent();
        // Without the extra, bSuccess is false and the failure layout is shown.
        bSuccess = intent.getBooleanExtra(ORDERSTATE_SUCCESS, false);
        valuesArr = intent.getStringArrayListExtra(ORDERSTATE_VALUES);

        if (bSuccess) {
            tvTitle.setText("挂号成功");
        } else {
            tvTitle.setText("挂号失败");
        }
        initView();
    }

    private void initView() {
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetial();
            }
        });
        mStateImageView = (ImageView) findViewById(R.id.stateImageView);
        mStateTextView = (TextView) findViewById(R.id.stateText);
        mStateDetailTextView = (TextView) findViewById(R.id.stateDetailText);

        if (bSuccess) {
            mStateImageView.setImageResource(R.drawable.success);
            mStateTextView.setText("预约成功");
            mStateDetailTextView.setText("您已挂号成功,请携带身份证如期到咨询台取号就诊。未准时就诊,按爽约处理。");
        } else {
            mStateImageView.setImageResource(R.drawable.failed);
            mStateTextView.setText("预约失败");
            mStateDetailTextView.setText("预约失败,请重新预约！");
        }
        LinearLayout contentView = (LinearLayout) findViewById(R.id.orderStateDetailLayout);
        // The labels go in through the constructor, the values through the setter, and updateData
        // is called only after both are set.
        CustomMutilVerticalTextView customMutilVerticalTextView = new CustomMutilVerticalTextView(this, mLeftTitleArray);
        contentView.addView(customMutilVerticalTextView);
        customMutilVerticalTextView.setmValueArray(valuesArr);
        customMutilVerticalTextView.updateData();

    }

    private void goToDetial(){

        // Forwards the orderId this screen received and marks the detail screen as opened from
        // here; finish removes this screen from the back stack.
        Intent intent = new Intent(this, RegtOrderRecordDetailActivty.class);
        intent.putExtra("orderId",getIntent().getStringExtra("orderId"));
        intent.putExtra("bFromOrderStateVC",true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not key-repeat events; returning true stops the
        // default finish so goToDetial does the navigation.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            goToDetial();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
