/*
 * Holds four stat_amount values and a total_amount, all strings read through
 * StringUtils.formatString.
 */
package com.valrevan.app.vo.statistics;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class CostStat extends BaseEntity {
    private String stat_amount1;
    private String stat_amount2;
    private String stat_amount3;
    private String stat_amount4;
    /**
     * total_amount is stored on its own rather than summed from stat_amount1 to stat_amount4, so
     * the two can disagree if they are assigned inconsistent values.
     */
    private String total_amount;

    public String getStat_amount1() {
        return StringUtils.formatString(stat_amount1);
    }

    public String getStat_amount2() {
        return StringUtils.formatString(stat_amount2);
    }

    public String getStat_amount3() {
        return StringUtils.formatString(stat_amount3);
    }

    public String getStat_amount4() {
        return StringUtils.formatString(stat_amount4);
    }

    public String getTotal_amount() {
        return StringUtils.formatString(total_amount);
    }
}
