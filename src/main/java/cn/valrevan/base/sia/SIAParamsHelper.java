/*
 * Builds the RequestParams that the SIAManager methods forward, one static builder per request.
 * Each builder starts from a fresh RequestParams, stores each argument under a fixed snake_case
 * key, and returns it; no state is kept between calls. Every value is a String, so numbers such as
 * paging offsets or scores are converted by the caller first. The keys are the only link between
 * these builders and the endpoints in DefaultSIA, so renaming one changes what is sent.
 */
package cn.valrevan.base.sia;

import com.jl.request.RequestParams;

public class SIAParamsHelper {
    /**
     * Input for SIAManager.diagnoseRecord. start and count are passed through as given; for
     * example, "0" and "10" become start=0 and count=10 in the params.
     */
    public static RequestParams getDiagnoseRecordParams(String treatment_type, String treatment_sort, String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("treatment_type", treatment_type);
        mRequestParams.put("treatment_sort", treatment_sort);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * Sends only treatment_id, the single key read by the record detail request.
     */
    public static RequestParams getDiagnoseRecordDetailParams(String treatment_id) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("treatment_id", treatment_id);

        return mRequestParams;
    }

    /**
     * Uses the same paging keys as getDiagnoseRecordParams, scoped by treatment_id, for
     * diagnoseCost.
     */
    public static RequestParams getDiagnoseCostParams(String treatment_id, String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("treatment_id", treatment_id);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * The widest query in the cost group. All eight arguments go out under keys of the same name,
     * with the charge filters first and the paging keys last.
     */
    public static RequestParams getDiagnoseCostDetailParams(String treatment_id,
                                                            String charge_type, String charge_sort,
                                                            String charge_filter, String charge_name,
                                                            String charge_date, String start,
                                                            String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("treatment_id", treatment_id);
        mRequestParams.put("charge_type", charge_type);
        mRequestParams.put("charge_sort", charge_sort);
        mRequestParams.put("charge_filter", charge_filter);
        mRequestParams.put("charge_name", charge_name);
        mRequestParams.put("charge_date", charge_date);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    public static RequestParams getDiagnoseCostProjectParams(String treatment_id, String item_id, String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("treatment_id", treatment_id);
        mRequestParams.put("item_id", item_id);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * Same keys as getDiagnoseCostProjectParams without start and count, for the single-item
     * detail request.
     */
    public static RequestParams getDiagnoseCostProjectDetailParams(String treatment_id, String item_id) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("treatment_id", treatment_id);
        mRequestParams.put("item_id", item_id);

        return mRequestParams;
    }

    /**
     * stat_year is the only key here, and it is also the first key of each of the three ranking
     * builders below.
     */
    public static RequestParams getDiagnoseCostStatisticsParams(String stat_year) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("stat_year", stat_year);

        return mRequestParams;
    }

    public static RequestParams getDiagnoseCostStatisticsPayRankParams(String stat_year, String pay_type, String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("stat_year", stat_year);
        mRequestParams.put("pay_type", pay_type);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * stat_type is not a parameter. It is always put as an empty string, so callers cannot set it
     * through this helper. The other seven arguments map one-to-one to keys of the same name.
     */
    public static RequestParams getDiagnoseCostStatisticsCostRankParams(String stat_year, String cost_type,
                                                                        String cost_class, String reimb_type, String stat_month,
                                                                        String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("stat_year", stat_year);
        mRequestParams.put("stat_type", "");
        mRequestParams.put("cost_type", cost_type);
        mRequestParams.put("cost_class", cost_class);
        mRequestParams.put("reimb_type", reimb_type);
        mRequestParams.put("stat_month", stat_month);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * Same shape as the pay-type ranking builder, with treat_type in place of pay_type.
     */
    public static RequestParams getDiagnoseCostStatisticsTreatRankParams(String stat_year, String treat_type, String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("stat_year", stat_year);
        mRequestParams.put("treat_type", treat_type);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * Only the paging keys; the injury record list takes no filter from this helper.
     */
    public static RequestParams getInjuryBackupsListParams(String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * rec_id is the only key, unlike the treatment lookups, which use treatment_id.
     */
    public static RequestParams getInjuryBackupsListDetailParams(String rec_id) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("rec_id", rec_id);

        return mRequestParams;
    }

    /**
     * The eleven arguments become eleven keys of the same name. spot_image_ids and p_id_image_ids
     * are single strings, so any list of image ids has to arrive already combined into one string.
     */
    public static RequestParams getAddInjuryBackupsParams(String ent_name, String inj_name,
                                                          String inj_addr, String inj_time,
                                                          String hosp_name, String inj_posi_id,
                                                          String inj_process, String handler,
                                                          String phone, String spot_image_ids,
                                                          String p_id_image_ids) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("ent_name", ent_name);
        mRequestParams.put("inj_name", inj_name);
        mRequestParams.put("inj_addr", inj_addr);
        mRequestParams.put("inj_time", inj_time);
        mRequestParams.put("hosp_name", hosp_name);
        mRequestParams.put("inj_posi_id", inj_posi_id);
        mRequestParams.put("inj_process", inj_process);
        mRequestParams.put("handler", handler);
        mRequestParams.put("phone", phone);
        mRequestParams.put("spot_image_ids", spot_image_ids);
        mRequestParams.put("p_id_image_ids", p_id_image_ids);

        return mRequestParams;
    }

    /**
     * The type value is used twice. It goes out in the body, and DefaultSIA.getMyEvaluationsList
     * also reads it back with getValue("type") and passes it to RequestManager.post as an extra
     * argument.
     */
    public static RequestParams getMyEvaluationsListParams(String type, String start, String count) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("type", type);
        mRequestParams.put("start", start);
        mRequestParams.put("count", count);

        return mRequestParams;
    }

    /**
     * type is sent here as well, next to the two ids, but DefaultSIA does not read it back for
     * this request.
     */
    public static RequestParams getMyEvaluationsDetailParams(String type, String treatment_id, String eval_id) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("type", type);
        mRequestParams.put("treatment_id", treatment_id);
        mRequestParams.put("eval_id", eval_id);

        return mRequestParams;
    }

    /**
     * Every score arrives as a string, so a caller holding an int score of 4 passes "4". images is
     * always put as an empty string and is not a parameter, so this helper cannot attach images to
     * an evaluation.
     */
    public static RequestParams getSubmitMyEvaluationParams(String eval_id, String treatment_id,
                                                            String grade, String envi_score,
                                                            String prof_score, String serv_score,
                                                            String wait_score, String cost_score,
                                                            String content) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("eval_id", eval_id);
        mRequestParams.put("treatment_id", treatment_id);
        mRequestParams.put("grade", grade);
        mRequestParams.put("envi_score", envi_score);
        mRequestParams.put("prof_score", prof_score);
        mRequestParams.put("serv_score", serv_score);
        mRequestParams.put("wait_score", wait_score);
        mRequestParams.put("cost_score", cost_score);
        mRequestParams.put("content", content);
        mRequestParams.put("images", "");

        return mRequestParams;
    }
}
