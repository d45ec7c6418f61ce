/*
 * Serializable bean for one registration order record, holding patient, order, payment, visit
 * schedule, hospital, department, doctor and fee data, all as strings. Apart from getDrLvl, each
 * getter and setter reads or writes its field unchanged.
 */
package com.ralvafen.hosplibrary.entities.file;

import java.io.Serializable;

/**
 * Being Serializable, a record can be passed wherever java.io.Serializable is accepted, such as
 * Intent extras.
 */
public class RegisterRecordItem implements Serializable {
	private String regtOrdId;//订单号
	private String pName;
	private String phone;
	/**
	 * Stored exactly as received; the class does no masking or validation.
	 */
	private String pCertNo;
	private String orderTime;//下单时间
	private String lockTime;//预留时间
	/**
	 * Payment type, payment flag and registration status each come as an id and name pair, and
	 * nothing here checks that the two agree.
	 */
	private String payTypeId;//支付类型ID
	private String payTypeName;
	private String payFlagId;
	private String payFlagName;
	private String regtStatId;//挂号状态ID
	private String regtStatName;
	private String regtSeq;//：挂号NO号
	private String admSeq;//：就诊序号
	private String regtDate;//就诊日期
	private String ampmType;//上午/下午
	/**
	 * Kept as a plain string alongside ampmType; the class does not relate or parse the two.
	 */
	private String timeInterval;
	private String hospId;
	private String deptId;
	private String drId;
	private String hospName;//医院
	private String deptName;//科室
	private String drName;//医生姓名
	private String deptAddrDet;//就诊地点
	private String drLvl;
	/**
	 * The fee is a string, so any sum or comparison needs the caller to parse it.
	 */
	private String regtAmt;//挂号费
	private String remark;
	private String hint;//提醒语

	public String getRegtOrdId() {
		return regtOrdId;
	}

	public void setRegtOrdId(String regtOrdId) {
		this.regtOrdId = regtOrdId;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getpCertNo() {
		return pCertNo;
	}

	public void setpCertNo(String pCertNo) {
		this.pCertNo = pCertNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getLockTime() {
		return lockTime;
	}

	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}

	public String getPayTypeId() {
		return payTypeId;
	}

	public void setPayTypeId(String payTypeId) {
		this.payTypeId = payTypeId;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getPayFlagId() {
		return payFlagId;
	}

	public void setPayFlagId(String payFlagId) {
		this.payFlagId = payFlagId;
	}

	public String getPayFlagName() {
		return payFlagName;
	}

	public void setPayFlagName(String payFlagName) {
		this.payFlagName = payFlagName;
	}

	public String getRegtStatId() {
		return regtStatId;
	}

	public void setRegtStatId(String regtStatId) {
		this.regtStatId = regtStatId;
	}

	public String getRegtStatName() {
		return regtStatName;
	}

	public void setRegtStatName(String regtStatName) {
		this.regtStatName = regtStatName;
	}

	public String getRegtSeq() {
		return regtSeq;
	}

	public void setRegtSeq(String regtSeq) {
		this.regtSeq = regtSeq;
	}

	public String getAdmSeq() {
		return admSeq;
	}

	public void setAdmSeq(String admSeq) {
		this.admSeq = admSeq;
	}

	public String getRegtDate() {
		return regtDate;
	}

	public void setRegtDate(String regtDate) {
		this.regtDate = regtDate;
	}

	public String getAmpmType() {
		return ampmType;
	}

	public void setAmpmType(String ampmType) {
		this.ampmType = ampmType;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	public String getHospId() {
		return hospId;
	}

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDrId() {
		return drId;
	}

	public void setDrId(String drId) {
		this.drId = drId;
	}

	public String getHospName() {
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDrName() {
		return drName;
	}

	public void setDrName(String drName) {
		this.drName = drName;
	}

	public String getDeptAddrDet() {
		return deptAddrDet;
	}

	public void setDeptAddrDet(String deptAddrDet) {
		this.deptAddrDet = deptAddrDet;
	}

	public String getDrLvl() {
		// Only an exact "null" or null maps to "". For example " null" or "NULL" comes back
		// unchanged, unlike BaseActivity.getStrings, which trims first.
		if(drLvl==null||drLvl.equals("null")){
			return "";
		}else{
			return drLvl;
		}
		
	}

	public void setDrLvl(String drLvl) {
		// Stores the raw value, so "null" stays in the field and in any serialized copy; only the
		// getter hides it.
		this.drLvl = drLvl;
	}

	public String getRegtAmt() {
		// Returned as is, so a null or "null" fee reaches the caller unchanged, unlike getDrLvl.
		return regtAmt;
	}

	public void setRegtAmt(String regtAmt) {
		this.regtAmt = regtAmt;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHint() {
		// Returned unchanged, with no "null" filtering.
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

}
