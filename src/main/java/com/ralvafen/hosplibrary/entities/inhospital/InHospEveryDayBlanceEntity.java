package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a stay's daily balance: data.list holds one row per fee type of the day. A row is
 * handed to the fee item screen as an intent extra.
 */
public class InHospEveryDayBlanceEntity extends BaseEntity {

    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<ListEntity> list;

        public static class ListEntity implements Serializable {
            public String itemfeetype;

            public String getItemfeetype() {
                return itemfeetype;
            }
        }
    }
}
