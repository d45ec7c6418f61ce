/*
 * Singleton implementation of the five employment queries, each sent as a POST to a fixed
 * endpoint. Every call passes RequestManager the matching EmploymentConfig key, this object and
 * the class named for that query's reply. getInstance fills the callback manager from
 * CallBackManager when it is empty. EmployManager is the caller shown here, and it always passes
 * null parameters.
 */
package cn.valrevan.base.employment;

import cn.valrevan.base.callback.CallBackManager;

import com.valrevan.app.vo.employ.EmployAssistanceInfo;
import com.valrevan.app.vo.employ.EmployUnemployInfo;
import com.valrevan.app.vo.employ.FileAgentInfo;
import com.valrevan.app.vo.employ.PublicPostInfo;
import com.valrevan.app.vo.employ.TrainTestListInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultEmploy extends Employ {

    private static DefaultEmploy mInstance;

    private DefaultEmploy() {
    }

    public static DefaultEmploy getInstance() {
        if (mInstance == null) {
            mInstance = new DefaultEmploy();
        }
        // The check runs on every call and not only at creation, so a cleared callback manager is
        // restored the next time the instance is fetched.
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        return mInstance;
    }

    @Override
    public void employRegisterQuery(RequestParams mParams) {
        String url = "https://app.social-service.example/ebao123/employment/registerquery.htm";
        // The EmploymentConfig key tags this request, and the last argument names the reply type,
        // which differs for each query.
        RequestManager.post(url, EmploymentConfig.employRegisterQuery, mParams, this, EmployUnemployInfo.class);
    }

    @Override
    public void employAssiatanceQuery(RequestParams mParams) {

        String url = "https://app.social-service.example/ebao123/employment/assistancequery.htm";
        RequestManager.post(url, EmploymentConfig.employAssiatanceQuery, mParams, this, EmployAssistanceInfo.class);
    }

    @Override
    public void publicJobQuery(RequestParams mParams) {
        String url = "https://app.social-service.example/ebao123/employment/publicwelfarepostquery.htm";
        RequestManager.post(url, EmploymentConfig.publicJobQuery, mParams, this, PublicPostInfo.class);
    }

    @Override
    public void trainTestQuery(RequestParams mParams) {
        String url = "https://app.social-service.example/ebao123/employment/trainingtest.htm";
        RequestManager.post(url, EmploymentConfig.trainTestQuery, mParams, this, TrainTestListInfo.class);
    }

    @Override
    public void fileAgencyQuery(RequestParams mParams) {
        String url = "https://app.social-service.example/ebao123/employment/fileagentquery.htm";
        RequestManager.post(url, EmploymentConfig.fileAgencyQuery, mParams, this, FileAgentInfo.class);
    }
}
