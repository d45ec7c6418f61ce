/*
 * Request tags passed as the second argument to RequestManager.post, one per DefaultCommonSth
 * operation; code that matches a finished request's key should compare against these constants.
 */
package cn.valrevan.base.commonsth.config;

public class CommonSthConfig {
    
	public static final String GET_DICTIONARY="getDictionary";
	public static final String FIND_HOSPITAL="findHospital";
	public static final String FIND_HOSPITAL_DETAIL="findHospitalDetail";
	public static final String FIND_EVALUATION_LIST="findEvaluationList";
	public static final String FIND_DRUG_SHOP="findDrugShop";
	public static final String FIND_AGENCIES="findAgencies";
	public static final String GET_FIRSTPAGE_LIST = "getFirstPageList";
	public static final String GET_KNOWLEDGEFIRSTPAGE_LIST = "getKnowLedgeFirstPageList";
	public static final String GET_KNOWLEDGE_BYLABLE = "getKnowLedgeByLable";
	/**
	 * This value and GET_CATALOGUE_DETIAAL's value differ from the method names
	 * getCatalogueByLable and getCatalogueDetail, so match on the constants, not the method names.
	 */
	public static final String GET_CATALOGUE_LIST = "getCatalogueList";
	public static final String GET_CATALOGUE_DETIAAL = "getCatalogueDetial";
	public static final String GET_KNOWLEDGE_FILTER = "getKnowledgeFilter";
	public static final String GET_NEWCOMERGUIDE_LIST = "getNewcomerGuideList";
}
