/*
 * Holds one switchValue string, returned through StringUtils.formatString and never set by this
 * class.
 */
package com.valrevan.app.vo.message;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class MsgSwitch extends BaseEntity {
    private String switchValue;

    public String getSwitchValue() {
        return StringUtils.formatString(switchValue);
    }
}
