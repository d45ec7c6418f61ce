/*
 * Declares the request operations for shared lookups: dictionary entries, hospitals with their
 * details and evaluations, pharmacies, agencies, the first page, and knowledge-base documents,
 * catalogues, filters and newcomer guides. Each takes prepared RequestParams except
 * getFirstPageList, which takes none. All return void, and CommonSthManager calls setCallBack on
 * an instance before forwarding calls, so results arrive through that callback.
 */
package cn.valrevan.base.commonsth;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

public abstract class CommonSth extends AbsBaseObj {
	/**
	 * 获取字典信息接口
	 */
	public abstract void getDictionary(RequestParams mParams);
	/**
	 * 医院查询接口
	 */
	public abstract void findHospital(RequestParams mParams);
	/**
	 * 医院详细信息接口
	 */
	public abstract void findHospitalDetail(RequestParams mParams);
	/**
	 * 评价信息接口
	 */
	public abstract void findEvaluationList(RequestParams mParams);
	/**
	 * 药店查询接口
	 */
	public abstract void findDrugShop(RequestParams mParams);
	/**
	 * 经办机构查询接口
	 */
	public abstract void findAgencies(RequestParams mParams);
	/**
	 * 获取首页列表接口
	 */
	public abstract void getFirstPageList();
	/**
	 * 获取知识库首页推荐信息接口
	 */
	public abstract void getKnowLedgeFirstPageList(RequestParams mParams);
	/**
	 * 获取知识库标签列表信息
	 */
	public abstract void getKnowLedgeByLable(RequestParams mParams);
	/**
	 * 知识库目录查询
	 */
	public abstract void getCatalogueByLable(RequestParams mParams);
	/**
	 * 知识库目录详情查询
	 */
	public abstract void getCatalogueDetail(RequestParams mParams);
	/**
	 * 知识库过滤
	 */
	public abstract void getKnowledgeFilter(RequestParams mParams);
	/**
	 * 新人指导列表
	 */
	public abstract void getNewcomerGuideList(RequestParams mParams);

}
