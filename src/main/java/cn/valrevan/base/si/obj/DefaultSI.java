/*
 * Implements the SocialInsurance queries by posting each one through RequestManager.post with a
 * fixed endpoint, a tag string, the caller's RequestParams (or null), this object and the class
 * the reply is read into. The methods fall into two groups. The social card and signature calls
 * post straight away. The record queries that send a request first call the inherited
 * isCurrStaffValidate with the same tag, and post only when it returns true. A single lazily
 * created instance is handed out by getInstance, and SIFactory returns it for every user whose
 * personal_type is not "2".
 */
package cn.valrevan.base.si.obj;

import cn.valrevan.base.si.SocialInsurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.BiRemunerationDetail;
import com.valrevan.app.vo.insurance.BiRemunerationInfoList;
import com.valrevan.app.vo.insurance.BirthReimbursementListInfo;
import com.valrevan.app.vo.insurance.EiAccountListInfo;
import com.valrevan.app.vo.insurance.EiRemunerationInfo;
import com.valrevan.app.vo.insurance.ElectronicSocialCard;
import com.valrevan.app.vo.insurance.InjuryPayListInfo;
import com.valrevan.app.vo.insurance.InjuryReimbursementListInfo;
import com.valrevan.app.vo.insurance.InjuryTreatmentDetail;
import com.valrevan.app.vo.insurance.InjuryTreatmentListInfo;
import com.valrevan.app.vo.insurance.InsuranceFlagBean;
import com.valrevan.app.vo.insurance.MiAccountListInfo;
import com.valrevan.app.vo.insurance.OutOfWorkTreatmentListInfo;
import com.valrevan.app.vo.insurance.SiPayListInfo;
import com.valrevan.app.vo.insurance.SiPayMonthListInfo;
import com.valrevan.app.vo.insurance.SiUserDetailInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

/**
 * 默认社保查询实现
 */
public class DefaultSI extends SocialInsurance {

	/**
	 * The shared instance stays null until getInstance first runs. The private constructor below
	 * keeps other code from creating more.
	 */
	private static DefaultSI mDefaultSi = null;

	private DefaultSI() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DefaultSI getInstance() {
		if (null == mDefaultSi) {
			mDefaultSi = new DefaultSI();
		}
		return mDefaultSi;
	}

	/**
	 * Posts under the tag queryElectronicSocialCardSign rather than the method name, and the reply
	 * class is ElectronicSocialCard. Like the other card and signature calls here, it skips the
	 * staff check.
	 */
	@Override
	public void queryElectronicSocialCard(RequestParams mParams) {
		RequestManager.post(
				"https://app.si-service.example/ebao123/securityCard/getSignature.htm",
				"queryElectronicSocialCardSign", mParams, this,
				ElectronicSocialCard.class);
	}

	/**
	 * The social card binding-state request uses the plain BaseEntity as its reply class.
	 */
	@Override
	public void queryIsBindSocialCard(RequestParams mParams) {
		RequestManager.post(
				"https://app.si-service.example/ebao123/security/querybindstate.htm",
				"isbindsocialcard", mParams, this, BaseEntity.class);
	}

	/**
	 * Sends the caller's params under the tag getSignInfo, which differs from the method name,
	 * with BaseEntity as the reply class.
	 */
	@Override
	public void postNameAndID(RequestParams mParams) {
		RequestManager
				.post("https://app.si-service.example/ebao123/securityCard/getSignInfo.htm",
						"getSignInfo", mParams, this, BaseEntity.class);
	}

	/**
	 * Posts the re-sign request under the tag signReSign; mParams goes through unchanged.
	 */
	@Override
	public void signReSign(RequestParams mParams) {
		RequestManager.post(
				"https://app.si-service.example/ebao123/securityCard/saveSignature.htm",
				"signReSign", mParams, this, BaseEntity.class);
	}

