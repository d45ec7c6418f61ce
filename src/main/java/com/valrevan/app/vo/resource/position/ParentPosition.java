/*
 * Groups ChildPosition entries under a name and a positionID. Children are added through the list
 * that getChildPositions returns, since no setter or add method exists.
 */
package com.valrevan.app.vo.resource.position;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.ArrayList;

public class ParentPosition extends BaseEntity {
    /**
     * Starts as an empty ArrayList, so a newly built instance returns an empty list instead of
     * null.
     */
    private ArrayList<ChildPosition> childPositions = new ArrayList<ChildPosition>();
    private String id;
    private String name;
    private String positionID;

    public ArrayList<ChildPosition> getChildPositions() {
        return childPositions;
    }

    /**
     * id can be written here, but no getter exposes it.
     */
    public void setId(String id) {
        this.id = id;
    }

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
