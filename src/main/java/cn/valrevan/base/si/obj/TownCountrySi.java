/*
 * Implements the SocialInsurance queries for users whose personal_type is "2", the case in which
 * SIFactory returns this class. The card and signature methods post to the same endpoints, with
 * the same tags and reply classes as DefaultSI and without the staff check. The resident pension
 * queries that send a request call isCurrStaffValidate with a TC_-prefixed tag and post to
 * resident endpoints only when it returns true, so their tags differ from those DefaultSI uses.
 * getInstance hands out a single lazily created instance.
 */
package cn.valrevan.base.si.obj;

import cn.valrevan.base.si.SocialInsurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.EiRemunerationInfo;
import com.valrevan.app.vo.insurance.ElectronicSocialCard;
import com.valrevan.app.vo.insurance.InsuranceFlagBean;
import com.valrevan.app.vo.insurance.SiPayListInfo;
import com.valrevan.app.vo.insurance.towncountry.PaymentStandardListInfo;
import com.valrevan.app.vo.insurance.towncountry.PensionUserInfo;
import com.valrevan.app.vo.insurance.towncountry.SiPayPersonListInfo;
import com.valrevan.app.vo.insurance.towncountry.SiUserAccountListInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

/**
 * 城乡居民社保查询实现
 */
public class TownCountrySi extends SocialInsurance {

    /**
     * This is the single instance for this class, held apart from DefaultSI's, so each class has
     * at most one instance.
     */
    private static TownCountrySi mTownCountrySi = null;

    private TownCountrySi() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterward.
     */
    public static TownCountrySi getInstance() {
        if (null == mTownCountrySi) {
            mTownCountrySi = new TownCountrySi();
        }
        return mTownCountrySi;
    }

    /**
     * Sends the same request as DefaultSI.queryElectronicSocialCard. The binding, name-and-ID,
     * re-sign and new signature calls below likewise match DefaultSI, so the class SIFactory picks
     * does not change them.
     */
    @Override
    public void queryElectronicSocialCard(RequestParams mParams) {
        RequestManager.post("https://app.si-service.example/ebao123/securityCard/getSignature.htm", "queryElectronicSocialCardSign", mParams, this, ElectronicSocialCard.class);
    }

    @Override
    public void queryIsBindSocialCard(RequestParams mParams) {
        RequestManager.post("https://app.si-service.example/ebao123/security/querybindstate.htm", "isbindsocialcard", mParams, this, BaseEntity.class);
    }

    @Override
    public void postNameAndID(RequestParams mParams) {
        RequestManager.post("https://app.si-service.example/ebao123/securityCard/getSignInfo.htm", "getSignInfo", mParams, this, BaseEntity.class);
    }

    @Override
    public void signReSign(RequestParams mParams) {
        RequestManager.post("https://app.si-service.example/ebao123/securityCard/saveSignature.htm", "signReSign", mParams, this, BaseEntity.class);
    }

    /**
     * Base info is read into PensionUserInfo rather than DefaultSI's SiUserDetailInfo. The params
     * are null here, as in the default class.
     */
    @Override
    public void querySiBaseInfo() {
        if (isCurrStaffValidate("TC_querySiBaseInfo")) {
            RequestManager.post("https://app.si-service.example/ebao123/resident/getendowinfoperson.htm",
                    "TC_querySiBaseInfo", null, this, PensionUserInfo.class);
        }
    }

    /**
     * Posts to a resident endpoint but reads the reply into the same SiPayListInfo as DefaultSI,
     * under the tag TC_querySiPay.
     */
    @Override
    public void querySiPay(RequestParams mParams) {
        if (isCurrStaffValidate("TC_querySiPay")) {
            RequestManager.post("https://app.si-service.example/ebao123/resident/getendowpayperson.htm",
                    "TC_querySiPay", mParams, this, SiPayListInfo.class);
        }

    }

    /**
     * The reply maps to SiPayPersonListInfo instead of DefaultSI's SiPayMonthListInfo, and mParams
     * is forwarded unchanged.
     */
    @Override
    public void querySiPayMonth(RequestParams mParams) {
        if (isCurrStaffValidate("TC_querySiPayMonth")) {
            RequestManager.post("https://app.si-service.example/ebao123/resident/getendowpaypersonbyyear.htm",
                    "TC_querySiPayMonth", mParams, this, SiPayPersonListInfo.class);
        }
    }

    /**
     * The tag here is TC_OLD_ACCOUNT, not TC_ plus the method name as in the other queries. The
     * same string both gates and labels the request, and the reply maps to SiUserAccountListInfo.
     */
    @Override
    public void queryOldSiAccount(RequestParams mParams) {
        if (isCurrStaffValidate("TC_OLD_ACCOUNT")) {
            RequestManager.post("https://app.si-service.example/ebao123/resident/getendowaccountperson.htm",
                    "TC_OLD_ACCOUNT", mParams, this, SiUserAccountListInfo.class);
        }
    }

    /**
     * Shares the reply class EiRemunerationInfo with DefaultSI but posts to a resident endpoint
     * under the tag TC_queryOldTreatmentAccount.
     */
    @Override
    public void queryOldTreatmentAccount(RequestParams mParams) {
        if (isCurrStaffValidate("TC_queryOldTreatmentAccount")) {
            RequestManager.post("https://app.si-service.example/ebao123/resident/queryeiremuneration.htm",
                    "TC_queryOldTreatmentAccount", mParams, this, EiRemunerationInfo.class);
        }
    }

    @Override
    public void queryMedicalSiAccount(RequestParams mParams) {
        isCurrStaffValidate("TC_queryMedicalSiAccount");
    }

    @Override
    public void queryBirthBountyList() {
    }

    @Override
    public void queryBirthBountyDetail(RequestParams mParams) {
    }

    @Override
    public void queryBirthMedicalCost() {
    }

    @Override
    public void queryInjurySiList() {
    }

    @Override
    public void queryInjurySiDetail(RequestParams mParams) {
    }

    @Override
    public void queryInjuryEimbursement(RequestParams mParams) {

    }

    @Override
    public void queryInjuryRegularPay(RequestParams mParams) {

    }

    @Override
    public void queryLoseJobTreatmentList() {

    }

    @Override
    public void getSignInfoNew(RequestParams mParams) {
        RequestManager.post("https://app.si-service.example/ebao123/securityCard/getSignInfoNew.htm", "getsigninfonew", mParams, this, InsuranceFlagBean.class);
    }

    @Override
    public void saveSignatureNew(RequestParams requestParams) {
        RequestManager.post("https://app.si-service.example/ebao123/securityCard/saveSignatureNew.htm", "savesignaturenew", requestParams, this, BaseEntity.class);
    }

    /**
     * Queries the payment standard under the tag TC_SI_STANDARD, which both gates and labels the
     * request. param is forwarded as given, and the reply is read into PaymentStandardListInfo.
     */
    @Override
    public void querySiPayStandard(RequestParams param) {
        if (isCurrStaffValidate("TC_SI_STANDARD")) {
            RequestManager.post("https://app.si-service.example/ebao123/resident/getendowpaystandardperson.htm",
                    "TC_SI_STANDARD", param, this, PaymentStandardListInfo.class);
        }

    }
}
