/*
 * Holds one picked search choice (its id and name) plus its index in the picker list.
 */
package com.valrevan.ebao.hr.findjob.obj;

import java.io.Serializable;

/**
 * One choice of a job search condition (position, industry, salary, district or time), passed
 * back from the pickers to FindJobActivity.
 */
public class SearchJobObj implements Serializable {

	/**
	 * Serializable, so the object can be put into an Intent or Bundle as an extra.
	 */
	private String jobID;
	private String jobName;
	/**
	 * 0 until setJobIndex is called.
	 */
	private int jobIndex;

	public SearchJobObj(String jobID, String jobName) {
		this.jobID = jobID;
		this.jobName = jobName;
	}

	public String getJobID() {
		return jobID;
	}

	public String getJobName() {
		return jobName;
	}

	/** Position of the choice in its picker list. */
	public int getJobIndex() {
		return jobIndex;
	}

	public void setJobIndex(int jobIndex) {
		this.jobIndex = jobIndex;
	}
}
