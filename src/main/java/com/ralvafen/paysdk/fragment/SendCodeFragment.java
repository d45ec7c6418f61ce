/*
 * Collects a phone number and a six-character SMS code, asks the server to send and then verify
 * the code, and hands the verified number to the host activity. Button states are derived from the
 * two inputs: the send-code button needs an 11-character number and its idle label, and the next
 * button needs a 6-character code plus a non-empty number. Request outcomes arrive through
 * onSuccess, onError and onStartCallBack, told apart by the method names "sendmessage" and
 * "verifymessage". A successful send starts a 50-second countdown that relabels and locks the send
 * button, and a successful verification calls onNext on the host.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.ui.DActivity;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;

public class SendCodeFragment extends SDKBaseFragment implements View.OnClickListener {
    private EditText etVCode;
    private Button btnNext;
    private TextView btnSendCode;
    private EditText mEditPhone;
    private CountDownTimer count;
    private String phone;
    private MResource mResource;
    /**
     * Passed to sendCheckCode with the phone. checkPhoneNum compares it with "3" to skip matching
     * the number against the logged-in user.
     */
    private String type; 
    private String appId;
    private String shsy;
    private String systemId;
    
    OnBtnClickListener mCallback;

    /**
     * Implemented by the host activity; onNext receives the trimmed phone number once
     * "verifymessage" succeeds.
     */
    public interface OnBtnClickListener {
        void onSendCode();
        void onNext(String phone);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnBtnClickListener; any other host makes attachment
            // fail with a ClassCastException that names the activity.
            mCallback = (OnBtnClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBankSelectedClickListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, or getArguments() is null here. A missing phone
        // falls back to an empty string, while the other keys may come back null.
        phone = getArguments().getString("phone","");
        appId = getArguments().getString("appid");
        shsy = getArguments().getString("shsy");
        systemId = getArguments().getString("systemid");
        type = getArguments().getString(DActivity.ARG_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mResource = MResource.init(mContext);
        View view = inflater.inflate(mResource.layout("pay_sendcode"), null);
        etVCode = (EditText) view.findViewById(mResource.id("et_verification_code"));
        btnNext = (Button) view.findViewById(mResource.id("pay_btn_next"));
        btnSendCode = (TextView) view.findViewById(mResource.id("tv_send_code"));
        mEditPhone = (EditText) view.findViewById(mResource.id("et_phone_number"));
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Requiring the idle label keeps the button locked while the countdown shows text
                // such as "重新获取42s", even if the number is edited to 11 characters.
                if (editable.length() == 11 && "获取验证码".equals(btnSendCode.getText().toString())) {
                    btnSendCode.setEnabled(true);
                } else {
                    btnSendCode.setEnabled(false);
                }
                checkNextBtnStatus();
            }
        });
        // Set after the watcher is attached, so a prefilled 11-character number enables the
        // send-code button at once.
        mEditPhone.setText(phone);
        mEditPhone.setHint("请输入您注册的手机号");
        btnNext.setOnClickListener(this);
        btnNext.setEnabled(false);
        btnSendCode.setOnClickListener(this);
        etVCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            @Override public void afterTextChanged(Editable s) {
                    checkNextBtnStatus();
            }
        });

        // 50000 ms in total with a 1000 ms tick. The timer is built here but started only in
        // onSuccess after "sendmessage" succeeds.
        count = new CountDownTimer(50000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 41999 ms remaining shows as 41.
                btnSendCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                btnSendCode.setText("获取验证码");
                // Sending is re-enabled only if the number still has 11 characters; otherwise the
                // phone watcher enables it once the number reaches that length.
                if (mEditPhone != null && mEditPhone.getText().toString().trim().length() == 11){
                    btnSendCode.setEnabled(true);
                }
            }
        };
        return view;
    }

    /**
     * Two checks run in order: the mobile format test, then, unless type is "3", equality with the
     * logged-in user code. Each failure shows its own toast and returns false.
     */
    private boolean checkPhoneNum(){
        if (!ValidateUtils.isMobile(mEditPhone.getText().toString().trim())){
            ToastUtils.makeText(mContext,"手机号输入格式不符，请重新输入");
           return false;
        }else{
            LoginEntity loginEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
            if (!(mEditPhone.getText().toString().trim()).equals(loginEntity.getUserCode()) && !"3".equals(type)){
                ToastUtils.makeText(getActivity(),"手机号不匹配,请输入登录手机号");
                return false;
            }
        }
        return true;
    }
    
    private void checkNextBtnStatus(){
        // Only the length is checked locally: the code needs exactly 6 characters after trimming
        // before checkSMSCode can be sent.
        if (etVCode.getText().toString().trim().length() == 6 && !TextUtils.isEmpty(mEditPhone.getText().toString().trim())){
            btnNext.setEnabled(true);
        }else{
            btnNext.setEnabled(false);
        }
    }
    
    private void sendCheckCode() {
        RequestFactory.getRequest(appId,shsy , systemId).sendCheckCode(mEditPhone.getText().toString().trim(), type);
    }

    @Override
    public void onClick(View view) {
        // The button is disabled before the request so it can't be pressed twice. It is enabled
        // again by onError for "sendmessage", or when the countdown finishes.
        if (btnSendCode.getId() == view.getId()){
            //send message action
            if (checkPhoneNum()){
                //禁用按钮 获取验证码
                btnSendCode.setEnabled(false);
                sendCheckCode();
            }
        }else if (view.getId() == btnNext.getId()){
            // The analytics event is logged on every tap, before validation runs.
            EBaoPayApi.getApi().onEvent(mContext, "Pay_WJ_1_001");
            if (checkPhoneNum()){
                RequestFactory.getRequest(appId,shsy,systemId).checkSMSCode(mEditPhone.getText().toString().trim(),etVCode.getText().toString().trim());
            }
        }
    }

    @Override
    public void onSuccess(String method, String msg, Object object, String... url) {
        if ("sendmessage".equals(method)){
            // The countdown begins only after the send succeeds, so a failed send leaves the label
            // idle.
            count.start();
            ToastUtils.makeText(getActivity(), "验证码已成功下发");
        }else if ("verifymessage".equals(method)){
            mCallback.onNext(mEditPhone.getText().toString().trim());
        }
    }

    @Override
    public void onError(String method, String msg, Object object, String... url) {
        if ("sendmessage".equals(method)){
            // Undoes the disabling done in onClick so the user can retry; no countdown has started
            // in this case.
            btnSendCode.setEnabled(true);
        }
    }

    @Override
    public void onStartCallBack(String method, String... url) {
        // Verification shows its own progress message; other methods fall back to the base class
        // handling.
        if ("verifymessage".equals(method)){
            DialogUtils.showProgressDialog(mContext,"提交中，请稍候…");
        }else{
            super.onStartCallBack(method,url);
        }
    }
}
