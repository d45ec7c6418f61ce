/*
 * One record row, with all four values kept as text and returned unchanged. A total over several
 * rows needs each totalAmount parsed first.
 */
package com.ralvafen.hosplibrary.model;

/**
 * One treatment in the medical record list: hospital short name, date, diagnosis and total fee.
 */
public class RecordListInfo {

    public String shortName;
    public String date;
    public String diagnosis;
    public String totalAmount;

    public String getShortName() {
        return shortName;
    }

    public String getDate() {
        return date;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
