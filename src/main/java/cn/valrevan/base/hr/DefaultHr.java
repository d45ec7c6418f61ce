/*
 * Sends the human-resource lookups as POST requests through RequestManager.post, with one fixed
 * endpoint per method. Each call hands over the caller's parameters, an HRConfig key that tags the
 * request, this object, and the reply class for that endpoint. getInstance keeps one shared
 * instance and attaches CallBackManager's shared instance to it. HrManager reaches these methods
 * only through the HumanResource type.
 */
package cn.valrevan.base.hr;

import cn.valrevan.base.callback.CallBackManager;

import com.valrevan.app.vo.resource.CityInfoList;
import com.valrevan.app.vo.resource.CompanyInfo;
import com.valrevan.app.vo.resource.Condition;
import com.valrevan.app.vo.resource.IndustryListInfo;
import com.valrevan.app.vo.resource.JobFairCompanyList;
import com.valrevan.app.vo.resource.JobFairListInfo;
import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.app.vo.resource.JobListInfo;
import com.valrevan.app.vo.resource.SalaryInfoList;
import com.valrevan.app.vo.resource.position.PositionNameSearch;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultHr extends HumanResource {

	/**
	 * Shared instance, created lazily by getInstance; the private constructor below keeps other
	 * code from creating more.
	 */
	private static DefaultHr mInstance;

	private DefaultHr() {
	}

	/**
	 * Creates the instance on the first call and fills in mCallbackManager whenever it is still
	 * null, so the returned object always carries CallBackManager's shared instance; later calls
	 * return the same object.
	 */
	public static DefaultHr getInstance() {
		if (mInstance == null) {
			mInstance = new DefaultHr();
		}
		if (mInstance.mCallbackManager == null) {
			mInstance.mCallbackManager = CallBackManager.getInstance();
		}
		return mInstance;
	}

	@Override
	public void findJobMap(RequestParams mParams) {
		// The key passed here is "findJobMap", equal to this method's name, and every key used in
		// this class follows that pattern; JobListInfo is also the reply class for getJoblist.
		RequestManager.post("https://app.service.example/ebao123/resource/queryjob.htm",
				HRConfig.FIND_JOB_MAP, mParams, this, JobListInfo.class);
	}

	@Override
	public void getJobInfo(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/queryjobinfo.htm", HRConfig.GET_JOB_INFO,
				mParams, this, JobInfo.class);
	}

	@Override
	public void getCompanyInfo(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/querycompanyinfo.htm",
				HRConfig.GET_COMPANY_INFO, mParams, this, CompanyInfo.class);
	}

	@Override
	public void getJobFairList(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/queryjobfair.htm",
				HRConfig.GET_JOB_FAIR_LIST, mParams, this,
				JobFairListInfo.class);
	}

	@Override
	public void getJFCompany(RequestParams mParams) {
		// Takes the zphid, count and start fields built by HRParamsHelper.getJFCompanyParams.
		RequestManager.post("https://app.service.example/ebao123/resource/queryzphcompany.htm", HRConfig.GET_JF_COMPANY,
				mParams, this, JobFairCompanyList.class);
	}

	@Override
	public void getJoblist(RequestParams mParams) {
		// Takes the twelve fields built by HRParamsHelper.getJoblistParams and reuses JobListInfo,
		// the same reply class as findJobMap.
		RequestManager.post("https://app.service.example/ebao123/resource/queryjoblist.htm", HRConfig.GET_JOB_LIST,
				mParams, this, JobListInfo.class);
	}

	@Override
	public void getJobTable(RequestParams mParams) {
		// The reply class for the job-name table is PositionNameSearch, not a List-named type like
		// the other table lookups.
		RequestManager.post("https://app.service.example/ebao123/resource/queryjobtable.htm", HRConfig.GET_JOB_TABLE,
				mParams, this, PositionNameSearch.class);
	}

	@Override
	public void getIndustryTable(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/queryindustrytable.htm",
				HRConfig.GET_INDUSTRY_TABLE, mParams, this,
				IndustryListInfo.class);
	}

	@Override
	public void getSalaryTable(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/querysalarytable.htm",
				HRConfig.GET_SALARY_TABLE, mParams, this, SalaryInfoList.class);
	}

	@Override
	public void getCityTable(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/querycitytable.htm",
				HRConfig.GET_CITY_TABLE, mParams, this, CityInfoList.class);
	}

	@Override
	public void getJobCondition(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/resource/querycondition.htm",
				HRConfig.GET_JOB_CONDITION, mParams, this, Condition.class);
	}

	@Override
	public void getResumeList(RequestParams mParams) {

	}

	@Override
	public void getJobtargetInfo(RequestParams mParams) {

	}

	@Override
	public void getPersBaseInfo(RequestParams mParams) {

	}

	@Override
	public void previewResume(RequestParams mParams) {

	}

}
