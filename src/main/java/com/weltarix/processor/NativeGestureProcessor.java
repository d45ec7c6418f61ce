package com.weltarix.processor;

import android.content.Context;

import java.io.File;

/**
 * The algorithm for tracking gestures
 */
public class NativeGestureProcessor extends LibraryLoader {
    /**
     * modelPath must end with a separator and is also passed on as model_path. A missing model
     * becomes an empty string and is still handed to the native init, which decides whether that
     * is fatal.
     */
    public static boolean GestureInit(String modelPath, boolean license_en, Context ctx)
    {
        boolean success = false;
        String gesture_body_open_model = modelPath + "detection_hand/android_model_hando_flip.dat";
        String gesture_body_close_model = modelPath + "detection_hand/android_model_handc_flip.dat";
        gesture_body_open_model = TestFileExist(gesture_body_open_model);
        gesture_body_close_model = TestFileExist(gesture_body_close_model);
        success = GestureInit(license_en, gesture_body_open_model, gesture_body_close_model, modelPath, ctx);
        return success;
    }

    /**
     * Returns the path if the file exists, otherwise an empty string; null also gives an empty
     * string and never null. Keep it in step with the identical copies in the face and body
     * classes.
     */
    public static String TestFileExist(String file)
    {
        if (file != null)
        {
            File f = new File(file);
            if (f.exists())
            {
                return file;
            }
            else
            {
                return "";
            }
        }
        return "";
    }

    /**
     * Gesturing in body algorithm module initialization
     *
     * @param license_en true use authorization algorithm, false do not use authorization algorithm
     * @return true if called successfully
     */
    public static native boolean GestureInit(boolean license_en, String gesture_body_open_model, String gesture_body_close_model, String model_path, Context ctx);

    /**
     * Gestures bodily algorithm module release
     *
     * @return true if called successfully
     */
    public static native boolean GestureFinalize();

    /**
     * Algorithm module reset
     *
     * @return true if called successfully
     */
    public static native boolean GestureClear(float halfface_length);

    public static native boolean GestureInitPosition(float body_rect_x, float body_rect_y);

    public static native String GestureTrack(byte[] yuv, int image_width, int image_height, float detect_body_width, float detect_body_height, float init_position_x, float init_position_y);

    public static native String GestureTrackFast(byte[] yuv, int image_width, int image_height, float detect_body_width, float detect_body_height, float init_position_x, float init_position_y);

    public static native String GestureTrackFastEx(byte[] yuv, int image_width, int image_height, float detect_body_width, float detect_body_height, float init_position_x, float init_position_y);

    // ///////////////////////////////////////////////////////////////////////////
    // Gesture detection algorithm related interface
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Detection of palm gestures in body and multi-hands in gestures.
     *
     * @param yuv, YUV data (YUV_NV21 format)
     * @param image_width, image width
     * @param image_height, Image height
     * @param scale, detection scale
     * @return Gesture Body Coordinate Data, Json Format
     */
    public static native String GestureDetect(byte[] yuv, int image_width, int image_height, float scale);

    // ///////////////////////////////////////////////////////////////////////////
    // Gesture algorithm parameter adjustment related interfaces
    // ///////////////////////////////////////////////////////////////////////////

    public static native void GestureSetParam(String param_name, float value);

    public static native float GestureGetParam(String param_name);

    ////////////////////////////////////////////////////////////////////////////////
    /// Network authorization
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Gets the address for checking authorization in the face SDK
     *
     * @param ip    server ip
     * @param port  server port
     * @param param_text  parameter (需要加密的数据)
     */
    public static native String CheckLicenseURL(String ip,String port, String param_text);

    /**
     * Check the authorization information within the face SDK
     *
     * @param server_key   请求的thirdparty_key
     * @param license_text  授权服务器返回的数据
     * @param param_text    parameter (需要加密的数据)
     */
    public static native boolean CheckLicenseResponse(String server_key, String license_text,String param_text);

    /**
     * 远程注册服务
     *
     * @param company_name    company name
     * @param license_remote  reserved
     */
    public static native int LicenseServerConfig(String company_name, int license_remote);

    /**
     * 远程注册服务
     *
     * @param server_address_list    server address
     * @param server_port            server port
     */
    public static native int SetLicenseServer(String server_address_list, int server_port);

    /**
     * Analyze SDK speed
     *
     * @param loop_count loop count
     * @param image_width Image width
     * @param image_height Image height
     * @return time test result
     */
    public static native String BenchmarkNDK(int loop_count, int image_width,int image_height,int device);
}
