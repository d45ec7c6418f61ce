/*
 * A reply wrapping a list of Handle items; the list is returned as held, not formatted or copied.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class HandleListInfo extends BaseEntity {
    private List<Handle> handleList;

    public List<Handle> getHandleList() {
        return handleList;
    }
}
