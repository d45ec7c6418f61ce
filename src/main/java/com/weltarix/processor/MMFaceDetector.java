/*
 * Wraps a native face detector that is loaded with three models and picks face rects from each
 * grayscale frame. MMInit resolves the three model paths, gets a handle, records the frontal model
 * index for isFrontal, hands all three indexes to ActionHeadDetector, and sets a 0.60 threshold.
 * Every detect method converts the input into a shared gray buffer and calls the native plain or
 * alive detector. Overlapping rects are then pruned through MMRectFilter, and the method returns
 * the largest face in a region, the face at the center, or all faces, each wrapped as MFaceRect.
 * The alive methods feed the chosen rect and a timestamp to ActionHeadDetector.checkAlive and OR
 * the result into mAlive. mAlive and mLastFaceRect persist across frames until reset.
 */
package com.weltarix.processor;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.weltarix.data.DataWrapper;
import com.weltarix.data.DataWrapper.MFaceRect;
import com.weltarix.processor.NativeFaceDetector.MMRect;
import com.weltarix.utils.FileTool;

import java.util.ArrayList;
import java.util.List;

class MMFaceDetector {
    private final static String TAG = MMFaceDetector.class.toString();
    private static MMFaceDetector sInstance = null;
    private boolean mIsInitSuccess = false;
    /**
     * Latches to true once any checkAlive call returns true; only reset sets it back to false.
     */
    private boolean mAlive = false;
    /**
     * -1 means there is no native handle; MMInit stores the native return here, and a negative
     * value marks failure.
     */
    private int mHandle = -1;
    /**
     * Model index that isFrontal compares each rect's model_index against.
     */
    private int mFrontModelIndex = 0;
    private ImageBuffer mFaceImageBuffer = new ImageBuffer();
    /**
     * The single or widest face from the previous faceAliveDetect frame, which
     * validateMultipleFaces uses as its reference; null means there is no reference yet.
     */
    private MMRect mLastFaceRect = null;
    private ActionHeadDetector mActionHeadDetector = new ActionHeadDetector();
    
    private MMFaceDetector() {
    }
    
    public static MMFaceDetector getInstance() {
        if (sInstance == null) {
            sInstance = new MMFaceDetector();
        }
        return sInstance;
    }
    
    public void copyAssetsFiles(Context context, String targetAddr){
        FileTool.copyAssetFiles(context, targetAddr);
    }
    
    public boolean isInitSuccess() {
        return mIsInitSuccess;
    }
    
    public boolean LicenseServerConfig(String ip, int port) {
        int ret = NativeFaceDetector.LicenseServerConfig(ip, port);
        if (ret != 0) {
            Log.e(TAG, "LicenseServerConfig error code:" + ret);
            return false;
        }
        
        return true;
    }
    
    public void MMConfig(float threshold, int minSize, int maxSize) {
        // Does nothing without a handle; the same threshold is copied into all three slots of the
        // array.
        if (mHandle >= 0) {
            float fThreshold[] = { threshold, threshold, threshold };
            NativeFaceDetector.MMConfig(mHandle, fThreshold, minSize, maxSize);
        }
    }

    public boolean MMAliveDetectEnabled(){
        return NativeFaceDetector.MMAliveDetectEnabled() != 0;
    }
    
    public boolean MMInit(Context context, String assetsPath) {
        String newPath = assetsPath + "/assets/";
        String modelPath = assetsPath + "/assets/detection_face/model_fdetect.dat";
        String leftFace_modelPath = assetsPath + "/assets/detection_face/model_fdetect_l.dat";
        String rightFace_modelPath = assetsPath + "/assets/detection_face/model_fdetect_r.dat";
        
        //test file
        modelPath = FileTool.TestFileExist(modelPath);
        leftFace_modelPath = FileTool.TestFileExist(leftFace_modelPath);
        rightFace_modelPath = FileTool.TestFileExist(rightFace_modelPath);
        
        logEmpty(modelPath);
        logEmpty(leftFace_modelPath);
        logEmpty(rightFace_modelPath);
        
        // Re-initialising releases the existing handle before a new one is created.
        if (mHandle >= 0) {
            MMFinalize();
        }
        
        byte randomKey[] = new byte[128];
        String dnn_models[] = { modelPath, leftFace_modelPath, rightFace_modelPath };
        // The indexes 0, 1 and 2 match the positions of the three paths in dnn_models.
        int idxFrontalView = 0;
        int face_model_index[] = new int[3];
        face_model_index[idxFrontalView] = idxFrontalView;
        face_model_index[1] = 1;
        face_model_index[2] = 2;
        mHandle = NativeFaceDetector.MMInit(randomKey, dnn_models, face_model_index, newPath, context);
        Log.d(TAG, "Init handle:" + mHandle);
        if (mHandle < 0) {
            // init failed
            mIsInitSuccess = false;
        } else {
            // init success
            int idxLeftView = 1;
            int idxRightView = 2;
            // On success, index 0 becomes the frontal index for isFrontal and all three indexes
            // are passed to ActionHeadDetector.
            setupModelIndex(idxFrontalView, idxLeftView, idxRightView);
            mIsInitSuccess = true;
        }
        if(mIsInitSuccess){
            // The constructor is private, so getInstance returns this same object; -1 is passed
            // for both the minimum and maximum size.
            MMFaceDetector.getInstance().MMConfig(0.60f, -1, -1);
        }
        return mIsInitSuccess;
    }
    
