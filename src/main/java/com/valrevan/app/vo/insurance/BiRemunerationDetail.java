/*
 * Carries six string values for one record, including days and total. Every getter formats its
 * field through StringUtils.formatString. Nothing here relates the fields to each other, so total
 * is taken as stored and not summed from anything.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class BiRemunerationDetail extends BaseEntity {
    private String birth_mode;
    private String brith_date;
    private String brith_stand;
    /**
     * days stays a string, so callers that count or compare it must parse it themselves.
     */
    private String days;
    private String org_name;
    private String total;

    public String getBirth_mode() {
        return StringUtils.formatString(birth_mode);
    }

    public String getBrith_date() {
        return StringUtils.formatString(brith_date);
    }

    public String getBrith_stand() {
        return StringUtils.formatString(brith_stand);
    }

    public String getDays() {
        return StringUtils.formatString(days);
    }

    public String getOrg_name() {
        return StringUtils.formatString(org_name);
    }

    public String getTotal() {
        return StringUtils.formatString(total);
    }
}
