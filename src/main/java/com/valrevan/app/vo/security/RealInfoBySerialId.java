/*
 * Holds seven identity-related strings, each read through StringUtils.formatString. Four of them,
 * dimRealName, dimUserIdCardNo, realName and userIdCardNo, have setters that store raw values.
 * realBankInfo, realNameChannel and realPhoneNo have no setters.
 */
package com.valrevan.app.vo.security;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class RealInfoBySerialId extends BaseEntity {
    /**
     * The dim* fields and their plain counterparts are separate: setting realName leaves
     * dimRealName untouched, and no code here derives one from the other.
     */
    private String dimRealName;
    private String dimUserIdCardNo;
    private String realBankInfo;
    private String realName;
    private String realNameChannel;
    private String realPhoneNo;
    private String userIdCardNo;

    public String getDimRealName() {
        return StringUtils.formatString(dimRealName);
    }

    public void setDimRealName(String dimRealName) {
        this.dimRealName = dimRealName;
    }

    public String getDimUserIdCardNo() {
        return StringUtils.formatString(dimUserIdCardNo);
    }

    public void setDimUserIdCardNo(String dimUserIdCardNo) {
        this.dimUserIdCardNo = dimUserIdCardNo;
    }

    public String getRealBankInfo() {
        return StringUtils.formatString(realBankInfo);
    }

    public String getRealName() {
        return StringUtils.formatString(realName);
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealNameChannel() {
        return StringUtils.formatString(realNameChannel);
    }

    public String getRealPhoneNo() {
        return StringUtils.formatString(realPhoneNo);
    }

    public String getUserIdCardNo() {
        return StringUtils.formatString(userIdCardNo);
    }

    public void setUserIdCardNo(String userIdCardNo) {
        this.userIdCardNo = userIdCardNo;
    }
}
