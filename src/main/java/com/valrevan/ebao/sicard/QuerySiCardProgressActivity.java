/*
 * Shows the card-production progress screen. initView binds the text views and reads the current
 * user, then calls initData. If a user exists, initData shows a progress dialog and calls the
 * getZkjd web service on a background thread with the user's ID number and real name. Back on the
 * UI thread it parses the JSON reply into SiCardProgressBean, and only the status view is filled
 * from that reply.
 */
package com.valrevan.ebao.sicard;

import android.os.Bundle;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.ralvafen.paysdk.utils.DialogUtils;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sicard.bean.SiCardProgressBean;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.WebserviceUtils;
import com.valrevan.kf.R;
import com.jl.util.JsonUtil;

/**

 * 社保卡制卡进度查询
 */

public class QuerySiCardProgressActivity extends BaseActivity {
    private TextView tvUserName;
    private TextView tvUserSex;
    private TextView tvUserLocation;
    private TextView tvUserApartment;
    private TextView tvUserBankCode;
    private TextView tvUserTime;
    private TextView tvUserGetLocation;
    private TextView tvUserStatus;
    private UserInfo mRealInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_progress_query);
        initView();
    }

    private void initView() {
        tvTitle.setText("社保卡制卡进度查询");
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserSex = findViewById(R.id.tv_user_sex);
        tvUserLocation = findViewById(R.id.tv_user_location);
        tvUserApartment = findViewById(R.id.tv_user_apartment);
        tvUserBankCode = findViewById(R.id.tv_user_bank_code);
        tvUserTime = findViewById(R.id.tv_user_time);
        tvUserGetLocation = findViewById(R.id.tv_user_get_location);
        tvUserStatus = findViewById(R.id.tv_user_status);
        // Read once at creation. When it is null, initData shows a toast and sends no request.
        mRealInfo = UserDateManager.getInstance().getUserInfo();
        initData();
    }

    private void initData() {
        if (mRealInfo == null) {
            ToastUtils.show(this, "数据获取失败，请稍后再试");
            return;
        }
        DialogUtils.showProgressDialog(this);
        // The blocking web call runs off the main thread, because Android rejects network access
        // on the UI thread. Views are touched only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String getZkjd=WebserviceUtils.getRYSJInfo("getZkjd",mRealInfo.getId_cert_no(),mRealInfo.getReal_name());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before parsing, so it closes whatever the reply
                        // holds.
                        DialogUtils.dismissProgressDialog();
                        // An empty or unparsable reply yields null and falls through to the
                        // generic failure toast.
                        SiCardProgressBean siCardProgressBean = JsonUtil.jsonToBean(getZkjd, SiCardProgressBean.class);
                        if (siCardProgressBean!=null){
                            // ERR must be exactly "OK". Any other value is shown raw in a toast
                            // and the status view is left unchanged.
                            if (!siCardProgressBean.getERR().equals("OK")){
                                ToastUtils.show(QuerySiCardProgressActivity.this,""+siCardProgressBean.getERR());
                                return;
                            }
                            tvUserStatus.setText(siCardProgressBean.getZKZT());
                        }else {
                            ToastUtils.show(QuerySiCardProgressActivity.this, "数据获取失败，请稍后再试");
                        }

                    }
                });
            }
        }).start();
    }
}
