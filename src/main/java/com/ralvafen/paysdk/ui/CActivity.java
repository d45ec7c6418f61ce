/*
 * Collects a payment password twice through a custom keyboard and, when both entries match,
 * submits it to set or reset the pay password. The extra_flag value picks the mode: 1 shows set
 * wording, and 2 to 5 show reset wording with a cancel button. Flags 4 and 5 submit through
 * authForgetPwd with the token extra; every other flag goes through setPayPwd. The password
 * listener moves isFirst from the first entry to the confirmation, and the next button calls
 * valPass, which either restarts on a mismatch or calls submit. Request results return through
 * onSuccess, onError and onStartCallBack, keyed by tag, which pick the next screen and result
 * code.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.gridpasswordview.GridPasswordView;
import com.ralvafen.paysdk.keyboard.KeyboardPasswordView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.view.OnUnRepeatClickListener;

/**
 * 设置支付密码
 *
 */
public class CActivity extends SDKBaseActivity implements View.OnClickListener {

    /**
     * Confirm button; hidden until the first entry is done, and enabled only after the second one.
     */
    private View pay_btn_next;
    private KeyboardPasswordView passwordView;//键盘
    private KeyboardView keyboard_view;
    /**
     * True while the first entry is expected; onInputFinish turns it false and valPass sets it
     * back to true on a mismatch.
     */
    private boolean isFirst = true;
    /**
     * First and confirmation entries, compared in valPass; submit sends secondPass.
     */
    private String firstPass;
    private String secondPass;
    private TextView tipTv;
    private TextView desTv;
    /**
     * Mode read from extra_flag; it falls back to EXTRA_FLAG_SET when the extra is absent.
     */
    private int fromFlag = EXTRA_FLAG_SET;

    /**
     * Key for the mode extra. Values 2 to 5 all show reset wording; 4 and 5 also change how the
     * password is submitted and how success is handled.
     */
    public static String EXTRA_FLAG = "extra_flag";
    public static int EXTRA_FLAG_SET = 1;
    public static int EXTRA_FLAG_RESET = 2;
    public static int EXTRA_FLAG_RESET3 = 3;
    public static int EXTRA_FLAG_RESET4 = 4;
    public static int EXTRA_FLAG_RESET5 = 5;

