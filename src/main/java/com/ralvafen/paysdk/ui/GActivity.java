/*
 * Shows the outcome of a payment and reports it through EBaoPayApi.finishPay when the user taps
 * the button. The intent supplies the order id, a status code, and either a
 * QueryMedicareOrderEntity or a failure string. With an entity, the first order's status picks the
 * view; otherwise the status extra does. The default status -10 starts a ten-second countdown that
 * queries the server when five seconds remain. Inside layout1, three views share the screen:
 * success (layout10), in progress (layout11) and failure (layout12). The status and entity fields,
 * which the query callbacks can change, decide what onBackResult reports.
 */
package com.ralvafen.paysdk.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.jl.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class GActivity extends SDKBaseActivity {
    private Button btn1;
    private View layout0, layout1, layout10, layout11, layout12;
    private TextView tipTv, countTv, moneyTv, failTv;
    private LinearLayout payLayout, payFailLayout;

    /**
     * Order query result, taken from the intent or from a successful query, and read by every view
     * method.
     */
    private QueryMedicareOrderEntity entity;
    /**
     * Status codes: 0 success, 1 failure, 2 in progress, and -10 no result yet, which starts the
     * countdown; any other value shows the in-progress view.
     */
    private String status = "-10", failStr, payOrderId, name;
    /**
     * Set by either query callback so the countdown's onFinish does not replace the server answer
     * with the in-progress view.
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_g"));
        // The left title button is hidden and back presses are ignored, so btn1 is the way out.
        imgBtnLeft.setVisibility(View.INVISIBLE);
        tvTitle.setText("付款结果");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            payOrderId = extras.getString("payOrderId");
            status = extras.getString("status", "-10");
            failStr = extras.getString("failStr");
            name = extras.getString("name");
            // When present, data must be a QueryMedicareOrderEntity, or the cast throws
            // ClassCastException.
            Serializable serializable = extras.getSerializable("data");
            if (serializable != null) {
                entity = (QueryMedicareOrderEntity) serializable;
            }
        }

        layout0 = findViewById(mResource.id("layout0"));
        layout1 = findViewById(mResource.id("layout1"));
        layout10 = findViewById(mResource.id("layout10"));
        layout11 = findViewById(mResource.id("layout11"));
        layout12 = findViewById(mResource.id("layout12"));
        payLayout = (LinearLayout) findViewById(mResource.id("payLayout"));
        payFailLayout = (LinearLayout) findViewById(mResource.id("payFailLayout"));

        countTv = (TextView) findViewById(mResource.id("countTv"));
        moneyTv = (TextView) findViewById(mResource.id("moneyTv"));
        failTv = (TextView) findViewById(mResource.id("failTv"));
        tipTv = (TextView) findViewById(mResource.id("tipTv"));
        tipTv.setVisibility(View.GONE);

        // Starts with layout0 shown; every result view hides it and shows layout1.
        layout0.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.GONE);

        btn1 = (Button) findViewById(mResource.id("btn1"));
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackResult();
            }
        });

        // Without an entity, the status extra picks the view; with one, showPayResult uses the
        // first order's status instead.
        if (entity == null) {
            if ("0".equals(status)) {
                paySuccess();
            } else if ("2".equals(status)) {
                paying();
            } else if ("1".equals(status)) {
                payFail(failStr);
            } else if ("-10".equals(status)) {
                // Ten seconds in total, ticking once a second.
                countDown(1000 * 10, 1000);
            } else {
                paying();
            }
        } else {
            showPayResult();
        }
        // When a name was passed, the button label becomes the 返回 prefix followed by that name.
        if (!TextUtils.isEmpty(name)) {
            btn1.setText("返回" + name);
        }

    }

    /**
     * 点击返回按钮返回
     */
    private void onBackResult() {
        // With an entity holding at least one order, the first order's status replaces the status
        // field. The analytics event depends on miSettleFlag: any value other than 0 means
        // medicare, and 0 means fully self-paid.
        if (entity != null) {
            List<QueryMedicareOrderEntity.MedicareOrderEntity> orderEntities = entity.getOrderList();
            if (orderEntities != null && orderEntities.size() > 0) {
                QueryMedicareOrderEntity.MedicareOrderEntity medicareOrderEntity = orderEntities.get(0);
                status = medicareOrderEntity.getStatus();
                if (!"0".equals(medicareOrderEntity.getMiSettleFlag())) {// 医保
                    EBaoPayApi.getApi().onEvent(this, "Pay_YB_1_002_01");
                } else {// 完全自费
                    EBaoPayApi.getApi().onEvent(this, "Pay-SY-1-003-01");
                }
            }
        }
        // Only 0 and 2 map to success and in-progress; every other status, including -10 and null,
        // is reported as failure with code 1.
        if ("0".equals(status)) {
            EBaoPayApi.getApi().finishPay("0", "支付成功", payOrderId);
        } else if ("2".equals(status)) {
            EBaoPayApi.getApi().finishPay("2", "支付中", payOrderId);

        } else {
            EBaoPayApi.getApi().finishPay("1", "支付失败", payOrderId);
        }
    }

    /**
     * 显示付款结果页面
     */
    private void showPayResult() {
        // With a null or empty order list, nothing changes and layout0 stays visible.
        if (entity != null) {
            List<QueryMedicareOrderEntity.MedicareOrderEntity> orderEntities = entity.getOrderList();
            if (orderEntities != null && orderEntities.size() > 0) {
                // This local status shadows the field, so the field is not updated here;
                // onBackResult re-reads it from the entity.
                String status = orderEntities.get(0).getStatus();
                if ("0".equals(status)) {
                    paySuccess();
                } else if ("1".equals(status)) {
                    // Passes empty failure text because payFail takes its details from the entity.
                    payFail("");
                } else {
                    paying();
                }
            }
        }
    }

    /**
     * 倒计时，剩余 5 秒时查询支付结果
     *
     * @param millis            总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     */
    private void countDown(long millis, long countDownInterval) {
        // Shows the starting seconds before the first tick; for example, 10000 / 1000 gives 10.
        countTv.setText("" + millis / 1000);
        new CountDownTimer(millis, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText("" + millisUntilFinished / 1000);
                // Whole seconds left, truncated; with 5400 ms remaining, 5400 / 1000 gives 5 and
                // the query is sent.
                int ms = (int) (millisUntilFinished / 1000);
                if (ms == 5) {
                    getPayResult();
                }
            }

            @Override
            public void onFinish() {
                // If no query callback arrived within the ten seconds, stops listening and treats
                // the payment as still in progress.
                if (!isFinish) {
                    CallBackManager.getInstance().removeListener(GActivity.this);
                    status = "2";
                    paying();
                }
            }
        }.start();
    }

    /**
     * 查询支付结果
     */
    private void getPayResult() {
        // Registers for the queryTradeInfo callbacks, then queries the order with an empty first
        // argument, the account id and payOrderId.
        LoginEntity entity = EbaoInfoUtils.getSdkInfo().getUserInfo();
        request.addListener(this);
        request.queryPayOrderWithMedicare("", entity.getAccountId(), payOrderId);
    }

    /**
     * 显示付款失败布局
     */
    private void payFail(String failStr) {
        // Failure view: inside layout1, layout10 and layout11 are hidden, and layout12 is shown at
        // the end of every branch except the early return.
        layout0.setVisibility(View.GONE);
        layout1.setVisibility(View.VISIBLE);
        layout10.setVisibility(View.GONE);
        layout11.setVisibility(View.GONE);

        if (entity != null) {
            List<QueryMedicareOrderEntity.MedicareOrderEntity> orderEntities = entity.getOrderList();
            if (orderEntities != null && orderEntities.size() > 0) {
                payFailLayout.setVisibility(View.VISIBLE);
                failTv.setVisibility(View.GONE);

                QueryMedicareOrderEntity.MedicareOrderEntity medicareOrderEntity = orderEntities.get(0);
                // Pay type 3 gets a split breakdown. The medicare rows show a success icon when
                // siStatus is 0 and an error icon otherwise, and the bank card row does the same
                // with busiStatus.
                if ("3".equals(medicareOrderEntity.getPayTypeId())) {
                    String siStatus = medicareOrderEntity.getSiStatus();
                    String busiStatus = medicareOrderEntity.getBusiStatus();
                    // If neither part reports 0, the breakdown and the failure text are both
                    // hidden and the method returns early, so layout12 is not made visible.
                    if ("0".equals(siStatus) || "0".equals(busiStatus)) {

                        if ("0".equals(siStatus)) {
                            showMoneyView("医保个人账户支付：",
                                    StringUtils.formatString(medicareOrderEntity.getMedicarePersonPayMoney()), true,
                                    true, payFailLayout);
                            showMoneyView("统筹基金支付：",
                                    StringUtils.formatString(medicareOrderEntity.getInsuranceFundPayMoney()), true, true,
                                    payFailLayout);
                        } else {
                            showMoneyView("医保个人账户支付",
                                    StringUtils.formatString(medicareOrderEntity.getMedicarePersonPayMoney()), true,
                                    false, payFailLayout);
                            showMoneyView("统筹基金支付",
                                    StringUtils.formatString(medicareOrderEntity.getInsuranceFundPayMoney()), true,
                                    false, payFailLayout);
                        }

                        if ("0".equals(busiStatus)) {
                            showMoneyView("银行卡支付：",
                                    StringUtils.formatString(medicareOrderEntity.getPersonalPayMoney()), true, true,
                                    payFailLayout);
                            // tipTv is shown only when the bank card part reports 0.
                            tipTv.setVisibility(View.VISIBLE);
                        } else {
                            tipTv.setVisibility(View.GONE);
                            showMoneyView("银行卡支付",
                                    StringUtils.formatString(medicareOrderEntity.getPersonalPayMoney()), true,
                                    false, payFailLayout);
                        }
                    } else {
                        payFailLayout.setVisibility(View.GONE);
                        failTv.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    // Other pay types get no breakdown and show an empty failure text.
                    payFailLayout.setVisibility(View.GONE);
                    failTv.setVisibility(View.VISIBLE);
                    failTv.setText("");
                }
            } else {
                // With an entity but no orders, the failure text passed in is shown.
                payFailLayout.setVisibility(View.GONE);
                failTv.setVisibility(View.VISIBLE);
                failTv.setText(failStr);
            }
            layout12.setVisibility(View.VISIBLE);
        } else {
            payFailLayout.setVisibility(View.GONE);
            failTv.setVisibility(View.VISIBLE);
            failTv.setText(failStr);
            layout12.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one label and amount row and appends it to layout; rows are not removed here, so
     * each call adds another. The amount is parsed as a float only to test for -1, which hides the
     * amount and leaves just the label. Unparsable text counts as 0 and is still shown through
     * formatMoney. isSingle shows or hides the icon, and isSuccess picks the success or error
     * image.
     */
    private void showMoneyView(String name, String moneyStr, boolean isSingle, boolean isSuccess,
                               LinearLayout layout) {
        View view = LayoutInflater.from(this).inflate(mResource.layout("pay_money_item2"), null);
        TextView nameTv = (TextView) view.findViewById(mResource.id("ybPayTv0"));
        TextView moneyTv = (TextView) view.findViewById(mResource.id("ybPayTv"));
        nameTv.setText(name);

        float money = 0;
        try {
            money = Float.parseFloat(moneyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (money == -1) {
            nameTv.setVisibility(View.VISIBLE);
            moneyTv.setVisibility(View.GONE);
        } else {
            nameTv.setVisibility(View.VISIBLE);
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText("¥" + StringUtils.formatMoney(moneyStr));
        }

        ImageView icImg = (ImageView) view.findViewById(mResource.id("icImg"));
        if (isSingle) {
            icImg.setVisibility(View.VISIBLE);
        } else {
            icImg.setVisibility(View.GONE);
        }

        if (isSuccess) {
            icImg.setImageResource(mResource.drawable("pay_ic_away_selected"));
        } else {
            icImg.setImageResource(mResource.drawable("pay_ic_result_error"));
        }

        layout.addView(view);
    }

    /**
     * 显示交易中布局
     */
    private void paying() {
        // In-progress view: inside layout1, only layout11 is shown.
        layout0.setVisibility(View.GONE);
        layout1.setVisibility(View.VISIBLE);
        layout10.setVisibility(View.GONE);
        layout11.setVisibility(View.VISIBLE);
        layout12.setVisibility(View.GONE);
    }

    /**
     * 显示付款成功
     */
    private void paySuccess() {
        // Success view: layout10 is shown. With an order, it shows the total and a breakdown
        // chosen by miSettleFlag; without an entity, the breakdown is hidden.
        layout0.setVisibility(View.GONE);
        layout1.setVisibility(View.VISIBLE);
        layout10.setVisibility(View.VISIBLE);
        layout11.setVisibility(View.GONE);
        layout12.setVisibility(View.GONE);
        if (entity != null) {
            List<QueryMedicareOrderEntity.MedicareOrderEntity> orderEntities = entity.getOrderList();
            if (orderEntities != null && orderEntities.size() > 0) {
                payLayout.setVisibility(View.VISIBLE);

                QueryMedicareOrderEntity.MedicareOrderEntity medicareOrderEntity = orderEntities.get(0);

                moneyTv.setText(
                        TextUtils.isEmpty(medicareOrderEntity.getAmount()) ? "" : "¥" + medicareOrderEntity.getAmount());

                // 是否医保交易，0 自费
                if (!"0".equals(medicareOrderEntity.getMiSettleFlag())) {// 医保
                    // Medicare orders list three rows with the icon hidden, since isSingle is
                    // false.
                    showMoneyView("医保个人账户支付：",
                            StringUtils.formatString(medicareOrderEntity.getMedicarePersonPayMoney()), false, true,
                            payLayout);
                    showMoneyView("统筹基金支付：",
                            StringUtils.formatString(medicareOrderEntity.getInsuranceFundPayMoney()), false, true,
                            payLayout);
                    showMoneyView("银行卡支付：",
                            StringUtils.formatString(medicareOrderEntity.getPersonalPayMoney()), false, true,
                            payLayout);
                } else {
                    showMoneyView("银行卡支付：",
                            StringUtils.formatString(medicareOrderEntity.getPersonalPayMoney()), false, true,
                            payLayout);
                }

            }
        } else {
            payLayout.setVisibility(View.GONE);
            // Without an entity, failStr is shown in the amount field with a ¥ prefix, so 12.50
            // becomes ¥12.50.
            moneyTv.setText(TextUtils.isEmpty(failStr) ? "" : "¥" + failStr);
        }
    }

    /**
     * Back press does nothing; leaving goes through btn1 and onBackResult.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSuccess(String type, String returnCode, Object o, String... values) {
        // A query answer sets isFinish so the countdown's fallback is skipped, then redraws from
        // the returned entity; onBackResult later reads the status from it.
        if ("queryTradeInfo".equals(type)) {
            isFinish = true;
            entity = (QueryMedicareOrderEntity) o;
            showPayResult();
        }
    }

    @Override
    public void onError(String type, String returnCode, Object o, String... values) {
        // A failed query is treated as still in progress, both for the view and for the result
        // reported on exit.
        if ("queryTradeInfo".equals(type)) {
            isFinish = true;
            status = "2";
            paying();
        }
    }

    @Override
    public void onStartCallBack(String type, String... values) {
        if ("queryTradeInfo".equals(type)) {
        }
    }

}
