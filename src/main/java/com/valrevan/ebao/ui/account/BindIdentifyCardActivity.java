/*
 * Lets a logged-in user bind a real name and an 18-character ID number to their account. onCreate
 * wires the views, shows the nickname from the shared UserDateManager user info, and registers a
 * receiver for "data.userinfo.action". Each broadcast re-reads that user info. The confirm button
 * is enabled only while both fields are filled and the ID is exactly 18 characters. On success the
 * server's UserInfo replaces the shared copy and a success dialog is shown, whose finish button
 * closes the screen. On error a toast and a failure dialog are shown, except for code 70043.
 */
package com.valrevan.ebao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.broadcast.receiver.UserInfoListener;
import cn.valrevan.base.data.UserDateManager;
import com.valrevan.ebao.view.BindIdentifyFinishDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;

/**
 * 描述：绑定实名认证
 */
public class BindIdentifyCardActivity extends BaseActivity
        implements View.OnClickListener, UserInfoListener.UserInfoChangeListener {
    private UserInfoListener mInfoListener;
    private TextView mNickName;
    private EditText mRealName;
    private EditText mIdenNum;
    private Button mConfirm;
    private Context mContext;
    private BindIdentifyFinishDialog mFinishDialog;
    private boolean isAutho;
    private View mView;
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_identify);

        // initView must run before initUserNick, because initUserNick writes to mNickName, which
        // initView looks up.
        initView();
        initUserNick();
        startReceiverBc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in startReceiverBc, so the listener does not
        // outlive this activity.
        unregisterReceiver(mInfoListener);
    }

    private void startReceiverBc() {
        mInfoListener = new UserInfoListener();
        // The receiver calls back into changeUserInfo, which reloads the nickname.
        mInfoListener.setChangeListener(this);
        registerReceiver(mInfoListener, new IntentFilter("data.userinfo.action"));
    }

    private void initUserNick() {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                // A blank or missing nickname hides the label instead of showing an empty
                // greeting.
                mNickName.setText(getString(R.string.have_login, userInfo.getNickname()));
            } else {
                mNickName.setVisibility(View.GONE);
            }
        } else {
            // isBind starts as false, so with no user info the screen normally closes itself.
            if (isBind) {
                return;
            }
            finish();
        }
    }

    private void initView() {
        mContext = this;
        mView = findViewById(R.id.wenxin_bind);
        Intent i = getIntent();
        if (i != null) {
            // Defaults to false when the extra is absent; the value also decides which variant the
            // result dialog shows, through setIsSucc.
            isAutho = i.getBooleanExtra("isAutho", false);
            if (isAutho) {
                mView.setVisibility(View.VISIBLE);
            }
        }
        tvTitle.setText("绑定身份证");
        mNickName = (TextView) findViewById(R.id.user_name);
        mRealName = (EditText) findViewById(R.id.input_real_name);
        mRealName.addTextChangedListener(new TextWatcher() {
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
        mIdenNum = (EditText) findViewById(R.id.input_identify_num);
        mIdenNum.addTextChangedListener(new TextWatcher() {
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
        mConfirm = (Button) findViewById(R.id.subAuthCodeBtn);
        mConfirm.setOnClickListener(this);
    }

    private void btnStateChange() {
        if (mRealName != null && mIdenNum != null) {
            String strReanName = mRealName.getText().toString();
            String strIID = mIdenNum.getText().toString();
            // Only length is checked, not the characters. For example, a 17-character ID keeps the
            // button disabled, while any 18 characters enable it.
            if (!TextUtils.isEmpty(strReanName) && !TextUtils.isEmpty(strIID) && strIID.length() == 18) {
                mConfirm.setEnabled(true);
            } else {
                mConfirm.setEnabled(false);
            }
        } else {
            mConfirm.setEnabled(false);
        }
    }

    private void bindIdentifyCard() {
        RequestParams params = new RequestParams();
        params.put("real_name", mRealName.getText().toString());
        params.put("id_no", mIdenNum.getText().toString());
        // Load type 0 is passed back to the callbacks, and the response is parsed into a UserInfo.
        loadForPost(0, "https://app.service.example/portal/security/binduser.htm", this, params, UserInfo.class, new RequestCallBack() {
            @Override
            public void requestSuccess(int loadType, Object returnValue) {
                handleBindResult(loadType, (UserInfo) returnValue);
            }

            public void handleBindResult(int loadType, UserInfo userInfo) {
                // The shared user info is replaced before the dialog opens, so later readers of
                // UserDateManager see the bound state.
                UserDateManager.getInstance().setUserInfo(userInfo);
                showBindFinishDia(userInfo);
            }
        });
    }

    @Override
    public void handleError(int loadType, RequestError error) {
        super.handleError(loadType, error);
        UIUtils.showToast(mContext, error.getMessage());
        // 70043: no result dialog for this error code
        if (error.getCode() == 70043) {
            return;
        } else {
            // The dialog instance is shared with the success path.
            if (mFinishDialog == null)
                mFinishDialog =
                        new BindIdentifyFinishDialog(mContext, R.style.dialog_identify_card);
            // Clears any finish handler left by an earlier success, so closing the failure dialog
            // keeps the user on this screen to retry.
            mFinishDialog.setOnclickFinish(null);
            mFinishDialog.setIsSucc(false, isAutho);
            mFinishDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subAuthCodeBtn:
                bindIdentifyCard();
                break;
        }
    }

    /**
     * Maps priv_type "1", "2" or "3" to a string resource. Any other value gives an empty tip, and
     * a null priv_type throws, because equals is called on it.
     */
    private String getSuccessInfo(String priv_type) {
        String c = "";
        if (priv_type.equals("1")) {
            c = getResources().getString(R.string.bind_1);
        } else if (priv_type.equals("2")) {
            c = getResources().getString(R.string.bind_2);
        } else if (priv_type.equals("3")) {
            c = getResources().getString(R.string.bind_3);
        }
        return c;
    }

    private void showBindFinishDia(UserInfo userInfo) {
        if (mFinishDialog == null)
            mFinishDialog =
                    new BindIdentifyFinishDialog(mContext, R.style.dialog_identify_card);
        // Touching outside cannot dismiss the dialog, so the user leaves through its button, which
        // finishes the activity.
        mFinishDialog.setCanceledOnTouchOutside(false);
        mFinishDialog.setIsSucc(true, isAutho);
        mFinishDialog.setShowTip(getSuccessInfo(userInfo.getPriv_type()));
        mFinishDialog.setOnclickFinish(new BindIdentifyFinishDialog.OnClickFinish() {
            @Override
            public void onfinish() {
                finish();
            }
        });
        mFinishDialog.show();
    }

    @Override
    public void changeUserInfo() {
        initUserNick();
    }
}
