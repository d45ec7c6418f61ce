/*
 * Mutable row for one charge of a stay: fee type, item id and name, spec, unit price, count and
 * amount, all strings. It has the same fields as a day-by-day fee detail row, under camel-case
 * names.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

/**
 * One charge item of a hospital stay as the fee item list shows it.
 */
public class HospDragInfoEntity {

    private String itemFeeType;
    private String itemId;
    private String itemName;
    private String spec;
    private String price;
    private String num;
    /**
     * Stored as given; it is never computed from price and num here.
     */
    private String amount;

    public String getItemFeeType() {
        return itemFeeType;
    }

    public void setItemFeeType(String itemFeeType) {
        this.itemFeeType = itemFeeType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
