/*
 * Holds the signed-in user's profile and session data as String fields, with accessors for each.
 * Most getters pass the field through StringUtils.formatString. The getters for id_cert_no,
 * identical, cId, phone, accessToken, expireAt and dllx return the stored value unchanged, so
 * callers see two forms depending on the field. The userId field is reached through getSericalNum
 * and setSericalNum, and toString prints the raw values.
 */
package com.valrevan.app.vo.security;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

/**
 * Extends BaseEntity and adds only fields and accessors; no setter validates or transforms its
 * argument.
 */
public class UserInfo extends BaseEntity {
    private String user_id;//	==>	用户id
    private String nickname;//	==>	用户昵称
    private String phone_no;//	==>	手机号码
    private String si_id;//	==>	用户id
    private String si_card_no;//	==>	社保卡号
    private String real_name;//	==>	用户姓名
    private String id_no;//	==>	身份证号码
    private String id_cert_no;//==> 身份证授权码
    private String eval_count;//	==>	未评价处方单数
    private String priv_type;//	==>	机构类别
    private String personal_type;//	==>	人员类别
    private String valid_flag;//	==>	参保信息
    private String retire_flag;//	==>	是否退休
    private String realNameStatus;//==>实名认证状态 0：非实名认证,1:是实名认证
	/**
	 * Kept separate from user_id; it is read and written through getSericalNum and setSericalNum.
	 */
	private String userId;
	private String userToken;
	private String userCode;
	private String accountId;
	private String identical;
	private String accessToken;
	private String expireAt;
	private	String dllx;
    private String phone;// 手机号
    private String flag;//标识位（不可重复登录的标志位）
    private String cId;
	/**
	 * This getter formats its value through StringUtils.formatString, unlike getId_cert_no and
	 * getIdentical just below, which return the field as stored.
	 */
	public String getFlag() {
		return StringUtils.formatString(flag);
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getId_cert_no() {
		return id_cert_no;
	}

	public void setId_cert_no(String id_cert_no) {
		this.id_cert_no = id_cert_no;
	}

	public String getIdentical() {
		return identical;
	}
	public void setIdentical(String identical) {
		this.identical = identical;
	}
    /**
     * Returns cId unformatted; cId is also the one field that toString leaves out.
     */
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

	/**
	 * The token and expiry getters return the stored values as they are, with no formatting, so a
	 * null stays null.
	 */
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getExpireAt() {
		return expireAt;
	}
	public void setExpireAt(String expireAt) {
		this.expireAt = expireAt;
	}
	public String getDllx() {
		return dllx;
	}
	public void setDllx(String dllx) {
		this.dllx = dllx;
	}
	public String getRealNameStatus(){
		return StringUtils.formatString(realNameStatus);}
	public void setRealNameStatus(String realNameStatus){this.realNameStatus=realNameStatus;}

    /**
     * Reads userId, not user_id, so the two ids can differ; set this one with setSericalNum.
     */
    public String getSericalNum() {
        return  StringUtils.formatString(userId);
    }
    /**
     * The parameter is named userId and writes the userId field directly; user_id is left
     * untouched.
     */
    public void setSericalNum(String userId) {
        this.userId=userId;
    }

    public String getRetire_flag() {
        return StringUtils.formatString(retire_flag);
    }
    public void setRetire_flag(String retire_flag) {
        this.retire_flag = retire_flag;
    }
    public String getValid_flag() {
        return StringUtils.formatString(this.valid_flag);
    }
    public void setValid_flag(String valid_flag) {
        this.valid_flag = valid_flag;
    }

    public String getPersonal_type() {
        return StringUtils.formatString(this.personal_type);
    }
    public void setPersonal_type(String personal_type) {
        this.personal_type = personal_type;
    }
    /**
     * Reads user_id, the field that setUser_id sets; getSericalNum is the reader for the separate
     * userId.
     */
    public String getUser_id() {
        return StringUtils.formatString(this.user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getNickname() {
        return StringUtils.formatString(this.nickname);
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getPhone_no() {
        return StringUtils.formatString(this.phone_no);
    }
    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }
    public String getSi_id() {
        return StringUtils.formatString(this.si_id);
    }
    public void setSi_id(String si_id) {
        this.si_id = si_id;
    }
    public String getEval_count() {
        return StringUtils.formatString(eval_count);
    }
    public void setEval_count(String eval_count) {
        this.eval_count = eval_count;
    }
    public String getReal_name() {
        return StringUtils.formatString(real_name);
    }
    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
    public String getId_no() {
        return StringUtils.formatString(this.id_no);
    }
    /**
     * Takes no argument and always stores an empty string in id_no; the getter then returns that
     * value formatted.
     */
    public void setId_no() {
        this.id_no = "";
    }
    public String getPriv_type() {
        return StringUtils.formatString(this.priv_type);
    }
    /**
     * Takes no argument and always stores "0" in priv_type.
     */
    public void setPriv_type() {
        this.priv_type = "0";
    }
	/**
	 * Unlike accessToken, userToken is returned through StringUtils.formatString.
	 */
	public String getUserToken() {
		return StringUtils.formatString(this.userToken);
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getAccountId() {
		return StringUtils.formatString(this.accountId) ;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getUserCode() {
		return StringUtils.formatString(this.userCode);
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * si_card_no is formatted on read, like every other snake-case field except id_cert_no.
	 */
	public String getSi_card_no() {

		return StringUtils.formatString(this.si_card_no) ;
	}

	public void setSi_card_no(String si_card_no) {
		this.si_card_no = si_card_no;
	}


    /**
     * Concatenates the raw fields, not the getter results, so an unset field prints as null; every
     * field except cId is included.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone_no='" + phone_no + '\'' +
                ", si_id='" + si_id + '\'' +
                ", si_card_no='" + si_card_no + '\'' +
                ", real_name='" + real_name + '\'' +
                ", id_no='" + id_no + '\'' +
                ", id_cert_no='" + id_cert_no + '\'' +
                ", eval_count='" + eval_count + '\'' +
                ", priv_type='" + priv_type + '\'' +
                ", personal_type='" + personal_type + '\'' +
                ", valid_flag='" + valid_flag + '\'' +
                ", retire_flag='" + retire_flag + '\'' +
                ", realNameStatus='" + realNameStatus + '\'' +
                ", userId='" + userId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", userCode='" + userCode + '\'' +
                ", accountId='" + accountId + '\'' +
                ", identical='" + identical + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expireAt='" + expireAt + '\'' +
                ", dllx='" + dllx + '\'' +
                ", phone='" + phone + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
