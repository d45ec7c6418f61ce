/*
 * Runs a phone-number and SMS-code screen in one of three modes chosen by setType: registration,
 * password reset or phone change. onCreateView builds a layout for the mode once and wires the
 * fields, whose text watchers turn the send and confirm buttons on and off. The send button starts
 * a 120-second countdown and asks UserManager to send a code. Confirm checks the inputs and sends
 * either a code-validation request or a phone-change request. Results come back through onCallBack
 * by tag: failed sends reset the countdown, and success posts message 61448 with the phone number
 * to the host's handler.
 */
package com.valrevan.ebao.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.sms.SmsObserver;
import com.valrevan.ebao.ui.account.EbaoAgreementActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.view.toast.SettingEndToast;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.util.Utils;
import com.jl.util.ValidateUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Registers itself with the UserManager singleton in addListener, which is how request results
 * reach onCallBack.
 */
public class SendCodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Mode values kept in type; the same string is passed unchanged to the send and validate
     * request helpers.
     */
    public static final String SEND_CODE_REGISTER = "1";
    public static final String SEND_CODE_FORGET_PSD = "2";
    public static final String SEND_CODE_CHANGE_PH = "3";
    /**
     * 注册 || 忘记密码  或者更换手机
     */
    private String type;
    /**
     * Password supplied by the host; only the phone-change request reads it, passing it through
     * Utils.md5, so it must be set before confirming in that mode.
     */
    private String psW;

    public String getPsW() {
        return psW;
    }

    public void setPsW(String psW) {
        this.psW = psW;
    }

    /**
     * Stores the mode, the host handler that receives the success message and a number to prefill;
     * call it before the view is first created, because onCreateView reads type only then.
     */
    public void setType(String type, Handler mHandler, String fastPhoneNum) {
        this.type = type;
        this.mHandler = mHandler;
        this.fastPhoneNum = fastPhoneNum;
    }

    private View mView;
    private EditText mPhoneText, mCodeText;
    private Button sendCodeBtn, confirmBtn;
    private boolean isAgreeItme = false;
    private TextView mServiceItem;
    private Handler mHandler;
    private UserManager mUserManager;
    private String phone;
    private String fastPhoneNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hierarchy is built once and reused, so changing type after the first creation alters
        // requests but not the layout or labels.
        if (mView == null) {
            if (SEND_CODE_CHANGE_PH.equals(type)) {
                mView = inflater.inflate(R.layout.send_code_change_phone,
                        container, false);
            } else {
                mView = inflater.inflate(R.layout.fragment_sendcode, container,
                        false);
            }
            mPhoneText = (EditText) mView.findViewById(R.id.phoneEt);
            mCodeText = (EditText) mView.findViewById(R.id.authcodeEt);
            sendCodeBtn = (Button) mView.findViewById(R.id.sendBtn);
            confirmBtn = (Button) mView.findViewById(R.id.ensureBtn);
            View serItme = mView.findViewById(R.id.ll_service_itme);
            mServiceItem = (TextView) mView.findViewById(R.id.service_item);
            mView.findViewById(R.id.onclick_serve_item).setOnClickListener(
                    this);
            mView.findViewById(R.id.onclick_secret)
                    .setOnClickListener(this);
            // Registration shows the agreement row and leaves isAgreeItme false, so confirm stays
            // disabled until the checkbox is ticked.
            if (SEND_CODE_REGISTER.equals(type)) {// 注册
                serItme.setVisibility(View.VISIBLE);
                confirmBtn.setText("立即注册");
            } else if (SEND_CODE_FORGET_PSD.equals(type)) {// 忘记密码
                // Password reset also shows the agreement row, so it too needs the checkbox ticked
                // before confirm enables.
                serItme.setVisibility(View.VISIBLE);
                confirmBtn.setText("验证");
                mPhoneText.setHint("请输入注册手机号码");
            } else if (SEND_CODE_CHANGE_PH.equals(type)) {
                serItme.setVisibility(View.GONE);
                confirmBtn.setText("提交");
                // no agreement is offered for a phone change, so none holds the button back
                isAgreeItme = true;
            }
            // Listeners are attached before the prefill, so setting the text fires the watchers
            // and enables the send button for a prefilled number.
            addListener();
            getFastPhoneNum();
        }
        return mView;
    }

    /**
     * get fast phone number
     */
    private void getFastPhoneNum() {
        // A null fastPhoneNum makes length() throw; the catch swallows it and the field is left
        // without a prefill.
        try {
            mPhoneText.setText(fastPhoneNum);
            mPhoneText.setSelection(fastPhoneNum.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册短信监听
     */
    private void registerSmsObserver() {
        try {
            // obHandler is the handler that puts a received code into the code field when it gets
            // message 61459.
            SmsObserver smsObserver = new SmsObserver(obHandler, mContext);
            mContext.getContentResolver().registerContentObserver(
                    Uri.parse("content://sms"), true, smsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MyHandler obHandler = new MyHandler(this);

    /**
     * Holds the fragment weakly so a queued message does not keep it alive; if the fragment is
     * gone the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SendCodeFragment> activityWeakReference;

        public MyHandler(SendCodeFragment activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendCodeFragment fragment = activityWeakReference.get();
            if (null != fragment) {
                switch (msg.what) {
                    case 61459:
                        // obj must be a String; the cursor is then placed after the last digit.
                        String code = (String) msg.obj;
                        fragment.mCodeText.setText(code);
                        fragment.mCodeText.setSelection(code.length());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Counts down 120 s in 1 s steps; with 119500 ms left, integer division shows "119秒后重新获取".
     */
    private CountDownTimer timer = new CountDownTimer(120 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The send button stays disabled until onFinish or resetSendCodeBtn re-enables it.
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
            // The phone field is re-enabled on every tick and at the end, keeping it editable
            // during the countdown.
            changeEditTextState(mPhoneText);
        }

        @Override
        public void onFinish() {
            sendCodeBtn.setEnabled(true);
            sendCodeBtn.setText("重新获取");
            changeEditTextState(mPhoneText);
        }
    };

    private void addListener() {
        mUserManager = UserManager.getInstance();
        mUserManager.addListener(this);
        sendCodeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        mServiceItem.setOnClickListener(this);
        // Caps the phone at 11 characters and the code at 6; setFilters replaces any filters the
        // layout set.
        mPhoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                11)});
        mCodeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mPhoneText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A phone edit re-evaluates both buttons, because confirm depends on the phone
                // field as well as the code.
                sendBtnStateChange();
                btnStateChange();
            }
        });
        mCodeText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code edit only affects confirm; the send button depends on the phone alone.
                btnStateChange();
            }
        });
    }

    /**
     * Enables confirm only when both fields are non-empty and isAgreeItme is true; e.g. phone
     * "13800000000" with an empty code keeps it disabled. Number format is checked later, on
     * submit.
     */
    private void btnStateChange() {
        if (mPhoneText != null && mCodeText != null) {
            String pS = mPhoneText.getText().toString();
            String cS = mCodeText.getText().toString();
            if (!TextUtils.isEmpty(pS) && !TextUtils.isEmpty(cS)
                    && isAgreeItme) {
                confirmBtn.setEnabled(true);
            } else {
                confirmBtn.setEnabled(false);
            }
        } else {
            confirmBtn.setEnabled(false);
        }
    }

    /**
     * Checks emptiness only; fetchCode rejects a badly formed number when pressed.
     */
    private void sendBtnStateChange() {
        if (mPhoneText != null) {
            String pS = mPhoneText.getText().toString();
            if (TextUtils.isEmpty(pS)) {
                sendCodeBtn.setEnabled(false);
            } else {
                sendCodeBtn.setEnabled(true);
            }
        } else {
            sendCodeBtn.setEnabled(false);
        }
    }

    /**
     * 恢复输入框可用状态
     *
     * @param editText
     */
    private void changeEditTextState(EditText editText) {
        if (editText != null) {
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);

        }

    }

    /**
     * Validation runs before the timer starts, so an empty or invalid number shows a toast and
     * starts no countdown.
     */
    private void fetchCode() {
        if (mPhoneText != null) {
            String pS = mPhoneText.getText().toString();
            if (TextUtils.isEmpty(pS)) {
                UIUtils.showToast(mContext, "手机号不能为空！");
                return;
            } else if (!ValidateUtils.isMobile(pS)) {
                UIUtils.showToast(mContext, R.string.phone_error);
                return;
            }
            // The countdown starts before the request is sent; a failed send is reported in
            // onCallBack, which resets it.
            if (timer != null)
                timer.start();
            final RequestParams params = UserParamsHelper
                    .getSendSmsCodeParams(pS, type);
            mUserManager.sendSMScode(params);
        }
    }

    /**
     * Validate the SMS code
     */
    private void submit() {
        if (mPhoneText != null && mCodeText != null) {
            // phone is kept in a field because onCallBack sends it to the host once validation
            // succeeds.
            phone = mPhoneText.getText().toString();
            String cS = mCodeText.getText().toString();
            // Checks run in this order: empty phone, empty code, then format, showing one toast
            // and stopping at the first failure.
            if (TextUtils.isEmpty(phone)) {
                UIUtils.showToast(mContext, "手机号不能为空！");
                return;
            }
            if (TextUtils.isEmpty(cS)) {
                UIUtils.showToast(mContext, "验证码不能为空！");
                return;
            }
            if (!ValidateUtils.isMobile(phone)) {
                UIUtils.showToast(mContext, R.string.phone_error);
                return;
            }
            RequestParams params = UserParamsHelper.getValSmsParams(phone, cS,
                    type);
            mUserManager.validateSMScode(params);

        }
    }

    /**
     * change phone number
     */
    private void changetPhoneSubmit() {
        // A phone change needs stored user info; without it a re-login toast is shown and nothing
        // is sent.
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (mPhoneText != null && mCodeText != null) {
                phone = mPhoneText.getText().toString();
                String cS = mCodeText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UIUtils.showToast(mContext, "手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(cS)) {
                    UIUtils.showToast(mContext, "验证码不能为空！");
                    return;
                }
                if (!ValidateUtils.isMobile(phone)) {
                    UIUtils.showToast(mContext, R.string.phone_error);
                    return;
                }
                // Sends the stored serial number and current phone alongside the new phone, the
                // code and the hashed password from psW.
                RequestParams params = UserParamsHelper
                        .getChangePhoneAboutValidateSMScodeParams(
                                userInfo.getSericalNum(),
                                userInfo.getPhone_no(), phone, cS,
                                Utils.md5(getPsW()));
                mUserManager.changePhoneAboutValidateSMScode(params);

            }
        } else {
            UIUtils.showToast(mContext, "用户未登录，请重新登录！");
        }
    }

    private void resetSendCodeBtn() {
        // Cancelling stops further ticks, so none disables the button again after it is re-enabled
        // here.
        timer.cancel();
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setText("重新获取");
        changeEditTextState(mPhoneText);
    }

    @Override
    public void onClick(View v) {
        Intent itme;
        switch (v.getId()) {
            case R.id.ensureBtn:
                // Phone change sends its own combined request; the other two modes validate the
                // code.
                if (SEND_CODE_CHANGE_PH.equals(type)) {
                    changetPhoneSubmit();
                } else {
                    submit();
                    if (SEND_CODE_REGISTER.equals(type)) {
                        // The analytics event is recorded on every register press, including when
                        // submit stops at a validation toast.
                        MobclickAgent.onEvent(mContext, "ZC_1_000_01");
                    }
                }

                break;
            case R.id.sendBtn:
                fetchCode();
                break;

            case R.id.service_item:
                // Flips the agreement flag, swaps the checkbox drawable and re-evaluates confirm,
                // so unticking disables it straight away.
                if (isAgreeItme) {
                    mServiceItem.setBackgroundResource(R.drawable.checkbox_normal);
                    isAgreeItme = false;
                    btnStateChange();
                } else {
                    mServiceItem.setBackgroundResource(R.drawable.checkbox_pressed);
                    isAgreeItme = true;
                    btnStateChange();
                }
                break;
            case R.id.onclick_serve_item:
                // Both links open the same agreement screen; the "flag" extra ("item" or "secret")
                // selects which text it shows.
                itme = new Intent(mContext, EbaoAgreementActivity.class);
                itme.putExtra("flag", "item");
                startActivity(itme);
                break;
            case R.id.onclick_secret:
                itme = new Intent(mContext, EbaoAgreementActivity.class);
                itme.putExtra("flag", "secret");
                startActivity(itme);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching the buttons and fields after
        // destruction.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onCallBack(String tag, final int code, BaseEntity obj,
                           String... msg) {
        super.onCallBack(tag, code, obj, msg);
        // For SendSMS, code 70013 resets the countdown and shows a dialog, any other non-zero code
        // only resets, and 0 leaves the countdown running.
        if ("SendSMS".equals(tag)) {
            if (code == 70013) {
                resetSendCodeBtn();
                if (SEND_CODE_CHANGE_PH.equals(type)) {
                    // In phone-change mode the number must be a new one, so the user is asked to
                    // choose another rather than offered a login.
                    UIUtils.showDialog(mContext, "该手机号已经注册,请更换其他手机号");
                } else {
                    // The login button opens LoginActivity with the trimmed phone number in the
                    // "oldUser" extra.
                    UIUtils.showDialog(mContext, null,
                            "该手机号已经注册,可直接登录", "现在登录",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext,
                                            LoginActivity.class);
                                    intent.putExtra("oldUser", mPhoneText
                                            .getText().toString().trim());
                                    startActivity(intent);
                                }
                            });
                }
            } else if (code != 0) {
                resetSendCodeBtn();
            }
        } else if ("ChangePhOfValSms".equals(tag)) {
            if (code == 0) {
                // On success the stored user name becomes the new phone before the toast and the
                // 61448 message to the host.
                HandleLoginAgent.modifyUserName(phone);
                SettingEndToast.showImgToast(mContext, "绑定成功", "", true);
                Message msg1 = mHandler.obtainMessage();
                msg1.what = 61448;
                msg1.obj = phone;
                mHandler.sendMessage(msg1);
            } else {
                // Failure only shows a toast; the entered values stay so the user can retry.
                SettingEndToast.showImgToast(mContext, "绑定失败", "", false);
            }

        } else if ("ValidateSMS".equals(tag)) {
            // Validation success hands the phone saved in submit to the host as message 61448; a
            // non-zero code does nothing beyond the base class handling.
            if (code == 0) {
                Message msg1 = mHandler.obtainMessage();
                msg1.what = 61448;
                msg1.obj = phone;
                mHandler.sendMessage(msg1);
            }

        }
    }

}
