/*
 * Declares the job-search requests that HrManager forwards to; each takes a RequestParams and
 * returns nothing. By extending AbsBaseObj, implementations get the mCallbackManager field and the
 * setCallBack method that DefaultHr and HrManager rely on. DefaultHr is the implementation created
 * for HrManager.
 */
package cn.valrevan.base.hr;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

public abstract class HumanResource extends AbsBaseObj {

	/**
	 * 第一次进入找工作的地图找工作显示
	 */
	public abstract void findJobMap(RequestParams mParams);

	/**
	 * 获取具体的工作信息
	 */
	public abstract void getJobInfo(RequestParams mParams);

	/**
	 * 获取具体的单位信息
	 */
	public abstract void getCompanyInfo(RequestParams mParams);

	/**
	 * 获取招聘会列表
	 */
	public abstract void getJobFairList(RequestParams mParams);

	/**
	 * 招聘会中单位列表
	 */
	public abstract void getJFCompany(RequestParams mParams);

	/**
	 * 获取工作列表
	 */
	public abstract void getJoblist(RequestParams mParams);

	/**
	 * 获取职位名称列表
	 */
	public abstract void getJobTable(RequestParams mParams);

	/**
	 * 获取行业表
	 */
	public abstract void getIndustryTable(RequestParams mParams);

	/**
	 * 获取薪资表
	 */
	public abstract void getSalaryTable(RequestParams mParams);

	/**
	 * 获取城市表
	 */
	public abstract void getCityTable(RequestParams mParams);

	/**
	 * 获取查询条件
	 */
	public abstract void getJobCondition(RequestParams mParams);

	/**
	 * Each resume method, like the others here, has a key of the same name in HRConfig.
	 */
	public abstract void getResumeList(RequestParams mParams);

	public abstract void previewResume(RequestParams mParams);

	public abstract void getJobtargetInfo(RequestParams mParams);

	public abstract void getPersBaseInfo(RequestParams mParams);
}
