/*
 * Finds up to two eye rectangles inside a face box by running a native CDNN detector over a
 * grayscale copy of the frame. getInstance hands out one shared object, and Init must succeed
 * before EyeDetect or getBitmap: Init stores the native handle and allocates mResult and mBitmap
 * at the output grid size. EyeDetect derives a search region from the face width and the
 * normalized aspect ratio, and writes the derived bottom back into the caller's face rect. The
 * native call fills mResult as a row-major mask, which is scanned for a left eye and then a second
 * eye to its right. Undersized rects are dropped, and the rest are scaled back into image
 * coordinates. getBitmap paints the last mask red and green.
 */
package com.weltarix.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.weltarix.data.ImageStruct;
import com.weltarix.utils.FileTool;

import java.util.ArrayList;
import java.util.List;

class EyeDetector2 {
    
    /**
     * Mask value that getBitmap paints red; every other value is painted green.
     */
    final static public int DETECT_ALIVE_EYE = 1;
    private static EyeDetector2 sInstance = null;
    private final static String TAG = EyeDetector2.class.toString();
    
    private boolean mIsInitSuccess = false;
    private long mHandle = 0;
    /**
     * One-element out parameter that native Init writes the handle into; it is copied to mHandle
     * only when Init succeeds.
     */
    private long[] mHandleOutput = new long[1];
    /**
     * Minimum eye width and height, measured in output-grid cells because EyeDetect filters before
     * rePositionRect scales the rects; the default of 0 keeps every rect.
     */
    private int filterW = 0;
    private int filterH = 0;
    private ImageBuffer mImageBuffer = new ImageBuffer();
    private int mNormWidth = NativeCDNNDetector.NORMALIZE_SMALL_SIZE[0];
    private int mNormHeight = NativeCDNNDetector.NORMALIZE_SMALL_SIZE[1];
    /**
     * Width-to-height ratio that EyeDetect divides the face width by to get the search region
     * height.
     */
    private float mNormRatio = ((float) mNormWidth) / mNormHeight;
    private int mOutputWidth = NativeCDNNDetector.OUTPUT_SMALL_SIZE[0];
    private int mOutputHeight = NativeCDNNDetector.OUTPUT_SMALL_SIZE[1];
    private Bitmap mBitmap;
    /**
     * Row-major mask of mOutputWidth * mOutputHeight cells (cell (i, j) is at j * mOutputWidth +
     * i); it stays null until Init succeeds.
     */
    int[] mResult;
    private EyeDetector2() {
    }
    
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static EyeDetector2 getInstance() {
        if (sInstance == null) {
            sInstance = new EyeDetector2();
        }
        return sInstance;
    }
    
    public void setFilterW(int filterW){
        this.filterW = filterW;
    }
    
    public void setFilterH(int filterH){
        this.filterH = filterH;
    }
    
    public void copyAssetsFiles(Context context, String targetAddr){
        FileTool.copyAssetFiles(context, targetAddr);
    }
    
    public boolean isInitSuccess() {
        return mIsInitSuccess;
    }
    
    /**
     * 配置license服务器地址。
     * @param ip
     * @param port
     */
    public boolean LicenseServerConfig(String ip, int port){
        int ret = NativeCDNNDetector.LicenseServerConfig(ip, port);
        if (ret != 0) {
            Log.e(TAG, "LicenseServerConfig error code:" + ret);
            return false;
        }
        return true;
    }
    
    /**
     * 初始化人眼检测模型，返回是否成功
     * @param context 上下文
     * @param assetPath assets文件夹所在目录
     */
    public boolean Init(Context context, String assetPath) {
        String newPath = assetPath + "/assets/";
        String modelPath = assetPath + "/assets/eye_parsing_20151004_fix.model";
        //test file
        modelPath = FileTool.TestFileExist(modelPath);
        logEmpty(modelPath);
        // A previous successful Init is released first, so mHandle only ever holds the newest
        // native handle.
        if(mIsInitSuccess){
            Finalize();
        }
        
        // A negative return means failure; zero or positive means success.
        int ret = NativeCDNNDetector.Init(modelPath, newPath, context, mHandleOutput, mNormWidth, mNormHeight, mOutputWidth, mOutputHeight);
        if (ret < 0) {
            Log.e(TAG, "NativeEyeDetector.Init failed:" + ret);
            mIsInitSuccess = false;
        } else {
            mIsInitSuccess = true;
            mHandle = mHandleOutput[0];
            // The mask and bitmap are sized to the output grid once per successful Init, and
            // EyeDetect and getBitmap index them with that grid size.
            mResult = new int[mOutputWidth * mOutputHeight];
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            mBitmap = Bitmap.createBitmap(mOutputWidth, mOutputHeight, config);
            Log.e(TAG, "Init Handle :" + mHandle);
        }
        return mIsInitSuccess;
    }
    
    private void logEmpty(String modelPath) {
        if (modelPath == null || modelPath.trim().length() == 0) {
            Log.d(TAG, "isEmtpy");
        }
    }
    
