/*
 * Describes one insurance category offered for month selection: its name, type code, area and
 * organization codes, and the months that can be picked. The name, type and month list are reached
 * through pay_type and sipaylist accessor names instead of their field names, so bean-based and
 * field-based mapping see different property names.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

/**
 * desc   : 月份选择
 */
public class PensionPayMonthsInfo extends BaseEntity {
    private String categoryname;//养老保险（社保）
    private String categorytype;//1
    private String areacode;
    private String orgcode;
    /**
     * No default is given, so getSipaylist returns null until a list is set.
     */
    private List<SiPayCategoryMonth> categoryentrylist;

    public String getPay_type_Name() {
        return StringUtils.formatString(categoryname);
    }

    public void setPay_type_Name(String pay_type_Name) {
        this.categoryname = pay_type_Name;
    }

    public String getPay_type() {
        return StringUtils.formatString(categorytype);
    }

    public void setPay_type(String pay_type) {
        this.categorytype = pay_type;
    }

    public List<SiPayCategoryMonth> getSipaylist() {
        return categoryentrylist;
    }

    public void setSipaylist(List<SiPayCategoryMonth> sipaylist) {
        this.categoryentrylist = sipaylist;
    }

    public String getAreacode() {
        return StringUtils.formatString(areacode);
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getOrgcode() {
        return StringUtils.formatString(orgcode);
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }


}
