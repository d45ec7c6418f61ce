/*
 * Gives the rest of the program one entry point for the job-search requests. Each public method
 * forwards its RequestParams unchanged to the HumanResource held in mHumanResource. getInstance
 * builds the manager once, attaches the shared CallBackManager, installs DefaultHr's instance as
 * the HumanResource, and passes it the same callback manager through setCallBack. Call getInstance
 * before any forwarding method.
 */
package cn.valrevan.base.hr;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;

import com.jl.request.RequestParams;

public class HrManager extends AbsManager {

	private static HrManager mInstance;

	/**
	 * The object every request goes through; it is set only inside getInstance, so DefaultHr's
	 * instance is the one used.
	 */
	private HumanResource mHumanResource;

	private HrManager() {

	}

	/**
	 * The three null checks run on every call, so a field that is still null is filled in on the
	 * next call. setCallBack runs only when the HumanResource is installed, and it reads
	 * mCallbackManager, which is why that field is filled first.
	 */
	public static HrManager getInstance() {
		if (mInstance == null) {
			mInstance = new HrManager();
		}
		if (mInstance.mCallbackManager == null) {
			mInstance.mCallbackManager = CallBackManager.getInstance();
		}
		if (mInstance.mHumanResource == null) {
			mInstance.mHumanResource = DefaultHr.getInstance();
			mInstance.mHumanResource.setCallBack(mInstance.mCallbackManager);
		}
		return mInstance;
	}

	/**
	 * 第一次进入找工作的地图找工作显示
	 */
	public void findJobMap(RequestParams mParams) {
		// Passes the caller's RequestParams unchanged; HRParamsHelper.findJobMapParams builds a
		// matching one from longitude and latitude.
		mHumanResource.findJobMap(mParams);
	}

	/**
	 * 获取具体的工作信息
	 */
	public void getJobInfo(RequestParams mParams) {
		mHumanResource.getJobInfo(mParams);
	}

	/**
	 * 获取具体的单位信息
	 */
	public void getCompanyInfo(RequestParams mParams) {
		mHumanResource.getCompanyInfo(mParams);
	}

	/**
	 * 获取招聘会列表
	 */
	public void getJobFairList(RequestParams mParams) {
		mHumanResource.getJobFairList(mParams);
	}

	/**
	 * 招聘会中单位列表
	 */
	public void getJFCompany(RequestParams mParams) {
		mHumanResource.getJFCompany(mParams);
	}

	/**
	 * 获取工作列表
	 */
	public void getJoblist(RequestParams mParams) {
		// HRParamsHelper.getJoblistParams builds these parameters; note that it takes start before
		// count.
		mHumanResource.getJoblist(mParams);
	}

	/**
	 * 获取职位名称列表
	 */
	public void getJobTable(RequestParams mParams) {
		mHumanResource.getJobTable(mParams);
	}

	/**
	 * 获取行业表
	 */
	public void getIndustryTable(RequestParams mParams) {
		mHumanResource.getIndustryTable(mParams);
	}

	/**
	 * 获取薪资表
	 */
	public void getSalaryTable(RequestParams mParams) {
		mHumanResource.getSalaryTable(mParams);
	}

	/**
	 * 获取城市表
	 */
	public void getCityTable(RequestParams mParams) {
		mHumanResource.getCityTable(mParams);
	}

	/**
	 * 获取查询条件
	 */
	public void getJobCondition(RequestParams mParams) {
		mHumanResource.getJobCondition(mParams);
	}

	public void getResumeList(RequestParams mParams) {

	}

	public void previewResume(RequestParams mParams) {

	}

	public void getJobtargetInfo(RequestParams mParams) {

	}

	public void getPersBaseInfo(RequestParams mParams) {

	}

}