    /**
     * Read from the "token" extra; only flags 4 and 5 send it, through authForgetPwd.
     */
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_c"));
        // Keeps the system soft keyboard hidden, since input goes through the custom KeyboardView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tipTv = (TextView) findViewById(mResource.id("tipTv"));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromFlag = extras.getInt(EXTRA_FLAG, EXTRA_FLAG_SET);
            token = extras.getString("token");
        }

        // A flag outside 1 to 5 matches neither branch and leaves the title and header buttons as
        // the layout defines them.
        if (fromFlag == EXTRA_FLAG_SET) {
            EBaoPayApi.getApi().onEvent(this, "Pay_ZF_1");
            tvTitle.setText("设置支付密码");
            // In set mode the back icon is hidden, so the user can only leave through system back,
            // which returns 1000.
            imgBtnLeft.setVisibility(View.INVISIBLE);
        } else if (fromFlag == EXTRA_FLAG_RESET|| fromFlag==EXTRA_FLAG_RESET3||fromFlag==EXTRA_FLAG_RESET4||fromFlag==EXTRA_FLAG_RESET5) {
            EBaoPayApi.getApi().onEvent(this, "Pay_WJZF_1");
            tvTitle.setText("重置支付密码");
            btnLeft.setText("取消");
            imgBtnLeft.setVisibility(View.GONE);
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setOnClickListener(this);
        }
        desTv = (TextView) findViewById(mResource.id("desTv"));
        pay_btn_next = findViewById(mResource.id("pay_btn_next"));
        pay_btn_next.setOnClickListener(new OnUnRepeatClickListener() {
            @Override
            public void onUnRepeatClick(View v) {
                valPass();
            }
        });

        keyboard_view = (KeyboardView) findViewById(mResource.id("keyboard_view"));
        passwordView = (KeyboardPasswordView) findViewById(mResource.id("passView"));
        passwordView.showKeyboard(this, keyboard_view);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Any change disables the confirm button, so an edited confirmation must be
                // finished again before it can be submitted.
                if (TextUtils.isEmpty(psw)) {//修改回退时
                    passwordView.clearPassword();
                } else {
                    passwordView.setBackgroundColor(0xFF8FBAED);
                }
                pay_btn_next.setEnabled(false);

            }

            @Override
            public void onInputFinish(String psw) {
                // The first completion is stored and the field cleared for the confirmation; the
                // second is only stored and enables the button, leaving the comparison to valPass.
                if (isFirst) {
                    isFirst = false;
                    tipTv.setText("请再次输入以确认");
                    passwordView.clearPassword();
                    firstPass = psw;
                    pay_btn_next.setEnabled(false);
                    pay_btn_next.setVisibility(View.VISIBLE);

                } else {
                    secondPass = psw;
                    pay_btn_next.setEnabled(true);
                }
                // Reopens the custom keyboard after each completed entry.
                passwordView.showKeyboard(CActivity.this, keyboard_view);

            }
        });
        // Starts with an empty tip and a hidden, disabled button; onInputFinish reveals the button
        // after the first entry.
        if (isFirst) {
            tipTv.setText("");
            pay_btn_next.setVisibility(View.INVISIBLE);
            pay_btn_next.setEnabled(false);
        } else {
            pay_btn_next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's left text button is registered with this listener, in reset modes.
        if (v.getId() == btnLeft.getId()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Every back, including the cancel button through onClick, returns result code 1000, the
        // same code that a setPayPassword2 success returns.
        setResult(1000);
        super.onBackPressed();
    }

    private void valPass() {
        // A missing first entry or a mismatch restarts the whole flow: entering 123456 and then
        // 123465 clears both entries and asks for the first one again.
        if (TextUtils.isEmpty(firstPass) || !firstPass.equals(secondPass)) {
            ToastUtils.makeText(CActivity.this, "两次输入密码不一致，请重新输入");
            isFirst = true;
            desTv.setText("您正在使用钱包在线支付，为了确保您的支付安全，请设置6位数字支付密码");
            tipTv.setText("");
            passwordView.clearPassword();
            firstPass = null;
            secondPass = null;
            pay_btn_next.setVisibility(View.INVISIBLE);
        } else {
            submit();
        }
    }


    private void submit() {
        // Disabled to block a second submit while the request runs; onError enables it again.
        pay_btn_next.setEnabled(false);
        LoginEntity userInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
        // Flags 4 and 5 use the token-based call with the user id. The other flags pass fromFlag
        // itself to setPayPwd, along with the account id, user id and user code.
        if (fromFlag == EXTRA_FLAG_RESET4|| fromFlag==EXTRA_FLAG_RESET5) {
            EBaoPayApi.getApi().onEvent(this, "Pay_WJZF_1_001");
            request.authForgetPwd(userInfo.getUserId(), token, secondPass);
        } else {
            EBaoPayApi.getApi().onEvent(this, "Pay_ZF_1_001");
            request.setPayPwd(fromFlag, userInfo.getAccountId(),userInfo.getUserId(), secondPass, userInfo.getUserCode());
        }
    }

    @Override
    public void onSuccess(String tag, String code, Object obj, String... refs) {
        // On any successful tag, shared user info with a non-empty account id gets
        // setAllowPament("0") before the tag is examined.
        LoginEntity userInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getAccountId())) {
            userInfo.setAllowPament("0");
        }
        // setPayPassword returns to IActivity, clearing the activities above it; setPayPassword2
        // hands 1000 back to the caller; setPayPassword3 goes to IActivity with action
        // "eactivity".
        if ("setPayPassword".equals(tag)) {
            IntentHelper.startActivity(this, IActivity.class, req, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ToastUtils.showImageToast(this, "设置成功");
            finish();
        } else if ("setPayPassword2".equals(tag)) {
            ToastUtils.showImageToast(this, "设置成功");
            setResult(1000);
            finish();
        } else if ("setPayPassword3".equals(tag)) {
            Bundle b = new Bundle();
            b.putString("action", "eactivity");
            IntentHelper.startActivity(this, IActivity.class, req, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, b);
            ToastUtils.showImageToast(this, "设置成功");
            finish();
        } else if ("resetPayPasswordForRealName".equals(tag)) {
            // Flag 4 returns 1001 to the caller, and flag 5 goes to IActivity with an empty
            // bundle; for any other flag this tag leaves the screen open.
            if (fromFlag == EXTRA_FLAG_RESET4) {
                ToastUtils.showImageToast(this, "设置成功");
                setResult(1001);
                finish();
            } else if(fromFlag == EXTRA_FLAG_RESET5) {
                ToastUtils.showImageToast(this, "设置成功");
                Bundle b = new Bundle();
                IntentHelper.startActivity(this, IActivity.class, req, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, b);
                finish();
            }
        }

    }

    @Override
    public void onError(String tag, String code, Object obj, String... refs) {
        // Enabling the button lets the user retry. Only code 25033 on setPayPassword clears the
        // stored SDK info and moves to AActivity.
        pay_btn_next.setEnabled(true);
        if ("setPayPassword".equals(tag) && "25033".equals(code)) {
            EbaoInfoUtils.getSdkInfo().clearInfo();
            IntentHelper.startActivity(this, AActivity.class, req);
            finish();
            return;
        }

    }

    @Override
    public void onStartCallBack(String tag, String... refs) {
        // The three set tags get their own progress message; every other tag,
        // resetPasswordForRealName included, uses the base handling.
        if ("setPayPassword".equals(tag) || "setPayPassword2".equals(tag) || "setPayPassword3".equals(tag)) {
            DialogUtils.showProgressDialog(this, "设置中，请稍候…");
        }else{
            super.onStartCallBack(tag, refs);
        }
    }


}
