/*
 * Runs password verification for the signed-in user in two asynchronous steps and reports the
 * outcome to the caller's OnPassWordCallBack. showCallBack stores the context and the callback,
 * registers this object as a SocialInsuranceManager listener, and requests sign info using the
 * user's id number and real name. When the getsigninfonew reply reaches onFinishCallBack, the
 * returned sign number and the user's details go to the SDK's verification call. Its DataCallBack
 * turns an error into onFailure, and turns a result whose action type equals PASSWORD_SUCCESS into
 * onSuccess. mContext and mOnPassWordCallback are set in showCallBack, so that method must run
 * before any reply arrives.
 */
package com.valrevan.ebao.sdService;

import android.content.Context;
import android.util.Log;

import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.InsuranceFlagBean;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.app.vo.sicard.ElectronicBean;
import com.jl.util.JsonUtil;
import com.jl.request.RequestParams;
import com.jl.service.SCardService;
import com.panku.pksdk.api.DataCallBack;
import com.panku.pksdk.api.PKSDK;

public class SCardServiceImpl implements SCardService, OnResultCallBack {

    private Context mContext;

    private final String TAG = "SCardServiceImpl";
    /**
     * This is the action type in the SDK's result JSON that counts as success. Any other value
     * triggers neither onSuccess nor onFailure.
     */
    private final String PASSWORD_SUCCESS = "009";


    @Override
    public void showCallBack(Context context, OnPassWordCallBack mOnPassWordCallBack) {
        mContext = context;
        SocialInsuranceManager insuranceManager = SocialInsuranceManager.getInstance();
        insuranceManager.addListener(this);
        this.mOnPassWordCallback = mOnPassWordCallBack;
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        RequestParams params = new RequestParams();
        params.put("cardNo", String.valueOf(userInfo.getId_cert_no()));
        params.put("xm", String.valueOf(userInfo.getReal_name()));
        insuranceManager.getSignInfoNew(params);
    }

    @Override
    public void onStartCallBack(String... values) {

    }

    @Override
    public void onFinishCallBack(String message, int errorCode, BaseEntity result, String... values) {
        // Only a successful getsigninfonew reply starts verification. A failed getsigninfonew
        // reply reports onFailure, and other messages are ignored.
        if ("getsigninfonew".equals(message) && errorCode == 0) {
            UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
            // The cast relies on a successful getsigninfonew reply carrying an InsuranceFlagBean.
            InsuranceFlagBean insuranceFlagBean = (InsuranceFlagBean) result;
            PKSDK.getInstance().verification(mContext, "YOUR_PKSDK_APP_ID", userInfo.getUserCode(), String.valueOf(insuranceFlagBean.getSignNo()), userInfo.getReal_name(),
                    userInfo.getId_cert_no(), userInfo.getPhone(), "", "", new DataCallBack() {

                        @Override
                        public void onPKSDKError(String error) {
                            Log.e(TAG, "onPKSDKError : " + error);
                            if (mOnPassWordCallback != null) {
                                mOnPassWordCallback.onFailure(error);
                            }
                        }

                        @Override
                        public void onPKSDKResult(String resultJson) {
                            Log.d(TAG, "onPKSDKResult : " + resultJson);
                            // The result is parsed only when a callback is there to receive it.
                            if (mOnPassWordCallback == null) {
                                return;
                            }
                            ElectronicBean jsonToBean = JsonUtil.jsonToBean(resultJson, ElectronicBean.class);
                            String actionType = jsonToBean.getActionType();
                            if (PASSWORD_SUCCESS.equals(actionType)) {
                                mOnPassWordCallback.onSuccess("");
                            }
                        }
                    });
        } else if ("getsigninfonew".equals(message) && mOnPassWordCallback != null) {
            mOnPassWordCallback.onFailure(String.valueOf(errorCode));
        }
    }

    @Override
    public void onResumeCallBack() {

    }


    /**
     * Set in showCallBack, then read by the sign-info failure path and by both SDK callbacks.
     */
    OnPassWordCallBack mOnPassWordCallback;


}
