/*
 * One entry of the paid list, holding order, hospital, department and doctor details for display.
 * Unlike UnpayEntity, amount is a double here and tradeStatId is text. The state codes in the
 * class comment must therefore be compared as strings, for example "3".
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BasePinnedEntity;

/**
 * One prescription or exam/test sheet of a paid list. tradeStatId: 1 trading, 2 failed,
 * 3 paid, 9 abnormal.
 */
public class PrescriptionEntity extends BasePinnedEntity {

    public String groupId;
    public String costTypeId;
    public String opayOrdId;
    public String applyTime;
    public String hospName;
    public String deptName;
    public String exeDeptName;
    public String drName;
    public String drLvl;
    public String presGroupName;
    /**
     * A double, so it can be summed directly. Sums of doubles can carry rounding, for example 0.1
     * plus 0.2 is not exactly 0.3.
     */
    public double amount;
    /**
     * Text, not int as in PayStatusDataEntity, so "3".equals(getTradeStatId()) is the test, not a
     * numeric compare.
     */
    public String tradeStatId;

    public String getGroupId() {
        return groupId;
    }

    public String getCostTypeId() {
        return costTypeId;
    }

    public String getOpayOrdId() {
        return opayOrdId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getHospName() {
        return hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getExeDeptName() {
        return exeDeptName;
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

    public double getAmount() {
        return amount;
    }

    public String getTradeStatId() {
        return tradeStatId;
    }
}