	/**
	 * isCurrStaffValidate gets the same string that later tags the request. When it returns false
	 * nothing is posted, so no reply for this tag can follow. This query takes no arguments and
	 * posts null as its params.
	 */
	@Override
	public void querySiBaseInfo() {
		if (isCurrStaffValidate("querySiBaseInfo")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/siuserdetail.htm",
					"querySiBaseInfo", null, this,
					SiUserDetailInfo.class);
		}
	}

	/**
	 * Forwards mParams unchanged once the check passes, and the reply maps to SiPayListInfo.
	 */
	@Override
	public void querySiPay(RequestParams mParams) {
		if (isCurrStaffValidate("querySiPay")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/querysipay.htm",
					"querySiPay", mParams, this, SiPayListInfo.class);
		}
	}

	/**
	 * The same gate-then-post pattern, with the reply read into SiPayMonthListInfo.
	 */
	@Override
	public void querySiPayMonth(RequestParams mParams) {
		if (isCurrStaffValidate("querySiPayMonth")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/querysipaymonth.htm",
					"querySiPayMonth", mParams, this,
					SiPayMonthListInfo.class);
		}
	}

	/**
	 * The check and the request share the tag queryOldSiAccount, and the reply class is
	 * EiAccountListInfo.
	 */
	@Override
	public void queryOldSiAccount(RequestParams mParams) {
		if (isCurrStaffValidate("queryOldSiAccount")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryeiaccount.htm",
					"queryOldSiAccount", mParams, this,
					EiAccountListInfo.class);
		}
	}

	@Override
	public void queryOldTreatmentAccount(RequestParams mParams) {
		if (isCurrStaffValidate("queryOldTreatmentAccount")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryeiremuneration.htm",
					"queryOldTreatmentAccount", mParams, this,
					EiRemunerationInfo.class);
		}
	}

	/**
	 * The reply maps to MiAccountListInfo; mParams is passed through as given.
	 */
	@Override
	public void queryMedicalSiAccount(RequestParams mParams) {
		if (isCurrStaffValidate("queryMedicalSiAccount")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/querymiaccount.htm",
					"queryMedicalSiAccount", mParams, this,
					MiAccountListInfo.class);
		}
	}

	/**
	 * This list query takes no params and posts null. The detail query below is the one that takes
	 * RequestParams.
	 */
	@Override
	public void queryBirthBountyList() {
		if (isCurrStaffValidate("queryBirthBountyList")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/querybiremuneration.htm",
					"queryBirthBountyList", null, this,
					BiRemunerationInfoList.class);
		}
	}

	/**
	 * Posts the caller's params for a single entry, with BiRemunerationDetail as the reply class.
	 */
	@Override
	public void queryBirthBountyDetail(RequestParams mParams) {
		if (isCurrStaffValidate("queryBirthBountyDetail")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/querybiremunerationdetail.htm",
					"queryBirthBountyDetail", mParams, this,
					BiRemunerationDetail.class);
		}
	}

	@Override
	public void queryBirthMedicalCost() {
		if (isCurrStaffValidate("queryBirthMedicalCost")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/querybirthreimbursement.htm",
					"queryBirthMedicalCost", null, this,
					BirthReimbursementListInfo.class);
		}
	}

	/**
	 * Posts with null params and the reply class InjuryTreatmentListInfo. The detail call below
	 * instead forwards mParams and expects InjuryTreatmentDetail.
	 */
	@Override
	public void queryInjurySiList() {
		if (isCurrStaffValidate("queryInjurySiList")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryinjurytreatment.htm",
					"queryInjurySiList", null, this,
					InjuryTreatmentListInfo.class);
		}
	}

	@Override
	public void queryInjurySiDetail(RequestParams mParams) {
		if (isCurrStaffValidate("queryInjurySiDetail")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryinjurytreatmentdetail.htm",
					"queryInjurySiDetail", mParams, this,
					InjuryTreatmentDetail.class);
		}
	}

	@Override
	public void queryInjuryEimbursement(RequestParams mParams) {
		if (isCurrStaffValidate("queryInjuryEimbursement")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryinjuryreimbursement.htm",
					"queryInjuryEimbursement", mParams, this,
					InjuryReimbursementListInfo.class);

		}
	}

	@Override
	public void queryInjuryRegularPay(RequestParams mParams) {
		if (isCurrStaffValidate("queryInjuryRegularPay")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryinjurypay.htm",
					"queryInjuryRegularPay", mParams, this,
					InjuryPayListInfo.class);
		}
	}

	/**
	 * The last gated query in this class posts null params, and the reply maps to
	 * OutOfWorkTreatmentListInfo.
	 */
	@Override
	public void queryLoseJobTreatmentList() {
		if (isCurrStaffValidate("queryLoseJobTreatmentList")) {
			RequestManager.post(
					"https://app.si-service.example/ebao123/insurance/queryoutofworktreatment.htm",
					"queryLoseJobTreatmentList", null, this,
					OutOfWorkTreatmentListInfo.class);
		}
	}

	/**
	 * Posts without the staff check under the lowercase tag getsigninfonew, and the reply is read
	 * into InsuranceFlagBean.
	 */
	@Override
	public void getSignInfoNew(RequestParams mParams) {
		RequestManager
				.post("https://app.si-service.example/ebao123/securityCard/getSignInfoNew.htm",
						"getsigninfonew", mParams, this,
						InsuranceFlagBean.class);
	}

	/**
	 * Saves the signature under the tag savesignaturenew, with requestParams forwarded and
	 * BaseEntity as the reply class.
	 */
	@Override
	public void saveSignatureNew(RequestParams requestParams) {
		RequestManager
				.post("https://app.si-service.example/ebao123/securityCard/saveSignatureNew.htm",
						"savesignaturenew", requestParams, this,
						BaseEntity.class);
	}

    @Override
    public void querySiPayStandard(RequestParams params) {
    }
}
