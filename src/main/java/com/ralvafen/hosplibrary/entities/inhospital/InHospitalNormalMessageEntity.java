/*
 * Reply listing a person's stays with entry and exit ids, patient, department, ward and dates. Its
 * rows have no hospital name, so code that builds a stay row has to take that value from somewhere
 * else.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.List;

/**
 * Reply of the hospital stay list request; keys are lower case.
 */
public class InHospitalNormalMessageEntity extends BaseEntity {

    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Not Serializable, so these rows cannot go into an Intent directly.
     */
    public static class DataEntity {
        public String inhospid;
        public String outhospid;
        public String patientname;
        public String deptname;
        public String inpatientarea;
        public String inhospdate;
        /**
         * A string like the other fields, and null for any row where the reply leaves it out.
         */
        public String outhospdate;

        public String getInhospid() {
            return inhospid;
        }

        public String getOuthospid() {
            return outhospid;
        }

        public String getPatientname() {
            return patientname;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getInpatientarea() {
            return inpatientarea;
        }

        public String getInhospdate() {
            return inhospdate;
        }

        public String getOuthospdate() {
            return outhospdate;
        }
    }
}
