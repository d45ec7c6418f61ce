/*
 * Carries the details of one payment note: the transaction serial, creation time, paid amount, a
 * nested trade record and a list of payment types, then the insured person, the period and base
 * being paid for, the personal, employer and total amounts, and the bill's status and number. Most
 * private fields use run-together names while their accessors use underscore names (collsicatname
 * is reached through getColl_si_cat_name), so tools that bind by getter or setter see the
 * underscore names and tools that bind by field see the run-together ones. Amounts and times are
 * strings formatted on read; only the bill status is an int.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PayNoteDetailInfo extends BaseEntity {
    private String serial;//-join-交易流水号

    private String cretime;//-join-生成缴款单的时间
    /**
     * The flag is kept as a string, and no method in this class interprets its value.
     */
    private String payflagid;//-join-付款标志（是否用10%付款）
    private String payedamt;//-join-实际缴费金额
    private DetailTrade detailtrade;//-join-交易详情
    private List<PayType> paytypelist;//-join-支付方式列表

    private String collsicatname;//险种名称
    private String pcorp;//人员所在单位名称
    private String misubname;//生保险经办机构
    private String pcertno;//身份证号
    private String pname;//缴费人员姓名
    private String collmoncnt;//缴费月数
    private String collmon;//缴费月份
    private String collbase;//缴费基数
    private String selfcoll;//个人缴费总额
    private String orgcoll;//单位缴费总额
    /**
     * The total is stored separately and not computed from the personal and employer parts, so
     * nothing here makes it equal their sum.
     */
    private String collamt;//缴费总额
    /**
     * Because this is a primitive int, an unset status reads as 0 rather than null, and its getter
     * skips the string formatting the other fields get.
     */
    private int collbillstatid;
    private String collbillid;//交费单据号
    private String canceltime;//缴费时间


    /**
     * The nested trade record and the payment-type list are returned as stored, with no formatting
     * and no empty substitute, so callers must handle null when these were never set.
     */
    public DetailTrade getDetailtrade() {
        return detailtrade;
    }

    public void setDetailtrade(DetailTrade detailtrade) {
        this.detailtrade = detailtrade;
    }

    public List<PayType> getPaytypelist() {
        return paytypelist;
    }

    public void setPaytypelist(List<PayType> paytypelist) {
        this.paytypelist = paytypelist;
    }

    public String getCretime() {
        return StringUtils.formatString(cretime);
    }

    public void setCretime(String cretime) {
        this.cretime = cretime;
    }

    public String getPayflagid() {
        return StringUtils.formatString(payflagid);
    }

    public void setPayflagid(String payflagid) {
        this.payflagid = payflagid;
    }

    public String getPayedamt() {
        return StringUtils.formatString(payedamt);
    }

    public void setPayedamt(String payedamt) {
        this.payedamt = payedamt;
    }

    public String getSerial() {
        return StringUtils.formatString(serial);
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * The getter and setter are named coll_si_cat_name but work on the field collsicatname; keep
     * both sides in step when renaming, because bean-based and field-based mapping look at
     * different names.
     */
    public String getColl_si_cat_name() {
        return StringUtils.formatString(collsicatname);
    }

    public void setColl_si_cat_name(String coll_si_cat_name) {
        this.collsicatname = coll_si_cat_name;
    }

    public String getP_corp() {
        return StringUtils.formatString(pcorp);
    }

    public void setP_corp(String p_corp) {
        this.pcorp = p_corp;
    }

    public String getMisubname() {
        return StringUtils.formatString(misubname);
    }

    public void setMisubname(String misubname) {
        this.misubname = misubname;
    }

    public String getP_cert_no_id() {
        return StringUtils.formatString(pcertno);
    }

    public void setP_cert_no_id(String p_cert_no_id) {
        this.pcertno = p_cert_no_id;
    }

    public String getP_name() {
        return StringUtils.formatString(pname);
    }

    public void setP_name(String p_name) {
        this.pname = p_name;
    }

    public String getColl_mon_cnt() {
        return StringUtils.formatString(collmoncnt);
    }

    public void setColl_mon_cnt(String coll_mon_cnt) {
        this.collmoncnt = coll_mon_cnt;
    }

    public String getColl_mon() {
        return StringUtils.formatString(collmon);
    }

    public void setColl_mon(String coll_mon) {
        this.collmon = coll_mon;
    }

    public String getColl_base() {
        return StringUtils.formatString(collbase);
    }

    public void setColl_base(String coll_base) {
        this.collbase = coll_base;
    }

    public String getSelf_coll() {
        return StringUtils.formatString(selfcoll);
    }

    public void setSelf_coll(String self_coll) {
        this.selfcoll = self_coll;
    }

    public String getOrg_coll() {
        return StringUtils.formatString(orgcoll);
    }

    public void setOrg_coll(String org_coll) {
        this.orgcoll = org_coll;
    }

    public String getColl_amt() {
        return StringUtils.formatString(collamt);
    }

    public void setColl_amt(String coll_amt) {
        this.collamt = coll_amt;
    }

    public int getColl_bill_stat_id() {
        return collbillstatid;
    }

    public void setColl_bill_stat_id(int coll_bill_stat_id) {
        this.collbillstatid = coll_bill_stat_id;
    }

    public String getColl_bill_id() {
        return StringUtils.formatString(collbillid);
    }

    public void setColl_bill_id(String coll_bill_id) {
        this.collbillid = coll_bill_id;
    }

    public String getCanceltime() {
        return StringUtils.formatString(canceltime);
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }
}
