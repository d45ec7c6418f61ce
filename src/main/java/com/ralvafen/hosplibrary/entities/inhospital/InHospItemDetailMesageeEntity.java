/*
 * Reply listing a day's charge items with fee type, id, name, spec, price, count and amount, all
 * strings. The rows match HospDragInfoEntity's fields one to one, so each can be copied across
 * field by field.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.List;

/**
 * Reply of the day-by-day fee detail request: one row per charge item; keys are lower case.
 */
public class InHospItemDetailMesageeEntity extends BaseEntity {

    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Not Serializable, unlike the balance rows, so these rows cannot be put into an Intent as
     * they are.
     */
    public static class DataEntity {
        public String itemfeetype;
        public String itemid;
        public String itemname;
        public String spec;
        public String price;
        public String num;
        public String amount;

        public String getItemfeetype() {
            return itemfeetype;
        }

        public String getItemid() {
            return itemid;
        }

        public String getItemname() {
            return itemname;
        }

        public String getSpec() {
            return spec;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getAmount() {
            return amount;
        }
    }
}
