/*
 * Static builders that pack the string arguments for each lookup into a new RequestParams under
 * fixed key names, one builder per operation; the result goes to the matching CommonSthManager
 * method. Every value, including coordinates, radius and paging numbers, is a String, so callers
 * format numbers themselves, for example passing start "0" and count "20".
 */
package cn.valrevan.base.commonsth;

import com.jl.request.RequestParams;

/**
 * Holds no state, and each call builds a fresh RequestParams, so separate requests never share a
 * parameter object.
 */
public class CommonSthParamsHelper {
	/**
	 * 获取字典信息接口参数
	 */
	public static RequestParams getDictionaryParams(String dict_name,String dict_inputval){
	    RequestParams mRequestParams = new RequestParams();
	    // Both arguments are put exactly as given, with no trimming or null check in this builder.
	    mRequestParams.put("dict_name", dict_name);//字典名称
	    mRequestParams.put("dict_inputval", dict_inputval);//字典输入项
		
		return mRequestParams;
	}
	
	/**
     * 医院查询信息接口参数
     */
    public static RequestParams getFindHospitalParams(String hosp_name,String longitude,String latitude,
            String dist_limit,String district,String level,String order,String qual,String ent_cat_id,
            String start,String count){
        // Eleven keys are added. The signature order is name, longitude, latitude, radius,
        // district, level, order, qualification, category, start, count; since all are Strings,
        // swapping two adjacent arguments still compiles and silently sends wrong values.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("hosp_name", hosp_name);//医院名称
        mRequestParams.put("longitude", longitude);//当前经度
        mRequestParams.put("latitude", latitude);//当前纬度
        mRequestParams.put("dist_limit", dist_limit);//查询半径
        mRequestParams.put("district", district);//查询范围
        mRequestParams.put("level", level);//医院等级
        mRequestParams.put("order", order);//排序字段
        mRequestParams.put("qual", qual);//医院资质
        mRequestParams.put("ent_cat_id", ent_cat_id);//医院分类
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        
        return mRequestParams;
    }
    
    /**
     * 医院详细信息接口参数
     */
    public static RequestParams getFindHospitalDetailParams(String hosp_id){
        // Only the hospital id is sent. The same hosp_id key is reused by the evaluation list
        // builder below.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("hosp_id", hosp_id);//医院ID
        
        return mRequestParams;
    }
    
    /**
     * 评价信息接口参数
     */
    public static RequestParams getFindEvaluationListParams(String hosp_id,String start,String count){
        // start and count page through one hospital's evaluations, keyed by the same hosp_id as
        // the detail request.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("hosp_id", hosp_id);//医院ID
        mRequestParams.put("start", start);//评价列表分页
        mRequestParams.put("count", count);//显示记录数
        
        return mRequestParams;
    }
    /**
     * 药店查询接口参数
     */
    public static RequestParams getFindDrugShopParams(String pharm_name,String longitude,String latitude,
            String dist_limit,String district,String start,String count){
        // Uses the same location and paging keys as the hospital query but drops the level, order,
        // qualification and category filters, and puts the name under pharm_name.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("pharm_name", pharm_name);//药店名称
        mRequestParams.put("longitude", longitude);//当前经度
        mRequestParams.put("latitude", latitude);//当前纬度
        mRequestParams.put("dist_limit", dist_limit);//查询半径
        mRequestParams.put("district", district);//查询范围
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        
        return mRequestParams;
    }
    
    /**
     * 经办机构查询接口参数
     */
    public static RequestParams getFindAgenciesParams(String handle_name,String longitude,String latitude,
            String dist_limit,String district,String handle_type,String start,String count){
        // Mirrors the pharmacy builder, but puts the name under handle_name and adds handle_type
        // between district and start.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("handle_name", handle_name);//经办机构名称
        mRequestParams.put("longitude", longitude);//当前经度
        mRequestParams.put("latitude", latitude);//当前纬度
        mRequestParams.put("dist_limit", dist_limit);//查询半径
        mRequestParams.put("district", district);//查询范围
        mRequestParams.put("handle_type", handle_type);//经办机构类型
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        
        return mRequestParams;
    }
    /**
     * 知识库首页推荐接口参数
     */
    public static RequestParams getKnowLedgeFirstPageListParams(String start,String count){
        // Carries only the two paging keys, with no filter or keyword.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        
        return mRequestParams;
    }
    /**
     * 知识库根据标签查询
     */
    public static RequestParams getKnowLedgeByLableParams(String docLabelId,String start,String count,String title,String showLabelFlg){
        // Knowledge-base keys are camelCase, such as docLabelId and showLabelFlg, while the
        // hospital, pharmacy and agency builders use snake_case; copy key spellings exactly when
        // editing.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("docLabelId", docLabelId);//标签ID
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        mRequestParams.put("title", title);//标题
        mRequestParams.put("showLabelFlg", showLabelFlg);//是否显示标签
        
        return mRequestParams;
    }
    
    /**
     * 知识库过滤
     */
    public static RequestParams getKnowLedgeFilterParams(String docDefType){
        // This single docDefType value is all getKnowledgeFilter sends, and its result is read as
        // DocLabelDefList.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("docDefType", docDefType);//categories
        
        return mRequestParams;
    }
    /**
     * 知识库目录查询
     */
    public static RequestParams getCatalogueByLableParams(String miCatTypeId,String searchname,String start,String count){
        // Sent by getCatalogueByLable to the catalogue search request; miCatTypeId and searchname
        // sit beside the usual start and count keys.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("miCatTypeId", miCatTypeId);//目录ID
        mRequestParams.put("searchname", searchname);//查询名称
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        
        return mRequestParams;
    }
    /**
     * 知识库目录详情查询
     */
    public static RequestParams getCatalogueDetailParams(String docId){
        // Used with getCatalogueDetail. The id goes under docId, the same style as the document
        // keys, not a catalogue-specific name.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("docId", docId);//详情ID
        
        return mRequestParams;
    }
    /**
     * 新人指导列表接口参数
     */
    public static RequestParams getNewcomerGuideListParams(String keyword,String start, String count){
        // Puts every argument as given, so a null keyword is passed straight to RequestParams.put.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("keyword", keyword);//关键字
        mRequestParams.put("start", start);//分页开始位置
        mRequestParams.put("count", count);//返回记录数
        
        return mRequestParams;
    }
}
