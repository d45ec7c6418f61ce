/*
 * Flat record of a loan application and its applicant. It holds identity fields (name, gender,
 * cert_no, certificate_type, phone_no), loan terms (apply amount, apply time and expiry, type,
 * use, guarantee way, bank names), state strings and business details. Every field is a String
 * read through StringUtils.formatString, and the class declares no setters, so fields change only
 * by reflection.
 */
package com.valrevan.app.vo.loan;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PersonalLoanInfo extends BaseEntity {
    /**
     * apply_state, loan_state and state are three independent strings. Nothing here keeps them
     * consistent with each other.
     */
    private String apply_state;
    private String category;
    private String cert_no;
    private String certificate_type;
    private String expire_date;
    private String gender;
    private String guarantee_way;
    /**
     * The amount is kept as a string, so callers must parse it before any arithmetic or
     * comparison.
     */
    private String loan_apply_amt;
    private String loan_apply_expire;
    /**
     * loan_apply_time, loan_apply_expire, expire_date and offer_loan_date are unparsed strings,
     * with no ordering enforced between them.
     */
    private String loan_apply_time;
    /**
     * loan_bank_name and opening_bank are stored separately and can differ.
     */
    private String loan_bank_name;
    private String loan_state;
    private String loan_type;
    private String loan_use;
    private String manage_addr;
    private String manage_type;
    private String name;
    private String offer_loan_date;
    private String opening_bank;
    private String phone_no;
    private String state;
    /**
     * A flag kept as a string rather than a boolean, so its accepted values are whatever was
     * stored.
     */
    private String tiny_profit_proj_flg;

    public String getApply_state() {
        return StringUtils.formatString(apply_state);
    }

    public String getCategory() {
        return StringUtils.formatString(category);
    }

    public String getCert_no() {
        return StringUtils.formatString(cert_no);
    }

    public String getCertificate_type() {
        return StringUtils.formatString(certificate_type);
    }

    public String getExpire_date() {
        return StringUtils.formatString(expire_date);
    }

    public String getGender() {
        return StringUtils.formatString(gender);
    }

    public String getGuarantee_way() {
        return StringUtils.formatString(guarantee_way);
    }

    public String getLoan_apply_amt() {
        return StringUtils.formatString(loan_apply_amt);
    }

    public String getLoan_apply_expire() {
        return StringUtils.formatString(loan_apply_expire);
    }

    public String getLoan_apply_time() {
        return StringUtils.formatString(loan_apply_time);
    }

    public String getLoan_bank_name() {
        return StringUtils.formatString(loan_bank_name);
    }

    public String getLoan_state() {
        return StringUtils.formatString(loan_state);
    }

    public String getLoan_type() {
        return StringUtils.formatString(loan_type);
    }

    public String getLoan_use() {
        return StringUtils.formatString(loan_use);
    }

    public String getManage_addr() {
        return StringUtils.formatString(manage_addr);
    }

    public String getManage_type() {
        return StringUtils.formatString(manage_type);
    }

    public String getName() {
        return StringUtils.formatString(name);
    }

    public String getOffer_loan_date() {
        return StringUtils.formatString(offer_loan_date);
    }

    public String getOpening_bank() {
        return StringUtils.formatString(opening_bank);
    }

    public String getPhone_no() {
        return StringUtils.formatString(phone_no);
    }

    public String getState() {
        return StringUtils.formatString(state);
    }

    public String getTiny_profit_proj_flg() {
        return StringUtils.formatString(tiny_profit_proj_flg);
    }
}
