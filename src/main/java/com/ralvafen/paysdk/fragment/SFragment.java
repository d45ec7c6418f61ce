/*
 * Drives the confirmation step of a bank-card payment: it shows the chosen card, collects an SMS
 * code and, for card type "2", an expiry date and CVV2, then submits the payment through a request
 * object from RequestFactory. Results come back through onSuccess and onError, which branch on the
 * API name. A successful or still-pending confirmation schedules getPayResult five seconds later,
 * and order outcomes are handed to the hosting context through OnSFinishListener. TextWatcher
 * callbacks on the code, date and CVV fields recompute whether the submit button is enabled. The
 * shared countdown timer is started when a code is sent and cancelled by every path that resets
 * the send-code button.
 */
package com.ralvafen.paysdk.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity;
import com.ralvafen.paysdk.bean.QueryOrderEntity;
import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;
import com.ralvafen.paysdk.view.EditTextWithDelete;
import com.ralvafen.paysdk.view.VerifyImageDialog;
import com.google.gson.Gson;

import java.util.List;

/**
 * The host context mContext is cast to OnSFinishListener without a check wherever results are
 * delivered, so any activity showing this fragment must implement that interface.
 */
public class SFragment extends SDKBaseFragment implements TextWatcher {
    private ImageView iv_bank;
    private TextView bankTv, numTv, typeTv, dateTv, cvvTv, phoneTv, codeTv;
    private TextView btnSendCode;
    private View btn1, codeLayout, cardLayout;
    private View dateTipIv, cvvTipIv;
    /**
     * Zero hides the code input; with any other value the code layout is shown and a six-digit
     * numeric code is required before submitting.
     */
    private int smsConfirm;
    private String payToken, payOrderId, bankUrl, bankName, cardNo, cardType, cardTypeName, phone, appId, shsy, systemId;
    private InputFilter[] filters;
    /**
     * Holds at most one resend countdown; countDown cancels the previous one before replacing it,
     * and the error paths cancel it when resetting the code button.
     */
    private CountDownTimer count;

