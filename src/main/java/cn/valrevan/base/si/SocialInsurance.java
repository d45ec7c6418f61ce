/*
 * Defines the social insurance queries that SocialInsuranceManager forwards to. Most of them are
 * abstract, so the concrete object chosen by SIFactory decides how each one is sent. The three
 * queries implemented here post through RequestManager, with this object as the response receiver
 * and a SocialInsuranceConfig constant as the request code. isCurrStaffValidate gates a request on
 * the current UserInfo; when that check fails, it reports through the callback manager instead of
 * posting.
 */
package cn.valrevan.base.si;

import android.text.TextUtils;

import cn.valrevan.base.abs.obj.AbsBaseObj;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.config.SocialInsuranceConfig;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.EiRemunerationInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.app.vo.sicard.CardStatus;
import com.jl.request.RequestConfig;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public abstract class SocialInsurance extends AbsBaseObj {

    /**
     * Each abstract query is left to the subclass that SIFactory returns, so its endpoint and
     * response type are set there.
     */
    public abstract void querySiBaseInfo();

    public abstract void querySiPay(RequestParams mParams);

    public abstract void querySiPayMonth(RequestParams mParams);

    public abstract void queryOldSiAccount(RequestParams mParams);

    public abstract void queryOldTreatmentAccount(RequestParams mParams);

    public abstract void queryMedicalSiAccount(RequestParams mParams);

    public abstract void queryBirthBountyList();

    public abstract void queryBirthBountyDetail(RequestParams mParams);

    public abstract void queryBirthMedicalCost();

    public abstract void queryInjurySiList();

    public abstract void queryInjurySiDetail(RequestParams params);

    public abstract void queryInjuryEimbursement(RequestParams params);

    public abstract void queryInjuryRegularPay(RequestParams params);

    public abstract void queryLoseJobTreatmentList();

    public abstract void queryElectronicSocialCard(RequestParams params);

    public abstract void getSignInfoNew(RequestParams params);

    public abstract void saveSignatureNew(RequestParams params);

    public abstract void queryIsBindSocialCard(RequestParams params);

    public abstract void postNameAndID(RequestParams params);

    public abstract void signReSign(RequestParams params);

    public void querySiCardProgress(RequestParams params) {
        // Every subclass inherits this unchanged: it posts without the isCurrStaffValidate check
        // and parses the reply as CardStatus.
        RequestManager.post("https://app.example/api/card/cardprogress.htm", SocialInsuranceConfig.QUERY_SICARD_PROGRESS, params, this, CardStatus.class);
    }

    public void querySiCardState(RequestParams params) {
        // Shares the CardStatus reply type with querySiCardProgress; only the endpoint and the
        // request code differ.
        RequestManager.post("https://app.example/api/card/cardstatus.htm", SocialInsuranceConfig.QUERY_SICARD_STATE, params, this, CardStatus.class);
    }

    public abstract void querySiPayStandard(RequestParams mParams);

    public void getTCOldPensionByYear(RequestParams params) {
        // If the check fails, the failure has already been reported under TC_OLD_PENSION_BY_YEAR,
        // the same code the post would use, and nothing is posted.
        if (isCurrStaffValidate(SocialInsuranceConfig.TC_OLD_PENSION_BY_YEAR)) {
            RequestManager.post("https://app.example/api/resident/queryeiremunerationbyyear.htm", SocialInsuranceConfig.TC_OLD_PENSION_BY_YEAR, params, this, EiRemunerationInfo.class);
        }
    }

    /**
     * 判断当前关联人是否有效
     *
     * @param transNo 请求码
     * @return isCurrStaff 当前关联人是否有效
     */
    protected boolean isCurrStaffValidate(String transNo, String... param) {
        // Starts as valid, so the user counts as valid unless the condition below rejects them.
        boolean isCurrStaff = true;
        UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
        // Rejects the user when there is no UserInfo, or when valid_flag is non-empty and not "1".
        // For example, a flag of "0" fails, while "1", an empty flag or a null flag passes.
        if (mUserInfo == null || (!TextUtils.isEmpty(mUserInfo.getValid_flag()) && !mUserInfo.getValid_flag().equals("1"))) {
            isCurrStaff = false;
            // 9876: 关联人无效的错误码
            mCallbackManager.finishCallBack(transNo, RequestConfig.CURRENT_STAFF_VALIDATE_CODE, new BaseEntity(), param);
        }
        // A false result means finishCallBack has already run with param, so callers should only
        // skip their request.
        return isCurrStaff;
    }

}
