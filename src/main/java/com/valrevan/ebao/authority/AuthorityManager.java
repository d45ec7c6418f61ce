/*
 * Gates entry to a feature screen behind a chain of checks on the cached user: login, the flag,
 * feature rules such as a server-side availability switch, real-name status, and a comparison of
 * real-name details with the bound card. The shared instance holds the target class, mark,
 * message, title and type given through setParams, plus the current Context, which must be a
 * BaseActivity because the progress dialog is reached by casting it. When a check needs an answer
 * that is not yet cached, a request is sent and its callback stores the answer in UserDateManager
 * and calls startAuthority again. The chain then reruns from the top until it opens the target
 * screen, a login or certification screen, or a dialog. The instance also registers with
 * ActionManager, so actionFinish restarts the same chain.
 */
package com.valrevan.ebao.authority;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.FunctionIsCanUse;
import com.valrevan.app.vo.security.RealInfoBySerialId;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseCodeAgent;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.ui.account.RemoveIdentityCardActivity;
import com.valrevan.ebao.ui.certification.BindingIdCardActivity;
import com.valrevan.ebao.ui.certification.CertificationActivity;
import com.valrevan.ebao.ui.query.EditNameAndIDActivity;
import com.valrevan.ebao.ui.support.SharedHelper;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.toast.SettingEndToast;
import com.valrevan.kf.R;
import com.valrevan.pharmacy.data.PharCacheInfoManager;
import com.valrevan.pharmacy.data.PharmacyMobclickAgent;
import com.valrevan.pharmacy.data.user.PharmcyUserInfo;
import com.jl.logger.Logger;
import com.jl.util.JsonUtil;
import com.jl.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import valrevan.ebaochatlibrary.ETalker;

import java.util.Map;

import okhttp3.Call;

/**
 * Keeps one set of parameters for the pending check, so a later setParams call replaces what an
 * earlier caller set.
 */
public class AuthorityManager implements IAuthorityActionListener {
    //判断该功能是什么功能
    public static final String AUTH_MARK_HOSPITAL = "hospital";
    /**
     * These marks are compared with equals against authMark in startAuthority; the code also tests
     * the raw marks "2" and "3", which have no constant here.
     */
    public static final String AUTH_MARK_PHARMACY = "pharmacy";
    public static final String AUTH_MARK_ONLINECHAT = "onlineChat";
    public static final String AUTH_ONLINE_PAY_SI = "paySi";// 在线缴费标记
    //只判断登录状态，不判断绑卡、绑身份
    public static final String AUTH_ONLY_LOGIN = "0";
    /**
     * 电子证明邮寄（需要实名）
     */
    public static final String CERTIFICATE_MAILING = "tag_certificate_mailing";

    /**
     * Replaced on each getInstance call with a different context, so callbacks that finish later
     * show dialogs on the most recent caller.
     */
    private Context mContext;
    /**
     * Selects the branch taken in startAuthority; it is dereferenced with equals, so setParams
     * must run before startAuthority.
     */
    private String authMark;
    private static AuthorityManager mInstance;

    /**
     * Forwarded as the "showtip" extra, or as "showtipgs" when mType is "1", to the screens this
     * class opens.
     */
    private String showMsg;
    /**
     * Target activity opened once every check for the mark has passed.
     */
    private Class<?> cls;

    /**
     * Only the five-argument setParams sets this; when it is "1", identfyInfoNotMatch puts the
     * message under "showtipgs" instead of "showtip".
     */
    private String mType;
    private String mtitle;

    public Class<?> getCls() {
        return cls;
    }

    /**
     * Leaves mType and mtitle as an earlier call left them, because the instance is shared.
     */
    public void setParams(String authMark, String showMsg, Class<?> cls) {
        this.authMark = authMark;
        this.showMsg = showMsg;
        this.cls = cls;
    }

    public void setParams(String authMark, String showMsg, String mtitle,
                          Class<?> cls) {
        // Delegates with type "0", so the message is sent under the "showtip" key.
        setParams(authMark, showMsg, mtitle, "0", cls);
    }

