/*
 * Read-only row for one drug: name, maker, spec, price, quantity, unit and dose. All of them are
 * kept as strings, so any arithmetic on price or quantity needs parsing first.
 */
package com.ralvafen.hosplibrary.entities.file;

/**
 * One drug of a prescription.
 */
public class PrescriptDetail {

    public String itemName;
    public String manu;
    public String spec;
    public String price;
    public String quantity;
    public String unit;
    public String dose;

    public String getItemName() {
        return itemName;
    }

    public String getManu() {
        return manu;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getDose() {
        return dose;
    }
}
