/*
 * One row of an exam or test sheet, as listed in InspectDetailEntity.Data.checkList: the item
 * done, where, with what specimen or dose, and its fee. Every value is text and is returned
 * unchanged by its getter.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

/**
 * One item of an exam or test sheet.
 */
public class InspectDetailListItem {

    public String itemName;
    public String position;
    public String specimen;
    public String spec;
    public String dosageForms;
    public String dose;
    /**
     * price, quantity and amount are separate text fields. Nothing here checks that amount equals
     * price times quantity, and each must be parsed before any arithmetic.
     */
    public String price;
    public String quantity;
    public String amount;
    public String exeDeptName;

    public String getItemName() {
        return itemName;
    }

    public String getPosition() {
        return position;
    }

    public String getSpecimen() {
        return specimen;
    }

    public String getSpec() {
        return spec;
    }

    public String getDosageForms() {
        return dosageForms;
    }

    public String getDose() {
        return dose;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getExeDeptName() {
        return exeDeptName;
    }
}
