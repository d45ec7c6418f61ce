/*
 * Shows the user's real-name verification details and offers either verification or a change of
 * the verified phone number. initView hides every section and the button, then getAuthMsg requests
 * the data. onSuccess for queryRealNameInfo passes the result to initData, which copies the status
 * into the shared user info, and then to authOrNo, which picks sections and button text from
 * isAuth. btnClick opens AuthActivity with flag 3 when verified, otherwise EActivity for a result;
 * a RESULT_OK from it opens AuthActivity with flag 5.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.AuthEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.jl.util.StringUtils;

/**
 * 更换实名认证手机号
 */
public class ChangePhoneAuthActivity extends SDKBaseActivity {
    private Button pay_btn_nextstep;

    private TextView nameTv;
    private TextView idCardTv;
    private TextView isAuthTv;
    private TextView numTv;
    private TextView phoneTv;
    /**
     * layout1 holds the details and appears once data arrives; authOrNo shows either layout2
     * (unverified) or layout3 (verified).
     */
    private View layout1,layout2,layout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_pay_changephone_auth"));
        tvTitle.setText("实名认证");
        initView();

    }

    private void initView() {
        layout1 = findViewById(mResource.id("layout1"));
        // All sections and the button stay hidden until the query answers, so nothing stale shows
        // while it runs.
        layout1.setVisibility(View.GONE);
        layout2 = findViewById(mResource.id("layout2"));
        layout2.setVisibility(View.GONE);
        layout3 = findViewById(mResource.id("layout3"));
        layout3.setVisibility(View.GONE);

        nameTv = (TextView) findViewById(mResource.id("nameTv"));
        isAuthTv = (TextView) findViewById(mResource.id("isAuthTv"));
        // Bound to the view with id idCardTv0.
        idCardTv = (TextView) findViewById(mResource.id("idCardTv0"));
        numTv = (TextView) findViewById(mResource.id("numTv"));
        phoneTv = (TextView) findViewById(mResource.id("phoneTv"));
        pay_btn_nextstep = (Button) findViewById(mResource.id("pay_btn_nextstep"));
        pay_btn_nextstep.setVisibility(View.GONE);
        // Rerun from onNewIntent, so bringing the activity back with a new intent hides the screen
        // and fetches fresh data.
        getAuthMsg();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
    }


    private void initData(AuthEntity obj) {
        // A null result keeps the details and the button hidden; onSuccess still calls authOrNo
        // afterwards, which shows layout2 or layout3 and sets the hidden button's text.
        if (obj == null) {
            pay_btn_nextstep.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            return;
        }
        pay_btn_nextstep.setEnabled(true);
        EbaoInfoUtils sdkInfo = EbaoInfoUtils.getSdkInfo();
        LoginEntity userInfo = sdkInfo.getUserInfo();
        // The status is stored on the shared user info before isAuth is checked, here, in authOrNo
        // and in btnClick.
        userInfo.setRealNameStatus(obj.getRealNameStatus());
        sdkInfo.setUserInfo(userInfo);
        if (sdkInfo.isAuth()) {
            nameTv.setText(obj.getRealNameName());
            idCardTv.setText(obj.getRealNameCardNo());

            String realNameBankNo = obj.getRealNameBankNo();
            // Keeps only the last four digits, so "6222020012345678" becomes "5678"; numbers of
            // four digits or fewer are shown whole.
            if(!TextUtils.isEmpty(realNameBankNo) && realNameBankNo.length()>4){
                realNameBankNo = realNameBankNo.substring(realNameBankNo.length() - 4);
            }
            // Bank name and card type are appended only when both are non-empty.
            if(!TextUtils.isEmpty(obj.getBankName()) && !TextUtils.isEmpty(obj.getBankTypeName())) {
                numTv.setText("尾号" + realNameBankNo + "  ("+obj.getBankName() + "  " + obj.getBankTypeName() + ")");
            }else{
                numTv.setText("尾号" + realNameBankNo);
            }
            phoneTv.setText(StringUtils.phone2Hide(obj.getRealNamePhone()));
        } else {
            // When unverified, the name line shows the masked user code and the ID field a
            // placeholder.
            nameTv.setText(StringUtils.phone2Hide(userInfo.getUserCode()));
            idCardTv.setText("－－");
        }
        layout1.setVisibility(View.VISIBLE);
        pay_btn_nextstep.setVisibility(View.VISIBLE);
    }

    /**
     * 判断用户是否经过实名认证，并作相应的处理
     */
    private void authOrNo() {
        EbaoInfoUtils sdkInfo = EbaoInfoUtils.getSdkInfo();
        boolean isAuth = sdkInfo.isAuth();
        // Each branch also sends its own analytics event.
        if (isAuth) {//已实名
            isAuthTv.setText("已实名");
            isAuthTv.setBackgroundColor(Color.parseColor("#7ed321"));
            layout3.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            pay_btn_nextstep.setText("更换实名认证手机号");
            EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_004_01");
        } else {
            isAuthTv.setText("未实名");
            isAuthTv.setBackgroundColor(Color.parseColor("#999999"));
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            pay_btn_nextstep.setText("实名认证");
            EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_004");
        }
    }

    /**
     * 获取实名认证信息
     */
    private void getAuthMsg() {
        LoginEntity userInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
        // The request runs asynchronously and its result comes back through onSuccess with tag
        // queryRealNameInfo.
        request.getAuthData(userInfo.getUserId());
    }

    @Override
    public void onSuccess(String tag, String code, Object obj, String... refs) {
        if ("queryRealNameInfo".equals(tag)) {
            AuthEntity authEntity = (AuthEntity) obj;
            initData(authEntity);
            authOrNo();//判断并作处理
        }

    }

    public void btnClick(View view) {
        // Reads the verification state at click time, as last stored by initData.
        boolean isAuth = EbaoInfoUtils.getSdkInfo().isAuth();
        if (isAuth) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 3);
            IntentHelper.startActivity(this, AuthActivity.class, req, bundle);
        } else {
            //实名认证
            EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_001");
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 1);
            // Request code 1 is what onActivityResult checks for.
            IntentHelper.startActivityForResult(this, EActivity.class,req,1, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1 moves on to AuthActivity with flag 5; any other result
        // leaves this screen as it is.
        if(resultCode==RESULT_OK&&requestCode==1){
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 5);
            IntentHelper.startActivity(this, AuthActivity.class, req, bundle);
        }

    }
}
