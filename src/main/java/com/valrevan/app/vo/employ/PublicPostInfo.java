/*
 * String holder for one public-post record: assistance flag and type, registration time, post name
 * and organization name. Values are stored and returned unchanged, with no parsing.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

public class PublicPostInfo extends BaseEntity {

    /**
     * The flag and em_ass_object_type are separate strings; nothing here requires a type when the
     * flag is unset, or the reverse.
     */
    private String em_ass_object_flg;	 //就业援助对象标记
    private String em_ass_object_type;   //援助对象类型
    /**
     * Kept as text, so comparisons follow character order, not time order.
     */
    private String em_register_time;	 //登记时间
    private String post_name;	 //公选职位名称
    private String org_name;	 //机构名称

    public String getEm_ass_object_flg() {
        return em_ass_object_flg;
    }

    public void setEm_ass_object_flg(String em_ass_object_flg) {
        this.em_ass_object_flg = em_ass_object_flg;
    }

    public String getEm_ass_object_type() {
        return em_ass_object_type;
    }

    public void setEm_ass_object_type(String em_ass_object_type) {
        this.em_ass_object_type = em_ass_object_type;
    }

    public String getEm_register_time() {
        return em_register_time;
    }

    public void setEm_register_time(String em_register_time) {
        this.em_register_time = em_register_time;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }
}
