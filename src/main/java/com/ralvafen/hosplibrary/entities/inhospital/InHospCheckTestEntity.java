/*
 * Reply carrying a list of test reports, each with its id, name, apply time and executing
 * department. The rows are Serializable, so a single row can be put into an Intent or Bundle.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the test report list requests (outpatient and in-hospital); keys are lower case.
 */
public class InHospCheckTestEntity extends BaseEntity {

    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /** The report's id, which its detail request sends. */
        public String testid;
        public String treatmentname;
        /**
         * Kept as a string, so no date conversion happens in this class.
         */
        public String applytime;
        public String executedeptname;

        public String getTestid() {
            return testid;
        }

        public String getTreatmentname() {
            return treatmentname;
        }

        public String getApplytime() {
            return applytime;
        }

        public String getExecutedeptname() {
            return executedeptname;
        }
    }
}
