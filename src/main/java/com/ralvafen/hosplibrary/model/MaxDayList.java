/*
 * Wraps the booking window reply. data.regtMaxDays must be parsed, for example "7" to 7, before it
 * is used as a count.
 */
package com.ralvafen.hosplibrary.model;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the booking window request; regtMaxDays is a number in text.
 */
public class MaxDayList extends BaseEntity {

    public MaxDay data;

    public MaxDay getData() {
        return data;
    }

    public static class MaxDay {
        public String regtMaxDays;

        public String getRegtMaxDays() {
            return regtMaxDays;
        }
    }
}
