/*
 * Holds position_id, position_name and position_pid strings, each returned through
 * StringUtils.formatString; nothing here links a position_pid to any other entry's position_id.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PositionDictionaryInfo extends BaseEntity {
    private String position_id;
    private String position_name;
    private String position_pid;

    public String getPosition_id() {
        return StringUtils.formatString(position_id);
    }

    public String getPosition_name() {
        return StringUtils.formatString(position_name);
    }

    public String getPosition_pid() {
        return StringUtils.formatString(position_pid);
    }
}
