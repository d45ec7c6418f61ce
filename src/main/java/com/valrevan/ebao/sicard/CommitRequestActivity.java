/*
 * Shows a summary of a card application before sending it, and submits it when the button is
 * tapped. The prepared request text and the mailing contact arrive as intent extras. The user
 * line, the pickup mode and the in-person or guardian status are read from values saved earlier
 * through SpUtil. commitRequest sends the request through WebserviceUtils.cardCommon on a
 * background thread and parses the reply on the UI thread. An ERR of "00" shows a confirmation and
 * pops every activity except HomeActivity, and any other code is shown as it is.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.sicard.bean.SiBaseBean;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.util.WebserviceUtils;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.JsonUtil;

import hc.mhis.paic.com.essclibrary.utils.SpUtil;

/**
 * 提交申请信息
 */

public class CommitRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request body from the previous screen, which commitRequest sends unchanged.
     */
    private String request;
    private int status;
    private String nameStr;
    private String phoneStr;
    private String addressStr;
    private String postStatus;//邮寄方式
    private String userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_request);
        Intent intent = getIntent();
        if(intent !=null){
            request = intent.getStringExtra("request");
            nameStr = intent.getStringExtra("nameStr");
            phoneStr = intent.getStringExtra("phoneStr");
            addressStr = intent.getStringExtra("addressStr");
        }
        // With nothing stored, the defaults give an empty user line, a pickup mode of "" and
        // status 0, which initView shows as an in-person application with self pickup.
        userInfo = (String) SpUtil.get(CommitRequestActivity.this,"userInfo","");
        postStatus= (String) SpUtil.get(CommitRequestActivity.this,"postStatus","");
        status= (int) SpUtil.get(CommitRequestActivity.this,"status",0);
        initView();
    }

    private void initView() {
        TextView tvUserInfo= findViewById(R.id.tv_user_name);
        TextView tvTakeStyle=findViewById(R.id.tv_user_post_style);
        LinearLayout llPost=findViewById(R.id.ll_post_info);
        TextView tvContactName=findViewById(R.id.tv_user_post_contact);
        TextView tvContactPhone=findViewById(R.id.tv_user_post_contact_phone);
        TextView tvContactAddress=findViewById(R.id.tv_user_post_contact_address);
        Button btnNext=findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        tvUserInfo.setText(userInfo);
        if(status==0){
            tvTitle.setText("本人申请");
        }else{
            tvTitle.setText("监护人身份办理");
        }

        // Only "1" means mail. Any other value, including the empty default, hides the mailing
        // block and shows self pickup. Each contact line is filled only when its extra is
        // non-empty, so a missing one keeps the layout's own text.
        if(postStatus.equals("1")){
            tvTakeStyle.setText("领取方式：邮寄");
            llPost.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(nameStr))
            tvContactName.setText("收卡联系人:"+nameStr);
            if(!TextUtils.isEmpty(phoneStr))
            tvContactPhone.setText("联系电话:"+phoneStr);
            if(!TextUtils.isEmpty(addressStr))
            tvContactAddress.setText("收卡地址:"+addressStr);
        }else{
            llPost.setVisibility(View.GONE);
            tvTakeStyle.setText("领取方式：自取");
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("eeee", "commitRequest");
        commitRequest();
    }
    private void commitRequest(){
        // The web service call runs on a new thread. Widgets and dialogs are touched only inside
        // runOnUiThread.
        new Thread(()->{
           String result= WebserviceUtils.cardCommon(request);
            runOnUiThread(()->{
                SiBaseBean baseBean= JsonUtil.jsonToBean(result,SiBaseBean.class);
                // When parsing yields null, no message is shown.
                if(baseBean!=null){
                    String ERR=baseBean.getERR();
                    if(ERR.equals("00")){
                        ResponseDialogUtils.showTextTip("您的社保卡申请已提交,我们将尽快为您办理，您可以通过 社保卡制卡进度查询 模块对进度进行查询", mContext, null, Gravity.CENTER);
                        ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                    }else{
                        ResponseDialogUtils.showTextTip(""+ ERR, mContext, null, Gravity.CENTER);
                    }
                }
            });
        }).start();
    }
}
