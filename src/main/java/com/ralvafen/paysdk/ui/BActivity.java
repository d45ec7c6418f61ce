/*
 * Registration screen that collects a phone number, an SMS verification code and a password, then
 * registers the account. Text watchers on the three inputs decide when the send-code and finish
 * buttons are enabled. The send-code button is disabled on click, and a 50-second countdown,
 * started only when the code request succeeds, keeps it disabled and relabelled. Results come back
 * through onSuccess, onError and onStartCallBack, keyed by tag. A successful registration writes
 * the new ids into the shared SDK user info, opens CActivity and finishes this screen.
 */
package com.ralvafen.paysdk.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.RegisterEntity;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;

/**
 * 注册页面
 */
public class BActivity extends SDKBaseActivity implements View.OnClickListener {
    private EditText mEditPhone;
    private TextView btnSendCode;//发送验证码按钮
    /**
     * Created once in onCreate and started on each successful code request.
     */
    private CountDownTimer count;
    private EditText etVCode;
    private EditText etPwd;
    private CheckBox mCheckBox;
    private Button btnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_b"));
        tvTitle.setText("注册");
        EBaoPayApi.getApi().onEvent(this,"Pay_ZC_1");
        mEditPhone = (EditText) findViewById(mResource.id("et_phone_number"));
        btnSendCode = (TextView) findViewById(mResource.id("tv_send_code"));
        etVCode = (EditText) findViewById(mResource.id("et_verification_code"));
        etPwd = (EditText) findViewById(mResource.id("et_password"));
        mCheckBox = (CheckBox) findViewById(mResource.id("iv_register_pwd_show"));
        btnFinish = (Button) findViewById(mResource.id("pay_btn_reg_finish"));
        // The flag selects a rule in afterTextChanged: 1 is the phone and 3 the password. Flag 2
        // has no rule of its own and only refreshes the finish button.
        mEditPhone.addTextChangedListener(new MyPwdEditTextWatcher(1));
        etPwd.addTextChangedListener(new MyPwdEditTextWatcher(3));
        etVCode.addTextChangedListener(new MyPwdEditTextWatcher(2));
        btnSendCode.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        // 50 s in total with one tick per second. The label shows the whole seconds left, e.g.
        // 37,400 ms left shows 重新获取37s. Disabling on every tick keeps the button off for the whole
        // countdown.
        count = new CountDownTimer(50000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText("重新获取" + millisUntilFinished/1000 + "s");
                btnSendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // The exact label matters, because the phone watcher only enables the button while
                // the label equals 获取验证码.
                btnSendCode.setText("获取验证码");
                if (mEditPhone != null) {
                    // The button is re-enabled only if the trimmed phone already has 11
                    // characters; otherwise the next phone edit decides.
                    if (mEditPhone.getText().toString().trim().length() == 11) {
                        btnSendCode.setEnabled(true);
                    }
                }
            }
        };


        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
    }

    class MyPwdEditTextWatcher implements TextWatcher {
        int flag;

        public MyPwdEditTextWatcher(int flag) {
            this.flag = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (flag) {
                case 1:
                    // Uses the untrimmed length, so 11 characters that include spaces still count.
                    // The label test keeps the button off while the countdown runs.
                    if (s.length() == 11 && "获取验证码".equals(btnSendCode.getText().toString())) {
                        btnSendCode.setEnabled(true);
                    } else {
                        btnSendCode.setEnabled(false);
                    }
                    break;
                case 3:
                    // 去除特殊字符
                    try {
                        String editable = s.toString();
                        int lenght = editable.length();
                        // Only the last character is checked. Anything outside ASCII 0-9, A-Z or
                        // a-z is deleted. The delete re-enters afterTextChanged, so pasting ab##
                        // removes one # per pass until ab remains. On empty text, substring(-1, 0)
                        // throws and the catch leaves the text as is.
                        String str = editable.substring(lenght - 1, lenght);
                        char[] ch = str.toCharArray();
                        if ((ch[0] >= 48 && ch[0] <= 57) || (ch[0] >= 65 && ch[0] <= 90)
                                || (ch[0] >= 97 && ch[0] <= 122)) {
                        }else{
                            s.delete(lenght-1,lenght);
                        }
                    }catch(Exception e){

                    }
                    break;
            }
            // Reached for every flag, including the verification code.
            changeFinshBtnStaute();
        }
    }

    /**
     * Finish needs a trimmed code of exactly 6 characters and a non-empty phone and password.
     * Format checks wait for the click, in checkEditFormat.
     */
    private void changeFinshBtnStaute() {
        if (etVCode.getText().toString().trim().length() == 6
                && mEditPhone.getText().toString().trim().length() > 0
                && etPwd.getText().toString().trim().length() > 0) {
            btnFinish.setEnabled(true);
        } else {
            btnFinish.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are compared so that one listener serves both buttons.
        if (v.getId() == btnFinish.getId()) {
            EBaoPayApi.getApi().onEvent(this,"Pay_ZC_1_001");
            if (checkEditFormat()) {
                sendReqForRegister();
            }
        } else if (btnSendCode.getId() == v.getId()) {
            if (checkPhoneNum()) {
                // Disabled before the request so repeated taps do not send more requests. onError
                // re-enables it, and onSuccess starts the countdown.
                btnSendCode.setEnabled(false);
                sendCheckCode();
            }
        }
    }

    /**
     * 检查输入格式
     */
    private boolean checkEditFormat() {
        String pwd = etPwd.getText().toString().trim();
        // The phone is checked first with its own toast; the password is validated only when the
        // phone passes.
        if (checkPhoneNum()) {
            if (!ValidateUtils.isPwd(pwd)) {
                ToastUtils.makeText(this, "密码输入格式不符，请重新输入");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean checkPhoneNum() {
        if (!ValidateUtils.isMobile(mEditPhone.getText().toString().trim())) {
            ToastUtils.makeText(this, "手机号输入格式不符，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void sendCheckCode() {
        String phone = mEditPhone.getText().toString().trim();
        request.sendCheckCode(phone, "1");
    }

    /**
     * 发送注册请求
     */
    private void sendReqForRegister() {
        String pwd = etPwd.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        String vCode = etVCode.getText().toString().trim();
        // The trimmed phone is passed as both the first and the third argument.
        request.register(phone, pwd, phone, vCode);
    }

    @Override
    public void onSuccess(String tag, String status, Object data, String... params) {
        // 发送短信验证码成功
        if ("sendmessage".equals(tag)) {
            // The countdown starts only after the request is accepted.
            count.start();
            ToastUtils.makeText(this, "验证码已成功下发");
        } else if ("registeruser".equals(tag)) {
            RegisterEntity register = (RegisterEntity) data;
            // Updates the shared login entity with the new account id, user code and user id, and
            // sets the payment flag to 1, before storing it back.
            LoginEntity loginInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
            loginInfo.setAccountId(register.getAccountId());
            loginInfo.setUserCode(register.getUserCode());
            loginInfo.setUserId(register.getUserId());

            loginInfo.setAllowPament("1");
            EbaoInfoUtils.getSdkInfo().setUserInfo(loginInfo);

            // Carries req forward; finish removes the registration screen from the back stack.
            IntentHelper.startActivity(this, CActivity.class, req);
            finish();
        }
    }

    @Override
    public void onError(String tag, String status, Object data, String... params) {
        if ("sendmessage".equals(tag)) {
            // Undoes the disabling done in onClick so the user can ask again.
            btnSendCode.setEnabled(true);
        } else if ("registeruser".equals(tag)) {
        }
    }

    @Override
    public void onStartCallBack(String tag, String... params) {
        if ("registeruser".equals(tag)) {
            // Registration shows its own progress message; other tags use the base class
            // behaviour.
            DialogUtils.showProgressDialog(this, "验证中，请稍候…");
        } else {
            super.onStartCallBack(tag, params);
        }
    }

}