    private void setupModelIndex(int frontalModelIndex, int leftModelIndex, int rightModelIndex) {
        mFrontModelIndex = frontalModelIndex;
        mActionHeadDetector.setModelIndexs(frontalModelIndex, leftModelIndex, rightModelIndex);
    }
    
    private void logEmpty(String modelPath) {
        if (modelPath == null || modelPath.trim().length() == 0) {
            Log.d(TAG, "isEmtpy");
        }
    }
    
    public synchronized void MMFinalize() {
        if (mHandle >= 0) {
            NativeFaceDetector.MMFinalize(mHandle);
            mFaceImageBuffer.clear();
        }
        mHandle = -1;
        mIsInitSuccess = false;
    }
    
    /**
     * Clears the cross-frame state (last face, alive latch, head tracker) but keeps the native
     * handle.
     */
    public void reset() {
        mLastFaceRect = null;
        mAlive = false;
        mActionHeadDetector.reset();
    }
    
    /**
     * 人脸检测，取ROI范围内最大的人脸返回。
     * 
     * @param input
     * @param inROIRc
     * @return
     */
    public List<MFaceRect> faceMaxDetectROI(ImageHolder input, Rect inROIRc) {
        // internal read
        byte[] gray8 = mFaceImageBuffer.getGray8(input);
        ImageHolder.convertToGray8(input, gray8);
        int height = input.getHeight();
        int stride = input.getWidth16();
        // The ROI is set on the shared handle only around this one detection call and is cleared
        // before the method returns.
        NativeFaceDetector.MMSetROI(mHandle, inROIRc.left, inROIRc.top, inROIRc.right, inROIRc.bottom);
        MMRect[] faces = NativeFaceDetector.MMDetectGray(mHandle, gray8, stride, height);
        NativeFaceDetector.MMClearROI(mHandle);
        List<MFaceRect> mFaceRects_buffer = new ArrayList<MFaceRect>();
        faces = getFilteredRects(faces);
        // Only a face lying wholly inside the ROI can be chosen, so the list holds zero or one
        // element.
        MMRect maxRectByInterest = getMaxRectByInterest(faces, inROIRc);
        if(maxRectByInterest == null){
            return mFaceRects_buffer;
        }
        MFaceRect mfr_bb1 = DataWrapper.createMFaceRect(isFrontal(maxRectByInterest), maxRectByInterest.left, maxRectByInterest.top,
                maxRectByInterest.right, maxRectByInterest.bottom);
        mFaceRects_buffer.add(mfr_bb1);
        return mFaceRects_buffer;
    }
    
    /**
     * 人脸检测: 返回此画面中检测到的所有人脸的list
     * 
     * @param input
     * @return
     */
    public List<MFaceRect> faceDetect(ImageHolder input) {
        // internal read
        byte[] gray8 = mFaceImageBuffer.getGray8(input);
        ImageHolder.convertToGray8(input, gray8);
        int height = input.getHeight();
        int stride = input.getWidth16();
        MMRect[] faces = NativeFaceDetector.MMDetectGray(mHandle, gray8, stride, height);
        List<MFaceRect> mFaceRects =  new ArrayList<MFaceRect>();
        // Uses the width-only filter overload, with no model-index preference.
        faces = getFilteredRects(faces);
        if(faces == null){
            return mFaceRects;
        }
        for(int i = 0; i < faces.length; i++){
            MMRect rect = faces[i];
            mFaceRects.add(DataWrapper.createMFaceRect(isFrontal(rect), rect.left, rect.top, rect.right, rect.bottom));
        }
        return mFaceRects;
    }
    
    private boolean isFrontal(MMRect r) {
        return r.model_index == mFrontModelIndex;
    }
    
