/*
 * One period with a start and end date, months, remainMonth and receive_amount, all strings read
 * through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class OutOfWorkTreatment extends BaseEntity {
    private String end_date;
    /**
     * months and remainMonth are stored separately, with no computation linking them to the dates.
     */
    private String months;
    private String receive_amount;
    private String remainMonth;
    private String start_date;

    public String getEnd_date() {
        return StringUtils.formatString(end_date);
    }

    public String getMonths() {
        return StringUtils.formatString(months);
    }

    public String getReceive_amount() {
        return StringUtils.formatString(receive_amount);
    }

    public String getRemainMonth() {
        return StringUtils.formatString(remainMonth);
    }

    public String getStart_date() {
        return StringUtils.formatString(start_date);
    }
}
