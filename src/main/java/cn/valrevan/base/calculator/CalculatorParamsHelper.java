/*
 * Builds the RequestParams for each calculator request, one static method per calculation. Every
 * argument is put under a fixed key and sent as written, so the key strings, including
 * brith_count_type, contry_income and deadFlg, must stay exactly as spelled here. Values are plain
 * strings passed through unchanged; no checking or conversion happens, so callers format numbers
 * and flags themselves.
 */
package cn.valrevan.base.calculator;

import com.jl.request.RequestParams;

public class CalculatorParamsHelper {

    /**
     * 核定最近一次年平均工资参数
     *
     * @param regn_id
     * @param type
     * @param year
     * @return
     */
    public static RequestParams getLastAverageIncomeParams(String regn_id, String type, String year) {
        // The type value set here is read back by DefaultCalculator.calculatorLastAverageIncome
        // and passed along as the request's extra key, so it must be present.
        RequestParams mParams = new RequestParams();
        mParams.put("regn_id", regn_id);
        mParams.put("type", type);
        mParams.put("year", year);
        return mParams;
    }

    /**
     * 核定养老金待遇(老)
     *
     * @param type
     * @param base
     *
     * @return
     */
    public static RequestParams getOldParams(String type, String base) {
        // Reuses the type key from the average-income params but sends base in place of regn_id
        // and year.
        RequestParams mParams = new RequestParams();
        mParams.put("type", type);
        mParams.put("base", base);
        return mParams;
    }

    /**
     * 核定计划生育手术费和一次性标准
     *
     * @param birth_week_type
     * @param standard
     * @return
     */
    public static RequestParams getPlanBirthOperationBountyParams(String birth_week_type,
                                                                  String standard) {
        RequestParams mParams = new RequestParams();
        mParams.put("birth_week_type", birth_week_type);
        mParams.put("standard", standard);
        return mParams;
    }

    /**
     * 核定生育费和生育补助金
     *
     * @param child_num
     * @param birth_stand
     * @param brith_count_type
     * @param dystocia_flg
     * @return
     */
    public static RequestParams getBirthBountyParams(String child_num, String birth_stand,
                                                     String brith_count_type,
                                                     String dystocia_flg) {
        // Four keys in all, each value taken as given; a caller that skips one simply sends no
        // such key.
        RequestParams mParams = new RequestParams();
        mParams.put("child_num", child_num);
        mParams.put("birth_stand", birth_stand);
        mParams.put("brith_count_type", brith_count_type);
        mParams.put("dystocia_flg", dystocia_flg);
        return mParams;
    }

    /**
     * 核定工伤待遇
     *
     * @param local_salary
     * @param contry_income
     * @param salary
     * @param inj_lvl_id
     * @param nurse_lvl_id
     * @return
     */
    public static RequestParams getWorkInjuryParams(String local_salary, String contry_income,
                                                    String salary, String inj_lvl_id,
                                                    String nurse_lvl_id, String deadFlg) {

        // deadFlg is the sixth key, added after nurse_lvl_id.
        RequestParams mParams = new RequestParams();
        mParams.put("local_salary", local_salary);
        mParams.put("contry_income", contry_income);
        mParams.put("salary", salary);
        mParams.put("inj_lvl_id", inj_lvl_id);
        mParams.put("nurse_lvl_id", nurse_lvl_id);
        mParams.put("deadFlg", deadFlg);

        return mParams;
    }

    /**
     * 核定失业待遇
     *
     * @param pay_months
     * @param standard
     * @return
     */
    public static RequestParams getLoseJobParams(String pay_months, String standard) {

        // Shares the standard key with the plan-birth operation params; each call builds a fresh
        // RequestParams, so the two sets never mix.
        RequestParams mParams = new RequestParams();
        mParams.put("pay_months", pay_months);
        mParams.put("standard", standard);
        return mParams;
    }
}
