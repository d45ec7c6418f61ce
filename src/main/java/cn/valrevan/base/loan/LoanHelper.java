/*
 * Builds a fresh RequestParams on each call for the loan requests, putting each String argument
 * under a fixed field name.
 */
package cn.valrevan.base.loan;

import com.jl.request.RequestParams;

public class LoanHelper {

	/**
	 * The personal-loan and batch queries send no fields, so these helpers return an empty
	 * RequestParams.
	 */
	public static RequestParams personalLoanQuery() {
		return new RequestParams();

	}

	/**
	 * The paging fields start and count follow batchId, and yearMonth is passed through exactly as
	 * the caller formats it.
	 */
	public static RequestParams publicLoanQuery(String batchId, String start,
			String count, String yearMonth) {
		RequestParams params = new RequestParams();
		params.put("batchId", batchId);
		params.put("start", start);
		params.put("count", count);
		params.put("yearMonth", yearMonth);
		return params;

	}

	public static RequestParams publicLoanBatch() {
		return new RequestParams();

	}

	/**
	 * The user field here is user_id, while addZxsyjfw sends pmid alongside the same examineename
	 * field.
	 */
	public static RequestParams checkZxsyjfw(String user_id, String examineename) {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("examineename", examineename);

		return params;

	}

	public static RequestParams addZxsyjfw(String pmid, String examineename,
			String area, String deliveryaddress, String phones) {
		RequestParams params = new RequestParams();
		params.put("pmid", pmid);
		params.put("examineename", examineename);
		params.put("area", area);
		params.put("deliveryaddress", deliveryaddress);
		params.put("phones", phones);

		return params;

	}
}
