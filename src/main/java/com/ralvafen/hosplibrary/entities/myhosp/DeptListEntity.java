/*
 * Reply whose data is a list of department models; the list stays null until a reply fills it.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.model.DeptModel;

import java.util.ArrayList;

/**
 * Reply of the department list request.
 */
public class DeptListEntity extends BaseEntity {

    public ArrayList<DeptModel> data;

    public ArrayList<DeptModel> getData() {
        return data;
    }
}
