/*
 * The nested types are Serializable, so the whole reply or any single row can be put into an
 * Intent. The outer data field has no getter and is read as a public field.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a stay's daily balance: data.list holds one row per day of the stay (balday) or per fee
 * type of a day (itemfeetype), with its amount; data.inhospid is the stay. A fee type row is handed
 * to the fee item screen as an intent extra.
 */
public class InHospEveryDayBlanceEntity extends BaseEntity {

    public DataEntity data;

    public static class DataEntity implements Serializable {
        public String inhospid;
        /**
         * Never initialized here, so it is null when the reply carries no list.
         */
        public List<ListEntity> list;

        public static class ListEntity implements Serializable {
            public String balday;
            public String itemfeetype;
            public String amount;

            public String getBalday() {
                return balday;
            }

            public String getItemfeetype() {
                return itemfeetype;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
