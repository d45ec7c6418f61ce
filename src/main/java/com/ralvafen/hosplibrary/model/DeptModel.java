/*
 * Builds a department tree: each DeptModel carries its own hospital and department ids and names,
 * and it holds its sub-departments as DeptModel objects in childrenDepts.
 */
package com.ralvafen.hosplibrary.model;

import java.util.ArrayList;

/**
 * A department of a hospital with its sub-departments.
 */
public class DeptModel {

    public String hospId;
    public String hospName;
    public String deptId;
    public String deptName;
    public String deptAddrDet;
    /**
     * Starts as an empty list, not null, so a department with no sub-departments can be looped
     * over without a null check unless the field is replaced with null.
     */
    public ArrayList<DeptModel> childrenDepts = new ArrayList<DeptModel>();

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptAddrDet() {
        return deptAddrDet;
    }

    public ArrayList<DeptModel> getChildrenDepts() {
        return childrenDepts;
    }
}
