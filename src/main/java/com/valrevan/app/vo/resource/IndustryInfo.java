/*
 * Holds one industry dictionary entry as five String fields: id, name, parent id, standard and
 * status. The type exists to be read, and each getter passes its field through
 * StringUtils.formatString, so callers get that helper's result instead of the stored value.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

/**
 * 
 * @Description ： 用于返回行业字典信息
 */
public class IndustryInfo extends BaseEntity
{
	/** 
	 * 行业编号
	 */
	private String industry_id;
	
	/** 
	 * 行业名称 
	 */
	private String industry_name;
	
	/** 
	 * 上级ID 
	 */
	private String industry_pid;
	
	/** 
	 * 国标版本
	 */
	private String industry_standard;
	
	/**
	 * 行业状态
	 */
	private String industry_status;
	
	/**
	 * Like every getter in this class, this one returns the formatted value, so two reads of an
	 * unchanged field give the same text.
	 */
	public String getIndustry_id() {
		
		return StringUtils.formatString(industry_id);
	}
	public void setIndustry_id(String industry_id) {
	}
	public String getIndustry_name() {
		return StringUtils.formatString(industry_name);
	}
	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}
	public String getIndustry_pid() {
		
		return StringUtils.formatString(industry_pid);
	}
	public void setIndustry_pid(String industry_pid) {
	}
	public String getIndustry_standard() {
		return StringUtils.formatString(industry_standard);
	}
	public void setIndustry_standard(String industry_standard) {
	}
	public String getIndustry_status() {
		return StringUtils.formatString(industry_status);
	}
	public void setIndustry_status(String industry_status) {
	}
}
