package com.weltarix.processor;

import java.io.File;

/**
 * Human and face detection algorithm interface
 */
public class NativeBodyFaceProcessor extends LibraryLoader {
    /**
     * These relative paths are appended straight to modelPath, so modelPath must end with a
     * separator. For example, "/sdcard/m/" + mModelBody.
     */
    private static String mModelBody = "detection_body/android_model_body.dat";
    private static String mModelLeftFace = "detection_lsface/android_model_faced_left.dat";
    private static String mModelRightFace = "detection_rsface/android_model_faced_right.dat";

    /** Human and face detection algorithm module initialization */
    public static boolean BodyFaceInit(String modelPath) {
        boolean success = false;
        String body = modelPath + mModelBody;
        String faced = modelPath + "detection_face/android_model_faced.dat";
        String lfaced = modelPath + mModelLeftFace;
        String rfaced = modelPath + mModelRightFace;
        String lside = null;
        String rside = null;
        // Paths of missing files, and the unset lside and rside, are passed to the native init
        // as empty strings.
        body = TestFileExist(body);
        faced = TestFileExist(faced);
        lfaced = TestFileExist(lfaced);
        rfaced = TestFileExist(rfaced);
        lside = TestFileExist(lside);
        rside = TestFileExist(rside);
        success = BodyFaceInit(body, faced, lfaced, rfaced, lside, rside);
        return success;
    }

    /**
     * Human and face detection algorithm module initialization
     *
     * @return true if called successfully
     */
    public static native boolean BodyFaceInit(String body_model, String face_model, String lface_model, String rface_model,
                                       String lside_model, String rside_model);

    /**
     * Human detection and face detection algorithm module release
     *
     * @return true if called successfully
     */
    public static native boolean BodyFaceFinalize();

    /**
     * Returns the path unchanged if the file exists, otherwise an empty string. A null input also
     * yields an empty string, so the result is never null.
     */
    public static String TestFileExist(String file) {
        if (file != null) {
            File f = new File(file);
            if (f.exists()) {
                return file;
            } else {
                return "";
            }
        }
        return "";
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Human detection algorithm related interface
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Detect body coordinates
     *
     * @param yuv YUV data (YUV_NV21 format)
     * @param image_width image width
     * @param image_height Image height
     * @param scale Body Screening Rate
     * @param body_threshold Body range threshold value
     * @return Human body data, in Json format
     */
    public static native String BodyDetect(byte[] yuv, int image_width, int image_height, float scale, float body_threshold);

    // ///////////////////////////////////////////////////////////////////////////
    // Human detection and face detection algorithm related interfaces
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Get the face coordinates in the image, yuv
     *
     * @param yuv YUV data (YUV_NV21 format)
     * @param image_width image width
     * @param image_height Image height
     * @param scale Body Screening Rate
     * @param body_threshold Body range threshold value
     * @param face_threshold Face range threshold value
     *
     * @return coordinate position data, Json format
     */
    public static native String BodyFaceDetect(byte[] yuv, int image_width, int image_height, float scale, float body_threshold, float face_threshold);

}
