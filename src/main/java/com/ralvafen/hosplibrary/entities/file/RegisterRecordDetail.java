/*
 * Reply whose data is a single registration record, the same item type that the record list holds.
 */
package com.ralvafen.hosplibrary.entities.file;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the registration detail request.
 */
public class RegisterRecordDetail extends BaseEntity {

    public RegisterRecordItem data;

    public RegisterRecordItem getData() {
        return data;
    }
}
