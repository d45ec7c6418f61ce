/*
 * Holds one registration record. It covers a certificate with its issue and yearly-check flags, an
 * employment registration and an unemployment registration, each with time, status flag and
 * organization, plus the company name. All fourteen fields are strings kept exactly as set.
 * Setters come first and getters after, with no validation or conversion in either.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

public class EmployUnemployInfo extends BaseEntity {
    private String cert_no; //证件编号
    private String issuing_date; //签发时间
    /**
     * Separate from cert_valid_flg; both are free strings and nothing here ties one to the other.
     */
    private String issuing_flg; //签发标记
    private String cert_valid_flg; //证件状态
    private String cert_org_name;	 //发证机构名称
    /**
     * year_check_flg and year_check_pass_flg are independent, so a pass flag can be stored even
     * when no check is flagged.
     */
    private String year_check_flg;	 //年度检测标记
    private String year_check_pass_flg;	 //年度检测结果标记
    /**
     * Registration times are plain text, so comparing or sorting them follows character order, not
     * time order.
     */
    private String employ_register_time;	 //就业证登记时间
    private String employ_valid_flg;	 //就业证状态
    private String company_name;	 //单位名称
    private String employ_org_name;	 //就业登记机构名称
    private String unemploy_register_time;	 //失业登记时间
    private String unemploy_valid_flg;	 //失业登记状态
    /**
     * Organization names for certificate, employment and unemployment are kept in three separate
     * fields and may all differ.
     */
    private String unemploy_org_name;	 //失业登记机构名称

    /**
     * Setters accept null and store it as is.
     */
    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setIssuing_date(String issuing_date) {
        this.issuing_date = issuing_date;
    }

    public void setIssuing_flg(String issuing_flg) {
        this.issuing_flg = issuing_flg;
    }

    public void setCert_valid_flg(String cert_valid_flg) {
        this.cert_valid_flg = cert_valid_flg;
    }

    public void setCert_org_name(String cert_org_name) {
        this.cert_org_name = cert_org_name;
    }

    public void setYear_check_flg(String year_check_flg) {
        this.year_check_flg = year_check_flg;
    }

    public void setYear_check_pass_flg(String year_check_pass_flg) {
        this.year_check_pass_flg = year_check_pass_flg;
    }

    public void setEmploy_register_time(String employ_register_time) {
        this.employ_register_time = employ_register_time;
    }

    public void setEmploy_valid_flg(String employ_valid_flg) {
        this.employ_valid_flg = employ_valid_flg;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEmploy_org_name(String employ_org_name) {
        this.employ_org_name = employ_org_name;
    }

    public void setUnemploy_register_time(String unemploy_register_time) {
        this.unemploy_register_time = unemploy_register_time;
    }

    public void setUnemploy_valid_flg(String unemploy_valid_flg) {
        this.unemploy_valid_flg = unemploy_valid_flg;
    }

    public void setUnemploy_org_name(String unemploy_org_name) {
        this.unemploy_org_name = unemploy_org_name;
    }

    /**
     * Getters return null for any field never set.
     */
    public String getCert_no() {
        return cert_no;
    }

    public String getIssuing_date() {
        return issuing_date;
    }

    public String getIssuing_flg() {
        return issuing_flg;
    }

    public String getCert_valid_flg() {
        return cert_valid_flg;
    }

    public String getCert_org_name() {
        return cert_org_name;
    }

    public String getYear_check_flg() {
        return year_check_flg;
    }

    public String getYear_check_pass_flg() {
        return year_check_pass_flg;
    }

    public String getEmploy_register_time() {
        return employ_register_time;
    }

    public String getEmploy_valid_flg() {
        return employ_valid_flg;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getEmploy_org_name() {
        return employ_org_name;
    }

    public String getUnemploy_register_time() {
        return unemploy_register_time;
    }

    public String getUnemploy_valid_flg() {
        return unemploy_valid_flg;
    }

    public String getUnemploy_org_name() {
        return unemploy_org_name;
    }
}
