/*
 * Runs a bank-card verification form where the user types or scans a card number, ID number, name
 * and phone, receives an SMS code, and submits. Each field edit and each tap on the agreement
 * check box runs btnStateChange, which enables the send and confirm buttons. Sending runs
 * verifyInput and then fetchCode. Confirming runs submit, whose SMS check result reaches
 * onCallBack. On success onCallBack calls getData to send the card details, and a successful reply
 * opens the next screen. The scan icons start the recognition engine once, open the capture screen
 * and fill fields from its result in onActivityResult.
 */
package com.valrevan.ebao.ui.lifeServer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.account.EbaoAgreementActivity;
import com.valrevan.ebao.ui.certification.OCRCommonUtil;
import com.valrevan.ebao.util.BandCardEditText;
import com.jl.util.StringUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;
import com.idcard.CardInfo;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.util.ValidateUtils;
import com.jl.util.permission.MPermissions;
import com.turui.bank.ocr.CaptureActivity;

public class TaiPingYangBankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 调用引擎服务类TRECAPI是识别的入口类
     */
    private TRECAPIImpl engineDemo;
    /**
     * Status from the single engine start-up. Null means TR_StartUP has not run yet. Once set,
     * every later scan reuses it, including a TR_TIME_OUT or TR_FAIL result.
     */
    private TStatus tStatus;
    private EditText name, siCard, phoneEt, codeEt;
    BandCardEditText bankCard;
    private Button sendBt, ensureBtn;
    private CheckBox checkBox;

    /**
     * Bank name last reported by bankCard's listener. failure() leaves the previous value in
     * place, so it changes only on a successful lookup; verifyInput reads it to accept or refuse
     * the card.
     */
    private String BANKNAME = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_card);
        init();
        // Camera permission is asked for up front because the scan icons open the camera capture
        // screen.
        MPermissions.requestCameraPermission(this, this);
    }

    private void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        tvTitle.setText("银行卡信息验证");

        TextView textView = (TextView) findViewById(R.id.userPhoneText);
        // The header phone number is filled only when a user is logged in; otherwise the layout's
        // own text stays.
        if (UserDateManager.getInstance().getUserInfo() != null) {
            textView.setText(UserDateManager.getInstance().getUserInfo().getPhone_no());
        }

        bankCard = (BandCardEditText) findViewById(R.id.bank_card);
        bankCard.setBankNameListener(new BandCardEditText.BankNameListener() {
            @Override
            public void success(String name) {
                BANKNAME = name;
            }

            @Override
            public void failure() {
            }
        });
        siCard = (EditText) findViewById(R.id.si_card);
        // Each field watcher only re-evaluates the buttons after the text changes; the other two
        // callbacks are left empty.
        siCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnStateChange();
            }
        });

        name = (EditText) findViewById(R.id.name);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnStateChange();
            }
        });
        phoneEt = (EditText) findViewById(R.id.phone);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnStateChange();
            }
        });
        codeEt = (EditText) findViewById(R.id.verifyEditText);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnStateChange();
            }
        });

        sendBt = (Button) findViewById(R.id.verifyButton);
        sendBt.setOnClickListener(TaiPingYangBankActivity.this);
        ensureBtn = (Button) findViewById(R.id.certificationBtn);
        ensureBtn.setOnClickListener(TaiPingYangBankActivity.this);

        checkBox = (CheckBox) findViewById(R.id.service_item);
        // The check box has no change listener, so its clicks go through onClick to refresh the
        // confirm button.
        checkBox.setOnClickListener(this);
        TextView requestContent = (TextView) findViewById(R.id.onclick_serve_item);
        requestContent.setOnClickListener(this);

        findViewById(R.id.img_bank_scan).setOnClickListener(this);
        findViewById(R.id.img_id_scan).setOnClickListener(this);
    }

    /**
     * Sends the user's serial number, the card number stripped of spaces, phone, name and ID
     * number in one request. It runs only after the SMS code is accepted, and its reply returns to
     * onCallBack under the action "yinhangsiyaosu".
     */
    private void getData() {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            SingleCallBackManager manager = new SingleCallBackManager();
            manager.addListener(this);
            CommonUser commonUser = new CommonUser();
            commonUser.setCallBack(manager);
            RequestParams rp = UserParamsHelper.getBingCardParams(
                    userInfo.getSericalNum(),
                    removeAllSpace(bankCard.getText().toString()),
                    phoneEt.getText().toString(),
                    name.getText().toString(),
                    siCard.getText().toString()
            );
            commonUser.getBankSiYaoSu(rp);
        } else {
            UIUtils.showToast(mContext, "用户未登录，请登录！");
        }
    }

    /**
     * Removes only ASCII spaces, so "6222 0200 1234" becomes "622202001234"; tabs and other
     * whitespace are kept, and a null argument throws.
     */
    public String removeAllSpace(String srt) {
        return srt.replace(" ", "");
    }

    @Override
    public void onCallBack(String action, int status, final BaseEntity obj, String... message) {
        // Every result closes the progress dialog first and then branches on the action name;
        // other actions get no handling in this method.
        super.onCallBack(action, status, obj, message);
        dismissProgressDialog();
        if ("ValidateSMS".equals(action)) {
            if (status == 0) {
                // A zero status means the SMS code was accepted and starts the card check, so the
                // two requests always run one after the other.
                getData();
            } else {
                ToastUtils.show(mContext, "验证码错误，请检查后重新输入");
            }
        } else if ("yinhangsiyaosu".equals(action)) {
            if (status == 0) {
                // Only a zero status opens the next screen with jumpFlag "1"; other statuses are
                // not handled here.
                startActivity(new Intent(mContext, TaiKangActivity.class).putExtra("jumpFlag", "1"));
            }
        }
    }

    /**
     * Send needs the card, ID, name and phone non-empty; confirm also needs a non-empty code and a
     * ticked box. For example, with all four filled and the code empty, send is enabled and
     * confirm disabled. Only emptiness is tested here, and format checks are left to verifyInput.
     */
    private void btnStateChange() {
        if (bankCard == null || siCard == null || name == null || phoneEt == null || codeEt == null) {
            ensureBtn.setEnabled(false);
            return;
        }
        String bankCardStr = bankCard.getText().toString();
        String siCardStr = siCard.getText().toString();
        String nameStr = name.getText().toString();
        String phoneStr = phoneEt.getText().toString();
        String codeStr = codeEt.getText().toString();
        if (!TextUtils.isEmpty(bankCardStr) && !TextUtils.isEmpty(siCardStr)
                && !TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(phoneStr)) {
            sendBt.setEnabled(true);
            sendBt.setTextColor(getResources().getColor(R.color.bt_disallow));
            if (!TextUtils.isEmpty(codeStr) && checkBox.isChecked()) {
                ensureBtn.setEnabled(true);
            } else {
                ensureBtn.setEnabled(false);
            }
        } else {
            sendBt.setEnabled(false);
            sendBt.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
            ensureBtn.setEnabled(false);
        }
    }


    /**
     * Counts down 120 seconds in one-second ticks. The label uses integer division, so 119500 ms
     * left shows "重新获取119s". While it runs, the phone field is locked so the number can't change
     * while a code is pending, and onFinish restores both.
     */
    private CountDownTimer timer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Disabling on each tick re-applies the lock in case btnStateChange enabled the button
            // after a field edit.
            sendBt.setEnabled(false);
            sendBt.setText("重新获取" + l / 1000 + "s");
            changeEditTextState(phoneEt, false);
        }

        @Override
        public void onFinish() {
            sendBt.setEnabled(true);
            sendBt.setText("获取验证码");
            changeEditTextState(phoneEt, true);
        }
    };

    /**
     * Rejects an empty or non-mobile phone with a toast. It starts the countdown before sending
     * the request, so the button locks even if the request fails. The type "5" must match the one
     * submit passes for validation.
     */
    private void fetchCode() {
        if (phoneEt != null) {
            String phone = phoneEt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                UIUtils.showToast(mContext, "手机号不能为空！");
                return;
            }
            if (!ValidateUtils.isMobile(phone)) {
                UIUtils.showToast(mContext, R.string.phone_error);
                return;
            }
            if (timer != null) timer.start();
            SingleCallBackManager manager = new SingleCallBackManager();
            manager.addListener(this);
            CommonUser commonUser = new CommonUser();
            commonUser.setCallBack(manager);
            commonUser.sendSMScode(UserParamsHelper.getSendSmsCodeParams(phone, "5"));
        }
    }

    /**
     * The entered name must equal the logged-in user's real name exactly, with no trimming, so a
     * trailing space fails. The code is checked with the same type "5" used when sending, and the
     * result arrives in onCallBack as "ValidateSMS".
     */
    private void submit() {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            UIUtils.showToast(mContext, "用户未登录，请登录！");
            return;
        }
        if (!name.getText().toString().equals(userInfo.getReal_name())) {
            ToastUtils.show(mContext, "银行卡验证姓名与登录用户不符合");
            return;
        }
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        RequestParams rp = UserParamsHelper.getValSmsParams(phone, code, "5");
        SingleCallBackManager manager = new SingleCallBackManager();
        manager.addListener(this);
        CommonUser commonUser = new CommonUser();
        commonUser.setCallBack(manager);
        commonUser.validateSMScode(rp);
    }

    /**
     * Turning off focus as well as the enabled state keeps the field from taking input or raising
     * the keyboard; all three are restored together.
     */
    private void changeEditTextState(EditText view, boolean state) {
        if (view != null) {
            view.setEnabled(state);
            view.setFocusable(state);
            view.setFocusableInTouchMode(state);
        }
    }

    /**
     * Checks run in this order and stop at the first failure with its own toast: card format,
     * supported bank, ID number, Chinese name, phone.
     */
    private boolean verifyInput() {
        if (!bankCard.checkTextRight()) {
            ToastUtils.show(mContext, "银行卡输入格式不正确，请重新输入");
            return false;
        }
        //只支持以下银行的卡，或卡号中含有6221 8860的卡
        if (!(BANKNAME.contains("农业银行") | BANKNAME.contains("建设银行") | BANKNAME.contains("中国银行") |
                BANKNAME.contains("工商银行") | BANKNAME.contains("邮政银行") | BANKNAME.contains("交通银行")) &
                !bankCard.getText().toString().trim().contains("6221 8860")) {
            // The card passes when BANKNAME contains any of the six listed bank names, or when the
            // shown text contains "6221 8860" with its space. The non-short-circuit | and &
            // evaluate every contains call but give the same result as || and &&.
            ToastUtils.show(mContext, "该银行卡暂不支持，请使用\"工行，农行，中国银行，建设银行，交通银行或邮政银行卡\"");
            return false;
        }
        if (!StringUtils.personIdValidation(siCard.getText().toString())) {
            ToastUtils.show(mContext, "身份证输入格式不正确，请重新输入");
            return false;
        }
        if (!StringUtils.checkNameChese(name.getText().toString())) {
            ToastUtils.show(mContext, "姓名输入格式不正确，请重新输入");
            return false;
        }
        if (!StringUtils.isPhoneNumberValid(phoneEt.getText().toString())) {
            ToastUtils.show(mContext, "手机号输入格式不正确，请重新输入");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // verifyButton checks formats before a code is sent; certificationBtn goes straight to
        // submit.
        switch (view.getId()) {
            case R.id.verifyButton:
                if (verifyInput()) {
                    fetchCode();
                }
                break;
            case R.id.certificationBtn:
                submit();
                break;
            case R.id.service_item:
                btnStateChange();
                break;
            case R.id.onclick_serve_item: {
                Intent intent = new Intent(mContext, EbaoAgreementActivity.class);
                intent.putExtra("flag", "realInfoAuth");
                startActivity(intent);
            }
            break;
            case R.id.img_id_scan: {
                goToScan(TengineID.TIDCARD2);
            }
            break;
            case R.id.img_bank_scan:
                goToScan(TengineID.TIDBANK);
                break;
            default:
        }

    }

    //扫描
    private void goToScan(TengineID tengineID) {

        // The engine object and its start-up are created only on the first scan. Later scans reuse
        // tStatus, so an expired or failed start is reported again without retrying.
        if (tStatus == null) {
            if (engineDemo == null) {
                engineDemo = new TRECAPIImpl();
            }
            tStatus = engineDemo.TR_StartUP(TaiPingYangBankActivity.this, engineDemo.TR_GetEngineTimeKey());
        }
        if (tStatus == TStatus.TR_TIME_OUT) {
            Toast.makeText(getBaseContext(), "引擎过期", Toast.LENGTH_SHORT).show();
            return;
        } else if (tStatus == TStatus.TR_FAIL) {
            Toast.makeText(getBaseContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        CaptureActivity.tengineID = tengineID;
        CaptureActivity.ShowCopyRightTxt = "";
        CaptureActivity.ShowBANKText = "将银行卡正面置于此区域，并对齐扫描边框";
        CaptureActivity.ShowIDCText = "将身份证正面置于此区域，并对齐扫描边框";
        Intent intent = new Intent(TaiPingYangBankActivity.this, CaptureActivity.class);
        // The engine instance goes in the intent, and request code 0 is used for both card types;
        // onActivityResult tells them apart by result code.
        intent.putExtra("engine", engineDemo);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the capture screen returns without data, leaves all fields
        // untouched.
        if (data == null) {
            return;
        }
        CardInfo cardinfo = (CardInfo) data.getSerializableExtra("cardinfo");
        if (resultCode == CaptureActivity.RESULT_SCAN_BANK_OK) {
            if (cardinfo != null) {
                String str = cardinfo.getAllinfo();
                // Fields are filled by key from the recognizer's combined text. setText fires the
                // field watchers, so the button states refresh.
                bankCard.setText(OCRCommonUtil.getValueByKey(str, "银行卡号"));
            }
        } else if (resultCode == CaptureActivity.RESULT_SCAN_IDCAD_OK) {
            if (cardinfo != null) {
                String str = cardinfo.getAllinfo();
                name.setText(OCRCommonUtil.getValueByKey(str, "姓名"));
                siCard.setText(OCRCommonUtil.getValueByKey(str, "号码"));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the engine only if a scan created it.
        if (engineDemo != null) {
            engineDemo.TR_ClearUP();
        }
        super.onDestroy();
    }
}
