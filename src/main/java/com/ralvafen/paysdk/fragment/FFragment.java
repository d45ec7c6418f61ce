/*
 * Provides the card-number entry step of the payment flow. Creation arguments supply the token and
 * identifiers that each card-check request carries. Typing toggles the submit button by digit
 * count. Submitting validates the number, disables the button and sends a card-type check; the
 * response callbacks re-enable it and hand a valid, recognised card to the host through
 * OnFFinishListener. The host context must implement OnFFinishListener, because the bank-list link
 * and a successful check cast mContext to it.
 */
package com.ralvafen.paysdk.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.BankTypeEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.CardUtils;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.view.OnUnRepeatClickListener;

public class FFragment extends SDKBaseFragment {

    private EditText cardTv;
    private View btn1;
    private String payToken;
    private String appId;
    private String shsy;
    private String systemId;


    /**
     * Callbacks the host receives: onNext with the checked card's details, or onBankList when the
     * user opens the supported-bank list.
     */
    public interface OnFFinishListener {
        void onNext(BankTypeEntity entity);

        void onBankList();
    }

    /**
     * Stores the values under the keys onCreate reads back, so both must change together; note the
     * lower-case keys "appid" and "systemid".
     */
    public static FFragment newInstance(String payToken, String appId, String shsy, String systemId) {
        FFragment fFragment = new FFragment();
        Bundle args = new Bundle();
        args.putString("payToken", payToken);
        args.putString("appid", appId);
        args.putString("shsy", shsy);
        args.putString("systemid", systemId);
        fFragment.setArguments(args);
        return fFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance: without arguments this Bundle is null and the
        // reads below throw.
        Bundle arguments = getArguments();
        payToken = arguments.getString("payToken");
        appId = arguments.getString("appid");
        shsy = arguments.getString("shsy");
        systemId = arguments.getString("systemid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(mResource.layout("fragment_f1"), null);

        cardTv = (EditText) view.findViewById(mResource.id("cardTv"));
        cardTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces from formatting are stripped before counting, so "6222 0212 3456 7"
                // counts as 13 digits and keeps the button disabled, while one more digit enables
                // it.
                String card = s.toString().replace(" ", "");
                if (card.length() >= 14) {
                    btn1.setEnabled(true);
                } else {
                    btn1.setEnabled(false);
                }
            }
        });
        btn1 = view.findViewById(mResource.id("btn1"));
        btn1.setOnClickListener(new OnUnRepeatClickListener() {
            @Override
            public void onUnRepeatClick(View v) {
                submit();
            }
        });
        view.findViewById(mResource.id("listTv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFFinishListener) mContext).onBankList();
            }
        });

        // Applies the card formatting, presumably space grouping, which is why lengths are
        // measured with spaces removed.
        CardUtils.formatCard(cardTv);
        return view;
    }

    private void submit() {
        EBaoPayApi.getApi().onEvent(mContext, "Pay_TJ_1_001_01");

        // Exits before validating or requesting when the timeout check reports true.
        if (TimeoutConfig.isTimeOut(mContext)) {
            return;
        }

        String card = cardTv.getText().toString();
        String cardNo = card.replace(" ", "");
        // Enforces the 14 to 21 digit range; the watcher only guarantees the lower bound, so a
        // 22-digit entry is caught here.
        if (cardNo.length() < 14 || cardNo.length() > 21) {
            ToastUtils.makeText(mContext, "卡号仅限输入14-21位数字");
            return;
        }

        // Disabled until onSuccess or onError runs, preventing duplicate checks while the request
        // is in flight.
        btn1.setEnabled(false);
        AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
        request.addListener(this);
        // Falls back to an empty account id when no user is logged in.
        String accountId = "";
        LoginEntity userInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
        if (userInfo != null) {
            accountId = userInfo.getAccountId();
        }
        request.checkCard(cardNo, accountId, payToken);
    }

    @Override
    public void onSuccess(final String action, String respCode, Object o, String... params) {
        if ("cardNoType".equals(action)) {
            // Re-enabled before inspecting the result so the user can retry after any toast.
            btn1.setEnabled(true);
            BankTypeEntity entity = (BankTypeEntity) o;

            String isValid = entity.getIsValid();
            // isValid "0" means an invalid number; "1" goes on to the bank check; any other value
            // is silently ignored.
            if ("0".equals(isValid)) {
                ToastUtils.makeText(mContext, "无效卡号，请输入新卡号");
            } else if ("1".equals(isValid)) {
                String cardType = entity.getCardType();
                // A cardType of "-1" marks an unknown bank; any other value is forwarded to the
                // host.
                if ("-1".equals(cardType)) {
                    ToastUtils.makeText(mContext, "未知银行，请输入新卡号");
                } else {
                    ((OnFFinishListener) mContext).onNext(entity);
                    if (cardTv != null) {
                        // Cleared after handing off, so returning to this step starts with an
                        // empty field.
                        cardTv.setText("");
                    }
                }
            }
        }
    }

    @Override
    public void onError(String action, String respCode, Object o, String... params) {
        // Re-enables the button whatever the failed action, undoing the disable in submit.
        btn1.setEnabled(true);
    }

    @Override
    public void onStartCallBack(String action, String... params) {
        // Only the card check shows this progress message; other actions keep the base class
        // behaviour.
        if ("cardNoType".equals(action)) {
            DialogUtils.showProgressDialog(mContext, "提交中，请稍候…");
        } else {
            super.onStartCallBack(action, params);
        }
    }
}