    /**
     * 注销模型，释放内存。
     */
    public synchronized void Finalize() {
        // The native release only runs for a positive handle; afterwards the handle is always -1,
        // so a second call does nothing native.
        if (mHandle > 0) {
            NativeCDNNDetector.Finalize(mHandle);
            mImageBuffer.clear();
        }
        mHandle = -1;
        mIsInitSuccess = false;
    }
    
    /**
     * 眼睛检测，返回人脸区域内检测到的眼睛矩形（图像坐标）。faceRect的下边界会按归一化比例被修改。
     * 
     * @param input
     * @param faceRect
     * @return
     */
    public List<Rect> EyeDetect(ImageHolder input, ImageStruct.ImageResult.FaceRect faceRect) {
        // The gray buffer is reused from mImageBuffer, and the 16-aligned width is passed to
        // native Execute both as the width and as the stride.
        byte[] gray8 = mImageBuffer.getGray8(input);
        ImageHolder.convertToGray8(input, gray8);
        int height = input.getHeight();
        int stride = input.getWidth16();
        
        // 搜索ROI
        int left = faceRect.mRect_left;
        int right = faceRect.mRect_right;
        int roiW = right - left;
        // With a face width of 200 and a ratio of 2.0, roiH is 100 and the bottom becomes top +
        // 100; the caller's faceRect keeps this new bottom, and rePositionRect later scales by it.
        int roiH = (int) (roiW / mNormRatio);
        faceRect.mRect_bottom = faceRect.mRect_top + roiH;
        
        int top = faceRect.mRect_top;
        
        // Clears the previous frame's mask before Execute fills it.
        for(int i = 0; i < mResult.length; i++){
            mResult[i] = 0;
        }
        int ret = NativeCDNNDetector.Execute(mHandle,
                                        gray8,
                                        stride,
                                        height,
                                        stride,
                                        left,
                                        top,
                                        roiW,
                                        roiH,
                                        mResult);
        List<Rect> eyeRects = new ArrayList<Rect>();
        // Rects are extracted only when Execute returns 0; any other code yields an empty list.
        if (ret == 0) {
            // The first search starts at column 0, and the second starts one column past the first
            // rect's right edge, so at most two rects come back, left one first; if no first rect
            // is found, no second search runs.
            int startX = 0;
            Rect eyeRect = BinaryImageUtil.getEye(mResult, mOutputWidth, mOutputHeight, startX, 0);
            if(eyeRect != null){
                eyeRects.add(eyeRect);
                startX = eyeRect.right + 1;
                if(startX < mOutputWidth){
                    Rect right_eye = BinaryImageUtil.getEye(mResult, mOutputWidth, mOutputHeight, startX, 0);
                    if(right_eye != null){
                        eyeRects.add(right_eye);
                    }
                }
            }
            //filter eye rect
            for(int i = eyeRects.size() - 1; i >= 0; i--){
                Rect rect = eyeRects.get(i);
                if(rect.width() < filterW){
                    eyeRects.remove(rect);
                    continue;
                }
                if(rect.height() < filterH){
                    eyeRects.remove(rect);
                    continue;
                }
            }
            //position eye rect
            for(Rect rect : eyeRects){
                rePositionRect(rect, faceRect);
            }
        }
        return eyeRects;
    }

    private void rePositionRect(Rect rect, ImageStruct.ImageResult.FaceRect faceRect) {
        // The +1 makes the face size inclusive: for a face from left 100 to right 299 (200 wide)
        // and an output width of 50, ratioX is 4.0, so mask column 10 maps to 40 + 100 = 140 in
        // the image.
        float ratioX = (float)(faceRect.mRect_right - faceRect.mRect_left + 1) / mOutputWidth;
        float ratioY = (float)(faceRect.mRect_bottom - faceRect.mRect_top + 1)/ mOutputHeight;
        rect.left = (int) (rect.left * ratioX);
        rect.right = (int) (rect.right * ratioX);
        rect.top = (int) (rect.top * ratioY);
        rect.bottom = (int) (rect.bottom * ratioY);
        rect.left += faceRect.mRect_left;
        rect.top += faceRect.mRect_top;
        rect.right += faceRect.mRect_left;
        rect.bottom += faceRect.mRect_top;
    }

    /**
     * Repaints every cell from the last mResult into the same mBitmap object, so a bitmap returned
     * earlier is overwritten by the next call.
     */
    public Bitmap getBitmap(){
        int index;
        for(int i = 0; i < mOutputWidth; i++){
            for(int j = 0; j < mOutputHeight; j++){
                index = j * mOutputWidth + i;
                if(mResult[index] == DETECT_ALIVE_EYE){
                    mBitmap.setPixel(i, j, Color.RED);
                }else{
                    mBitmap.setPixel(i, j, Color.GREEN);
                }
            }
        }
        return mBitmap;
    }
}
