/*
 * One row of InjuryRecordListInfo: four strings, each read through StringUtils.formatString.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InjuryRecord extends BaseEntity {
    private String inj_name;
    private String inj_rec_stat_id;
    private String inj_time;
    /**
     * rec_id is held as a string, so compare it with equals.
     */
    private String rec_id;

    public String getInj_name() {
        return StringUtils.formatString(inj_name);
    }

    public String getInj_rec_stat_id() {
        return StringUtils.formatString(inj_rec_stat_id);
    }

    public String getInj_time() {
        return StringUtils.formatString(inj_time);
    }

    public String getRec_id() {
        return StringUtils.formatString(rec_id);
    }
}
