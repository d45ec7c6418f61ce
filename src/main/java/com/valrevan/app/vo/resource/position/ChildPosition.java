/*
 * A mutable pair of name and positionID. The setters store raw values, and the getters apply
 * StringUtils.formatString on every read, so formatting happens at read time, not when a value is
 * stored.
 */
package com.valrevan.app.vo.resource.position;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ChildPosition extends BaseEntity {
    private String name;
    private String positionID;

    public String getName() {
        return StringUtils.formatString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionID() {
        return StringUtils.formatString(positionID);
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }
}
