/*
 * Entry screen with four payment options; only the first is live and calls
 * OnLinePayManager.judgeOldCanPay, while the other three show a not-yet-available toast. The
 * check's result arrives in onCallBack: code 0 opens NewAddPayListActivity, and any other code
 * shows the response through ResponseDialogUtils.
 */
package com.valrevan.ebao.sipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.base.pay.OnLinePayManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

public class OnLinePaySiActivity extends BaseActivity  implements View.OnClickListener{
    private TextView mPay1,mPay2,mPay3,mPay4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_pay);
        initView();
    }

    private void initView() {
        tvTitle.setText("在线缴费");
        mPay1 = findViewById(R.id.on_line_pay1);
        mPay2 = findViewById(R.id.on_line_pay2);
        mPay3 = findViewById(R.id.on_line_pay3);
        mPay4 = findViewById(R.id.on_line_pay4);
        mPay1.setOnClickListener(this);
        mPay2.setOnClickListener(this);
        mPay3.setOnClickListener(this);
        mPay4.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Compares against the ids of the views bound in initView rather than switching on
        // resource constants.
        if (v.getId() == mPay1.getId()) {
            OnLinePayManager.getInstance().judgeOldCanPay();
        } else if (v.getId() == mPay2.getId()) {
            UIUtils.showToast(mContext,"该功能尚未开通，敬请期待");
        } else if (v.getId() == mPay3.getId()) {
            UIUtils.showToast(mContext,"该功能尚未开通，敬请期待");
        } else if (v.getId() == mPay4.getId()) {
            UIUtils.showToast(mContext,"该功能尚未开通，敬请期待");
        }
    }

    @Override
    public void onCallBack(String action, int responseCode, BaseEntity entity, String... others) {
        super.onCallBack(action, responseCode, entity, others);
        // Only replies for "judgeOldCanPay" are handled here; other actions go only to the base
        // class.
        if ("judgeOldCanPay".equals(action)) {
            //跳转办理缴费列表页面
            if (responseCode == 0) {
                Intent intent = new Intent(mContext, NewAddPayListActivity.class);
                startActivity(intent);
            } else {
                ResponseDialogUtils.showTextTipExceptVolleyErrMsg(entity, mContext, null);
            }
        }
    }
}
