/*
 * Five string fields with setters only, each null until set.
 * PharCacheInfoManager.setPharmcyUserInfo writes the whole object out as JSON.
 */
package com.valrevan.pharmacy.data.user;

/**
 * The person the host app hands to the pharmacy module.
 */
public class PharmcyUserInfo {

    private String userId;
    private String idCard;
    private String name;
    private String siCardNo;
    private String phoneNum;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
