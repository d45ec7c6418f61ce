/*
 * Builds the RequestParams for each pay operation, with one static factory per request. Each
 * returns a fresh object holding the field names the pay requests send. Values are put exactly as
 * given, with no checks for null or empty strings.
 */
package cn.valrevan.base.pay;

import com.jl.request.RequestParams;

public class OnLinePayParamsHelper {
    /**
     * Both this and queryPayMonthParams return empty params, while the manager's judgeOldCanPay
     * sends null instead.
     */
    public static RequestParams judgeOldCanPayParams() {
        return new RequestParams();
    }

    public static RequestParams queryPayMonthParams() {
        return new RequestParams();
    }

    public static RequestParams queryPayBaseParams(String areacode) {
        RequestParams mParams = new RequestParams();
        mParams.put("areacode", areacode);
        return mParams;
    }

    /**
     * selectString goes under months and baseString under basemoney, alongside the same areacode
     * key that queryPayBaseParams uses.
     */
    public static RequestParams newAddPayApplyNoteParams(String selectString, String baseString, String areacode) {
        RequestParams mParams = new RequestParams();
        mParams.put("months", selectString);
        mParams.put("basemoney", baseString);
        mParams.put("areacode", areacode);
        return mParams;
    }

    public static RequestParams queryPayNoteDetailParams(String collbillid) {
        RequestParams params = new RequestParams();
        params.put("collbillid", collbillid);
        return params;
    }

    public static RequestParams queryPayRecordListParams(String year) {
        RequestParams params = new RequestParams();
        params.put("year", year);
        return params;
    }

    public static RequestParams cancelPayNoteParams(String serial) {
        RequestParams params = new RequestParams();
        params.put("serial", serial);
        return params;
    }

    /**
     * Builds the same single year field as queryPayRecordListParams, and the two differ only in
     * the request they feed.
     */
    public static RequestParams getNoPayApplyListNumParams(String year) {
        RequestParams params = new RequestParams();
        params.put("year", year);
        return params;
    }

	/**
	 * This and getPaySuccessCallBackParams build identical collbillid params, which also match
	 * queryPayNoteDetailParams.
	 */
	public static RequestParams getClickPayForGoodsInfoParams(String collbillid) {
        RequestParams params = new RequestParams();
        params.put("collbillid", collbillid);
        return params;
	}
	
	public static RequestParams getPaySuccessCallBackParams(String collbillid) {
        RequestParams params = new RequestParams();
        params.put("collbillid", collbillid);
        return params;
	}
}
