/*
 * Reply whose data is a list of registration records. The field is never initialized here, so it
 * stays null until filled.
 */
package com.ralvafen.hosplibrary.entities.file;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the registration record list request.
 */
public class RegisterRecordList extends BaseEntity {

    public ArrayList<RegisterRecordItem> data;

    public ArrayList<RegisterRecordItem> getData() {
        return data;
    }
}
