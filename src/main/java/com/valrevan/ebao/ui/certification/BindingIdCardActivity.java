/*
 * Lets a logged-in user bind a social-security card by entering a name and ID number and picking a
 * person type. If the cached user is already real-name verified, it instead shows the stored name
 * and ID and reuses their full values. onCreate registers for user-info changes, builds the views
 * and fills in the nickname, then loads real-name data from the cache or requests it. Both that
 * reply and the bind result arrive through onCallBack. mRealNameStr, mIdCardStr and peopleType are
 * shared by the text watchers, the type listeners and btnStateChange, which enables the confirm
 * button only when all three are set.
 */
package com.valrevan.ebao.ui.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.RealInfoBySerialId;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.ActionManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.BindIdentifyFinishDialog;
import com.valrevan.ebao.view.toast.SettingEndToast;
import com.valrevan.kf.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestParams;

public class BindingIdCardActivity extends BaseActivity implements View.OnClickListener, UserInfoChangeListener {

    private Context mContext;
    private TextView mNickName;
    private TextView mRealName;
    private TextView mIdenNum;
    private EditText mInputRealName;   //姓名
    private EditText mInputIdenNum;   //身份证号
    private Button mConfirm;
    /**
     * Set by the name watcher or, for verified users, by initValueToView with the unmasked real
     * name; sent as the bind name.
     */
    private String mRealNameStr;
    private String mIdCardStr;
    private BindIdentifyFinishDialog mFinishDialog;
    private LinearLayout mHaveRealInfoAuthView;
    private LinearLayout mNoHaveRealInfoAuthView;
    /**
     * Taken from the "isAutho" extra. It decides whether wenxin_bind is visible and whether
     * ActionManager.startAction runs after a successful bind.
     */
    private boolean isAutho;
    private LinearLayout peopleTypeLL;     //绑定卡人员类型
    private TextView mCheckTypeTv;
    private int unCheckColor;
    private int checkColor;
    /**
     * -1 means no person type is chosen yet. MyCheckTypeListener only sets values from 1 up, so
     * the peopleType < 0 test keeps the button disabled until a type is tapped.
     */
    private int peopleType = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_idcard);
        // Lets changeUserInfo refresh the nickname while the screen is alive; onDestroy removes
        // the listener again.
        UserInfoChangeManager.getInstance().addListener(this);
        initView();
        // initView has to run first because initUserNick and getRealInfo write into the views it
        // looks up.
        initUserNick(UserDateManager.getInstance().getUserInfo());
        getRealInfo();
    }

    /**
     * 获取实名认证信息
     */
    private void getRealInfo() {
        UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            // Only status "1" counts as verified; any other value shows the manual entry form.
            if (mUserInfo.getRealNameStatus().equals("1")) {//已实名认证
                mHaveRealInfoAuthView.setVisibility(View.VISIBLE);
                mNoHaveRealInfoAuthView.setVisibility(View.GONE);
                RealInfoBySerialId id = UserDateManager.getInstance().getRealInfoBySerialId();
                if (id != null) {
                    initValueToView(id);
                } else {
                    // On a cache miss the reply comes back to onCallBack under tag
                    // "getRealInfoBySerialId", which caches it and fills the views.
                    UserManager.getInstance().getRealInfoBySerialId(UserParamsHelper.getRealInfoBySerialIdParams(mUserInfo.getSericalNum()));
                }
            } else {//未实名
                mHaveRealInfoAuthView.setVisibility(View.GONE);
                mNoHaveRealInfoAuthView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoChangeManager.getInstance().removeListener(this);
    }

    private void initUserNick(UserInfo mUserInfo) {
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getNickname())) {
                mNickName.setText(getString(R.string.have_login, mUserInfo.getNickname()));
            } else {
                mNickName.setVisibility(View.GONE);
            }
        } else {
            // Closes the screen without a cached user; a null passed through changeUserInfo closes
            // it too.
            finish();
        }
    }


    private void initView() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        tvTitle.setText("绑定社保卡");

        mNickName = (TextView) findViewById(R.id.user_name);
        mRealName = (TextView) findViewById(R.id.real_name);
        mIdenNum = (TextView) findViewById(R.id.identify_num);
        mConfirm = (Button) findViewById(R.id.subAuthCodeBtn);
        TextView mShowTipTv = (TextView) findViewById(R.id.show_tips);
        mHaveRealInfoAuthView = (LinearLayout) findViewById(R.id.have_real_info_auth);
        mNoHaveRealInfoAuthView = (LinearLayout) findViewById(R.id.no_have_real_info_auth);
        mConfirm.setOnClickListener(this);
        peopleTypeLL = (LinearLayout) findViewById(R.id.bind_people_type);
        checkColor = getResources().getColor(R.color.check_color);
        unCheckColor = getResources().getColor(R.color.uncheck_color);

        View wenxinBind = findViewById(R.id.wenxin_bind);
        mInputRealName = (EditText) findViewById(R.id.input_real_name);
        mInputRealName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the current text into the shared field, then re-checks whether the button
                // may be enabled.
                mRealNameStr = mInputRealName.getText().toString();
                btnStateChange();
            }
        });
        mInputIdenNum = (EditText) findViewById(R.id.input_identify_num);
        mInputIdenNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                mIdCardStr = mInputIdenNum.getText().toString();
                btnStateChange();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is missing.
            isAutho = intent.getBooleanExtra("isAutho", false);
            if (isAutho) {
                wenxinBind.setVisibility(View.VISIBLE);
            } else {
                wenxinBind.setVisibility(View.GONE);
            }
        }

        setLLPeopleTypeListener();
    }

    private void btnStateChange() {
        // For example, a name "A" and a filled ID with peopleType still -1 leave the button
        // disabled.
        if (TextUtils.isEmpty(mRealNameStr) || TextUtils.isEmpty(mIdCardStr) || peopleType < 0) {
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setEnabled(true);
        }
    }

    private void bindIdentifyCard() {
        // peopleType is sent as a decimal string, so type 2 becomes "2".
        RequestParams params = UserParamsHelper.getBindIdCardParams(mRealNameStr, mIdCardStr, peopleType + "");
        UserManager mUserManager = UserManager.getInstance();
        // Registers this activity so the bind result reaches onCallBack with tag "BindIdCard".
        mUserManager.addListener(this);
        mUserManager.bindIdentifyCard(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.subAuthCodeBtn) {
            bindIdentifyCard();
        }
    }

    private String getSuccessInfo(UserInfo json) {
        String type_people = json.getPersonal_type();
        // Personal type "2" takes priority and returns the pension message. Otherwise priv_type
        // "1" to "3" picks a string resource, and any other value yields an empty tip.
        if (type_people.equals("2")) {
            return "与养老保险绑定成功!";
        }
        String type = json.getPriv_type();
        switch (type) {
            case "1":
                return getResources().getString(R.string.bind_1);
            case "2":
                return getResources().getString(R.string.bind_2);
            case "3":
                return getResources().getString(R.string.bind_3);
            default:
                return "";
        }
    }

    private void showBindFinishDia(UserInfo json) {
        if (this.mFinishDialog == null) {
            this.mFinishDialog = new BindIdentifyFinishDialog(this.mContext, R.style.dialog_identify_card);
        }
        mFinishDialog.setCanceledOnTouchOutside(false);
        mFinishDialog.setIsSucc(true, isAutho);
        mFinishDialog.setShowTip(getSuccessInfo(json));
        mFinishDialog.setOnclickFinish(new BindIdentifyFinishDialog.OnClickFinish() {
            @Override
            public void onfinish() {
                BindingIdCardActivity.this.finish();
            }

        });
        mFinishDialog.show();
    }

    @Override
    public void onCallBack(String tag, int errorNo, BaseEntity obj, String... pager) {
        super.onCallBack(tag, errorNo, obj, pager);
        // Replies from both requests arrive here and are told apart by tag.
        if ("BindIdCard".equals(tag)) {
            if (errorNo == 0) {
                SettingEndToast.showImgToast(mContext, "绑定成功！", getSuccessInfo((UserInfo) obj), true);
                UserInfo ui = UserDateManager.getInstance().getUserInfo();

                UserInfo user = (UserInfo) obj;
                // The returned user replaces the cached one, so the real-name status, serial
                // number, user code, token and account id are first copied over from the cached
                // user.
                user.setRealNameStatus(ui.getRealNameStatus());
                user.setSericalNum(ui.getSericalNum());
                user.setUserCode(ui.getUserCode());
                user.setUserToken(ui.getUserToken());
                user.setAccountId(ui.getAccountId());
                UserDateManager.getInstance().setUserInfo(user);
                // Resets the real-info match flag to 0 once the card is bound.
                UserDateManager.getInstance().setIsRealInfoMatchSiCard(0);
                finish();
                // Runs after finish(), so an authorisation flow continues with its pending action
                // once this screen closes.
                if (isAutho) {//如果是授权
                    ActionManager.getInstance().startAction();
                }
            } else if (VolleyErrorHelper.isVolleyError(errorNo)) {

            } else {
                SettingEndToast.showImgToast(mContext, "绑定失败！", obj.getMessage(), false);
            }
        } else if (tag.equals("getRealInfoBySerialId")) {
            if (errorNo == 0) {
                RealInfoBySerialId mRealInfo = (RealInfoBySerialId) obj;
                if (mRealInfo != null) {
                    UserDateManager.getInstance().setRealInfoBySerialId(mRealInfo);
                    initValueToView(mRealInfo);
                }
            }
        }

    }

    private void initValueToView(RealInfoBySerialId mRealInfo) {
        // The labels show the values from the Dim getters, while the fields keep getRealName and
        // getUserIdCardNo for the bind request.
        mIdenNum.setText("身份证号: " + mRealInfo.getDimUserIdCardNo());
        mRealName.setText("姓名: " + mRealInfo.getDimRealName());
        mRealNameStr = mRealInfo.getRealName();
        // btnStateChange is not called here, so the button only updates on the next type tap.
        mIdCardStr = mRealInfo.getUserIdCardNo();
    }

    @Override
    public void changeUserInfo(UserInfo mUserinfo, int type) {
        initUserNick(mUserinfo);
    }


    private void setLLPeopleTypeListener() {
        int len = peopleTypeLL.getChildCount();
        for (int i = 0; i < len; i++) {
            TextView tv = (TextView) peopleTypeLL.getChildAt(i);
            // Each child of bind_people_type is cast to TextView. The child at index i gets type
            // i+1, so the third child sends 3.
            tv.setOnClickListener(new MyCheckTypeListener(i + 1));
        }
    }

    class MyCheckTypeListener implements View.OnClickListener {

        private int type;

        public MyCheckTypeListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Restores the previous choice's unchecked look so that only one type appears
            // selected.
            if (mCheckTypeTv != null) {
                mCheckTypeTv.setBackgroundResource(R.drawable.uncheck_button);
                mCheckTypeTv.setTextColor(unCheckColor);
            }
            peopleType = type;
            mCheckTypeTv = (TextView) v;
            mCheckTypeTv.setBackgroundResource(R.drawable.check_button);
            mCheckTypeTv.setTextColor(checkColor);
            // Re-checks the button because a type may have been the last missing input.
            btnStateChange();
        }

    }
}
