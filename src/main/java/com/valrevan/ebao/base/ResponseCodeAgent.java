/*
 * Turns a response code into user feedback. Code 0 does nothing; timeout, server and no-connection
 * codes toast the entity's message; code 100 marks the user as offline and opens the offline
 * notice; other codes toast unless the method tag, the first tag or the code is on a skip list.
 */
package com.valrevan.ebao.base;

import android.content.Context;
import android.content.Intent;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.ui.mine.DownLineNoticeActivity;
import com.jl.net.VolleyErrorHelper;
import com.jl.util.UIUtils;

public class ResponseCodeAgent {

    public static void handleCode(Context mContext, String methodTag, int responseCode, BaseEntity entity, String... tag) {
        if (responseCode == 0) {

        } else if (responseCode == VolleyErrorHelper.CODE_TIMEOUT || responseCode == VolleyErrorHelper.CODE_SERVER || responseCode == VolleyErrorHelper.CODE_NO_CONNECTION) {
            // entity must be non-null here and in the last branch, since the toast text comes from
            // it and not from the code.
            UIUtils.showErrorToast(mContext, entity.getMessage());
        } else if (responseCode == 100) {
            UserDateManager ud = UserDateManager.getInstance();
            // The offline flag is set before the user-info check, so a repeated 100 returns early
            // and the notice opens at most once while the flag stays set.
            if (ud.isDownLine()) {
                return;
            }
            ud.setIsDownLine(true);
            if (ud.getUserInfo() == null) {
                return;
            }
            mContext.startActivity(new Intent(mContext, DownLineNoticeActivity.class));
        } else if (responseCode == 31008) {
            return;
        } else {
            // Tag arrays may be empty; only the first tag is compared.
            if (tag != null && tag.length > 0 && tag[0].equals("DefaultOnLinePay")) {
                return;
            }
            if ("BindIdCard".equals(methodTag)) {
                return;
            }
            if ("BindIdCard".equals(methodTag)) {
                return;
            }
            if ("ChangePhOfValSms".equals(methodTag)) {
                return;
            }
            if ("addClientId".equals(methodTag)) {
                return;
            }
            if ("pushMsgReceipt".equals(methodTag)) {
                return;
            }
            if ("updateMsgReadFlag".equals(methodTag)) {
                return;
            }
            if ("deleteMsg".equals(methodTag)) {
                return;
            }
            if ("pullMsgFromServer".equals(methodTag)) {
                return;
            }
            if ("BindBankCard".equals(methodTag)) {
                return;
            }
            if ("compareRealInfoWithBindInfo".equals(methodTag)) {
                return;
            }
            if ("switchStaffType".equals(methodTag)) {
                return;
            }
            if ("realAuthByLiveFace".equals(methodTag)) {
                return;
            }
            // These two codes replace the server message with a fixed wrong-account-or-password
            // text.
            if (responseCode == 25025 || responseCode == 70012) {
                UIUtils.showToast(mContext, "账号或密码错误，请重新输入");
                return;
            }
            if (responseCode == 70701) {
                return;
            }
            UIUtils.showToast(mContext, entity.getMessage());
        }
    }
}
