/*
 * Signs a user in with a third-party account. ButterKnife binds the views, the activity registers
 * itself with the shared UserManager, and the login button sends the username, password and push
 * client id through authLogin. The reply arrives in onCallBack under the tag "authByKfZhengwu". On
 * code 0 the credentials are saved through HandleLoginAgent, the user info is stored, and every
 * activity except HomeActivity is closed. On code 1 the user is sent to RegisterAuthZWActivity
 * with the phone from the reply. The eye icon toggles the password field between hidden and
 * visible.
 */
package com.valrevan.ebao.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao.view.toast.SettingEndToast;
import com.valrevan.kf.R;
import com.igexin.sdk.PushManager;
import com.jl.request.RequestParams;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.Utils;

public class LoginActivityAuthZW extends BaseActivity {

    private static final long time = 1000L;
    private static final long total_time = 60000L;
    private CountDownTimer count;

     /**
      * These package-private fields are filled in by LoginActivityAuthZW_ViewBinding and stay null
      * until ButterKnife.bind runs in onCreate.
      */
     TextView rightTv;
     EditTextWithDelete passEt;
     ImageView ivLoginHide;
     EditTextWithDelete etLoginPhone;
     TextView tvLoginForget;
    private UserManager mManager;
    private boolean isHidePassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_zhengwuauth);
        // bind must run after setContentView, because it looks the views up in the inflated
        // layout. It must also run before initData, which uses rightTv.
        ButterKnife.bind(this);
        initData();

        // The listener is registered after the views are bound, so a reply arriving in onCallBack
        // can already read the input fields.
        initManager();
    }

    private void initData() {
        tvTitle.setText("使用第三方账户登录");
        rightTv.setTextColor(getResources().getColor(R.color.color_black_666666));
        rightTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Called by the debounced click listeners set up in the view binding. rightTv is routed here
     * too, but it matches no case and so does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_login_auth:
                String username = etLoginPhone.getText().toString().trim();
                String pass = passEt.getText().toString().trim();
                // Both inputs are trimmed first, so a field holding only spaces counts as empty
                // and no request is sent.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pass)) {
                    Toast.makeText(mContext, "用户名或手机号不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                toLogin(username, pass);
                break;
            case R.id.iv_login_hide:
                // isHidePassword tracks the current mode, and each tap flips it together with the
                // icon. After the input type changes, the selection is set to the end so the
                // cursor sits after the last character.
                if (isHidePassword) { //密码显示
                    ivLoginHide.setImageResource(R.drawable.eye_login_open);
                    passEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passEt.setSelection(passEt.length());
                    isHidePassword = false;
                } else {//密码隐藏
                    passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivLoginHide.setImageResource(R.drawable.eye_login_close);
                    passEt.setSelection(passEt.length());
                    isHidePassword = true;
                }
                break;

        }
    }

    private void toLogin(String username, String passWord) {
        setDiaLogmessage("正在登录...");
        // Builds the request from the trimmed username and password, the push client id of this
        // device, and the fixed value "1".
        RequestParams params = UserParamsHelper.getLoginParams(username, passWord, PushManager.getInstance().getClientid(mContext), "1");
        // Nothing is returned here; the result comes back asynchronously through onCallBack.
        mManager.authLogin(params);

    }


    private void initManager() {
        mManager = UserManager.getInstance();
        mManager.addListener(this);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCallBack(String tag, int errorCode, BaseEntity obj, String... posttag) {
        super.onCallBack(tag, errorCode, obj, posttag);

        // Any other tag delivered to this listener gets only the superclass handling.
        if ("authByKfZhengwu".equals(tag)) {
            if(errorCode==0) {
                SettingEndToast.showSmallImgToast(mContext, "登录成功", true);
                SecurityUser mSecurityUser = new SecurityUser();
                // The name and password are read from the fields when the reply arrives, and only
                // the password's MD5 hash is stored.
                mSecurityUser.setUserName(etLoginPhone.getText().toString());
                mSecurityUser.setPassword(Utils.md5(passEt.getText().toString()));
                mSecurityUser.setLastLoginTime(System.currentTimeMillis());
                mSecurityUser.setClientId(PushManager.getInstance().getClientid(mContext));
                HandleLoginAgent.setSecurityUser(mSecurityUser);
                // The reply is cast to UserInfo, and the code 1 branch makes the same assumption
                // when it reads the phone.
                UserInfo userinfo = (UserInfo) obj;
                UserDateManager.getInstance().setUserInfo(userinfo);
                if (obj.getNeedModifyPwdFlg() == 1) {
                    ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                } else {
                    ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                }
            }else if(errorCode==1) {
                // Error code 1 leads to registration with the reply's phone passed as
                // "USER_PHONE". This screen then closes, so Back does not return to it.
                Intent in = new Intent(mContext, RegisterAuthZWActivity.class);
                in.putExtra("USER_PHONE", ((UserInfo)obj).getPhone());
                startActivity(in);
                finish();
            }


        }
    }

}
