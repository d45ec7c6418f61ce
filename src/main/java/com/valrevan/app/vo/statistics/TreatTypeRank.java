/*
 * One treatment row: diagnosis name, treatment cost, date and type as strings. Like the other rank
 * rows, each getter returns its field passed through StringUtils.formatString, and there are no
 * setters.
 */
package com.valrevan.app.vo.statistics;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class TreatTypeRank extends BaseEntity {
    private String diag_name;
    private String treat_cost;
    private String treat_date;
    private String treat_type;

    public String getDiag_name() {
        return StringUtils.formatString(diag_name);
    }

    public String getTreat_cost() {
        return StringUtils.formatString(treat_cost);
    }

    public String getTreat_date() {
        return StringUtils.formatString(treat_date);
    }

    public String getTreat_type() {
        return StringUtils.formatString(treat_type);
    }
}
