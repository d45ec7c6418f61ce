/*
 * Reply holding one stay's summary: the dates, the patient, the in and out ways, the department,
 * the diagnoses at entry and exit, other diagnoses, and two cost figures. All values are strings
 * read through getters.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the case summary request; keys are lower case.
 */
public class InHospitalDetialReportMessageEntity extends BaseEntity {

    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * A single object rather than a list, unlike the other in-hospital replies; data stays null if
     * the reply leaves it out.
     */
    public static class DataEntity {
        public String inhospdate;
        public String outhospdate;
        public String patientname;
        public String patientage;
        public String patientgend;
        public String inhospway;
        public String inhospdept;
        public String inhospdiag;
        public String outhospdiag;
        public String othdiag;
        public String outhospway;
        /**
         * Both cost fields are text, so summing or comparing them needs parsing, and a missing one
         * reads as null.
         */
        public String inhospselfpay;
        public String inhosppaycost;

        public String getInhospdate() {
            return inhospdate;
        }

        public String getOuthospdate() {
            return outhospdate;
        }

        public String getPatientname() {
            return patientname;
        }

        public String getPatientage() {
            return patientage;
        }

        public String getPatientgend() {
            return patientgend;
        }

        public String getInhospway() {
            return inhospway;
        }

        public String getInhospdept() {
            return inhospdept;
        }

        public String getInhospdiag() {
            return inhospdiag;
        }

        public String getOuthospdiag() {
            return outhospdiag;
        }

        public String getOthdiag() {
            return othdiag;
        }

        public String getOuthospway() {
            return outhospway;
        }

        public String getInhospselfpay() {
            return inhospselfpay;
        }

        public String getInhosppaycost() {
            return inhosppaycost;
        }
    }
}
