/*
 * Drives a phone-and-password login screen with an optional four-character image code. A tap on
 * login checks the phone and password formats, then the shared request object sends the login.
 * Results come back through onSuccess, onError and onStartCallBack, keyed by a function name:
 * userlogin, configinfo or verifyCodeList. Image-code ids arrive as a list kept in codes, and each
 * one shown is removed from the front. When none are left, a tap on the image fetches a new list,
 * and some login error codes trigger a refetch, the next image or a reset-password dialog.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.ConfigEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.VerifyCodeError;
import com.ralvafen.paysdk.bean.VerifyCodeList;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.utils.CodeUtils;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;
import com.ralvafen.paysdk.view.EditTextWithDelete;
import com.ralvafen.paysdk.view.VerifyDialog;
import com.google.gson.Gson;

import java.util.List;

public class AActivity extends SDKBaseActivity implements View.OnClickListener {

    private Button btnLogin;
    private EditTextWithDelete etUserName;
    private EditTextWithDelete etPwd;
    private EditTextWithDelete et_code;
    private TextView tvForgetPassword;

    private IntentFilter intentFilter;

    private View codeLayout;
    private ImageView codeImg;
    private ImageView iv_login_logo;
    /**
     * Pending image-code ids, consumed from index 0 by initCode and by taps on codeImg; replaced
     * by every successful verifyCodeList response and null before the first.
     */
    private List<String> codes;

    /**
     * True only until the first verifyCodeList success; while true, onStartCallBack shows no
     * progress for that request, so the fetch made in onCreate runs silently, and if that fetch
     * fails it stays true.
     */
    private boolean isFirst;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mResource.layout("activity_a"));
        EBaoPayApi.getApi().onEvent(this, "Pay_DL_1");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // imgBtnLeft, tvBtnRight and tvTitle come from the base activity's shared header; here it
        // gets a back button, a right-hand register button and a transparent background with the
        // divider hidden.
        imgBtnLeft.setVisibility(View.VISIBLE);
        tvBtnRight.setVisibility(View.VISIBLE);
        tvBtnRight.setText("注册");
        tvTitle.setText("登录");
        findViewById(mResource.id("lineImg")).setVisibility(View.GONE);
        ((View) tvTitle.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        tvBtnRight.setOnClickListener(this);

        //图形验证码
        codeLayout = findViewById(mResource.id("codeLayout"));
        et_code = (EditTextWithDelete) findViewById(mResource.id("et_code"));

        etUserName = (EditTextWithDelete) findViewById(mResource.id("et_login_username"));
        etPwd = (EditTextWithDelete) findViewById(mResource.id("et_login_password"));
        etUserName.addTextChangedListener(MyTextWatch);
        etPwd.addTextChangedListener(MyTextWatch);
        et_code.addTextChangedListener(MyTextWatch);


        etPwd.setRegEx("[^A-Za-z0-9]");
        etPwd.setReplaceStr("");

        codeImg = (ImageView) findViewById(mResource.id("codeImg"));
        codeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the next cached id and removes it; with three ids left, three taps show
                // them in order and the fourth asks the server for a new list.
                if (codes != null && codes.size() > 0) {
                    String id = codes.get(0);
                    codeImg.setImageBitmap(CodeUtils.getInstance().createBitmap(id));
                    codes.remove(id);
                } else {
                    queryCodeList();
                }

            }
        });
        iv_login_logo= (ImageView) findViewById(mResource.id("iv_login_logo"));
        initLogo();
        btnLogin = (Button) findViewById(mResource.id("btn_login"));
        btnLogin.setOnClickListener(this);

        tvForgetPassword = (TextView) findViewById(mResource.id("tv_login_forget_password"));
        tvForgetPassword.setOnClickListener(this);

        isFirst = true;
        queryCodeList();
    }

    /**
     * Stores the list and, if it has ids, shows the code row, clears any typed code and displays
     * the first id, removing it so the next image tap shows the following one; a null or empty
     * list hides the row, which lets the watcher enable login without a code.
     */
    private void initCode(List<String> codeList) {
        codes = codeList;
        if (codeList != null && codeList.size() != 0) {
            codeLayout.setVisibility(View.VISIBLE);
            et_code.addTextChangedListener(MyTextWatch);
            et_code.setText("");
            codeImg.setImageBitmap(CodeUtils.getInstance().createBitmap(codeList.get(0)));
            codeList.remove(0);
        } else {
            codeLayout.setVisibility(View.GONE);
        }

    }

    private void initLogo(){
        ConfigEntity entity=EbaoInfoUtils.getSdkInfo().getConfig();
        if(entity!=null&&iv_login_logo!=null){
            ImageHelper.setUrl(this, entity.getLogoUrl(), iv_login_logo, mResource.drawable("pay_logo"), mResource.drawable("pay_logo"));
        }
    }

    /**
     * Enables login only when the trimmed username and password are both non-empty and, if the
     * code row is visible, the trimmed code is exactly 4 characters; with both filled, code "12"
     * leaves it disabled and "1234" enables it, and with the row hidden the code is ignored.
     */
    private TextWatcher MyTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String username = etUserName.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            if (username.length() > 0 && pwd.length() > 0) {
                if (codeLayout.getVisibility() == View.VISIBLE) {
                    if (code.length() == 4) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setEnabled(true);
                }
            } else {
                btnLogin.setEnabled(false);
            }

        }
    };

    @Override
    public void onClick(View v) {

        if (v.getId() == tvBtnRight.getId()) {
            EBaoPayApi.getApi().onEvent(this, "Pay_DL_1_002");
            IntentHelper.startActivity(AActivity.this, BActivity.class, req);
        } else if (v.getId() == btnLogin.getId()) { // 登录操作

            EBaoPayApi.getApi().onEvent(this, "Pay_DL_1_004");
            if (checkEditFormat()) {
                sendRequsetForLogin();
            }
        } else if (v.getId() == tvForgetPassword.getId()) {
            EBaoPayApi.getApi().onEvent(this, "Pay_DL_1_003");
            forgetPass("");
        }
    }

    /**
     * Opens DActivity with flag 3 and a phone value; the forgot-password link passes an empty
     * string, while the error dialog passes the typed username.
     */
    private void forgetPass(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("flag", 3);
        IntentHelper.startActivity(this, DActivity.class, req, bundle);
    }

    /**
     * Checks the phone first, then the password; the first failure shows its own toast and returns
     * false, so at most one message appears per tap and nothing is sent.
     */
    private boolean checkEditFormat() {


        String pwd = etPwd.getText().toString().trim();

        if (!checkPhoneNum()) {
            return false;
        } else if (!ValidateUtils.isPwd(pwd)) {
            ToastUtils.makeText(AActivity.this, "密码输入格式不符，请重新输入");
            return false;
        }

        return true;
    }

    private boolean checkPhoneNum() {
        String phone = etUserName.getText().toString().trim();
        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.makeText(AActivity.this, "手机号输入格式不符，请重新输入");
            return false;
        }
        return true;
    }

    private void sendRequsetForLogin() {
        // Phone and password are trimmed, but the code text is sent as typed.
        request.login(etUserName.getText().toString().trim(), etPwd.getText().toString().trim(), et_code.getText().toString().toString());

    }

    /**
     * Registers this activity as a listener before every query, then asks for codes for the
     * current trimmed username, which is empty when called from onCreate.
     */
    private void queryCodeList() {
        request.addListener(this);
        request.queryVerifyCodeList(etUserName.getText().toString().trim());
    }

    @Override
    public void onSuccess(String function, String code, Object bean, String... param) {
        // 登录成功
        if ("userlogin".equals(function)) {
            EbaoInfoUtils sdkInfo = EbaoInfoUtils.getSdkInfo();
            LoginEntity entity = (LoginEntity) bean;
            sdkInfo.setUserInfo(entity);

            // Flag "0" opens IActivity with clear-top and single-top and leaves this activity
            // open; "1" opens CActivity and finishes this one; any other value stays on this
            // screen.
            String flag = entity.getAllowPament();
            if ("0".equals(flag)) {
                IntentHelper.startActivity(AActivity.this, IActivity.class, req,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if ("1".equals(flag)) {
                IntentHelper.startActivity(this, CActivity.class, req);
                finish();
            }
        } else if ("configinfo".equals(function) && bean != null && bean instanceof ConfigEntity) {
            ConfigEntity entity = (ConfigEntity) bean;
            // Stores the card count and saves the config as JSON, then initLogo reads the config
            // back from the same holder to load the logo; a save failure is only printed and the
            // logo is still refreshed.
            EbaoInfoUtils.getSdkInfo().setCardCount(entity.getBankcnt());
            Gson gson = new Gson();
            try {
                EbaoInfoUtils.getSdkInfo().saveConfig(gson.toJson(entity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            initLogo();
        } else if ("verifyCodeList".equals(function)) {
            isFirst = false;
            VerifyCodeList codeList = (VerifyCodeList) bean;
            initCode(codeList.getVerifyCodeList());
        }
    }

    @Override
    public void onError(String function, String code, Object bean, String... param) {
        if ("userlogin".equals(function)) {
            if ("35001".equals(code)) {// 需要拉起图形验证码
               queryCodeList();
            } else if ("35002".equals(code)) {//图形验证码错误，请重新拉取图形验证码图片
                if(codeImg!=null){
                    // performClick runs codeImg's listener, which shows the next cached id or,
                    // when none remain, fetches a new list.
                    codeImg.performClick();
                }
            }else if("25010".equals(code)&&bean!=null&&bean instanceof VerifyCodeError){
                // The dialog appears only when the reported fail count is the string "4"; other
                // counts do nothing.
                if("4".equals(((VerifyCodeError) bean).getFailCount())){
                    showErrorDialog();
                }
            }
        }
    }

    /**
     * Non-cancellable, so only its buttons close it: doConfirm just dismisses, while doCancel
     * dismisses and opens the forgot-password screen with the untrimmed typed username.
     */
    private void showErrorDialog() {
        // Html.fromHtml turns the &#12288; entities into full-width spaces and <br> into a line
        // break, and toString drops any styling.
        final VerifyDialog confirmDialog = new VerifyDialog(this,
                "忘记密码", "重试","重置密码", Html.fromHtml("&#12288;账号或密码错误，请重新输入&#12288;<br>您是否忘记了密码？可以尝试重置").toString());
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                forgetPass(etUserName.getText().toString());
            }
        });
    }

    /**
     * Does not call super, so the default back handling never runs; it logs an event and reports
     * "-1" through finishPay with the current pay order id.
     */
    @Override
    public void onBackPressed() {
        EBaoPayApi.getApi().onEvent(this, "Pay_DL_1_001");
        EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);

    }

    /**
     * Login always shows its own progress dialog, the first code-list fetch shows none, and every
     * other start goes to the base class.
     */
    @Override
    public void onStartCallBack(String function, String... param) {
        if ("userlogin".equals(function)) {
            DialogUtils.showProgressDialog(this, "登录中，请稍候…");
        } else if ("verifyCodeList".equals(function)&&isFirst) {
            // 首次拉取验证码时不显示进度
        } else {
            super.onStartCallBack(function, param);
        }
    }
}
