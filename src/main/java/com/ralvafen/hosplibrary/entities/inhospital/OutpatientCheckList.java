/*
 * Reply listing exam reports. Each row carries both the list summary (exam name, department, apply
 * time) and the full report body: patient, doctor, body part, prediagnosis, method and findings.
 * The rows are Serializable, so a whole row can be put into an Intent and used by a later screen
 * without rebuilding it.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the exam report list requests (outpatient and in-hospital); keys are lower case.
 */
public class OutpatientCheckList extends BaseEntity {

    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public String exampositionid;
        public String examinename;
        public String exedeptname;
        public String applytime;
        /**
         * Same value name as hisTreatmentId in the prescription head, spelled in lower case like
         * every key of this reply.
         */
        public String histreatmentid;
        public String treatmentdate;
        public String patientname;
        public String patientgend;
        public String patientage;
        public String deptname;
        public String doctorname;
        public String exampositionname;
        public String prediagname;
        public String exammethod;
        /**
         * All fields are strings, so applytime and treatmentdate must be parsed before sorting or
         * comparing by date.
         */
        public String subopin;

        public String getExampositionid() {
            return exampositionid;
        }

        public String getExaminename() {
            return examinename;
        }

        public String getExedeptname() {
            return exedeptname;
        }

        public String getApplytime() {
            return applytime;
        }

        public String getHistreatmentid() {
            return histreatmentid;
        }

        public String getTreatmentdate() {
            return treatmentdate;
        }

        public String getPatientname() {
            return patientname;
        }

        public String getPatientgend() {
            return patientgend;
        }

        public String getPatientage() {
            return patientage;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public String getExampositionname() {
            return exampositionname;
        }

        public String getPrediagname() {
            return prediagname;
        }

        public String getExammethod() {
            return exammethod;
        }

        public String getSubopin() {
            return subopin;
        }
    }
}