    /**
     * The bundle keys written here must match those read in onCreate, including the lowercase
     * "appid" and "systemid".
     */
    public static SFragment newInstance(int smsConfirm, String payToken, String merOrderId, String payOrderId, String bankUrl, String bankName,
                                        String cardNo, String cardType, String phone, String appId, String shsy, String systemId, String cardTypeName) {
        SFragment fragment = new SFragment();
        Bundle args = new Bundle();
        args.putInt("smsConfirm", smsConfirm);
        args.putString("payToken", payToken);
        args.putString("merOrderId", merOrderId);
        args.putString("payOrderId", payOrderId);
        args.putString("bankUrl", bankUrl);
        args.putString("bankName", bankName);
        args.putString("cardNo", cardNo);
        args.putString("cardType", cardType);
        args.putString("cardTypeName", cardTypeName);
        args.putString("phone", phone);
        args.putString("appid", appId);
        args.putString("shsy", shsy);
        args.putString("systemid", systemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        Bundle args = getArguments();
        smsConfirm = args.getInt("smsConfirm");
        payToken = args.getString("payToken");
        payOrderId = args.getString("payOrderId");
        bankUrl = args.getString("bankUrl");
        bankName = args.getString("bankName");
        cardNo = args.getString("cardNo");
        cardType = args.getString("cardType");
        cardTypeName = args.getString("cardTypeName");
        phone = args.getString("phone");
        appId = args.getString("appid");
        shsy = args.getString("shsy");
        systemId = args.getString("systemid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResource.layout("fragment_f3"), null);

        iv_bank = (ImageView) view.findViewById(mResource.id("iv_bank"));
        bankTv = (TextView) view.findViewById(mResource.id("bankTv"));
        numTv = (TextView) view.findViewById(mResource.id("numTv"));
        typeTv = (TextView) view.findViewById(mResource.id("typeTv"));
        // The layout must supply EditTextWithDelete for dateTv and cvvTv, because later code casts
        // both fields to that type.
        dateTv = (EditTextWithDelete) view.findViewById(mResource.id("dateTv"));
        ((EditTextWithDelete) dateTv).setHint("卡正面有效期");
        dateTv.setOnClickListener(null);

        ((EditTextWithDelete) dateTv).setRegEx(null);
        ((EditTextWithDelete) dateTv).setReplaceStr(null);

        // The expiry field accepts at most four digits, month first and year second, matching the
        // tip text; submit then checks the format itself.
        dateTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(4);
        dateTv.setFilters(filters);
        dateTv.setKeyListener((android.text.method.KeyListener) DigitsKeyListener.getInstance("0123456789"));

        cvvTv = (TextView) view.findViewById(mResource.id("cvvTv"));
        cvvTv.setHint("卡背面签名栏后三位数字");
        cvvTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A fresh array is built here so that reassigning filters does not change the date field's
        // length limit of four.
        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(3);
        cvvTv.setFilters(filters);
        cvvTv.setKeyListener((android.text.method.KeyListener) DigitsKeyListener.getInstance("0123456789"));

        phoneTv = (TextView) view.findViewById(mResource.id("phoneTv"));
        codeTv = (TextView) view.findViewById(mResource.id("et_check_phone_number_code"));
        // All three inputs share this watcher, so editing any one of them re-runs textChanged and
        // recomputes the submit button's state.
        codeTv.addTextChangedListener(this);
        ((EditTextWithDelete) dateTv).addTextChangedListener(this);
        ((EditTextWithDelete) cvvTv).addTextChangedListener(this);
        btnSendCode = (TextView) view.findViewById(mResource.id("btn_count_down"));
        btnSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCheckCode();
            }
        });
        codeLayout = view.findViewById(mResource.id("codeLayout"));
        btn1 = view.findViewById(mResource.id("btn1"));
        // Sets the initial button state when no code is needed; when a code is required, the
        // button keeps its layout default until the first text change.
        if (smsConfirm == 0) {// 短信密码不需要输入value值为0
            codeLayout.setVisibility(View.GONE);
            if ("2".equals(cardType)) {
                if (TextUtils.isEmpty(dateTv.getText()) || TextUtils.isEmpty(cvvTv.getText())) {
                    btn1.setEnabled(false);
                } else {
                    btn1.setEnabled(true);
                }
            } else {
                btn1.setEnabled(true);
            }
        } else {
            codeLayout.setVisibility(View.VISIBLE);
        }

        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        dateTipIv = view.findViewById(mResource.id("dateTipIv"));
        dateTipIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip("有效期说明", "有效期是打印在信用卡正面卡号下方，标准格式为月份在前，年份在后的一串数字", mResource.drawable("pay_ic_datetip"));
            }
        });
        cvvTipIv = view.findViewById(mResource.id("cvvTipIv"));
        cvvTipIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip("CVV2说明", "CVV2是打印在信用卡背面签名栏后的一组数字，一般是后3位或4位数字", mResource.drawable("pay_ic_cvvtip"));
            }
        });

        cardLayout = view.findViewById(mResource.id("cardLayout"));
        // Runs after cardLayout is looked up, because initData toggles its visibility.
        initData();
        return view;
    }

    private void initData() {
        if ("2".equals(cardType)) {
            cardLayout.setVisibility(View.VISIBLE);
        } else {
            cardLayout.setVisibility(View.GONE);
        }

        // The same drawable serves as placeholder and error image while the bank logo loads from
        // bankUrl.
        ImageHelper.setUrl(getActivity(), bankUrl, iv_bank, mResource.drawable("pay_ic_auth"), mResource.drawable("pay_ic_auth"));
        bankTv.setText(bankName);
        // Keeps only the last four digits, e.g. "6222020012345678" becomes "5678" and shows as
        // "尾号5678"; numbers of four characters or fewer are shown unchanged.
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            cardNo = cardNo.substring(cardNo.length() - 4);
        }
        numTv.setText("尾号" + cardNo);
        typeTv.setText(cardTypeName);
        phoneTv.setText(phone);
    }

    private void submit() {
        EBaoPayApi.getApi().onEvent(mContext, "Pay_SY_1_002_02");

        // When the time-out check fires, this returns before the button is disabled, so no request
        // is sent.
        if (TimeoutConfig.isTimeOut(mContext)) {
            return;
        }
        // Disabled to block repeat submits while the request runs; onError for confirmPayOrder
        // turns it back on.
        btn1.setEnabled(false);
        String code = codeTv.getText().toString().trim();

        AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
        request.addListener(this);
        String date = null;
        String CVV2 = null;
        if ("2".equals(cardType)) {
            date = ((EditTextWithDelete) dateTv).getText().toString().trim();
            CVV2 = ((EditTextWithDelete) cvvTv).getText().toString().trim();
            // The expiry must be four digits starting with 0 or 1, so "0827" passes while "2708"
            // and "827" are rejected.
            if (!(ValidateUtils.IsNumber(date) && date.length() == 4 && (date.startsWith("0") || date.startsWith("1")))) {
                ((EditTextWithDelete) dateTv).requestFocus();
                ToastUtils.makeText(mContext, "有效期输入格式不符，请重新输入");
                return;
            }
            if (!(ValidateUtils.IsNumber(CVV2) && CVV2.length() == 3)) {
                ((EditTextWithDelete) cvvTv).requestFocus();
                ToastUtils.makeText(mContext, "CVV2输入格式不符，请重新输入");
                return;
            }
        }
        // For card types other than "2", date and CVV2 stay null; accountId comes from the base
        // fragment.
        request.confirmPay(payToken, accountId, code, payOrderId, date, CVV2);
    }

    private void sendCheckCode() {
        if (TimeoutConfig.isTimeOut(mContext)) {
            return;
        }
        // Stays disabled until the countdown finishes or sendPayVerifyCode fails.
        btnSendCode.setEnabled(false);
        AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
        request.addListener(this);
        request.sendPayVerifyCode(payToken, accountId, payOrderId);
    }

    private void countDown() {
        if (count != null) {
            count.cancel();
        }
        // Runs for 50 seconds with one-second ticks; integer division turns the remaining
        // milliseconds into whole seconds for the label, e.g. 31400 ms shows "重新获取31s".
        count = new CountDownTimer(50000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
                btnSendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnSendCode.setText("获取验证码");
                btnSendCode.setEnabled(true);
            }
        };

        count.start();
    }

    private void getPayResult() {
        // The account id is taken from the stored SDK user info rather than the accountId field,
        // and an empty string is passed as the first argument.
        LoginEntity login = EbaoInfoUtils.getSdkInfo().getUserInfo();
        AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
        request.addListener(this);
        request.queryPayOrderWithMedicare("", login.getAccountId(), payOrderId);
    }

    @Override
    public void onSuccess(String apiName, String requestId, Object result, String... arg) {
        if ("confirmPayOrder".equals(apiName)) {
            // Waits five seconds before querying the order, giving the payment time to settle; the
            // Handler posts to the looper of the thread that delivered this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPayResult();
                }
            }, 5000);

        } else if ("sendPayVerifyCode".equals(apiName)) {
            ToastUtils.makeText(getActivity(), "验证码已成功下发");
            countDown();
            // The code field is enabled only after a code has actually been sent.
            codeTv.setEnabled(true);

        } else if ("searchPayOrder".equals(apiName)) {
            EbaoUtils.savelog(RequestConfig.context,new Gson().toJson(result));
            QueryOrderEntity orderEntity = (QueryOrderEntity) result;
            String status = orderEntity.getStatus();
            // On success the order id goes in the referenceId position, the ebao order id in the
            // amt position, and the amount in the resultDesc position.
            if ("0".equals(status)) {//成功
                String amt = orderEntity.getAmount();
                ((OnSFinishListener) mContext).onSNext(orderEntity.getPayOrderid(), orderEntity.getEbOrderId(), status, amt, orderEntity.getMerchantName());
            } else if ("1".equals(status)) {
                String resultDesc = orderEntity.getDescription();
                // Flow flag "2" reports through a non-cancelable dialog and flag "1" through a
                // toast; both clear and disable the code input and reset the resend button so a
                // new code can be requested.
                if ("2".equals(orderEntity.getFlowFlag())) {
                    ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(3, "提示", resultDesc);
                    dialog.setCancelable(false);
                    dialog.show(mContext.getFragmentManager(), "errorDialogFragment");
                    codeTv.setEnabled(false);
                    codeTv.setText("");
                    if (count != null) {
                        count.cancel();
                    }
                    btnSendCode.setText("获取验证码");
                    btnSendCode.setEnabled(true);
                } else if ("1".equals(orderEntity.getFlowFlag())) {
                    ToastUtils.makeText(mContext, resultDesc);
                    codeTv.setEnabled(false);
                    codeTv.setText("");
                    if (count != null) {
                        count.cancel();
                    }
                    btnSendCode.setText("获取验证码");
                    btnSendCode.setEnabled(true);
                } else {
                    ((OnSFinishListener) mContext).onSNext(orderEntity.getPayOrderid(), orderEntity.getEbOrderId(), status, resultDesc,
                            orderEntity.getMerchantName());
                }
            } else {
                String resultDesc = orderEntity.getDescription();
                ((OnSFinishListener) mContext).onSNext(orderEntity.getPayOrderid(), orderEntity.getEbOrderId(), status, resultDesc,
                        orderEntity.getMerchantName());
            }
        } else if ("queryTradeInfo".equals(apiName)) {
            QueryMedicareOrderEntity entity = (QueryMedicareOrderEntity) result;
            List<QueryMedicareOrderEntity.MedicareOrderEntity> list = entity.getOrderList();
            // Only the first order in the list is examined; an empty or null list produces no
            // callback to the host.
            if (list != null && list.size() > 0) {
                QueryMedicareOrderEntity.MedicareOrderEntity orderEntity = list.get(0);
                String status = orderEntity.getStatus();
                if ("1".equals(status)) {
                    String resultDesc = orderEntity.getDescription();
                    // A failed order with pay error code 13016 goes to onPayError with
                    // showContinue true; every other case passes the whole entity to onFinish.
                    if ("13016".equals(orderEntity.getPayErrorCode())) {
                        ((OnSFinishListener) mContext).onPayError(true, "银行卡余额不足", payOrderId);
                        return;
                    }
                }
                ((OnSFinishListener) mContext).onFinish(entity);

            }
        }

    }

    @Override
    public void onError(String apiName, String errCode, Object result, String... arg) {
        if ("confirmPayOrder".equals(apiName)) {
            // Re-enabled for every confirmation error, so the user can retry after the branches
            // below.
            btn1.setEnabled(true);
            if ("13011".equals(errCode)) {// 订单过期或撤销错误码
                DialogUtils.dismissProgressDialog();
                ((OnSFinishListener) mContext).onSNext(payOrderId, "", "1", "订单已过期或已撤销", "");
                return;
            } else if ("13012".equals(errCode)) {// 订单金额过低受限
                DialogUtils.dismissProgressDialog();
                ((OnSFinishListener) mContext).onSNext(payOrderId, "", "1", "订单金额过低受限", "");
                return;
            } else if ("13016".equals(errCode)) {// 银行卡余额不足
                DialogUtils.dismissProgressDialog();
                ((OnSFinishListener) mContext).onPayError(true, "银行卡余额不足", payOrderId);
                return;
            } else if ("13017".equals(errCode)) {// 支付失败
                DialogUtils.dismissProgressDialog();
                ((OnSFinishListener) mContext).onSNext(payOrderId, "", "1", "支付失败", "");
                return;
            } else if ("13008".equals(errCode) || "13010".equals(errCode)) {// 稍后重新查询支付结果
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPayResult();
                    }
                }, 5000);
            } else if ("13013".equals(errCode)) {
                // Only dismisses the dialog; the code input and timer are left as they are.
                DialogUtils.dismissProgressDialog();
                return;
            } else if ("13014".equals(errCode)) {// 重置验证码输入
                DialogUtils.dismissProgressDialog();
                // Error 13014 resets the code flow: the countdown stops, the resend button is
                // re-armed, and the code field is cleared and disabled until a new code is sent.
                if (count != null) {
                    count.cancel();
                }
                btnSendCode.setText("获取验证码");
                btnSendCode.setEnabled(true);
                codeTv.setEnabled(false);
                codeTv.setText("");
            } else {
                DialogUtils.dismissProgressDialog();
            }

        } else if ("sendPayVerifyCode".equals(apiName)) {
            // A failed send undoes the state set by sendCheckCode and countDown, leaving the
            // button ready for another attempt.
            if (count != null) {
                count.cancel();
            }
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            codeTv.setEnabled(false);
            codeTv.setText("");

        } else if ("searchPayOrder".equals(apiName)) {
            // Query failures are reported to the host with status "2", the order's resultDesc, and
            // empty ebao order id and merchant name.
            DialogUtils.dismissProgressDialog();
            EbaoUtils.savelog(RequestConfig.context,new Gson().toJson(result));
            BaseEntity baseEntity = (BaseEntity) result;
            ((OnSFinishListener) mContext).onSNext(payOrderId, "", "2", baseEntity.getResultDesc(), "");
        } else if ("queryTradeInfo".equals(apiName)) {
            DialogUtils.dismissProgressDialog();
            EbaoUtils.savelog(RequestConfig.context,new Gson().toJson(result));
            BaseEntity baseEntity = (BaseEntity) result;
            ((OnSFinishListener) mContext).onSNext(payOrderId, "", "2", baseEntity.getResultDesc(), "");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits to the code, date and CVV fields all end up here.
        textChanged();
    }

    private void textChanged() {
        String code = codeTv.getText().toString();

        if ("2".equals(cardType)) {
            // For card type "2", the date and CVV only need to be non-empty to enable the button;
            // their formats are checked in submit.
            if (TextUtils.isEmpty(dateTv.getText()) || TextUtils.isEmpty(cvvTv.getText())) {
                btn1.setEnabled(false);
                return;
            }
            if (smsConfirm == 0) {
                btn1.setEnabled(true);
            } else {
                // With an SMS code required, the button is enabled only for exactly six numeric
                // characters, e.g. "123456" but not "12345" or "12a456".
                if (!ValidateUtils.isNumber(code) || code.length() != 6) {
                    btn1.setEnabled(false);
                } else {
                    btn1.setEnabled(true);
                }
            }
        } else {
            // For all other card types, the code field alone decides the button state by the same
            // six-digit rule.
            if (!ValidateUtils.isNumber(code) || code.length() != 6) {
                btn1.setEnabled(false);
            } else {
                btn1.setEnabled(true);
            }
        }
    }

    /**
     * Implemented by the hosting context: onSNext receives the order result, onPayError receives
     * insufficient-balance failures, and onFinish receives a completed medicare query.
     */
    public interface OnSFinishListener {
        void onSNext(String referenceId, String amt, String status, String resultDesc, String merName);

        void onPayError(boolean showContinue, String resultDesc, String payOrderId);

        void onFinish(QueryMedicareOrderEntity orderEntity);
    }

    @Override
    public void onStartCallBack(String apiName, String... arg) {
        // These calls show no progress dialog, so repeated result queries do not flash one.
        if ("quitPayOrder".equals(apiName)
                || "searchPayOrder".equals(apiName)) {
            // 不显示等待框
        } else if ("confirmPayOrder".equals(apiName)) {
            // This dialog stays up across the delayed result query, because onRequstFinish skips
            // the base handling for confirmPayOrder and the onError branches dismiss it
            // explicitly.
            DialogUtils.showProgressDialog(mContext, "付款中，请稍候…");
        } else if ("sendPayVerifyCode".equals(apiName)) {
            DialogUtils.showProgressDialog(mContext, "提交中，请稍候…");
        } else {
            super.onStartCallBack(apiName, arg);
        }
    }

    @Override
    protected void onRequstFinish(String apiName, String errCode, Object result, String... arg) {
        // confirmPayOrder and quitPayOrder bypass the base finish handling; all other API names
        // fall through to the superclass.
        if ("confirmPayOrder".equals(apiName)
                || "quitPayOrder".equals(apiName)) {

        } else {
            super.onRequstFinish(apiName, errCode, result, arg);
        }
    }

    private void showTip(String title, String msg, int drawableId) {
        // The tip dialog can be closed only through its own controls, not by back or an outside
        // touch.
        VerifyImageDialog dialog = new VerifyImageDialog(mContext, title, msg, drawableId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
