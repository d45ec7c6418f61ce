/*
 * Carries only the trade state as an int at the top level of the reply, not inside a data object.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the outpatient pay report; tradeStatId 3 means paid.
 */
public class PayStatusDataEntity extends BaseEntity {

    public int tradeStatId;

    public int getTradeStatId() {
        return tradeStatId;
    }
}
