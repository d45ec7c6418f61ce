/*
 * Payload of the upload-finished message, holding the task type and the response string.
 */
package com.valrevan.kf.async.upload;

public class UploadImgConfig {
    public  int type;//0 现场照片
    public String imgResult;
}
