/*
 * Runs the add-bank-card flow as fragments replaced into the "layout" container. Each step goes
 * onto the back stack under its title, so the stack depth tells onBackPressed which step is
 * showing. The card, order and token values from the intent extras are passed on to each step's
 * factory method. Fragment callbacks move the flow forward: onNext opens CMFragment and onMNext
 * opens SFragment, while onSNext and onFinish launch GActivity and close. Leaving from some depths
 * asks for confirmation, and in some cases it quits the pay order and reports back through the SDK
 * API.
 */
package com.ralvafen.paysdk.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.BankTypeEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity;
import com.ralvafen.paysdk.fragment.CMFragment;
import com.ralvafen.paysdk.fragment.FFragment;
import com.ralvafen.paysdk.fragment.SFragment;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.view.VerifyDialog;

/**
 * 填写银行卡信息界面
 */
public class FActivity extends SDKBaseActivity implements
        FFragment.OnFFinishListener, CMFragment.OnMFinishListener, SFragment.OnSFinishListener {

    private FragmentManager manager;
    private int smsConfirm;
    private String payToken;
    private String merOrderId;
    private String payOrderId;
    private String bankUrl;
    private String bankName;
    private String cardNo;
    private String cardType;
    private String cardTypeName;
    private String phone;
    /**
     * Flag 3 starts the flow at the SMS step and makes confirming the abandon dialog quit the
     * order.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_f"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        manager = getFragmentManager();
        Bundle extras = getIntent().getExtras();
        // Missing int keys read as 0, so without "flag" the normal first page is shown.
        smsConfirm = extras.getInt("smsConfirm");
        payToken = extras.getString("payToken");
        merOrderId = extras.getString("merOrderId");
        payOrderId = extras.getString("payOrderId");
        bankUrl = extras.getString("bankUrl");
        bankName = extras.getString("bankName");
        cardNo = extras.getString("cardNo");
        cardType = extras.getString("cardType");
        cardTypeName = extras.getString("cardTypeName");
        phone = extras.getString("phone");
        flag = extras.getInt("flag");
        // Pages are pushed only on first creation; after recreation the fragment manager restores
        // the back stack, and pushing again would stack duplicates.
        if (savedInstanceState == null) {
            if (extras != null && flag == 3) {
                // Starting at the SMS step puts it at depth 1, so back shows the abandon dialog
                // with status 0. Because flag is 3, confirming still quits the order.
                onMNext(smsConfirm, bankUrl, bankName, cardNo, cardType, phone, cardTypeName);
            } else {
                // 添加银行卡界面
                EBaoPayApi.getApi().onEvent(this, "Pay_TJ_1_001"); //统计
                String appId = req.appId;
                String shsy = req.shsy;
                String systemId = req.systemId;
                switchPage(FFragment.newInstance(payToken, appId, shsy, systemId), "添加银行卡");
            }
        }
    }

    private void switchPage(Fragment fragment, String title) {
        tvTitle.setText(title);
        // Every page is added to the back stack under its title, so each step raises the depth
        // that onBackPressed checks by one.
        manager.beginTransaction().replace(mResource.id("layout"), fragment).addToBackStack(title).commit();
    }

    @Override
    public void onBackPressed() {
        // Depth 1 (first page) and depth 3 ask before leaving, and depths 2 and 4 pop one step and
        // restore the title. Any other depth does nothing, so back is ignored.
        int backStackCount = manager.getBackStackEntryCount();
        if (backStackCount == 1) {
            showBackDialog(0);
        } else if (backStackCount == 2) {
            tvTitle.setText("添加银行卡");
            manager.popBackStack();
        } else if (backStackCount == 3) {
            showBackDialog(1);
        } else if (backStackCount == 4) {
            tvTitle.setText("短信验证");
            manager.popBackStack();
            EBaoPayApi.getApi().onEvent(this, "Pay_SY_1_002_01"); //统计
        }
    }

    @Override
    public void onNext(BankTypeEntity entity) {
        // 完善银行卡信息界面
        EBaoPayApi.getApi().onEvent(this, "Pay_TJ_1_002"); //统计
        String appId = req.appId;
        String shsy = req.shsy;
        String systemId = req.systemId;
        // The chosen bank type is passed on with the order ids and token held from the extras.
        switchPage(CMFragment.newInstance(payToken, merOrderId, payOrderId, entity, appId, shsy, systemId),
                "填写银行卡信息");
    }

    @Override
    public void onMNext(int smsConfirm, String bankUrl, String bankName, String cardNo, String cardType,
            String phone, String cardTypeName) {
        // 短信验证界面
        EBaoPayApi.getApi().onEvent(this, "Pay_SY_1_002"); //统计
        // smsConfirm, the card fields and phone come from the callback, not from the extras,
        // except on the direct flag-3 entry.
        switchPage(SFragment.newInstance(smsConfirm, payToken, merOrderId, payOrderId, bankUrl, bankName, cardNo,
                cardType, phone, req.appId, req.shsy, req.systemId, cardTypeName), "短信验证");
    }

    @Override
    public void onSNext(String payOrderId, String ebborderid, String status, String failStr, String title) {
        EBaoPayApi.getApi().onEvent(this, "Pay_SY_1_003"); //统计
        Bundle extras = new Bundle();
        extras.putString("payOrderId", payOrderId);
        extras.putString("ebborderid", ebborderid);
        extras.putString("status", status);
        extras.putString("failStr", failStr);
        extras.putString("name", title);
        IntentHelper.startActivity(this, GActivity.class, req, extras);
        finish();
    }

    @Override
    public void onBankList() {
        // 银行列表界面
        EBaoPayApi.getApi().onEvent(this, "Pay_TJ_1_001_02"); //统计
        IntentHelper.startActivity(this, HActivity.class, req);
    }

    /**
     * @param status 0确认后关闭界面，1确认后退出支付订单
     */
    private void showBackDialog(final int status) {
        // status 1 (from depth 3) or flag 3 quits the order and calls finishPay with "-1".
        // Otherwise confirming only closes this screen.
        final VerifyDialog confirmDialog = new VerifyDialog(this, "放弃支付", "确定放弃", "取消", "确定放弃本次支付？");
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                if (status == 1 || flag == 3) {
                    quitPayOrder();
                    // 返回app方法
                    EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);
                } else {
                    finish();
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 退出支付
     */
    private void quitPayOrder() {
        // The account id comes from the stored user info and is sent with the order id to quit the
        // order.
        LoginEntity loginEntity = null;
        String accountId = "";
        loginEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
        accountId = loginEntity.getAccountId();
        request.quitPayOrder(accountId, payOrderId);
    }

    @Override
    public void onLinkListener() {
        // Opens BrowserActivity with a fixed agreement page passed as "browser_url".
        EBaoPayApi.getApi().onEvent(this, "Pay_TJ_1_002_01"); //统计
        Bundle extras = new Bundle();
        extras.putString("browser_url", "https://www.wallet-host.example/pay/html/serviceAgreement.html");
        IntentHelper.startActivity(this, BrowserActivity.class, req, extras);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it removes itself from the shared callback manager's
        // listeners.
        CallBackManager.getInstance().removeListener(this);
    }

    @Override
    public void onFinish(QueryMedicareOrderEntity entity) {
        EBaoPayApi.getApi().onEvent(this, "Pay_SY_1_003"); //统计
        Bundle extras = new Bundle();
        // The whole order entity is passed under "data" as a Serializable, which is how this path
        // differs from onSNext's separate strings.
        extras.putSerializable("data", entity);
        IntentHelper.startActivity(this, GActivity.class, req, extras);
        finish();
    }

    @Override
    public void onPayError(boolean isBind, String errorStr, String payOrderId) {
        // The dialog shows a fixed insufficient-balance message whatever errorStr holds.
        showFail(isBind, "放弃支付", "换卡支付", "银行卡可用余额不足(如信用卡则为可透支额度不足),请核实后再试");
    }

    private void showFail(final boolean isBind, String okStr, String cancelStr, String payresult) {
        final VerifyDialog confirmDialog = new VerifyDialog(this, "提示", okStr, cancelStr, payresult);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                // finishPay receives the payOrderId field from the extras, not the payOrderId
                // argument given to onPayError.
                EBaoPayApi.getApi().finishPay("1", "银行卡余额不足", payOrderId);
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                // When isBind is true, IActivity opens with action "changecard", and CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance and clears the activities above it.
                // Otherwise back runs through the depth rules in onBackPressed.
                if (isBind) {
                    final Bundle args = new Bundle();
                    args.putString("action", "changecard");
                    IntentHelper.startActivity(FActivity.this, IActivity.class, req,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, args);
                } else {
                    onBackPressed();
                }
            }
        });
    }
}
