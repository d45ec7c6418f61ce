/*
 * Single entry point for the shared lookup requests. getInstance lazily builds the singleton,
 * attaches the CallBackManager singleton, and wires a CommonSth from the factory to it. Each
 * public method then forwards its RequestParams unchanged to that CommonSth. Callers should reach
 * it only through getInstance, since that is where these fields get filled.
 */
package cn.valrevan.base.commonsth;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.commonsth.obj.CommonSthFactory;

import com.jl.request.RequestParams;

public class CommonSthManager extends AbsManager {

	private static CommonSthManager mInstance;
	private CommonSth mCommonSth;

	private CommonSthManager() {
	}

	/**
	 * Every call re-checks each field, so any one found null is rebuilt on the next call rather
	 * than only on first creation.
	 */
	public static CommonSthManager getInstance() {
		if (null == mInstance) {
			mInstance = new CommonSthManager();
		}

		if (null == mInstance.mCallbackManager) {
			mInstance.mCallbackManager = CallBackManager.getInstance();
		}

		if (null == mInstance.mCommonSth) {
			mInstance.mCommonSth = CommonSthFactory.getCommonSth();
			// Links the CommonSth to the shared callback manager so its results reach listeners.
			// This only runs when the CommonSth is newly obtained, so a later change of
			// mCallbackManager is not pushed to an existing CommonSth.
			mInstance.mCommonSth.setCallBack(mInstance.mCallbackManager);
		}

		return mInstance;
	}
	
	/**
	 * Same pattern for every method below: no validation, no state change, just a direct forward
	 * to the matching CommonSth operation.
	 */
	public void getDictionary(RequestParams mParams){
		mCommonSth.getDictionary(mParams);
	}
	
	public void findHospital(RequestParams mParams){
	    mCommonSth.findHospital(mParams);
	}
	
	public void findHospitalDetail(RequestParams mParams){
	    mCommonSth.findHospitalDetail(mParams);
	}
	
	public void findEvaluationList(RequestParams mParams){
	    mCommonSth.findEvaluationList(mParams);
	}
	
	public void findDrugShop(RequestParams mParams){
	    mCommonSth.findDrugShop(mParams);
	}
	
	public void findAgencies(RequestParams mParams){
	    mCommonSth.findAgencies(mParams);
	}
	
	public void getFirstPageList(){
	    mCommonSth.getFirstPageList();
	}
	/**
	 * 获取知识库首页推荐信息接口
	 */
	public void getKnowLedgeFirstPageList(RequestParams mParams){
	    mCommonSth.getKnowLedgeFirstPageList(mParams);
	}
	/**
	 * 获取知识库标签列表信息
	 */
	public void getKnowLedgeByLable(RequestParams mParams){
	    mCommonSth.getKnowLedgeByLable(mParams);
	}
	/**
	 * 知识库目录查询
	 */
	public void getCatalogueByLable(RequestParams mParams){
	    mCommonSth.getCatalogueByLable(mParams);
	}
	/**
	 * 知识库详情查询
	 */
	public void getCatalogueDetail(RequestParams mParams){
	    mCommonSth.getCatalogueDetail(mParams);
	}
	/**
	 * 知识库过滤
	 */
	public void getKnowledgeFilter(RequestParams mParams){
	    mCommonSth.getKnowledgeFilter(mParams);
	}
	/**
	 * 新人指导列表
	 */
	public void getNewcomerGuideList(RequestParams mParams){
	    mCommonSth.getNewcomerGuideList(mParams);
	}
}
