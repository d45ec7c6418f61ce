/*
 * Wraps the doctor page reply. It reuses ScheduleDetailList.ScheduleDoctorInfoDtoListEntity for
 * data rather than a type of its own.
 */
package com.ralvafen.hosplibrary.model;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the doctor page request: the doctor and his schedule slots.
 */
public class DoctorPagrList extends BaseEntity {

    public ScheduleDetailList.ScheduleDoctorInfoDtoListEntity data;

    public ScheduleDetailList.ScheduleDoctorInfoDtoListEntity getData() {
        return data;
    }
}
