/*
 * Service contract registered under the SCardService name; showCallBack reports a password or an
 * error string through OnPassWordCallBack.
 */
package com.jl.service;

import android.content.Context;

/**
 * 磁卡查征服务接口
 */
public interface SCardService extends IBaseService {
    /**
     * 密码结果回调接口
     */
    public interface OnPassWordCallBack {
        public void onSuccess(String password);

        public void onFailure(String error);
    }

    public void showCallBack(Context context,
            OnPassWordCallBack onPassWordCallBack);
}
