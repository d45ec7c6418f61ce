/*
 * Maps the reply of an exam or test sheet detail request. BaseEntity carries the shared reply
 * fields, data carries the sheet head, and data.checkList holds its rows as InspectDetailListItem
 * objects. Every member is a public field with a plain getter and no constructor, so values are
 * filled in from outside. Each getter returns the stored object itself, not a copy.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the exam/test sheet detail request: pay state, patient head and items.
 */
public class InspectDetailEntity extends BaseEntity {

    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Sheet head. Only the two ids are numbers; all the other values, groupAmount included, are
     * text, so any sum must parse groupAmount first.
     */
    public static class Data {
        public int tradeStatId;
        public int payTypeId;
        public String userId;
        public String hisTreatmentId;
        public String patientName;
        public String patientGend;
        public String patientAge;
        public String doctorName;
        public String deptName;
        public String prediagName;
        public String presGroupId;
        public String applyTime;
        public String groupAmount;
        /**
         * The rows of the sheet. getCheckList returns this same list, so adding to or removing
         * from it changes the sheet for every holder.
         */
        public ArrayList<InspectDetailListItem> checkList;

        public int getTradeStatId() {
            return tradeStatId;
        }

        public int getPayTypeId() {
            return payTypeId;
        }

        public String getUserId() {
            return userId;
        }

        public String getHisTreatmentId() {
            return hisTreatmentId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientGend() {
            return patientGend;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getPrediagName() {
            return prediagName;
        }

        public String getPresGroupId() {
            return presGroupId;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getGroupAmount() {
            return groupAmount;
        }

        public ArrayList<InspectDetailListItem> getCheckList() {
            return checkList;
        }
    }
}
