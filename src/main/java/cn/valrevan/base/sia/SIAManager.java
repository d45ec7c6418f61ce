/*
 * Gives callers one shared entry point for the social insurance requests. getInstance lazily
 * builds the manager, attaches the shared CallBackManager, and obtains a SocialInsuranceAbout from
 * SIAFactory that is wired to that callback. Each public method then forwards its RequestParams
 * unchanged to the same-named method on that object. SIAParamsHelper builds the input, and the
 * implementation behind SIAFactory does the posting.
 */
package cn.valrevan.base.sia;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.sia.obj.SIAFactory;

import com.jl.request.RequestParams;

public class SIAManager extends AbsManager {

    private static SIAManager mInstance;
    private SIAManager() {

    }

    /**
     * The steps run in this order so the callback manager is set before it is handed to
     * setCallBack; reversing them would pass null. The null checks also restore fields on an
     * existing instance. The SIA object is fetched and wired only while its field is null, so
     * setCallBack is not repeated on later calls.
     */
    public static SIAManager getInstance() {
        if (mInstance == null)
            mInstance = new SIAManager();

        if (mInstance.mCallbackManager == null)
            mInstance.mCallbackManager = CallBackManager.getInstance();

        if (mInstance.mSocialInsuranceAbout == null) {
            mInstance.mSocialInsuranceAbout = SIAFactory.getSIA();
            mInstance.mSocialInsuranceAbout.setCallBack(mInstance.mCallbackManager);
        }
        return mInstance;
    }

    /**
     * Assigned only inside getInstance. The constructor is private, so any instance a caller holds
     * already has this set, and the forwarding methods below always have a target.
     */
    private SocialInsuranceAbout mSocialInsuranceAbout;

    public void diagnoseRecord(RequestParams mParams) { mSocialInsuranceAbout.diagnoseRecord(mParams); }
    public void diagnoseRecordDetail(RequestParams mParams) { mSocialInsuranceAbout.diagnoseRecordDetail(mParams); }

    public void diagnoseCost(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCost(mParams); }
    public void diagnoseCostDetail(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostDetail(mParams); }
    public void diagnoseCostProject(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostProject(mParams); }
    public void diagnoseCostProjectDetail(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostProjectDetail(mParams);}
    public void diagnoseCostStatistics(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostStatistics(mParams);}
    public void diagnoseCostStatisticsPayRank(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostStatisticsPayRank(mParams);}
    public void diagnoseCostStatisticsCostRank(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostStatisticsCostRank(mParams);}
    public void diagnoseCostStatisticsTreatRank(RequestParams mParams) { mSocialInsuranceAbout.diagnoseCostStatisticsTreatRank(mParams);}

    public void injuryBackupsList(RequestParams mParams) { mSocialInsuranceAbout.injuryBackupsList(mParams); }
    public void injuryBackupsListDetail(RequestParams mParams) { mSocialInsuranceAbout.injuryBackupsListDetail(mParams); }
    public void addInjuryBackups(RequestParams mParams) { mSocialInsuranceAbout.addInjuryBackups(mParams); }

    public void getMyEvaluationsList(RequestParams mParams) { mSocialInsuranceAbout.getMyEvaluationsList(mParams);  }
    public void getMyEvaluationsDetail(RequestParams mParams) { mSocialInsuranceAbout.getMyEvaluationsDetail(mParams);  }
    public void submitMyEvaluation(RequestParams mParams) { mSocialInsuranceAbout.submitMyEvaluation(mParams);  }

}
