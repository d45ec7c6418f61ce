/*
 * Holds plain public fields and no logic. RecoParams keeps one static shared instance that callers
 * read and change directly, with no locking. FaceDBParamHolder stays all zeros until something
 * sets its fields.
 */
package com.weltarix.processor;

/**
 * Parameter holders shared by the face and gesture processors.
 */
public class InfoHolder {

    /**
     * Tuning values read on every call, so a change to sRecoParams takes effect at once.
     */
    public static class RecoParams {
        /**
         * The only shared instance. Its fields are public and not final, so any caller can retune
         * them for everyone.
         */
        public static final RecoParams sRecoParams = new RecoParams();

        /**
         * A float threshold with a default of 0.6.
         */
        public float face_detect_threshold = 0.6f;
        // 1:N search: best matches asked for, and the lowest similarity (0..100) that counts
        public int search_topK = 5;
        public float search_threshold = 80f;

        public boolean bHandFast = true;
        /**
         * The hand fields default to a 0.5 threshold and 1.0 for both velocities and the
         * acceleration.
         */
        public float hand_threshold = 0.5f;
        public float moving_vel_x = 1.0f;
        public float moving_vel_y = 1.0f;
        public float moving_acc = 1.0f;
        // a second wave within filterHandWavingTime seconds is taken, a single one dropped
        public boolean bFilterFHandWaving = false;
        public float filterHandWavingTime = 2.0f;
        // press and release within this many seconds make a click
        public float mouse_click_time_interval = 0.5f;
    }

    /**
     * Sizes of the face images and features of the face database, as the native side reports
     * them after init.
     */
    public static class FaceDBParamHolder {
        /**
         * Every field starts at 0, so a reader must wait until the sizes have been filled in.
         */
        public int mWidthStep;
        public int mFaceWidth;
        public int mFaceHeight;
        public int mFaceRGBSize;
        public int mFaceRGBASize;
        public int mFaceFeatureSize;
    }
}
