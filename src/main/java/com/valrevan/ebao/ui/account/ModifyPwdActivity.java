/*
 * Lets a signed-in user change the password in two server steps. fetchCode starts a 120-second
 * countdown on the send button and requests an SMS code for the user's code. confirm checks the
 * three password fields and the code, then submit asks the server to validate the code. A
 * successful "ValidateSMS" reply triggers changePsd, which sends MD5 hashes of the current and new
 * passwords. A successful "ModifyPsd" reply then updates the stored hash and closes the screen,
 * while user info change events refresh the nickname line.
 */
package com.valrevan.ebao.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;
import cn.valrevan.base.user.security.HandleLoginAgent;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.util.Utils;

/**
 * 修改密码界面
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, UserInfoChangeListener {


    private EditText curPwdEt;
    private TextView newPwdEt;
    private EditText conNewPwdEt;
    private EditText codeEt;
    private TextView mNickName;
    private Context mContext;
    private Button sendBt;
    private UserInfo userInfo;


    /**
     * Counts down from 120000 ms in 1000 ms steps. Each tick disables the button and shows the
     * whole seconds left; for example, 45300 ms remaining shows "45s" because integer division
     * drops the remainder. onFinish re-enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendBt.setEnabled(false);
            sendBt.setText("重新获取" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            sendBt.setEnabled(true);
            sendBt.setText("获取验证码");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Registered here and removed in onDestroy, so the change manager stops calling this
        // screen once it is destroyed.
        UserInfoChangeManager.getInstance().addListener(this);
        // userInfo is read once. fetchCode and submit both call getUserCode on it, so they rely on
        // it being non-null.
        userInfo = UserDateManager.getInstance().getUserInfo();
        init();
        // initUserNick runs after init because it uses mNickName, which init looks up.
        initUserNick(userInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoChangeManager.getInstance().removeListener(this);
    }

    private void initUserNick(UserInfo mInfo) {
        if (mInfo != null) {
            String nickName = mInfo.getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                // have_login is filled with the nickname. An empty nickname hides the line
                // instead.
                mNickName.setText(getString(R.string.have_login, nickName));
            } else {
                mNickName.setVisibility(View.GONE);
            }
        } else {
            // With no user info the screen closes immediately.
            finish();
        }
    }

    private void init() {
        // This class keeps its own mContext, which the text watchers below use for their toasts.
        mContext = ModifyPwdActivity.this;
        initTopbar();
        tvTitle.setText(R.string.modify_pwd);
        curPwdEt = (EditText) findViewById(R.id.curPwdEt);
        // This watcher does nothing in any of its callbacks.
        curPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newPwdEt = (EditText) findViewById(R.id.newPwdEt);
        newPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every edit, so each keystroke shows a toast. The pattern
                // requires at least one digit, one lowercase letter and one uppercase letter, with
                // 6 to 16 characters in total. For example, "abC123" passes, while "abc123" fails
                // because it has no uppercase letter.
                if(!s.toString().trim().matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,16}$")) {
                    ToastUtils.show(mContext,  "新密码格式不正确!");
                }else {
                    ToastUtils.show(mContext,  "新密码格式正确!");
                }
            }
        });
        conNewPwdEt = (EditText) findViewById(R.id.conNewPwdEt);
        conNewPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same format check and messages as the new-password field, this time
                // to the confirmation text.
                if(!s.toString().trim().matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,16}$")) {
                    ToastUtils.show(mContext,  "新密码格式不正确!");
                }else {
                    ToastUtils.show(mContext,  "新密码格式正确!");
                }
            }
        });
        codeEt = findViewById(R.id.verifyEditText);
        sendBt = findViewById(R.id.verifyButton);
        sendBt.setOnClickListener(this);
        Button bt = (Button) findViewById(R.id.confirmBtn);
        bt.setOnClickListener(this);
        mNickName = (TextView) findViewById(R.id.user_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtn:
                confirm();
                break;
            case R.id.verifyButton:
                fetchCode();
                break;
        }
    }


    private void confirm() {

        String curPsd = curPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        String newPwdCon = conNewPwdEt.getText().toString();
        // The three fields are checked in order, and only the first empty one is reported. The
        // text is not trimmed here, so spaces count as content.
        if (TextUtils.isEmpty(curPsd)) {
            UIUtils.showToast(this, "当前密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            UIUtils.showToast(this, "新密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(newPwdCon)) {
            UIUtils.showToast(this, "确认新密码不能为空！");
            return;
        }
        // Emptiness was already ruled out above, so this branch depends only on the two new
        // passwords being equal. The SMS code is checked only when they match, and the format rule
        // from the watchers is not applied here.
        if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdCon) && newPwd.equals(newPwdCon)) {
            if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                UIUtils.showToast(this, "请输入验证码！");
                return;
            }
            // Nothing is changed yet at this point. submit only starts code validation, and
            // changePsd follows only from a successful "ValidateSMS" reply.
            submit();
        } else {
            UIUtils.showToast(this, "两次输入的密码不一致!");
        }

    }

    //请求修改密码接口
    private void changePsd() {
        String curPsd = curPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        // Both passwords are sent as MD5 hashes of the untrimmed text.
        RequestParams params = UserParamsHelper.getModifyPsdParams(Utils.md5(curPsd), Utils.md5(newPwd));
        UserManager manager = UserManager.getInstance();
        // The activity adds itself as a listener on the shared UserManager every time this runs.
        manager.addListener(this);
        manager.modifyPassword(params);
    }


    @Override
    public void onCallBack(String tag, int errorCode, BaseEntity obj, String... posttag) {
        super.onCallBack(tag, errorCode, obj, posttag);
        if ("ValidateSMS".equals(tag)) {
            if (errorCode == 0) {
                changePsd();
            } else {
                // Appending "" means a null message still produces text.
                ToastUtils.show(this, obj.getMessage() + "");
            }
        } else if ("ModifyPsd".equals(tag)) {
            if (errorCode == 0) {
                // Re-reads the new password field when the reply arrives and stores its hash as
                // the saved password. A non-zero "ModifyPsd" code gets only the superclass
                // handling.
                HandleLoginAgent.modifyPassword(Utils.md5(newPwdEt.getText().toString()));
                UIUtils.showToast(this.mContext, "密码修改成功");
                finish();
            }

        }

    }

    @Override
    public void changeUserInfo(UserInfo mUserinfo, int state) {
        initUserNick(mUserinfo);
    }

    /**
     * 获取验证码
     */
    private void fetchCode() {

        // The countdown starts before the request is sent and does not depend on its result. Its
        // first tick disables the button.
        if (timer != null) {
            timer.start();
        }
        // Each request gets its own SingleCallBackManager, which forwards the reply to this
        // activity's onCallBack.
        SingleCallBackManager manager = new SingleCallBackManager();
        manager.addListener(this);
        CommonUser commonUser = new CommonUser();
        commonUser.setCallBack(manager);
        RequestParams params = UserParamsHelper.getSendSmsCodeParams(userInfo.getUserCode(), "6");
        commonUser.sendSMScode(params);

    }

    /**
     * 提交验证码
     */
    private void submit() {
        // Uses the same user code and the same "6" value as fetchCode. The code text is sent
        // untrimmed, although confirm checked it after trimming.
        RequestParams params = UserParamsHelper.getValSmsParams(userInfo.getUserCode(), codeEt.getText().toString(), "6");
        SingleCallBackManager manager = new SingleCallBackManager();
        manager.addListener(this);
        CommonUser commonUser = new CommonUser();
        commonUser.setCallBack(manager);
        commonUser.validateSMScode(params);
    }

}