    /**
     * 人脸活体检测: 取ROI范围内最大的人脸返回，并用它更新活体状态
     * 
     * @param input
     * @param inROIRc
     * @return
     */
    public List<DataWrapper.MFaceRect> faceAliveDetectROI(ImageHolder input, Rect inROIRc) {
        // internal read
        byte[] gray8 = mFaceImageBuffer.getGray8(input);
        ImageHolder.convertToGray8(input, gray8);
        int height = input.getHeight();
        int stride = input.getWidth16();
        
        MMRect[] faces = NativeFaceDetector.MMAliveDetectGrayWithoutMerge(mHandle, gray8, stride, height);
        // With index 0 (the frontal index set in MMInit), a frontal rect loses any heavy overlap
        // with a left or right model rect.
        faces = getFilteredRects(faces, 0);
        //largest face inside the ROI
        MMRect rect = getMaxRectByInterest(faces, inROIRc);
        if(rect != null){
            // The OR keeps mAlive true once any frame has passed the alive check.
            mAlive |= mActionHeadDetector.checkAlive(rect, System.currentTimeMillis());
            MFaceRect mfr_bb1 = DataWrapper.createMFaceRect(isFrontal(rect), rect.left, rect.top, rect.right, rect.bottom);
            List<DataWrapper.MFaceRect> mFaceRects =  new ArrayList<MFaceRect>();
            mFaceRects.add(mfr_bb1);
            return mFaceRects;
        }
        return new ArrayList<DataWrapper.MFaceRect>();
    }

    /**
     * Keeps the widest rect that Rect.contains places fully inside the ROI, and on equal widths
     * the earlier rect stays; it returns null for null input, no match, or an empty ROI, since
     * Rect.contains is false for an empty Rect.
     */
    private MMRect getMaxRectByInterest(MMRect[] faces, Rect inROIRc) {
        if(faces == null){
            return null;
        }
        MMRect rect = null;
        for(int i = 0; i < faces.length; i++){
            MMRect cur = faces[i];
            if(!inROIRc.contains(cur.left, cur.top, cur.right, cur.bottom)){
                continue;
            }
            if(rect == null){
                rect = cur;
            }else{
                if(getWidth(rect) < getWidth(cur)){
                    rect = cur;
                }
            }
        }
        
        return rect;
    }
    
    public List<DataWrapper.MFaceRect> faceAliveDetectCenter(ImageHolder input) {
        // internal read
        byte[] gray8 = mFaceImageBuffer.getGray8(input);
        ImageHolder.convertToGray8(input, gray8);
        int height = input.getHeight();
        int stride = input.getWidth16();
        
        MMRect[] faces = NativeFaceDetector.MMAliveDetectGrayWithoutMerge(mHandle, gray8, stride, height);
        faces = getFilteredRects(faces, 0);
        //face containing the image center
        int centerX = input.getWidth() / 2;
        int centerY = input.getHeight() / 2;
        MMRect rect = getRectByPosition(faces, centerX, centerY); 
        if(rect != null){
            mAlive |= mActionHeadDetector.checkAlive(rect, System.currentTimeMillis());
            MFaceRect mfr_bb1 = DataWrapper.createMFaceRect(isFrontal(rect), rect.left, rect.top, rect.right, rect.bottom);
            List<DataWrapper.MFaceRect> mFaceRects =  new ArrayList<MFaceRect>();
            mFaceRects.add(mfr_bb1);
            return mFaceRects;
        }
        return new ArrayList<DataWrapper.MFaceRect>();
    }

    /**
     * The loop does not stop at the first hit, so when several rects contain the point, the last
     * one in the array is returned.
     */
    private MMRect getRectByPosition(MMRect[] faces, int centerX, int centerY) {
        if(faces == null || faces.length == 0){
            return null;
        }
        MMRect rect = null;
        for(int i = 0; i < faces.length; i++){
            if(containIn(faces[i], centerX, centerY)){
                rect = faces[i];
            }
        }
        return rect;
    }

    /**
     * Edges are inclusive, so a point on the border counts as inside.
     */
    private boolean containIn(MMRect mmRect, int x, int y) {
        if(mmRect.left <= x 
                && mmRect.right >= x 
                && mmRect.top <= y 
                && mmRect.bottom >= y){
            return true;
        }
        return false;
    }

