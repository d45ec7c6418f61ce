/*
 * Holds one resident's town-and-country pension record as returned by a query: insurance, payment
 * and pending-payout status, personal and household details, and two keyed maps of related
 * records. Each String property is stored exactly as set and passed through
 * StringUtils.formatString on every read, so the field itself can still hold null or whatever text
 * was assigned. The two map properties skip that step and return the stored map itself, so a
 * caller that changes the returned map changes this object. No value is validated or
 * cross-checked, and the accessors can be called in any order.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.SiSpecies;

import java.util.Map;

/**
 * 城镇居民养老身份查询
 */

public class PensionUserInfo extends BaseEntity {
    private String type; //参保状态
    private String state; //缴费状态
    private String payment_state; //专户状态
    /**
     * The year count is stored as text, not a number, so a caller must parse it before doing
     * arithmetic, and a blank or malformed value is not rejected here.
     */
    private String payment_year; //缴费年数
    private String insuredate; //参保时间
    private String start_year; //起缴时间
    private String issue_state; //待领状态
    private String last_standard;
    private String account;

    private String specialgroup; //特殊人员
    private String name; //姓名
    private String gender; //性别
    private String nation; //民族
    /**
     * Birthday and age are stored independently and neither is derived from the other, so they can
     * disagree if the source sends inconsistent values.
     */
    private String birthday; //出生日期
    private String regist_nature; //户口性质
    private String age; //年龄
    private String id_no;

    private String work_date;
    private String retire_date;
    private String education; //文化程度
    private String tel_no; //联系电话
    private String comm_addr; //居住地址
    private String zip_code; //邮政编码
    private String registloca_addr; //户籍地址
    private String ei_id; //身份证标识

    /**
     * Neither map's keys are defined in this class, and no copy is made on set or get.
     */
    private Map<String, SiBaseInfo> siBaseMap;
    private Map<String, SiSpecies> siSpeciesMap;

    /**
     * This accessor pair is named speciesMap while the field is siSpeciesMap, so tools that bind
     * by getter and setter see speciesMap; renaming either side changes which name such tools use.
     */
    public Map<String, SiSpecies> getSpeciesMap() {
        return siSpeciesMap;
    }

    public void setSpeciesMap(Map<String, SiSpecies> speciesMap) {
        this.siSpeciesMap = speciesMap;
    }

    public Map<String, SiBaseInfo> getSiBaseMap() {
        return siBaseMap;
    }

    public void setSiBaseMap(Map<String, SiBaseInfo> siBaseMap) {
        this.siBaseMap = siBaseMap;
    }

    /**
     * Like every String getter below, this formats on read while the setters store input
     * untouched, so a change to the formatting applies to already stored values without setting
     * them again.
     */
    public String getType() {
        return StringUtils.formatString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return StringUtils.formatString(state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPayment_state() {
        return StringUtils.formatString(payment_state);
    }

    public void setPayment_state(String payment_state) {
        this.payment_state = payment_state;
    }

    public String getPayment_year() {
        return StringUtils.formatString(payment_year);
    }

    public void setPayment_year(String payment_year) {
        this.payment_year = payment_year;
    }

    public String getInsuredate() {
        return StringUtils.formatString(insuredate);
    }

    public void setInsuredate(String insuredate) {
        this.insuredate = insuredate;
    }

    public String getStart_year() {
        return StringUtils.formatString(start_year);
    }

    public void setStart_year(String start_year) {
        this.start_year = start_year;
    }

    public String getIssue_state() {
        return StringUtils.formatString(issue_state);
    }

    public void setIssue_state(String issue_state) {
        this.issue_state = issue_state;
    }

    public String getLast_standard() {
        return StringUtils.formatString(last_standard);
    }

    public void setLast_standard(String last_standard) {
        this.last_standard = last_standard;
    }

    public String getAccount() {
        return StringUtils.formatString(account);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSpecialgroup() {
        return StringUtils.formatString(specialgroup);
    }

    public void setSpecialgroup(String specialgroup) {
        this.specialgroup = specialgroup;
    }

    public String getName() {
        return StringUtils.formatString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return StringUtils.formatString(gender);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return StringUtils.formatString(nation);
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return StringUtils.formatString(birthday);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegist_nature() {
        return StringUtils.formatString(regist_nature);
    }

    public void setRegist_nature(String regist_nature) {
        this.regist_nature = regist_nature;
    }

    public String getAge() {
        return StringUtils.formatString(age);
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * The identity number goes through the same formatting as the other text, with no check on its
     * length or content.
     */
    public String getId_no() {
        return StringUtils.formatString(id_no);
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getWork_date() {
        return StringUtils.formatString(work_date);
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getRetire_date() {
        return StringUtils.formatString(retire_date);
    }

    public void setRetire_date(String retire_date) {
        this.retire_date = retire_date;
    }

    public String getEducation() {
        return StringUtils.formatString(education);
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Contact fields are free text, and nothing here checks the phone or postal-code format.
     */
    public String getTel_no() {
        return StringUtils.formatString(tel_no);
    }

    public void setTel_no(String tel_no) {
        this.tel_no = tel_no;
    }

    public String getComm_addr() {
        return StringUtils.formatString(comm_addr);
    }

    public void setComm_addr(String comm_addr) {
        this.comm_addr = comm_addr;
    }

    public String getZip_code() {
        return StringUtils.formatString(zip_code);
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getRegistloca_addr() {
        return StringUtils.formatString(registloca_addr);
    }

    public void setRegistloca_addr(String registloca_addr) {
        this.registloca_addr = registloca_addr;
    }

    public String getEi_id() {
        return StringUtils.formatString(ei_id);
    }

    public void setEi_id(String ei_id) {
        this.ei_id = ei_id;
    }
}
