/*
 * Gives the app one entry point for social insurance queries through a lazily created singleton
 * that forwards each call to a SocialInsurance object from SIFactory. getInstance fills in any
 * missing state on each call. It attaches the shared CallBackManager first and then hands it to
 * the SocialInsurance object, and this order matters because setCallBack receives
 * mCallbackManager. onRefreshObj swaps in a new object from SIFactory and rewires it, so later
 * calls go to whatever implementation the factory now returns.
 */
package cn.valrevan.base.si;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.si.obj.SIFactory;

import com.jl.request.RequestParams;

public class SocialInsuranceManager extends AbsManager {

    /**
     * Set only inside getInstance, since the constructor is private.
     */
    private static SocialInsuranceManager mInstance = null;

    /**
     * Every query below dereferences this, so it must be set by getInstance or onRefreshObj before
     * any query runs.
     */
    private SocialInsurance mSocialInsurance;

    private SocialInsuranceManager() {
    }

    public static SocialInsuranceManager getInstance() {
        if (mInstance == null) {
            mInstance = new SocialInsuranceManager();
        }
        // Checked on every call, so a missing callback manager is restored before it is passed to
        // the SocialInsurance object below.
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        if (mInstance.mSocialInsurance == null) {
            // The callback must be attached right after creation; without it the object has
            // nowhere to deliver results.
            mInstance.mSocialInsurance = SIFactory.getSi();
            mInstance.mSocialInsurance.setCallBack(mInstance.mCallbackManager);
        }
        return mInstance;
    }

    @Override
    public void onRefreshObj() {
        super.onRefreshObj();
        // Replaces the object even if one exists, and repeats setCallBack because the new instance
        // starts without the callback manager.
        mInstance.mSocialInsurance = SIFactory.getSi();
        mInstance.mSocialInsurance.setCallBack(mInstance.mCallbackManager);
    }

    public void queryElectronicSocialCard(RequestParams params) {
        // Each method from here on only forwards to the current SocialInsurance object, so
        // behavior depends on the SIFactory implementation in place at call time.
        mSocialInsurance.queryElectronicSocialCard(params);
    }

    public void getSignInfoNew(RequestParams params) {
        mSocialInsurance.getSignInfoNew(params);
    }

    public void saveSignatureNew(RequestParams params) {
        mSocialInsurance.saveSignatureNew(params);
    }

    public void queryIsBindSocialCard(RequestParams params) {
        mSocialInsurance.queryIsBindSocialCard(params);
    }

    public void querySignReSign(RequestParams params) {
        // The manager's name differs from the target: querySignReSign calls signReSign.
        mSocialInsurance.signReSign(params);
    }

    public void postNameAndID(RequestParams params) {
        mSocialInsurance.postNameAndID(params);
    }

    public void querySiBaseInfo() {
        mSocialInsurance.querySiBaseInfo();
    }

    public void querySiPay(RequestParams mParams) {
        mSocialInsurance.querySiPay(mParams);
    }

    public void querySiPayMonth(RequestParams mParams) {
        mSocialInsurance.querySiPayMonth(mParams);
    }

    public void queryOldSiAccount(RequestParams mParams) {
        mSocialInsurance.queryOldSiAccount(mParams);
    }

    public void queryOldTreatmentAccount(RequestParams mParams) {
        mSocialInsurance.queryOldTreatmentAccount(mParams);
    }

    public void queryMedicalSiAccount(RequestParams mParams) {
        mSocialInsurance.queryMedicalSiAccount(mParams);
    }

    public void queryBirthBountyList() {
        mSocialInsurance.queryBirthBountyList();
    }

    public void queryBirthBountyDetail(RequestParams mParams) {
        mSocialInsurance.queryBirthBountyDetail(mParams);
    }

    public void queryBirthMedicalCost() {
        mSocialInsurance.queryBirthMedicalCost();
    }

    public void queryInjurySiList() {
        mSocialInsurance.queryInjurySiList();
    }

    public void queryInjurySiDetail(RequestParams params) {
        mSocialInsurance.queryInjurySiDetail(params);
    }

    public void queryInjuryEimbursement(RequestParams params) {
        mSocialInsurance.queryInjuryEimbursement(params);
    }

    public void queryInjuryRegularPay(RequestParams params) {
        mSocialInsurance.queryInjuryRegularPay(params);
    }

    public void queryLoseJobTreatmentList() {
        mSocialInsurance.queryLoseJobTreatmentList();
    }

    public void querySiCardProgress(RequestParams params) {
        // These card queries and getTCOldPensionByYear reach methods implemented in
        // SocialInsurance itself, unless a subclass overrides them.
        mSocialInsurance.querySiCardProgress(params);
    }

    public void querySiCardState(RequestParams params) {
        mSocialInsurance.querySiCardState(params);
    }

    public void querySiPayStandard(RequestParams params) {
        mSocialInsurance.querySiPayStandard(params);
    }

    public void getTCOldPensionByYear(RequestParams params) {
        mSocialInsurance.getTCOldPensionByYear(params);
    }

}
