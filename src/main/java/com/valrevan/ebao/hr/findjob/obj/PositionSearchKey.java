/*
 * Serializable bundle of job-search criteria: a keyword-mode flag and text, filter values paired
 * with their selected list positions, publish time, distance and coordinates, all preset to
 * default values.
 */
package com.valrevan.ebao.hr.findjob.obj;

import java.io.Serializable;

public class PositionSearchKey implements Serializable {

	private static final long serialVersionUID = 4095495324933836655L;

	public boolean isKeywordsSearch = false;

	public String searchKey = "";

	public String positionName = "";

	public String industryCategory = "";

	public String salaryRequest = "9";

	public int salaryRequestPos = 0;

	public String locationPlace = "";

	public int locationPlacePos = 0;

	public String publishTime = "0";

	public String distance = "0";

	public String lng = "";

	public String lat = "";
}