    /**
     * 人脸活体检测: 返回此画面中检测到的所有人脸的list，并用唯一或最宽的人脸更新活体状态
     * 
     * @param input
     * @return
     */
    public List<DataWrapper.MFaceRect> faceAliveDetect(ImageHolder input) {
        // internal read
        byte[] gray8 = mFaceImageBuffer.getGray8(input);
        ImageHolder.convertToGray8(input, gray8);
        int height = input.getHeight();
        int stride = input.getWidth16();
        
        MMRect[] faces = NativeFaceDetector.MMAliveDetectGrayWithoutMerge(mHandle, gray8, stride, height);
        List<DataWrapper.MFaceRect> mFaceRects =  new ArrayList<MFaceRect>();
        faces = getFilteredRects(faces, 0);
        if(faces == null){
            return mFaceRects;
        }
        for(int i = 0; i < faces.length; i++){
            MMRect rect = faces[i];
            mFaceRects.add(DataWrapper.createMFaceRect(isFrontal(rect), rect.left, rect.top, rect.right, rect.bottom));
        }
        // With one face it is always checked; with several, only the widest is checked and only if
        // it passes validation; a frame with no faces leaves mLastFaceRect unchanged.
        if(faces.length == 1){
            MMRect rect = faces[0];
            mAlive |= mActionHeadDetector.checkAlive(rect, System.currentTimeMillis());
            mLastFaceRect = rect;
        }else if(faces.length > 1){
            //validate multiple faces
            if(validateMultipleFaces(faces)){
                MMRect rect = getMaxWidthRect(faces);
                mAlive |= mActionHeadDetector.checkAlive(rect, System.currentTimeMillis());
                mLastFaceRect = rect;
            }else{
                // The alive state is not updated, and clearing the reference lets the next
                // multi-face frame pass validation unchecked.
                mLastFaceRect = null;
            }
        }
        return mFaceRects;
    }

    /**
     * If the widest current face is 100 wide, bestDist is 80; with a previous center of (200, 200)
     * and a current center of (260, 250), the distance is sqrt(3600 + 2500) ≈ 78, which passes.
     */
    private boolean validateMultipleFaces(MMRect[] faces) {
        if(mLastFaceRect == null){
            return true;
        }
        MMRect curRect = getMaxWidthRect(faces);

        int bestDist = (int) (getWidth(curRect) * 0.8f);

        if(getDistance(mLastFaceRect, curRect) <= bestDist){
            return true;
        }
        return  false;
    }

    /**
     * Expects a non-empty array, which holds because both callers run only when faces.length > 1;
     * on equal widths the earlier rect is kept.
     */
    private MMRect getMaxWidthRect(MMRect[] faces) {
        MMRect rect = faces[0];
        int maxWidth = getWidth(rect);
        for(int i = 1; i< faces.length; i++){
            MMRect cur = faces[i];
            int width = getWidth(cur);
            if(maxWidth < width){
                maxWidth = width;
                rect = cur;
            }
        }
        return rect;
    }

    /**
     * Width is right minus left, with no +1.
     */
    private int getWidth(MMRect r1){
        return r1.right - r1.left;
    }
    
    private int getDistance(MMRect lastFaceRect, MMRect curFaceRect){
        int dx = centerX(lastFaceRect) - centerX(curFaceRect);
        int dy = centerY(lastFaceRect) - centerY(curFaceRect);
        // The square root is truncated to an int before the comparison with bestDist.
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
    
    private int centerX(MMRect rect){
        return (rect.right + rect.left) / 2;
    }
    
    private int centerY(MMRect rect){
        return (rect.top + rect.bottom) / 2;
    }
    
    /**
     * Copies the array into a list because filterIntersect removes rects from the list in place,
     * then returns a new array of the survivors; null input stays null.
     */
    private MMRect[] getFilteredRects(MMRect[] faces, int index){
        if(faces == null){
            return null;
        }
        ArrayList<MMRect> rects = new ArrayList<MMRect>();
        for(int counter = 0; counter < faces.length; counter++){
            rects.add(faces[counter]);
        }
        MMRectFilter.filterIntersect(rects, index);
        
        MMRect[] tmp_rects = new MMRect[rects.size()];
        for(int counter = 0; counter < tmp_rects.length; counter++){
            tmp_rects[counter] = rects.get(counter);
        }
        
        return tmp_rects;
    }
    
    /**
     * Same copy-and-filter as the overload above, but rects are chosen by width only.
     */
    private MMRect[] getFilteredRects(MMRect[] faces){
        if(faces == null){
            return null;
        }
        ArrayList<MMRect> rects = new ArrayList<MMRect>();
        for(int counter = 0; counter < faces.length; counter++){
            rects.add(faces[counter]);
        }
        
        MMRectFilter.filterIntersect(rects);
        
        MMRect[] tmp_rects = new MMRect[rects.size()];
        for(int counter = 0; counter < tmp_rects.length; counter++){
            tmp_rects[counter] = rects.get(counter);
        }
        
        return tmp_rects;
    }
    
    /**
     * Returns the latched alive state.
     */
    public boolean isAlive(){
        return mAlive;
    }
}
