/*
 * Confirms a booked registration slot: onCreate reads the slot, hospital, department and doctor
 * from the launching Intent, shows them next to the cached patient's name and masked ID number,
 * and asks the server which payment types the hospital accepts. The user requests an SMS code for
 * the phone number; submit checks the lengths, verifies the code on the server, and only then
 * submits the order. In-hospital payment goes straight to the order state screen, while online
 * payment opens the pay SDK, whose result is reported to the server before moving on to the state
 * or detail screen. The callbacks and handleError share payMethod, orderEntity, orderId and
 * bPaySuccess.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.entities.myhosp.HospPayTypeEntity;
import com.ralvafen.hosplibrary.entities.myhosp.SubmitOrderEntity;
import com.ralvafen.hosplibrary.model.ScheduleDetailListInfo;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestError;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayCallBack;
import com.ralvafen.paysdk.openapi.PayReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 确认预约挂号页
 */

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * 发送验证码
     */
    TextView mVerifyCodeButton;
    /**
     * 姓名
     */
    TextView pNameTextView;
    /**
     * 身份证号
     */
    TextView mCardNumber;
    /**
     * 手机号码
     */
    EditText mPhoneNumebr;
    /**
     * 验证码
     */
    EditText mVerifyCodeText;
    /**
     * 支付方式
     */
    RadioGroup mPayTypeRadio;
    /**
     * 确认按钮
     */
    Button mSubmitButton;
    /**
     * Online payment option; getHospPayType makes it visible when the hospital has a valid pay
     * type whose id is not "3".
     */
    RadioButton ebaoPayBtn;
    /**
     * In-hospital payment option; getHospPayType makes it visible when a valid pay type with id
     * "3" is returned.
     */
    RadioButton hospPayBtn;
    /**
     * Labels for the header view, paired by index with the six values built by getData, so both
     * lists must keep the same order.
     */
    private List<String> mTitleArray = Arrays.asList(new String[]{"就诊日期：", "医院：", "科室：", "医生：", "科室位置：", "挂号费："});
    /**
     * 支付方式
     */
    private String payMethod = "线上支付";
    /**
     * 挂号科室的详细位置
     */
    private String deptAddr = "--";
    /**
     * 当前Activity
     */
    Context mContext;
    /**
     * 号源清单信息
     */
    ScheduleDetailListInfo scheduleEntity;
    /**
     * 提交订单的返回结果
     */
    SubmitOrderEntity orderEntity;
    /**
     * Set from a successful submit response; handleError uses it to open the order detail screen
     * when the payment report fails.
     */
    private String orderId;

    /**
     * Intent extra keys that callers must use to start this screen; the fee under
     * CONFIRMORDER_DEPTMONEY is not stored in a field but read again from the Intent wherever it
     * is needed.
     */
    public static final String CONFIRMORDER_HOSPID = "hospId";
    public static final String CONFIRMORDER_HOSPNAME = "hospName";
    public static final String CONFIRMORDER_DEPTNAME = "deptName";
    public static final String CONFIRMORDER_DEPTID = "deptId";
    public static final String CONFIRMORDER_DOCTORID = "doctorId";
    public static final String CONFIRMORDER_DOCTORNAME = "doctorName";
    public static final String CONFIRMORDER_DEPTADDR = "deptAddr";
    public static final String CONFIRMORDER_DEPTMONEY = "deptMoney";
    /**
     * Key for the serialized slot object that supplies date, half-day, number type and schedule
     * id.
     */
    public static final String CONFIRMORDER_SCHEDULEINFO = "ScheduleDoctorInfoDtoListEntity";
    /**
     * Copied from the Intent in onCreate, then shown in the header and sent with the order.
     */
    private String hospId;
    private String hospName;
    private String deptId;
    private String deptName;
    private String doctorId;
    private String doctorName;

    /**
     * Set to true only after the payment report succeeds with code "0"; handleError reads it to
     * choose between the state and detail screens.
     */
    private boolean bPaySuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView(getData()) because getData reads them, and
        // getHospPayType runs after initView because its callback uses the radio buttons that
        // initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        mContext = this;
        Intent intent = getIntent();
        scheduleEntity = (ScheduleDetailListInfo) intent.getSerializableExtra(CONFIRMORDER_SCHEDULEINFO);
        hospId = intent.getStringExtra(CONFIRMORDER_HOSPID);
        hospName = intent.getStringExtra(CONFIRMORDER_HOSPNAME);
        deptName = intent.getStringExtra(CONFIRMORDER_DEPTNAME);
        deptId = intent.getStringExtra(CONFIRMORDER_DEPTID);
        doctorId = intent.getStringExtra(CONFIRMORDER_DOCTORID);
        doctorName = intent.getStringExtra(CONFIRMORDER_DOCTORNAME);
        deptAddr = intent.getStringExtra(CONFIRMORDER_DEPTADDR);
        initView(getData());
        getHospPayType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a statistics event each time the screen comes to the foreground, not just on
        // creation.
        PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_QRGH_1", "确认挂号");
    }

    /**
     * 获取号源数据
     */
    private ArrayList<String> getData() {
        // Builds six values in the order of mTitleArray: date with half-day, hospital, department,
        // doctor, location, fee.
        ArrayList<String> valueArray = new ArrayList<>();
        // A null scheduleEntity, such as when the extra is missing, raises NullPointerException
        // here, and the date slot then shows "--" instead of crashing.
        try {
            //门诊日期
            valueArray.add(StringUtils.handleString(scheduleEntity.getOutDate()) + " " + scheduleEntity.getAmpmTypeString());
        } catch (NullPointerException e) {
            valueArray.add("--");
        }
        //医院
        valueArray.add(StringUtils.handleString(hospName));
        //科室
        valueArray.add(StringUtils.handleString(deptName));
        //医生
        valueArray.add(StringUtils.handleString(doctorName));
        //科室位置
        valueArray.add(StringUtils.handleString(deptAddr));
        // Same fallback for the fee, so the list always ends up holding six entries.
        try {
            //挂号费
            valueArray.add(StringUtils.handleString(getIntent().getStringExtra(CONFIRMORDER_DEPTMONEY)));
        } catch (NullPointerException e) {
            valueArray.add("--");
        }
        return valueArray;
    }

    /**
     * 初始化布局数据
     */
    private void initView(ArrayList<String> valueArray) {
        //标题
        tvTitle.setText("确认预约挂号");
        //设置进度框文字
        mProgressDialog.setTextMsg("提交中，请稍候...");
        //添加信息展示View
        LinearLayout confirmOrderHeadLayout = (LinearLayout) findViewById(R.id.confirmOrderHead);
        // The header view is built from the labels first, then given the values and refreshed;
        // updateData must follow setmValueArray for the values to appear.
        CustomMutilVerticalTextView customMutilVerticalTextView = new CustomMutilVerticalTextView(mContext, mTitleArray);
        confirmOrderHeadLayout.addView(customMutilVerticalTextView);
        //给右边数据赋值
        customMutilVerticalTextView.setmValueArray(valueArray);
        //刷新相应的布局数据
        customMutilVerticalTextView.updateData();

        // With no cached user, the name and ID number fall back to empty strings.
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        pNameTextView = (TextView) findViewById(R.id.pName);
        pNameTextView.setText(userInfo == null ? "" :userInfo.getpName());

        //就诊人身份证号
        mCardNumber = (TextView) findViewById(R.id.cardNumber);
        //从缓存获取就诊人身份证号信息
        String idCardNumber = userInfo == null ? "" : userInfo.getpRealIdNo();
        //显示编码处理后的就诊人身份证号
        mCardNumber.setText("身份证号: " + StringUtils.encodeIdNo(idCardNumber));

        mPhoneNumebr = (EditText) findViewById(R.id.phoneNumber);
        // The phone field hides its cursor until the user taps it.
        mPhoneNumebr.setCursorVisible(false);
        mPhoneNumebr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumebr.setCursorVisible(true);
            }
        });
        // Every phone edit re-evaluates both the send-code and submit buttons.
        mPhoneNumebr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyBtnStateChange();
                submitBtnStateChange();
            }
        });

        //短信验证码
        mVerifyCodeText = (EditText) findViewById(R.id.verifyEditText);
        // Edits to the code field only affect the submit button, since sending a code depends on
        // the phone alone.
        mVerifyCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                submitBtnStateChange();
            }
        });


        //发送验证码到目标手机
        mVerifyCodeButton = (TextView) findViewById(R.id.verifyButton);
        // Sends whatever the phone field holds; the 11-digit check happens only on submit.
        mVerifyCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });


        mPayTypeRadio = (RadioGroup) findViewById(R.id.payTypeRadioGroup);
        ebaoPayBtn = (RadioButton) findViewById(R.id.ebaoPay);
        hospPayBtn = (RadioButton) findViewById(R.id.hospPay);
        // Keeps payMethod in step with the checked button; it also fires when getHospPayType calls
        // setChecked.
        mPayTypeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.hospPay) {
                    payMethod = "院内支付";
                } else {
                    payMethod = "线上支付";
                }
            }
        });


        mSubmitButton = (Button) findViewById(R.id.confirmButton);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_QRGH_1_001", "提交");
                // Length checks come before any server call: a 10-digit phone shows the phone
                // toast, and the code length is checked only after the phone passes.
                if (mPhoneNumebr.getText().length() != 11) {
                    Toast.makeText(getApplicationContext(), "您的手机号有误，请重新输入!", Toast.LENGTH_SHORT).show();
                } else if (mVerifyCodeText.getText().length() != 6) {
                    Toast.makeText(getApplicationContext(), "您的验证码有误，请重新填写!", Toast.LENGTH_SHORT).show();
                } else {
                    checkSmsStatus();
                }
            }
        });

        // Setting the default phone last fires the TextWatcher, which sets the initial enabled
        // state of both buttons; doing it before mVerifyCodeButton and mSubmitButton were assigned
        // would hit null buttons.
        mPhoneNumebr.setText(userInfo != null ? userInfo.getUserCode() : "");//默认手机号
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCode() {
        // Requests an SMS code for the typed phone, tagged with the cached person id or an empty
        // id.
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("phoneNo", mPhoneNumebr.getText().toString());
        requestParams.put("type", "4");//验证码类型
        requestParams.put("pId", userInfo == null ? "" : userInfo.getPersonId());
        loadForPost(RequestConfig.TAG_SENDSMSCODE, RequestConfig.SEND_SMS_VERIFYCODE,
                requestParams, BaseEntity.class, new RequestCallBack<BaseEntity>() {

                    @Override
                    public void requestSuccess(int what, BaseEntity info) {

                        // On success the phone field is locked so the verified number matches the
                        // one the code was sent to; the 90 000 ms timer ticks every 1000 ms and
                        // only re-enables the send button, leaving the phone locked.
                        mVerifyCodeButton.setEnabled(false);
                        //  发送短信验证码成功

                        Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                        mPhoneNumebr.setEnabled(false);
                        mPhoneNumebr.setTextColor(getResources().getColor(R.color.color_black_9c9c9c));
                        new MyCount(90 * 1000, 1000).start();

                    }
                });

    }

    /**
     * 检测短信状态
     */
    private void checkSmsStatus() {
        // submitOrder runs only from this success callback, so a rejected code ends in
        // handleError's toast and no order is sent.
        RequestParams requestParams = new RequestParams();
        requestParams.put("phoneNo", mPhoneNumebr.getText().toString());
        requestParams.put("verifyCode", mVerifyCodeText.getText().toString());
        loadForPost(RequestConfig.TAG_CHECKSMSCODE, RequestConfig.CHECK_SMS_VERIFYCODE,
                requestParams, BaseEntity.class, new RequestCallBack<BaseEntity>() {
                    @Override
                    public void requestSuccess(int what, BaseEntity info) {

                        submitOrder();
                    }
                });
    }

    /**
     * 获取医院支持的支付方式
     */

    private void getHospPayType() {
        // Uses the literal tag 2000002, which handleError has no case for, so a failure here
        // reaches its default branch and shows nothing.
        RequestParams requestParams = new RequestParams();
        requestParams.put("hospId", hospId);
        loadForPost(2000002, RequestConfig.GET_HOSP_PAYTYPE,
                requestParams, HospPayTypeEntity.class, new RequestCallBack<HospPayTypeEntity>() {

                    @Override
                    public void requestSuccess(int flag, HospPayTypeEntity info) {
                        ArrayList<HospPayTypeEntity.HospPayTypeModel> hospPayList = info.getData();
                        boolean bOnLinePay = false;
                        // Only entries whose valid flag is "1" count: id "3" reveals the
                        // in-hospital button, and any other id reveals the online button and marks
                        // online as available. For example, valid ids 3 and 2 show both buttons
                        // and check online.
                        for (int i = 0; i < hospPayList.size(); i++) {
                            HospPayTypeEntity.HospPayTypeModel payInfo = hospPayList.get(i);
                            if (payInfo.getValidFlag().equals("1")) {
                                if (payInfo.getPayTypeId().equals("3")) {
                                    hospPayBtn.setVisibility(View.VISIBLE);
                                } else {
                                    bOnLinePay = true;
                                    ebaoPayBtn.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                        //有线上支付时默认选中线上支付，否则选中院内支付
                        if (bOnLinePay) {
                            payMethod = "线上支付";
                            ebaoPayBtn.setChecked(true);
                        } else {
                            payMethod = "院内支付";
                            hospPayBtn.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Builds the order from the Intent fields, the slot object, the cached user and the typed
     * phone.
     */
    private void submitOrder() {
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("hospId", hospId);
        requestParams.put("deptId", deptId);
        requestParams.put("deptName", deptName);
        requestParams.put("deptAddrDet", deptAddr);
        // 预约类型
        requestParams.put("numberType", scheduleEntity.getNumberType());
        //医生id
        requestParams.put("doctorId", doctorId);
        //预约日期
        requestParams.put("date", scheduleEntity.getOutDate());
        // 预约时间
        requestParams.put("ampmType", scheduleEntity.getAmpmType());
        // 资源标识
        requestParams.put("resourceId", scheduleEntity.getScheduleId());
        //姓名
        requestParams.put("pName", userInfo == null ? "" : userInfo.getpName());
        //手机号
        requestParams.put("phone", mPhoneNumebr.getText().toString());
        //病人id
        requestParams.put("pId", userInfo == null ? "" : userInfo.getPersonId());
        //身份证
        requestParams.put("pCertNo", userInfo == null ? "" : userInfo.getpRealIdNo());
        //就诊卡号
        requestParams.put("pCardId", userInfo == null ? "" : userInfo.getpCardId());
        //支付类型。3代表“院内支付”，2代表“线上支付”

        if (payMethod.equals("院内支付")) {
            requestParams.put("payMethod", "3");
        } else {
            requestParams.put("payMethod", "2");
        }
        //挂号费用
        String deptMoney = getIntent().getStringExtra(CONFIRMORDER_DEPTMONEY);
        // A leading "¥" is dropped by cutting the first character, so "¥5.00" is sent as "5.00".
        Log.d("aaa", deptMoney);
        if (deptMoney.contains("¥")) {
            deptMoney = deptMoney.substring(1);
        }
        requestParams.put("regtAmt", deptMoney);
        //放号时间
        requestParams.put("timeStart", "8:30");
        requestParams.put("timeEnd", "10:30");
        loadForPost(RequestConfig.TAG_SUBMITORDER, RequestConfig.SUBMIT_ORDER_URL,
                requestParams, SubmitOrderEntity.class, new RequestCallBack<SubmitOrderEntity>() {

                    @Override
                    public void requestSuccess(int what, SubmitOrderEntity info) {
                        // Status 1 means the order was created: in-hospital payment finishes at
                        // the state screen, while online payment opens the pay SDK. On any other
                        // status, in-hospital payment shows the failed state screen and online
                        // payment only shows the server message and stays here.
                        if (info.getStatus() == 1) {

                            orderEntity = info;
                            orderId = orderEntity.getData().getOrderId();
                            if (payMethod.equals("院内支付")) {
                                gotoOrderStateView(true);
                            } else {
                                gotoPayView(info.getData());
                            }
                        } else {
                            if (payMethod.equals("院内支付")) {
                                //院内支付失败跳转状态展示界面
                                gotoOrderStateView(false);
                            } else {
                                Toast.makeText(mContext, info.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Combines fixed SDK fields with the server's order data (id, amount, description, callback,
     * expiry); the SDK result is passed on to sendPayStatus.
     */
    private void gotoPayView(final SubmitOrderEntity.RegtSeqData regtData) {
        PayReq payReq = new PayReq();
        //支付APPID
        payReq.appId = "YOUR_APP_ID";
        payReq.ybgy = "YOUR_PUBLIC_KEY";
        payReq.shsy = "YOUR_PRIVATE_KEY";
        payReq.orderId = regtData.getOrderId();
        payReq.amount = regtData.getAmount();
        payReq.goodDes = regtData.getGoodDes();
        //页面跳转地址
        payReq.callbackUrl = regtData.getCallbackUrl();
        payReq.systemId = "000001";
        payReq.workSpActId = regtData.getWorkSpActId();
        payReq.transBusiType = regtData.transBusiType;
        payReq.merOrderExpire = regtData.getMerOrderExpire();
        payReq.buySelf = "1";
        payReq.transSecBusiType = "202001";
        EBaoPayApi.getApi().pay(mContext, payReq, new EbaoPayCallBack() {
            @Override
            public void onPayCallBack(String code, String resultDec, String orderId) {
                // A null SDK order id is sent as an empty string.
                if (orderId == null) {
                    orderId = "";
                }
                sendPayStatus(resultDec, code, orderId, regtData.getOrderId());

            }
        });
    }

    //向服务器上报结果
    private void sendPayStatus(String resultDec, final String code, String orderId, final String regOrderId) {
        // The screen changes only after the server acknowledges the report: code "0" opens the
        // success state screen, and any other code opens the registration order's detail screen.
        RequestParams requestParams = new RequestParams();
        requestParams.put("resultDec", resultDec);
        requestParams.put("code", code);
        requestParams.put("orderId", orderId);
        requestParams.put("regtOrdId", regOrderId);
        loadForPost(RequestConfig.TAG_PAYRETURN, RequestConfig.PAY_RETURN_URL, requestParams, BaseEntity.class,
                new RequestCallBack<BaseEntity>() {
                    @Override
                    public void requestSuccess(int flag, BaseEntity info) {
                        if (code.equals("0")) {//支付成功
                            bPaySuccess = true;
                            gotoOrderStateView(true);
                        } else {
                            gotoOrderDetailView(regOrderId);
                        }
                    }


                });
    }

    private void gotoOrderDetailView(String regtOrdId) {

        // finish() removes this screen, so Back does not return to a submitted order.
        Intent intent = new Intent(mContext, RegtOrderRecordDetailActivty.class);
        intent.putExtra("orderId", regtOrdId);
        startActivity(intent);
        finish();
    }

    private void gotoOrderStateView(boolean bSuccess) {
        // The values go to the state screen in this order: hospital, department, doctor, patient,
        // visit time, raw fee including any "¥", and the payMethod display text.
        Intent intent = new Intent(mContext, OrderStateActivity.class);
        String visitTime;
        try {
            visitTime = StringUtils.handleString(scheduleEntity.getOutDate()) + " " + scheduleEntity.getAmpmTypeString();
        } catch (NullPointerException e) {
            visitTime = "-- --";
        }
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        String[] values = {hospName, deptName, doctorName, userInfo == null ? "" : userInfo.getpName(),
                visitTime, getIntent().getStringExtra(CONFIRMORDER_DEPTMONEY), payMethod};
        intent.putStringArrayListExtra("values", new ArrayList<>(Arrays.asList(values)));
        //是否支付成功
        intent.putExtra("successFlag", bSuccess);
        // The id is empty when no order was created.
        intent.putExtra("orderId", orderEntity == null ? "" : orderEntity.getData().getOrderId());
        startActivity(intent);
        finish();
    }


    /**
     * 根据手机号是否为空改变获取验证码按钮的状态
     */
    private void verifyBtnStateChange() {
        // The send-code button is enabled exactly when the phone field is non-empty.
        if (mPhoneNumebr != null) {
            if (TextUtils.isEmpty(mPhoneNumebr.getText().toString())) {
                mVerifyCodeButton.setEnabled(false);
            } else {
                mVerifyCodeButton.setEnabled(true);
            }
        } else {
            mVerifyCodeButton.setEnabled(false);
        }
    }

    /**
     * 根据手机号和验证码是否为空改变提交按钮的状态
     */
    private void submitBtnStateChange() {
        // Submit is enabled only when both fields are non-empty; exact lengths are checked on
        // click.
        if (mPhoneNumebr != null && mVerifyCodeText != null) {
            String number = mPhoneNumebr.getText().toString();
            String verifyCode = mVerifyCodeText.getText().toString();
            if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(verifyCode)) {
                mSubmitButton.setEnabled(true);
            } else {
                mSubmitButton.setEnabled(false);
            }
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Countdown shown on the send-code button after a successful send.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕的方法
        @Override
        public void onFinish() {
            // When the countdown ends, the original label comes back and a new code can be
            // requested.
            mVerifyCodeButton.setText("获取验证码");
            mVerifyCodeButton.setEnabled(true);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 89 500 ms remaining shows "89秒后重试".
            mVerifyCodeButton.setText(millisUntilFinished / 1000 + "秒后重试");

        }

    }

    @Override
    public void handleError(int what, RequestError requestError) {

        // Routes failures by request tag: order submit and both SMS calls show the server message.
        switch (what) {
            case RequestConfig.TAG_SUBMITORDER:
                Toast.makeText(mContext, requestError.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case RequestConfig.TAG_SENDSMSCODE:
            case RequestConfig.TAG_CHECKSMSCODE:
                Toast.makeText(mContext, requestError.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case RequestConfig.TAG_PAYRETURN:
                // A failed payment report leads to the state screen marked failed if bPaySuccess
                // is set, otherwise to the detail screen for orderId; this case then continues
                // into default, which only breaks.
                if (bPaySuccess) {
                    gotoOrderStateView(false);
                } else {
                    gotoOrderDetailView(orderId);
                }

            default:
                break;
        }
    }
}
