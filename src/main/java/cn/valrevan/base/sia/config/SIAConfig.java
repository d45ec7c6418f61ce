/*
 * Holds the string tags that DefaultSIA passes to RequestManager.post with each request, one per
 * SocialInsuranceAbout method, grouped the same way as the methods.
 */
package cn.valrevan.base.sia.config;

/**
 * Each value is spelled exactly like the method that uses it, and all sixteen are distinct. The
 * constant names follow no single pattern (DIAGNOSE_COSTPROJECT_DETAIL versus
 * DIAGNOSE_COST_DETAIL), so search by value when tracing a tag.
 */
public class SIAConfig {
    //---------诊疗信息---------//
    public static final String DIAGNOSE_RECORD = "diagnoseRecord";
    public static final String DIAGNOSE_RECORD_DETAIL = "diagnoseRecordDetail";
    //---------费用信息----------//
    public static final String DIAGNOSE_COST = "diagnoseCost";
    public static final String DIAGNOSE_COST_DETAIL = "diagnoseCostDetail";
    public static final String DIAGNOSE_COST_PROJECT = "diagnoseCostProject";
    public static final String DIAGNOSE_COSTPROJECT_DETAIL = "diagnoseCostProjectDetail";
    public static final String DIAGNOSE_COST_STATISTICS = "diagnoseCostStatistics";
    public static final String DIAGNOSE_COSTSTATISTICS_PAYRANK = "diagnoseCostStatisticsPayRank";
    public static final String DIAGNOSE_COSTSTATISTICS_COSTRANK = "diagnoseCostStatisticsCostRank";
    public static final String DIAGNOSE_COSTSTATISTICS_TREATRANK = "diagnoseCostStatisticsTreatRank";
    //---------工伤备案---------//
    public static final String INJURY_BACKUPS_LIST = "injuryBackupsList";
    public static final String INJURY_BACKUPSLIST_DETAIL = "injuryBackupsListDetail";
    public static final String ADD_INJURY_BACKUPS = "addInjuryBackups";
    //---------我的评价---------//
    public static final String GET_MYEVALUATIONS_LIST = "getMyEvaluationsList";
    public static final String GET_MYEVALUATIONS_DETAIL = "getMyEvaluationsDetail";
    public static final String SUBMIT_MY_EVALUATION = "submitMyEvaluation";

}
