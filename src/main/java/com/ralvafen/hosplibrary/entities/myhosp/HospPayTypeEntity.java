/*
 * Reply listing the ways a hospital accepts payment, each with a payTypeId and a validFlag. Both
 * are strings, so a check such as payTypeId "3" needs equals rather than ==.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the hospital pay type request; payTypeId "3" is paying at the hospital.
 */
public class HospPayTypeEntity extends BaseEntity {

    public ArrayList<HospPayTypeModel> data;

    public ArrayList<HospPayTypeModel> getData() {
        return data;
    }

    public static class HospPayTypeModel {
        public String payTypeId;
        public String validFlag;

        public String getPayTypeId() {
            return payTypeId;
        }

        public String getValidFlag() {
            return validFlag;
        }
    }
}
