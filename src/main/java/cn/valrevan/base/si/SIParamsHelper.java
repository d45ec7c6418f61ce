/*
 * Builds the RequestParams passed to the SocialInsurance queries, with one static factory per
 * query, each putting the caller's values under fixed key names. Each call creates a new
 * RequestParams, so a caller can add more keys to it without touching other requests. Values are
 * neither checked nor formatted here; a year or date string is put exactly as the caller passes
 * it.
 */
package cn.valrevan.base.si;

import com.jl.request.RequestParams;

public class SIParamsHelper {

    /**
     * 每年医保缴费详情
     * 无需分页
     */
    public static RequestParams getSiPayParams(String year) {
        // The year string goes in unchanged under the year key, and no paging keys are added.
        RequestParams mParams = new RequestParams();
        mParams.put("year", year);
        return mParams;
    }

    /**
     * 每月医保缴费详情
     * 无需分页
     */
    public static RequestParams getSiPayMonthParams(String pay_yearmonth) {
        // Unlike getSiPayParams, the value goes under pay_yearmonth, so the caller must pass it in
        // the year-and-month form this query expects.
        RequestParams mParams = new RequestParams();
        mParams.put("pay_yearmonth", pay_yearmonth);
        return mParams;
    }

    /**
     * 每年养老保险账户信息API
     */
    public static RequestParams getOldSiAccountParams(String year) {
        RequestParams mParams = new RequestParams();
        mParams.put("year", year);
        return mParams;
    }

    /**
     * 待遇信息API，每年的
     *
     * @param receive_year 收款年份
     */
    public static RequestParams getOldTreatmentAccountParams(String receive_year) {
        // The key is receive_year, not year, even though the value is also a year.
        RequestParams mParams = new RequestParams();
        mParams.put("receive_year", receive_year);
        return mParams;
    }

    /**
     * 医疗保险账户信息查询API
     */
    public static RequestParams getMedicalSiAccountParams(String year) {
        RequestParams mParams = new RequestParams();
        mParams.put("year", year);
        return mParams;
    }

    /**
     * 生育保险信息查询API
     */
    public static RequestParams getBirthBountyDetailParams(String birth_date, String type) {
        // Both keys are always put, and birth_date is put before type; a null argument is put as
        // null rather than being left out.
        RequestParams mParams = new RequestParams();
        mParams.put("birth_date", birth_date);
        mParams.put("type", type);
        return mParams;
    }

    /**
     * 工伤保险信息查询API
     */
    public static RequestParams getInjurySiDetailParams(String inj_date) {
        // The three injury helpers build identical single-key maps under inj_date and differ only
        // in which SocialInsurance query receives them.
        RequestParams mParams = new RequestParams();
        mParams.put("inj_date", inj_date);
        return mParams;
    }

    /**
     * 工伤津贴待遇信息查询API
     */
    public static RequestParams getInjuryEimbursementParams(String inj_date) {
        RequestParams mParams = new RequestParams();
        mParams.put("inj_date", inj_date);
        return mParams;
    }

    /**
     * 工伤伤残保险信息查询
     */
    public static RequestParams getInjuryRegularPayParams(String inj_date) {
        RequestParams mParams = new RequestParams();
        mParams.put("inj_date", inj_date);
        return mParams;
    }

    /**
     * 社保卡办理进度查询
     */
    public static RequestParams getSiCardProgressParams(String certNo, String userName) {
        // This map matches getSiCardStateParams key for key; SocialInsurance posts the two to
        // different endpoints.
        RequestParams mParams = new RequestParams();
        mParams.put("certNo", certNo);
        mParams.put("userName", userName);
        return mParams;
    }

    /**
     * 社保卡激活状态查询
     */
    public static RequestParams getSiCardStateParams(String certNo, String userName) {
        RequestParams mParams = new RequestParams();
        mParams.put("certNo", certNo);
        mParams.put("userName", userName);
        return mParams;
    }

    /**
     * 缴费标准信息API
     */
    public static RequestParams getTcPayStandardParams(String year) {
        // Besides year, start and count are put with empty values, so a caller cannot choose
        // paging through this helper.
        RequestParams mParams = new RequestParams();
         mParams.put("year", year);
         mParams.put("start", "");
         mParams.put("count", "");
        return mParams;
    }

    /**
     * 社保缴费信息API
     */
    public static RequestParams getTcSiPayParams() {
        // Only the two paging keys are put, both empty; no year key is sent.
        RequestParams mParams = new RequestParams();
        mParams.put("start", "");
        mParams.put("count", "");
        return mParams;
    }

    /**
     * 社保缴费信息API
     */
    public static RequestParams getTcSiPayMonthParams(String year) {
        // Builds the same three-key shape as getTcPayStandardParams.
        RequestParams mParams = new RequestParams();
        mParams.put("year", year);
        mParams.put("start", "");
        mParams.put("count", "");
        return mParams;
    }

    /**
     * 养老信息API
     */
    public static RequestParams getTcOldPensionByYearParams (String year){
        // Unlike the other Tc helpers, this one puts no start or count keys.
        RequestParams mParams = new RequestParams();
        mParams.put("year", year);
        return mParams;
    }

    /**
     * 养老信息API
     */
    public static RequestParams getTcOldAccountParams(){
        // Takes no argument and puts year, start and count, all with empty values.
        RequestParams mParams = new RequestParams();
        mParams.put("year", "");
        mParams.put("start", "");
        mParams.put("count", "");
        return mParams;
    }
}
