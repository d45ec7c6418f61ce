/*
 * Reply listing a report's tested items, each with its name, result, unit and reference range as
 * text.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.List;

/**
 * Reply of a test report's detail request: one row per tested item; keys are lower case.
 */
public class InHospTestResultEntity extends BaseEntity {

    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        public String itemname;
        /**
         * Both result and range are strings, so comparing a result against its range needs parsing
         * first.
         */
        public String result;
        public String unit;
        public String range;

        public String getItemname() {
            return itemname;
        }

        public String getResult() {
            return result;
        }

        public String getUnit() {
            return unit;
        }

        public String getRange() {
            return range;
        }
    }
}
