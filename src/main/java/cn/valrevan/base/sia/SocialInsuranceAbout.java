/*
 * Declares the request contract that SIAManager forwards to: sixteen abstract methods in four
 * groups, each taking the RequestParams built by the matching SIAParamsHelper method. None of them
 * returns a value, so results reach callers through the callback that SIAManager installs with
 * setCallBack on this object.
 */
package cn.valrevan.base.sia;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

/**
 * Subclasses implement every method. DefaultSIA is the implementation that SIAFactory returns.
 */
public abstract class SocialInsuranceAbout extends AbsBaseObj {

    //----------诊疗信息---------//
    public abstract void diagnoseRecord(RequestParams mRequestParams);
    public abstract void diagnoseRecordDetail(RequestParams mRequestParams);

    //---------费用信息----------//
    public abstract void diagnoseCost(RequestParams mRequestParams);
    public abstract void diagnoseCostDetail(RequestParams mRequestParams);
    public abstract void diagnoseCostProject(RequestParams mRequestParams);
    public abstract void diagnoseCostProjectDetail(RequestParams mRequestParams);
    public abstract void diagnoseCostStatistics(RequestParams mRequestParams);
    public abstract void diagnoseCostStatisticsPayRank(RequestParams mRequestParams);
    public abstract void diagnoseCostStatisticsCostRank(RequestParams mRequestParams);
    public abstract void diagnoseCostStatisticsTreatRank(RequestParams mRequestParams);

    //---------工伤备案----------//
    public abstract void injuryBackupsList(RequestParams mRequestParams);
    public abstract void injuryBackupsListDetail(RequestParams mRequestParams);
    public abstract void addInjuryBackups(RequestParams mRequestParams);

    //--------我的评价---------//
    public abstract void getMyEvaluationsList(RequestParams mRequestParams);
    public abstract void getMyEvaluationsDetail(RequestParams mRequestParams);
    public abstract void submitMyEvaluation(RequestParams mRequestParams);

}
