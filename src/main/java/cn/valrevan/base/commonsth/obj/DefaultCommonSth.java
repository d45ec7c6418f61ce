/*
 * Turns each CommonSth operation into one RequestManager.post call. Each call passes the endpoint
 * URL, the matching CommonSthConfig tag, the caller's RequestParams, this object, the class the
 * result is read into, and two false flags, which are the same on every request. Being a lazy
 * singleton, it keeps one callback target for all users, set through CommonSthManager.
 */
package cn.valrevan.base.commonsth.obj;

import cn.valrevan.base.commonsth.CommonSth;
import cn.valrevan.base.commonsth.config.CommonSthConfig;

import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.app.vo.assistant.HospDetailInfo;
import com.valrevan.app.vo.assistant.HospEvaluationListInfo;
import com.valrevan.app.vo.assistant.HospListInfo;
import com.valrevan.app.vo.assistant.PharmacyListInfo;
import com.valrevan.app.vo.catalogue.CatalogueDetailInfo;
import com.valrevan.app.vo.catalogue.CatalogueListInfo;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.document.DocLabelDefList;
import com.valrevan.app.vo.document.DocList;
import com.valrevan.app.vo.firstpage.SysFirstPageListInfo;
import com.valrevan.app.vo.mine.NewcomerGuideListInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultCommonSth extends CommonSth {

	private static DefaultCommonSth mDefaultFind;

	private DefaultCommonSth() {
	}

	/**
	 * The first caller creates the instance and every later caller, including CommonSthFactory,
	 * gets the same one, so a setCallBack on it affects every user.
	 */
	public static DefaultCommonSth getInstance() {
		if (null == mDefaultFind) {
			mDefaultFind = new DefaultCommonSth();
		}

		return mDefaultFind;
	}

	@Override
	public void getDictionary(RequestParams mParams) {
		// Every endpoint below shares the same host and path prefix, so moving the service means
		// editing each URL string in this class.
		RequestManager.post("https://app.insure-service.example/ebao123/common/dict.htm", CommonSthConfig.GET_DICTIONARY, mParams,
				this, DictInfo.class,false,false);
	}

	@Override
	public void findHospital(RequestParams mParams) {
		 RequestManager.post("https://app.insure-service.example/ebao123/assistant/queryhosp.htm", CommonSthConfig.FIND_HOSPITAL,
	                mParams, this, HospListInfo.class,false,false);
	}
	
	@Override
	public void findHospitalDetail(RequestParams params){
	    // Reads the result as HospDetailInfo, while the evaluation request below uses the same
	    // hosp_id parameters but a different result class and tag.
	    RequestManager.post("https://app.insure-service.example/ebao123/assistant/hospdetail.htm", CommonSthConfig.FIND_HOSPITAL_DETAIL, params, this, HospDetailInfo.class,false,false);
	}

	@Override
	public void findEvaluationList(RequestParams params) {
	    RequestManager.post("https://app.insure-service.example/ebao123/assistant/hospeval.htm", CommonSthConfig.FIND_EVALUATION_LIST, params, this, HospEvaluationListInfo.class,false,false);
	}

	@Override
	public void findDrugShop(RequestParams params) {
	    RequestManager.post("https://app.insure-service.example/ebao123/assistant/querypharm.htm", CommonSthConfig.FIND_DRUG_SHOP, params, this, PharmacyListInfo.class,false,false);
		
	}

	@Override
	public void findAgencies(RequestParams params) {
		// The agency result class is HandleListInfo, matching the handle_name and handle_type keys
		// built by CommonSthParamsHelper.
		RequestManager.post("https://app.insure-service.example/ebao123/assistant/queryhandle.htm", CommonSthConfig.FIND_AGENCIES, params, this, HandleListInfo.class,false,false);
	}

	@Override
	public void getFirstPageList() {
		// Sends null as the params argument because this operation takes no parameters.
		RequestManager.post("https://app.insure-service.example/ebao123/firstpage/queryfirstpageimgs.htm", CommonSthConfig.GET_FIRSTPAGE_LIST, null, this ,SysFirstPageListInfo.class,false,false);
	}
	@Override
	public void getKnowLedgeFirstPageList(RequestParams params) {
		// This request and the label query below both read into DocList, so a listener can tell
		// them apart only by the tag.
		RequestManager.post("https://app.insure-service.example/ebao123/document/queryfirstpagedocs.htm", CommonSthConfig.GET_KNOWLEDGEFIRSTPAGE_LIST, params, this ,DocList.class,false,false);
	}
	@Override
	public void getKnowLedgeByLable(RequestParams params) {
		RequestManager.post("https://app.insure-service.example/ebao123/document/querydocsbylabel.htm", CommonSthConfig.GET_KNOWLEDGE_BYLABLE, params, this ,DocList.class,false,false);
	}
	@Override
	public void getCatalogueByLable(RequestParams params) {
		// Tagged GET_CATALOGUE_LIST, whose value differs from this method's name.
		RequestManager.post("https://app.insure-service.example/ebao123/micat/search.htm", CommonSthConfig.GET_CATALOGUE_LIST, params, this ,CatalogueListInfo.class,false,false);
	}
	@Override
	public void getCatalogueDetail(RequestParams params) {
		RequestManager.post("https://app.insure-service.example/ebao123/micat/detail.htm", CommonSthConfig.GET_CATALOGUE_DETIAAL, params, this ,CatalogueDetailInfo.class,false,false);
	}
	@Override
	public void getKnowledgeFilter(RequestParams params) {
		// Reads the result as DocLabelDefList, the label definitions selected by the docDefType
		// parameter.
		RequestManager.post("https://app.insure-service.example/ebao123/document/getdoclabeldeflist.htm", CommonSthConfig.GET_KNOWLEDGE_FILTER, params, this ,DocLabelDefList.class,false,false);
	}
	@Override
	public void getNewcomerGuideList(RequestParams params) {
		// Reads the newcomer guide result as NewcomerGuideListInfo, with the keyword and paging
		// keys built by getNewcomerGuideListParams.
		RequestManager.post("https://app.insure-service.example/ebao123/guide/getguidelist.htm", CommonSthConfig.GET_NEWCOMERGUIDE_LIST, params, this ,NewcomerGuideListInfo.class,false,false);
	}
}
