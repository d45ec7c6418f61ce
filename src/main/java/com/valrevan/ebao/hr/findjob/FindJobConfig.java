/*
 * Holds the request codes for opening the job-search selector screens and confirming a condition
 * list, plus the bundle key for the chosen category.
 */
package com.valrevan.ebao.hr.findjob;

public class FindJobConfig {

	/** 进入职位名称选择界面,并接收数据 */
	public static final int JOB_NAME = 31;
	/** 进入职业类别选择界面,并接收数据 */
	public static final int JOB_CATEGORY = 47;
	/** 进入地区选择界面,并接收数据 */
	public static final int JOB_DISTRICT = 79;
	/** 进入薪酬选择界面,并接收数据 */
	public static final int SALARY_REQUEST = 63;
	/** 进入发布时间选择界面,并接收数据 */
	public static final int PUBLISH_TIME = 95;
	/** 进入条件选择 ，并接受条件列表 **/
	public static final int CLICK_CONFIRM_RESPONSE_CODE = 4095;
	/** 条件类目的bundle key **/
	public static final String SELECTOR = "selector";

	/**
	 * A mutable static shared by every caller in the process.
	 */
	public static int jobPosCount;

	/**
	 * Private so the holder of statics cannot be instantiated.
	 */
	private FindJobConfig() {

	}

}
