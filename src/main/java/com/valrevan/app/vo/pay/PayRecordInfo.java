/*
 * Describes one payment record as eight string fields with no setters; every getter passes its
 * field through StringUtils.formatString. Since every value, including collamt and collmonthcnt,
 * is a String, any caller that needs a number must parse the formatted text itself.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PayRecordInfo extends BaseEntity {
    private String collamt;
    private String collbillid;
    private String collbillstatid;
    private String collmonth;
    /**
     * collmonthcnt and collmonth are independent strings, and nothing here checks that they agree.
     */
    private String collmonthcnt;
    private String crttime;
    private String generalstatusname;
    private String serial;

    public String getCollamt() {
        return StringUtils.formatString(collamt);
    }

    public String getCollbillid() {
        return StringUtils.formatString(collbillid);
    }

    public String getCollbillstatid() {
        return StringUtils.formatString(collbillstatid);
    }

    public String getCollmonth() {
        return StringUtils.formatString(collmonth);
    }

    public String getCollmonthcnt() {
        return StringUtils.formatString(collmonthcnt);
    }

    public String getCrttime() {
        return StringUtils.formatString(crttime);
    }

    public String getGeneralstatusname() {
        return StringUtils.formatString(generalstatusname);
    }

    public String getSerial() {
        return StringUtils.formatString(serial);
    }
}
