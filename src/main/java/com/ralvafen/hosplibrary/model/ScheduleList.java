/*
 * Wraps the department schedule reply. data holds the ScheduleListInfo rows, and getData returns
 * that same list.
 */
package com.ralvafen.hosplibrary.model;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the department schedule request: one row per doctor.
 */
public class ScheduleList extends BaseEntity {

    public ArrayList<ScheduleListInfo> data;

    public ArrayList<ScheduleListInfo> getData() {
        return data;
    }
}
