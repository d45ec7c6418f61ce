/*
 * Holds the string keys that DefaultHr passes to RequestManager.post to tag each request. Each
 * value equals the name of the HumanResource method for that request, spelled with exactly the
 * same letter case.
 */
package cn.valrevan.base.hr;

public class HRConfig {

	/**
	 * 第一次进入找工作的地图找工作显示
	 */
	public final static String FIND_JOB_MAP = "findJobMap";

	/**
	 * 获取具体的工作信息
	 */
	public final static String GET_JOB_INFO = "getJobInfo";

	/**
	 * 获取具体的单位信息
	 */
	public final static String GET_COMPANY_INFO = "getCompanyInfo";

	/**
	 * 获取招聘会列表
	 */
	public final static String GET_JOB_FAIR_LIST = "getJobFairList";

	/**
	 * 招聘会中单位列表
	 */
	public final static String GET_JF_COMPANY = "getJFCompany";

	/**
	 * 获取工作列表
	 */
	public final static String GET_JOB_LIST = "getJoblist";

	/**
	 * 获取职位名称列表
	 */
	public final static String GET_JOB_TABLE = "getJobTable";

	/**
	 * 获取行业表
	 */
	public final static String GET_INDUSTRY_TABLE = "getIndustryTable";

	/**
	 * 获取薪资表
	 */
	public final static String GET_SALARY_TABLE = "getSalaryTable";

	/**
	 * 获取城市表
	 */
	public final static String GET_CITY_TABLE = "getCityTable";

	/**
	 * 获取查询条件
	 */
	public final static String GET_JOB_CONDITION = "getJobCondition";

	/**
	 * The resume keys follow the same naming rule; for example, GET_JOB_TARGET_INFO holds
	 * "getJobtargetInfo" with a lowercase t, matching the method.
	 */
	public final static String GET_RESUME_LIST = "getResumeList";

	public final static String PREVIEW_RESUME = "previewResume";

	public final static String GET_JOB_TARGET_INFO = "getJobtargetInfo";

	public final static String GET_PERSBASE_INFO = "getPersBaseInfo";

}
