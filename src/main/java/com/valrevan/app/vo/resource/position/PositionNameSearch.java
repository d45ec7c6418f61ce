/*
 * Holds ParentPosition entries in a list that starts empty and is returned live, so callers fill
 * it directly.
 */
package com.valrevan.app.vo.resource.position;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.ArrayList;

public class PositionNameSearch extends BaseEntity {
    private ArrayList<ParentPosition> mList = new ArrayList<ParentPosition>();

    public ArrayList<ParentPosition> getmList() {
        return mList;
    }
}