    public void setParams(String authMark, String showMsg, String mtitle,
                          String mType, Class<?> cls) {
        this.authMark = authMark;
        this.showMsg = showMsg;
        this.cls = cls;
        this.mType = mType;
        this.mtitle = mtitle;
    }

    // 单例模式
    private AuthorityManager() {
        // Runs once, when getInstance first creates the instance, so the listener is added a
        // single time.
        ActionManager.getInstance().addListener(this);
    }

    /**
     * Creates the instance on first use and then swaps in the caller's context whenever it differs
     * from the stored one.
     */
    public static AuthorityManager getInstance(Context mCon) {
        if (mInstance == null) {
            mInstance = new AuthorityManager();
        }
        if (mInstance.mContext != mCon) {
            mInstance.mContext = mCon;
        }
        return mInstance;
    }

    /**
     * Entered both from callers and from request callbacks, so it first dismisses any progress
     * dialog left by an earlier pass.
     */
    public void startAuthority() {// 提供外面判断的接口

        ((BaseActivity) mContext).dismissProgressDialog();
        // Read again on every pass so that data cached by a callback is seen when the chain
        // reruns.
        UserInfo mInfo = UserDateManager.getInstance().getUserInfo();
        // With no cached user, the login screen receives the mark and message so that it can carry
        // the pending check back.
        if (mInfo == null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("isAutho", true);
            mIntent.putExtra("showtip", showMsg);
            mIntent.putExtra("mark", authMark);
            mIntent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(mIntent);
            return;
        }

        // A user without a flag is treated like a missing user and sent to login.
        if (mInfo.getFlag() == null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("isAutho", true);
            mIntent.putExtra("showtip", showMsg);
            mIntent.putExtra("mark", authMark);
            mIntent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(mIntent);
            return;
        }

        // Flag "0" stops here with a bind dialog whose confirm button opens EditNameAndIDActivity
        // without extras. Every branch below therefore sees a flag other than "0".
        if (mInfo.getFlag().equals("0")) {
            ResponseDialogUtils.showBindElectronicCard(mContext,
                    new ResponseDialogUtils.OnClickRealInfoAuthListener() {

                        @Override
                        public void clickOK() {
                            mContext.startActivity(new Intent(mContext,
                                    EditNameAndIDActivity.class));
                        }

                        @Override
                        public void clickCancel() {
                        }
                    });
            return;
        }
        //只判断登录
        if (authMark.equals(AUTH_ONLY_LOGIN)) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, cls);
            mContext.startActivity(mIntent);
            return;
        }


        // The chat mark needs no further checks after login and flag.
        if (authMark.equals(AUTH_MARK_ONLINECHAT)) {
            startChat();
            return;
        }

        //医院、药店：先判断功能是否可用
        if (authMark.equals(AUTH_MARK_HOSPITAL) || authMark.equals(AUTH_MARK_PHARMACY)) {
            ((BaseActivity) mContext).showProgressDialog();
            // Tri-state cache. Null means the server has not been asked, so functionIsCanUse sends
            // a request and its callback reenters here. False shows a service-paused toast. True
            // continues. For example: a first pass finds null and sends the request, the reply
            // stores true, and the second pass reads true and goes on.
            Boolean b = UserDateManager.getInstance().getIsFunctionCanUse();
            if (b == null) {
                functionIsCanUse();
                return;
            }

            if (!b) {
                ((BaseActivity) mContext).dismissProgressDialog();
                // Cleared on both outcomes, so every new entry for hospital or pharmacy asks the
                // server again.
                UserDateManager.getInstance().setIsFunctionCanUse(null);
                UIUtils.showErrorToast(mContext, "服务暂停，请稍后再试");
                return;
            }
            UserDateManager.getInstance().setIsFunctionCanUse(null);

            //判断是否实名认证
            if (!mInfo.getRealNameStatus().equals("1")) {
                ((BaseActivity) mContext).dismissProgressDialog();
                ResponseDialogUtils.showRealNameAuthTip(mContext, new ResponseDialogUtils.OnClickRealInfoAuthListener() {
                    @Override
                    public void clickOK() {
                        Intent mIntent = new Intent(mContext, CertificationActivity.class);
                        mIntent.putExtra("isAutho", true);
                        mIntent.putExtra("showtip", showMsg);
                        mIntent.putExtra("mark", authMark);
                        mContext.startActivity(mIntent);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
                return;
            }

            //将实名信息带入到调用接口中
            if (!putValueIsSuccess(UserDateManager.getInstance().getRealInfoBySerialId())) {
                return;
            }
            // An empty ID number opens the target at once and skips the real-name and card
            // comparison.
            if (TextUtils.isEmpty(mInfo.getId_no())) {
                ((BaseActivity) mContext).dismissProgressDialog();
                mContext.startActivity(new Intent(mContext,
                        cls));
                return;
            }
            // With an ID number present, the comparison result decides between a mismatch dialog
            // and the target screen.
            identfyInfoNotMatch(mInfo);
            return;
        }

        // Mailing needs only real-name status "1": a verified user goes straight to the target,
        // anyone else gets the certification prompt.
        if (authMark.equals(CERTIFICATE_MAILING)) {
            if (!mInfo.getRealNameStatus().equals("1")) {
                ((BaseActivity) mContext).dismissProgressDialog();
                ResponseDialogUtils.showRealNameAuthTip(mContext, new ResponseDialogUtils.OnClickRealInfoAuthListener() {
                    @Override
                    public void clickOK() {
                        Intent mIntent = new Intent(mContext, CertificationActivity.class);
                        mIntent.putExtra("isAutho", true);
                        mIntent.putExtra("showtip", showMsg);
                        mIntent.putExtra("mark", authMark);
                        mContext.startActivity(mIntent);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });

            } else {
                mContext.startActivity(new Intent(mContext, cls));
            }
            return;
        }

        // Users of personal type "2" are blocked from online payment and from mark "2" with a
        // toast. Other users and marks fall through.
        if (mInfo.getPersonal_type().equals("2") && authMark.equals(AUTH_ONLINE_PAY_SI)) {// 在线缴费
            UIUtils.showToast(mContext, "只有灵活就业人员可以在线缴费！");
            return;

        }
        if (mInfo.getPersonal_type().equals("2") && authMark.equals("2")) {
            UIUtils.showToast(mContext, "该功能仅对城镇职工开放!");
            return;
        }
        // Every remaining mark is routed by the ID number and the flag. With flag "0" and an
        // unverified status, the certification prompt is shown. Any other flag goes to
        // identfyInfoNotMatch.
        if (TextUtils.isEmpty(mInfo.getId_no())) {
            // Created before the dialog and captured by its listener, which fills in the target
            // and extras only when the user confirms.
            Intent mIntent = new Intent();
            if ("0".equals(mInfo.getFlag())) {
                if (!mInfo.getRealNameStatus().equals("1")) {
                    ((BaseActivity) mContext).dismissProgressDialog();
                    ResponseDialogUtils.showRealNameAuthTip(mContext,
                            new ResponseDialogUtils.OnClickRealInfoAuthListener() {

                                @Override
                                public void clickOK() {
                                    mIntent.setClass(mContext,
                                            CertificationActivity.class);
                                    mIntent.putExtra("isAutho", true);
                                    mIntent.putExtra("showtip", showMsg);
                                    mIntent.putExtra("mark", authMark);
                                    mContext.startActivity(mIntent);
                                }

                                @Override
                                public void clickCancel() {
                                }
                            });
                }
            } else {
                identfyInfoNotMatch(mInfo);
            }
        } else {// 实名 + 卡 + 身份;
            if ("0".equals(mInfo.getFlag())) {
                if (!mInfo.getRealNameStatus().equals("1")) {
                    ((BaseActivity) mContext).dismissProgressDialog();
                    ResponseDialogUtils.showRealNameAuthTip(mContext,
                            new ResponseDialogUtils.OnClickRealInfoAuthListener() {

                                @Override
                                public void clickOK() {
                                    Intent mIntent = new Intent(mContext,
                                            CertificationActivity.class);
                                    mIntent.putExtra("isAutho", true);
                                    mIntent.putExtra("showtip", showMsg);
                                    mIntent.putExtra("mark", authMark);
                                    mContext.startActivity(mIntent);
                                }

                                @Override
                                public void clickCancel() {
                                }
                            });
                }
            } else {
                identfyInfoNotMatch(mInfo);
            }
        }
    }

    /**
     * Shows a tip only when the privilege type is not "1". Types "2" and "3" show their tip only
     * when authMark equals the same code, and any other type shows the bind error. For example:
     * type "2" with mark "3" shows nothing.
     */
    private void bindedCard(UserInfo mInfo) {
        if (!mInfo.getPriv_type().equals("1")) {
            if (mInfo.getPriv_type().equals("2")) {
                if (authMark.equals("2")) {
                    ResponseDialogUtils.showTextTip(mContext.getResources()
                            .getString(R.string.bind_2), mContext, null,
                            Gravity.CENTER);
                }
            } else if (mInfo.getPriv_type().equals("3")) {
                if (authMark.equals("3")) {
                    ResponseDialogUtils.showTextTip(mContext.getResources()
                            .getString(R.string.bind_3), mContext, null,
                            Gravity.CENTER);
                }
            } else {
                ResponseDialogUtils.showTextTip(mContext.getResources()
                        .getString(R.string.bind_error), mContext, null,
                        Gravity.CENTER);
            }
        }
    }


    /**
     * Uses the cached match state. State 0 means not yet checked, so a comparison request runs and
     * its callback stores 1 or 2 and reenters startAuthority. State 1 shows the mismatch dialog,
     * whose button removes the account. State 2 opens the target. This class never resets the
     * state to 0.
     */
    private void identfyInfoNotMatch(final UserInfo mInfo) {
        int ifMatch = UserDateManager.getInstance().isRealInfoMatchSiCard();
        if (ifMatch == 0) {//检查是否已校验实名信息与绑卡是否一致 0-未检查 1-不一致 2-一致
            compareRealInfoWithBindInfo();
        } else if (ifMatch == 1) {
            ((BaseActivity) mContext).dismissProgressDialog();
            ResponseDialogUtils.showTitleAndTextTip("身份信息不匹配",
                    "您的实名信息有误，请注销后重新注册并申领电子社保卡进行实名认证，为此带来的不便请您谅解",
                    "去注销",
                    mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                        @Override
                        public void clickIKnow() {
                            accontOut((BaseActivity) mContext, mInfo);
                        }
                    }, Gravity.LEFT);
        } else {
            ((BaseActivity) mContext).dismissProgressDialog();
            // Privilege type "2" first shows a pension-only notice, and its button opens the
            // target with the mark and message extras.
            if (mInfo.getPriv_type().equals("2")) {// 养老的弹框
                ResponseDialogUtils.showTextTip("您的社保卡只绑定了养老保险，未绑定医保参保身份，不能进行医保支付，只能个人自费"
                        + "\n\n" + "注：城乡居民医保用户目前无法使用本系统绑定医疗保险，功能正在建设中，敬请期待", mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                    @Override
                    public void clickIKnow() {
                        Intent mIntent = new Intent(mContext, cls);
                        mIntent.putExtra("isAutho", true);
                        mIntent.putExtra("showtip", showMsg);
                        mIntent.putExtra("mark", authMark);
                        mContext.startActivity(mIntent);
                    }
                }, Gravity.LEFT);
            } else {
                // Other types open the target with the message under a key chosen by mType and the
                // title, but without the isAutho or mark extras.
                Intent mIntent = new Intent(mContext, cls);
                if ("1".equals(mType)) {
                    mIntent.putExtra("showtipgs", showMsg);
                } else {
                    mIntent.putExtra("showtip", showMsg);
                }
                mIntent.putExtra("showtitle", mtitle);
                mContext.startActivity(mIntent);
            }
        }
    }

    /**
     * ActionManager calls this on the listener added in the constructor; the check reruns with the
     * parameters set last.
     */
    @Override
    public void actionFinish() {
        startAuthority();
    }


    /**
     * 将实名信息带入到调用接口中
     */
    private boolean putValueIsSuccess(RealInfoBySerialId realInfo) {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            startAuthority();
            return false;
        }
        if (!userInfo.getRealNameStatus().equals("1")) {
            startAuthority();
            return false;
        }

        if (realInfo == null) {
            getRealInfoBySerialId();
            return false;
        }

        if (authMark.equals(AUTH_MARK_HOSPITAL)) {
            // Installed on each pass before the user is cached. It forwards the module's
            // statistics events to the analytics agent and maps its error codes to screens; codes
            // not listed are ignored.
            PalmHospApplication.getInstance(mContext).setPalmHospCallBack(new PalmHospApplication.PalmHospitalCallBack() {
                @Override
                public void onPalmHospStatisticsEventCallBack(Context mContext, String strEvent, String json) {
                    MobclickAgent.onEvent(mContext, strEvent);
                }

                @Override
                public void onPalmHospExceptionCallBack(String content, String errCode) {
                    switch (errCode) {
                        // Codes "403" and "9000" fall through together to the same login screen
                        // with the resume extras.
                        case "403":
                        case "9000":
                            Intent mIntent = new Intent();
                            mIntent.putExtra("isAutho", true);
                            mIntent.putExtra("showtip", showMsg);
                            mIntent.putExtra("mark", authMark);
                            mIntent.setClass(mContext, LoginActivity.class);
                            mContext.startActivity(mIntent);
                            break;

                        case "9002":
                            Intent cardIntent = new Intent();
                            cardIntent.putExtra("isAutho", true);
                            cardIntent.putExtra("showtip", showMsg);
                            cardIntent.setClass(mContext, BindingIdCardActivity.class);
                            mContext.startActivity(cardIntent);
                            break;

                        case "9003":
                            mContext.startActivity(new Intent(mContext, RemoveIdentityCardActivity.class));
                            break;


                    }
                }
            });
            // Combines identity from the real-name record, namely ID number and name, with account
            // data from the user: card, serial number, code, token, type and social-security id.
            HospUserInfo hospUserInfo = new HospUserInfo();
            hospUserInfo.setpRealIdNo(realInfo.getUserIdCardNo());
            hospUserInfo.setpName(realInfo.getRealName());
            hospUserInfo.setpCardId(userInfo.getSi_card_no());
            hospUserInfo.setPersonId(userInfo.getSericalNum());
            hospUserInfo.setUserCode(userInfo.getUserCode());
            hospUserInfo.setpToken(userInfo.getUserToken());
            hospUserInfo.setPersonType(userInfo.getPersonal_type());
            hospUserInfo.setpSiId(userInfo.getSi_id());
            HospCacheInfoManager.setHospUserInfo(mContext, hospUserInfo);
        } else if (authMark.equals(AUTH_MARK_PHARMACY)) {
            // Routes the pharmacy module's events to the analytics agent, with or without an
            // attribute map.
            PharmacyMobclickAgent.setClickAgent(new PharmacyMobclickAgent.ClickAgent() {
                @Override
                public void onEvent(Context mContext, String strEvent) {
                    MobclickAgent.onEvent(mContext, strEvent);
                }

                @Override
                public void onEvent(Context mContext, String strEvent, Map<String, String> map) {
                    MobclickAgent.onEvent(mContext, strEvent, map);
                }
            });
            // The phone-number field receives the user code, and the user id receives the serial
            // number.
            PharmcyUserInfo pharmcyUserInfo = new PharmcyUserInfo();
            pharmcyUserInfo.setUserId(userInfo.getSericalNum());
            pharmcyUserInfo.setIdCard(realInfo.getUserIdCardNo());
            pharmcyUserInfo.setName(realInfo.getRealName());
            pharmcyUserInfo.setSiCardNo(userInfo.getSi_card_no());
            pharmcyUserInfo.setPhoneNum(userInfo.getUserCode());
            PharCacheInfoManager.setPharmcyUserInfo(mContext, pharmcyUserInfo);
        }
        return true;
    }

    /**
     * Fetches the real-name record by the user's serial number; without a user or serial number,
     * no request is sent.
     */
    private void getRealInfoBySerialId() {
        final UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
        if (mUserInfo != null && (!TextUtils.isEmpty(mUserInfo.getSericalNum()))) {
            SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
            singleCallBackManager.addListener(new OnResultCallBack() {
                @Override
                public void onStartCallBack(String... values) {

                }

                @Override
                public void onFinishCallBack(String tag, int code,
                                             BaseEntity bean, String... values) {
                    // Generic response handling runs first, for every tag and code, before the
                    // tag-specific branch.
                    ResponseCodeAgent.handleCode(mContext, tag, code, bean,
                            values);
                    if (tag.equals("getRealInfoBySerialId")) {
                        // Code 0 caches the record even when it is null, but reenters the chain
                        // only for a non-null record. A non-zero code shows the mismatch dialog
                        // with the account-removal button.
                        if (code == 0) {
                            RealInfoBySerialId data = (RealInfoBySerialId) bean;
                            UserDateManager.getInstance()
                                    .setRealInfoBySerialId(data);
                            if (data != null) {
                                startAuthority();
                            } else {
                                ((BaseActivity) mContext).dismissProgressDialog();
                            }
                        } else {
                            ((BaseActivity) mContext).dismissProgressDialog();
                            ResponseDialogUtils.showTitleAndTextTip("身份信息不匹配",
                                    "您的实名信息有误，请注销后重新注册并申领电子社保卡进行实名认证，为此带来的不便请您谅解",
                                    "去注销",
                                    mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                                        @Override
                                        public void clickIKnow() {
                                            accontOut((BaseActivity) mContext, mUserInfo);
                                        }
                                    }, Gravity.LEFT);
                        }
                    }
                }

                @Override
                public void onResumeCallBack() {

                }
            });
            CommonUser commonUser = new CommonUser();
            commonUser.setCallBack(singleCallBackManager);
            commonUser.getRealInfoBySerialId(UserParamsHelper.getRealInfoBySerialIdParams(mUserInfo.getSericalNum()));
        }
    }


    /**
     * Compares the cached real name and ID number with the bound card on the server. It returns
     * quietly without a user. Without a real-name record it fetches one first, and that fetch
     * reenters startAuthority, which reaches this method again while the match state is still 0.
     */
    private void compareRealInfoWithBindInfo() {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        RealInfoBySerialId realInfo = UserDateManager.getInstance().getRealInfoBySerialId();
        if (userInfo == null) {
            return;
        }
        if (realInfo == null) {
            getRealInfoBySerialId();
            return;
        }
        SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
        singleCallBackManager.addListener(new OnResultCallBack() {
            @Override
            public void onStartCallBack(String... values) {
            }

            @Override
            public void onFinishCallBack(String tag, int code, BaseEntity bean, String... values) {
                ResponseCodeAgent.handleCode(mContext, tag, code, bean, values);
                if (tag.equals("compareRealInfoWithBindInfo")) {
                    // Code 0 stores 2 and code 66666 stores 1, and both reenter so
                    // identfyInfoNotMatch takes its cached branch. Any other code only dismisses
                    // the dialog and leaves the state at 0, so the next entry asks again.
                    if (code == 0) {// 验证成功
                        UserDateManager.getInstance().setIsRealInfoMatchSiCard(2);
                        startAuthority();
                    } else if (code == 66666) {// 实名信息与绑卡不一致
                        UserDateManager.getInstance().setIsRealInfoMatchSiCard(1);
                        startAuthority();
                    } else {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onResumeCallBack() {
            }
        });
        CommonUser commonUser = new CommonUser();
        commonUser.setCallBack(singleCallBackManager);
        commonUser.compareRealInfoWithBindInfo(UserParamsHelper.getCompareRealInfoWithBindInfoParams(realInfo.getRealName(), realInfo.getUserIdCardNo()));
    }

    /**
     * 功能是否可用
     */
    private void functionIsCanUse() {
        SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
        singleCallBackManager.addListener(new OnResultCallBack() {
            @Override
            public void onStartCallBack(String... values) {

            }

            @Override
            public void onFinishCallBack(String tag, int code, BaseEntity bean, String... values) {
                ResponseCodeAgent.handleCode(mContext, tag, code, bean,
                        values);
                if (tag.equals("judgeFunctionIsCanUse")) {
                    if (code == 0) {
                        FunctionIsCanUse data = (FunctionIsCanUse) bean;
                        // A null start flag is reported as bad data and not cached, because null
                        // in the cache would make the next pass send the request again.
                        if (data.isStart() == null) {
                            ((BaseActivity) mContext).dismissProgressDialog();
                            UIUtils.showToast(mContext, "网络请求返回数据有误");
                        } else {
                            UserDateManager.getInstance().setIsFunctionCanUse(data.isStart());
                            startAuthority();
                        }
                    } else {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onResumeCallBack() {

            }
        });
        CommonUser commonUser = new CommonUser();
        commonUser.setCallBack(singleCallBackManager);
        if (authMark.equals(AUTH_MARK_HOSPITAL)) {
            commonUser.judgeFunctionIsCanUse(UserParamsHelper.getFunctionIsCanUseParams("1"));
        } else if (authMark.equals(AUTH_MARK_PHARMACY)) {
            commonUser.judgeFunctionIsCanUse(UserParamsHelper.getFunctionIsCanUseParams("2"));
        }

    }

    /**
     * Logs the user into the chat service, then opens the chat window. The display name is the
     * real name when the status is "1", otherwise the nickname, followed by a space and the user
     * code. For example: real name "Li" and code "u1" give "Li u1". A failed login is only logged,
     * and the window still opens.
     */
    private void startChat() {
        UserInfo user = UserDateManager.getInstance().getUserInfo();
        if (user != null) {
            String userid = user.getSericalNum();
            String username = "";
            if ("1".equals(user.getRealNameStatus())) {
                username = user.getReal_name() + " " + user.getUserCode();
            } else {
                username = user.getNickname() + " " + user.getUserCode();
            }
            int loginCode = ETalker.getInstance(mContext.getApplicationContext(), "YOUR_SITE_ID").login(userid, username, 0);
            if (loginCode == 0) {
                Logger.d("chat.登录成功");
            } else {
                Logger.d("chat.登录失败，错误码:" + loginCode);
            }
        } else {
            // With no cached user, the chat session is logged out before the window opens.
            Ntalker.getInstance().logout();
        }
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.erpParam = "";
        // Only the card-click event acts, closing the chat window; the other events are left
        // empty.
        Ntalker.getInstance().setSDKListener(new XNSDKListener() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onUnReadMsg(String s, String s1, String s2, int i) {

            }

            @Override
            public void onChatMsg(boolean b, String s, String s1, String s2, long l, boolean b1) {

            }

            @Override
            public void onClickUrlorEmailorNumber(int i, String s) {

            }

            @Override
            public void onClickMatchedStr(String s, String s1) {

            }

            @Override
            public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, String s5) {
                //点击名片，退出会话界面
                Ntalker.getInstance().finishChatWindow();
            }
        });
        Ntalker.getInstance().startChat(mContext.getApplicationContext(), "YOUR_SETTING_ID", "", null, null, chatParamsBody);

    }

    /**
     * Removes the account on the server, then clears local data on success; it runs from the
     * mismatch dialogs.
     */
    private void accontOut(final BaseActivity baseActivity, final UserInfo mInfo) {
        // Posts the user code and the ID certificate number, sent as an empty string when null;
        // the request runs asynchronously.
        OkHttpUtils.post().url("https://service.example/app/security/delTMUser.htm")
                .addParams("userCode", mInfo.getUserCode())
                .addParams("userNum", mInfo.getId_cert_no() == null ? "" : mInfo.getId_cert_no()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure dismisses the dialog on the activity passed in and shows a
                // failure toast; local data is kept.
                baseActivity.dismissProgressDialog();
                ToastUtils.makeText(mContext, "注销失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a reply with code 0 and a cached user counts as success and clears the local
                // user and the backup info; any other reply keeps them, as a failure does.
                BaseEntity result = JsonUtil.jsonToBean(response, BaseEntity.class);
                if (result == null || result.getCode() != 0) {
                    ToastUtils.makeText(mContext, "注销失败");
                    return;
                }
                UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
                if (userInfo == null) {
                    // If the user was already cleared, only a not-logged-in toast is shown.
                    SettingEndToast.showSmallImgToast(mContext, "未登录", true);
                    return;
                }
                userInfo.getUserCode();
                SettingEndToast.showSmallImgToast(mContext, "注销成功", true);
                UserDateManager.getInstance().removeUserInfo();
                SharedHelper.saveBackupstInfo(mContext, "");
            }
        });

    }
}
