/*
 * Payment-password entry: a grid password view is bound to an in-app keyboard, and once every
 * digit is entered, valPwd sends a verifyPayPassword request for the current account. Responses
 * return through the base activity's callbacks. onStartCallBack shows progress, and onSuccess
 * branches on the "flag" extra: it returns bindId and payToken, opens AuthActivity, or opens
 * FActivity with the order ids. Error codes 11005 and 11010 raise dialogs whose buttons clear the
 * entry or start the forgotten-password flow. A result of 1000 from either AuthActivity request
 * closes this screen.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.VerifyPayPwdEntity;
import com.ralvafen.paysdk.gridpasswordview.GridPasswordView;
import com.ralvafen.paysdk.keyboard.KeyboardPasswordView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.view.VerifyDialog;

/**
 * 输入密码界面
 */
public class EActivity extends SDKBaseActivity {

    private KeyboardPasswordView passwordView;
    private KeyboardView keyboard_view;
    private String payOrderId;
    private String merOrderId;
    private String bindId;
    private int flag;
    /**
     * Values of flag that onSuccess handles specially; any other value, including the default 0,
     * takes its default branch.
     */
    public static final int ACTION1 = 1;
    public static final int ACTION4 = 4;
    /**
     * REQUESTCODE2A is used when success opens AuthActivity, and REQUESTCODE2F when the
     * forgotten-password flow opens it.
     */
    public static final int REQUESTCODE2A = 1;
    public static final int REQUESTCODE2F = 2;
    /**
     * The same value DActivity sets in onBackPressed; onActivityResult closes this screen when it
     * comes back.
     */
    public static final int RESULTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_e"));
        // Keeps the system soft keyboard hidden, so only the in-app keyboard_view takes digits.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getInt("flag", 0);
            bindId = extras.getString("bindId");
            payOrderId = extras.getString("payOrderId");
            merOrderId = extras.getString("merOrderId");
        }
        tvTitle.setText("验证身份");
        keyboard_view = (KeyboardView) findViewById(mResource.id("keyboard_view"));
        passwordView = (KeyboardPasswordView) findViewById(mResource.id("passView"));
        // The keyboard must be attached before the listener can receive input.
        passwordView.showKeyboard(this, keyboard_view);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // The keyboard is shown again before verifying, so it stays available when reInput
                // clears the grid after a failure.
                passwordView.showKeyboard(EActivity.this, keyboard_view);
                valPwd(psw);
            }
        });
    }

    /**
     * When an order id is present, an order that has timed out stops here and no request is sent.
     * Without an order id, no timeout check is made.
     */
    private void valPwd(String pwd) {
        EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_001_01");
        if (!TextUtils.isEmpty(payOrderId)) {
            if (TimeoutConfig.isTimeOut(this)) {
                return;
            }
        }
        // Registers this screen for callbacks before the request, so onStartCallBack, onSuccess
        // and onError reach it.
        request.addListener(this);
        LoginEntity userInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
        // Falls back to "" when no user info is stored, and the request is still sent.
        String accountId = "";
        if (null != userInfo) {
            accountId = userInfo.getAccountId();
        }
        request.checkPayPwd(pwd, accountId);
    }

    @Override
    public void onStartCallBack(String api, String... keys) {
        // Only the password check gets this progress message; other APIs fall back to the base
        // handling.
        if ("verifyPayPassword".equals(api)) {
            DialogUtils.showProgressDialog(this, "验证中，请稍候…");
        } else {
            super.onStartCallBack(api, keys);
        }

    }

    @Override
    public void onSuccess(String api, String code, Object object, String... keys) {
        if ("verifyPayPassword".equals(api)) {
            switch (flag) {
                case ACTION1:
                    // With flag 1, the caller receives bindId from the extras and the payToken
                    // from the response as RESULT_OK.
                    VerifyPayPwdEntity newEntity = (VerifyPayPwdEntity) object;
                    Intent intent = new Intent();
                    intent.putExtra("bindId", bindId);
                    intent.putExtra("payToken", newEntity.getPayToken());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case ACTION4:
                    IntentHelper.startActivityForResult(EActivity.this, AuthActivity.class, req, REQUESTCODE2A);
                    // The grid is cleared right after starting AuthActivity, so a return to this
                    // screen shows an empty entry.
                    reInput();
                    break;
                default:
                    ToastUtils.makeText(this, "验证成功");
                    VerifyPayPwdEntity entity = (VerifyPayPwdEntity) object;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("payToken", entity.getPayToken());
                    bundle2.putString("payOrderId", payOrderId);
                    bundle2.putString("merOrderId", merOrderId);
                    IntentHelper.startActivity(EActivity.this, FActivity.class, req, bundle2);
                    // RESULT_OK is set before finish, so the caller learns of success even though
                    // FActivity now carries the flow on.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 from either AuthActivity request closes this screen too, so the whole chain
        // unwinds.
        if (resultCode == RESULTCODE) {
            if (requestCode == REQUESTCODE2F || requestCode == REQUESTCODE2A) {
                finish();
            }
        }
    }

    @Override
    public void onError(String api, String code, Object object, String... keys) {
        // Only the codes 11005 and 11010 raise a dialog. Other codes show nothing here, and the
        // entered digits stay in the grid.
        if ("verifyPayPassword".equals(api)) {
            BaseEntity entity = (BaseEntity) object;
            if ("11005".equals(code)) {
                showErrorDialog(0, "密码错误", entity.getResultDesc());
            } else if ("11010".equals(code)) {
                showErrorDialog(1, "密码错误", entity.getResultDesc());
            }
        }
    }

    /**
     * @param flags 0：提示忘记密码 1：重新输入
     */
    private void showErrorDialog(final int flags, String title, String value) {
        // For flags 0, confirm means "forgot password" and cancel means "enter again". For flags 1
        // there is one acknowledge button whose confirm only clears the grid.
        String confirmStr = "";
        String cancelStr = "";
        if (flags == 0) {
            cancelStr = "重新输入";
            confirmStr = "忘记支付密码";
        } else {
            confirmStr = "知道了";
        }
        final VerifyDialog confirmDialog = new VerifyDialog(this, title, confirmStr, cancelStr, value);
        // The dialog can't be dismissed by back or by an outside touch, so the user must pick a
        // button and the grid gets cleared.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                if (flags == 0) {
                    onForget();
                } else if (flags == 1) {
                    reInput();
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                reInput();
            }
        });
    }

    private void showUnbindDialog(String title, String value) {
        final VerifyDialog confirmDialog = new VerifyDialog(this, title, "确认解绑", "暂不解绑", value);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                onForget();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                reInput();
            }
        });
    }

    /**
     * The null check guards calls made before onCreate has found the view.
     */
    private void reInput() {
        if (null != passwordView) {
            passwordView.clearPassword();
        }
    }

    /**
     * Starts AuthActivity with flag SENDCODE_TYPE2 and request code REQUESTCODE2F, so a returning
     * 1000 closes this screen.
     */
    private void onForget() {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", DActivity.SENDCODE_TYPE2);
        IntentHelper.startActivityForResult(EActivity.this, AuthActivity.class, req, REQUESTCODE2F, bundle);
        reInput();
    }
}
