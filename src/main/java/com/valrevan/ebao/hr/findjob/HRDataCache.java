/*
 * Keeps the job filter and the position-name table in static fields, backed by the private
 * preferences file "hr" as JSON under the keys jobFilter and posFilter. Each getter returns the
 * in-memory value if it is set. Otherwise it parses the stored JSON, caches the result and returns
 * it, or returns null when the stored string is empty. Each setter replaces the in-memory value
 * and rewrites the stored string, writing "" for null.
 */
package com.valrevan.ebao.hr.findjob;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrevan.app.vo.resource.Condition;
import com.valrevan.app.vo.resource.position.PositionNameSearch;
import com.jl.util.JsonUtil;

public class HRDataCache {

	private static Condition mCondition;

	private static PositionNameSearch mPosNs;

	private HRDataCache() {
	}

	public static Condition getJobCondition(Context mCon) {
		if (mCondition != null) {
			return mCondition;
		}
		String jobcondString = mCon.getSharedPreferences("hr",
				Context.MODE_PRIVATE).getString("jobFilter", "");
		// Only a non-empty string is parsed, and the result is kept in mCondition so later calls
		// skip reading the preferences.
		if (!TextUtils.isEmpty(jobcondString)) {
			mCondition = JsonUtil.jsonToBean(jobcondString, Condition.class);
			return mCondition;
		}
		return null;
	}

	public static void setJobCondition(Condition mCondit, Context mCon) {
		mCondition = mCondit;
		SharedPreferences prefs = mCon.getSharedPreferences("hr",
				Context.MODE_PRIVATE);
		// An empty string is enough to clear the filter, because getJobCondition treats "" like a
		// missing key and returns null.
		if (mCondit == null) {
			prefs.edit().putString("jobFilter", "").commit();
		} else {
			// commit() writes synchronously on the calling thread, and its boolean result is not
			// checked.
			prefs.edit().putString("jobFilter", JsonUtil.objectToJson(mCondit))
					.commit();
		}

	}

	public static void setJobPositionTable(PositionNameSearch mPns, Context mCon) {
		mPosNs = mPns;
		SharedPreferences prefs = mCon.getSharedPreferences("hr",
				Context.MODE_PRIVATE);
		if (mPns == null) {
			prefs.edit().putString("posFilter", "").commit();
		} else {
			prefs.edit().putString("posFilter", JsonUtil.objectToJson(mPns))
					.commit();
		}

	}

	/**
	 * Uses the same read-through order as getJobCondition, with the posFilter key and the mPosNs
	 * field.
	 */
	public static PositionNameSearch getJobPositionTable(Context mCon) {
		if (mPosNs != null) {
			return mPosNs;
		}
		String posFilter = mCon.getSharedPreferences("hr", Context.MODE_PRIVATE)
				.getString("posFilter", "");
		if (!TextUtils.isEmpty(posFilter)) {
			mPosNs = JsonUtil.jsonToBean(posFilter,
					PositionNameSearch.class);
			return mPosNs;
		}
		return null;
	}

}
