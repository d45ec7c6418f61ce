/*
 * Groups EiRemuneration rows with a receive_state, a receive_total and a list of year strings.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class EiRemunerationInfo extends BaseEntity {
    private List<EiRemuneration> eiRemunerationList;
    private String receive_state;
    private String receive_total;
    /**
     * yearList, like eiRemunerationList, is returned as the stored reference and its elements are
     * not formatted. Only the two scalar strings pass through StringUtils.formatString.
     */
    private List<String> yearList;

    public List<EiRemuneration> getEiRemunerationList() {
        return eiRemunerationList;
    }

    public String getReceive_state() {
        return StringUtils.formatString(receive_state);
    }

    public String getReceive_total() {
        return StringUtils.formatString(receive_total);
    }

    public List<String> getYearList() {
        return yearList;
    }
}
