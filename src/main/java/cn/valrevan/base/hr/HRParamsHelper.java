/*
 * Builds a fresh RequestParams on each call for the job-search requests, putting each String
 * argument under a fixed field name.
 */
package cn.valrevan.base.hr;

import com.jl.request.RequestParams;

public class HRParamsHelper {

	/**
	 * Longitude and latitude go in as strings under lng and lat; getJoblistParams reuses the same
	 * two field names.
	 */
	public static RequestParams findJobMapParams(String lng, String lat) {
		RequestParams params = new RequestParams();
		params.put("lng", lng);
		params.put("lat", lat);
		return params;
	}

	/**
	 * Job and company lookups each send a single id field, so this method and getCompanyInfoParams
	 * build identical objects.
	 */
	public static RequestParams getJobInfoParams(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		return params;
	}

	public static RequestParams getCompanyInfoParams(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		return params;
	}

	/**
	 * The argument order is zphid, count, start, but getJoblistParams takes start before count, so
	 * check positions when calling either method.
	 */
	public static RequestParams getJFCompanyParams(String zphid, String count,
			String start) {
		RequestParams params = new RequestParams();
		params.put("zphid", zphid);
		params.put("count", count);
		params.put("start", start);
		return params;

	}

	/**
	 * Puts all twelve fields, one per argument, in parameter-list order.
	 */
	public static RequestParams getJoblistParams(String start, String count,
			String keywords, String hangye, String jobtype, String xinzi,
			String baseid, String diqu, String update, String dis, String lng,
			String lat) {
		RequestParams params = new RequestParams();
		params.put("start", start);
		params.put("count", count);
		params.put("keywords", keywords);
		params.put("hangye", hangye);
		params.put("jobtype", jobtype);
		params.put("xinzi", xinzi);
		params.put("baseid", baseid);
		params.put("diqu", diqu);
		params.put("update", update);
		params.put("dis", dis);
		params.put("lng", lng);
		params.put("lat", lat);
		return params;
	}

}
