/*
 * Mutable holder for one person's identity, session token, card and insurance numbers. Every field
 * starts null and is read and written only through the paired accessors below.
 */
package com.ralvafen.hosplibrary.application.data.user;

/**
 * The person the host app hands to the hospital module: ids, session and insurance numbers.
 * personType is the medical treatment identity, pSiId the social insurance id.
 */
public class HospUserInfo {

    private String personId;
    private String userCode;
    /**
     * Session token of the person; it stays null until setpToken is called.
     */
    private String pToken;
    private String pName;
    private String pRealIdNo;
    private String pCardId;
    private String personType;
    private String pSiId;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * These accessors keep the lowercase letter after get and set, matching the field names as
     * spelled, so any code that finds properties by accessor name must use that spelling.
     */
    public String getpToken() {
        return pToken;
    }

    public void setpToken(String pToken) {
        this.pToken = pToken;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpRealIdNo() {
        return pRealIdNo;
    }

    public void setpRealIdNo(String pRealIdNo) {
        this.pRealIdNo = pRealIdNo;
    }

    public String getpCardId() {
        return pCardId;
    }

    public void setpCardId(String pCardId) {
        this.pCardId = pCardId;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getpSiId() {
        return pSiId;
    }

    public void setpSiId(String pSiId) {
        this.pSiId = pSiId;
    }
}
