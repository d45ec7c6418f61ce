/*
 * Implements every SocialInsuranceAbout request as one RequestManager.post call to a fixed
 * endpoint. Each call passes the endpoint, the SIAConfig tag for that method, the caller's
 * RequestParams unchanged, this object, and the response class. Only getMyEvaluationsList reads
 * anything from the params. A single lazily created instance is shared through getInstance, which
 * SIAFactory returns.
 */
package cn.valrevan.base.sia.obj;

import cn.valrevan.base.sia.SocialInsuranceAbout;
import cn.valrevan.base.sia.config.SIAConfig;

import com.valrevan.app.vo.assistant.InjuryRecordDetail;
import com.valrevan.app.vo.assistant.InjuryRecordListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.personal.MyEvalDetail;
import com.valrevan.app.vo.personal.MyEvalListInfo;
import com.valrevan.app.vo.statistics.CostStatListInfo;
import com.valrevan.app.vo.statistics.CostTypeRankInfo;
import com.valrevan.app.vo.statistics.PayTypeRankListInfo;
import com.valrevan.app.vo.statistics.TreatTypeRankListInfo;
import com.valrevan.app.vo.treatment.ChargeDetailListInfo;
import com.valrevan.app.vo.treatment.ChargeItemInfo;
import com.valrevan.app.vo.treatment.ChargeItemStatInfo;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.app.vo.treatment.VisitRecordListInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultSIA extends SocialInsuranceAbout {

    /**
     * Created on the first getInstance call and reused afterwards, so SIAManager and any other
     * caller of getInstance share one object and whatever callback was set on it.
     */
    private static DefaultSIA mDefaultSIA;
    private DefaultSIA() {}
    public static DefaultSIA getInstance() {
        if (mDefaultSIA == null)
            mDefaultSIA = new DefaultSIA();

        return mDefaultSIA;
    }

    @Override
    public void diagnoseRecord(RequestParams mRequestParams) {
        // The response class is the list wrapper VisitRecordListInfo, while the detail call below
        // names VisitRecord for a single record.
        RequestManager.post("https://app.example/ebao123/treatment/treatment.htm", SIAConfig.DIAGNOSE_RECORD, mRequestParams,
                this, VisitRecordListInfo.class);
    }

    @Override
    public void diagnoseRecordDetail(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/treatment/treatdetail.htm", SIAConfig.DIAGNOSE_RECORD_DETAIL, mRequestParams,
                this, VisitRecord.class);
    }

    @Override
    public void diagnoseCost(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/treatment/treatchargelist.htm", SIAConfig.DIAGNOSE_COST, mRequestParams,
                this, ChargeDetailListInfo.class);
    }

    @Override
    public void diagnoseCostDetail(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/treatment/treatchargelistdetail.htm", SIAConfig.DIAGNOSE_COST_DETAIL, mRequestParams,
                this, ChargeItemStatInfo.class);
    }

    @Override
    public void diagnoseCostProject(RequestParams mRequestParams) {
        // This method and diagnoseCostProjectDetail both name ChargeItemInfo as the response
        // class, so a change to that class affects both requests; only the endpoint and the
        // SIAConfig tag tell them apart.
        RequestManager.post("https://app.example/ebao123/treatment/treatchargeitemlist.htm", SIAConfig.DIAGNOSE_COST_PROJECT, mRequestParams,
                this, ChargeItemInfo.class);
    }

    @Override
    public void diagnoseCostProjectDetail(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/treatment/treatchargeitemdetail.htm", SIAConfig.DIAGNOSE_COSTPROJECT_DETAIL, mRequestParams,
                this, ChargeItemInfo.class);
    }

    @Override
    public void diagnoseCostStatistics(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/statistics/coststat.htm", SIAConfig.DIAGNOSE_COST_STATISTICS, mRequestParams,
                this, CostStatListInfo.class);
    }

    @Override
    public void diagnoseCostStatisticsPayRank(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/statistics/paytyperank.htm", SIAConfig.DIAGNOSE_COSTSTATISTICS_PAYRANK, mRequestParams,
                this, PayTypeRankListInfo.class);
    }

    @Override
    public void diagnoseCostStatisticsCostRank(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/statistics/costtyperank.htm", SIAConfig.DIAGNOSE_COSTSTATISTICS_COSTRANK, mRequestParams,
                this, CostTypeRankInfo.class);
    }

    @Override
    public void diagnoseCostStatisticsTreatRank(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/statistics/treattyperank.htm", SIAConfig.DIAGNOSE_COSTSTATISTICS_TREATRANK, mRequestParams,
                this, TreatTypeRankListInfo.class);
    }

    @Override
    public void injuryBackupsList(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/assistant/queryinjuryrecord.htm", SIAConfig.INJURY_BACKUPS_LIST, mRequestParams,
                this, InjuryRecordListInfo.class);
    }

    @Override
    public void injuryBackupsListDetail(RequestParams mRequestParams) {
        // Like the other detail lookups, this sends a single id key built by SIAParamsHelper and
        // names a single-record class as the response type.
        RequestManager.post("https://app.example/ebao123/assistant/queryinjuryrecorddetail.htm", SIAConfig.INJURY_BACKUPSLIST_DETAIL, mRequestParams,
                this, InjuryRecordDetail.class);
    }

    @Override
    public void addInjuryBackups(RequestParams mRequestParams) {
        // Both write requests, this one and submitMyEvaluation, name BaseEntity as the response
        // class rather than a dedicated type.
        RequestManager.post("https://app.example/ebao123/assistant/savebsquickinjuryrec.htm", SIAConfig.ADD_INJURY_BACKUPS, mRequestParams,
                this, BaseEntity.class);
    }

    @Override
    public void getMyEvaluationsList(RequestParams mRequestParams) {
        // This is the only call that adds an argument after the response class: the "type" value
        // read back from the same params, as put by SIAParamsHelper.getMyEvaluationsListParams.
        RequestManager.post("https://app.example/ebao123/personal/myeval.htm", SIAConfig.GET_MYEVALUATIONS_LIST, mRequestParams,
                this, MyEvalListInfo.class, mRequestParams.getValue("type"));

    }

    @Override
    public void getMyEvaluationsDetail(RequestParams mRequestParams) {
        RequestManager.post("https://app.example/ebao123/personal/evaldetail.htm", SIAConfig.GET_MYEVALUATIONS_DETAIL, mRequestParams,
                this, MyEvalDetail.class);

    }

    @Override
    public void submitMyEvaluation(RequestParams mRequestParams) {
        // The params sent here include the images key that getSubmitMyEvaluationParams always sets
        // to an empty string.
        RequestManager.post("https://app.example/ebao123/personal/saveeval.htm", SIAConfig.SUBMIT_MY_EVALUATION, mRequestParams,
                this, BaseEntity.class);

    }

}
