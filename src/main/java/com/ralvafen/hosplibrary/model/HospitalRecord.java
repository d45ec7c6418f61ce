/*
 * Wraps the medical record reply in two levels, so a caller reaches the rows through
 * getData().getList(). Neither level is initialised here, so either may be null.
 */
package com.ralvafen.hosplibrary.model;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.List;

/**
 * Reply of the medical record request: the treatments are in data.list.
 */
public class HospitalRecord extends BaseEntity {

    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        public List<RecordListInfo> list;

        public List<RecordListInfo> getList() {
            return list;
        }
    }
}
