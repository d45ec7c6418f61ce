/*
 * One unpaid entry inside UnpayGroupModel.groupList. Unlike PrescriptionEntity, amount is text, so
 * it must be parsed before summing.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BasePinnedEntity;

/**
 * One unpaid prescription or exam/test sheet; costTypeId "1" is a prescription.
 */
public class UnpayEntity extends BasePinnedEntity {

    public String groupId;
    /**
     * Text compared by value; "1" marks a prescription, and any other value is not one.
     */
    public String costTypeId;
    public String applyTime;
    public String deptName;
    public String drName;
    public String drLvl;
    public String presGroupName;
    public String amount;

    public String getGroupId() {
        return groupId;
    }

    public String getCostTypeId() {
        return costTypeId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getDeptName() {
        return deptName;
    }

    /**
     * The only setter in the class. It overwrites deptName in place, so every holder of this
     * object sees the new name.
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDrName() {
        return drName;
    }

    public String getDrLvl() {
        return drLvl;
    }

    public String getPresGroupName() {
        return presGroupName;
    }

    public String getAmount() {
        return amount;
    }
}
