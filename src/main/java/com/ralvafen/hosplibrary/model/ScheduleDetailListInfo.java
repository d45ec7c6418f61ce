/*
 * Holds one schedule slot: date, weekday, half-day code, number type, fee, status, time details,
 * remaining count and schedule id, all kept as strings. Apart from getAmpmTypeString, every
 * accessor reads or writes its field directly. That method turns the numeric ampmType code into a
 * Chinese period label for display.
 */
package com.ralvafen.hosplibrary.model;

import java.io.Serializable;

public class ScheduleDetailListInfo implements Serializable {

    public String outDate;
    public String weekDay;
    public String ampmType;
    /**
     * Stored as its own field and not built from outDate, weekDay and ampmType.
     */
    public String dateWeekAmPm;

    public String numberTypeId;
    public String numberType;
    public String regfee;
    public String outStatus;

    public String timeFlag;
    public String timeSlot;
    /**
     * The remaining count stays a string; nothing here parses it or compares it to a number.
     */
    public String numberRemaNum;

    public String scheduleId;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getAmpmType() {
        return ampmType;
    }

    public void setAmpmType(String ampmType) {
        this.ampmType = ampmType;
    }

    public String getDateWeekAmPm() {
        return dateWeekAmPm;
    }

    public void setDateWeekAmPm(String dateWeekAmPm) {
        this.dateWeekAmPm = dateWeekAmPm;
    }

    public String getNumberTypeId() {
        return numberTypeId;
    }

    public void setNumberTypeId(String numberTypeId) {
        this.numberTypeId = numberTypeId;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public String getRegfee() {
        return regfee;
    }

    public void setRegfee(String regfee) {
        this.regfee = regfee;
    }

    public String getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public String getTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(String timeFlag) {
        this.timeFlag = timeFlag;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getNumberRemaNum() {
        return numberRemaNum;
    }

    public void setNumberRemaNum(String numberRemaNum) {
        this.numberRemaNum = numberRemaNum;
    }

    /**
     * Parses ampmType and maps codes 1 to 6 to their labels. For example, "2" gives "下午" and "6"
     * gives "早上", while any other integer such as "0" or "7" gives "--". A null or non-numeric
     * ampmType makes Integer.parseInt throw NumberFormatException instead of reaching the default
     * case.
     */
    public String getAmpmTypeString() {
        // The starting null is never returned, because every case, the default included, assigns a
        // label before the break.
        String stradmpmType = null;
        switch (Integer.parseInt(ampmType)) {

            case 1:
                stradmpmType = "上午";
                break;
            case 2:
                stradmpmType = "下午";
                break;
            case 3:
                stradmpmType = "全天";
                break;
            case 4:
                stradmpmType = "中午";
                break;
            case 5:
                stradmpmType = "晚上";
                break;
            case 6:
                stradmpmType = "早上";
                break;
            default:
                stradmpmType = "--";
                break;
        }
        return stradmpmType;
    }
}
