/*
 * Keeps isFrontal as a public mutable flag next to the box corners that the constructor hands to
 * FaceRect. RecoAliveProcessor reads that flag so that it runs the eye and mouth checks only on
 * frontal faces. createMFaceRect just forwards its arguments to the constructor.
 */
package com.weltarix.data;

/**
 * Face results of the multi-view detector: a FaceRect that also tells whether the frontal model
 * found it, so it can be drawn and handled wherever a FaceRect is expected.
 */
public class DataWrapper {

    public static class MFaceRect extends ImageStruct.ImageResult.FaceRect {
        public boolean isFrontal;

        public MFaceRect(boolean isFrontal, int left, int top, int right, int bottom) {
            super("", left, top, right, bottom);
            this.isFrontal = isFrontal;
        }
    }

    public static MFaceRect createMFaceRect(boolean isFrontal, int left, int top, int right, int bottom) {
        return new MFaceRect(isFrontal, left, top, right, bottom);
    }
}
