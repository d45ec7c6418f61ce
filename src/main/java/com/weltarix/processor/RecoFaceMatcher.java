/*
 * Compares faces in two images and detects faces in one image on top of the native face calls.
 * Each image is turned into a gray buffer (and, for matching, a BGR buffer too), the native
 * detector returns XML that ImageStruct.ImageResult parses into face rectangles, and for matching
 * the first rectangle of each image is passed with both buffers to the native similarity metric.
 * Initialization, license setup and teardown are forwarded to the RecoFaceProcessor singleton,
 * whose face parameters are captured when this singleton is first built.
 */
package com.weltarix.processor;

import android.content.Context;

import com.weltarix.data.ImageStruct;
import com.weltarix.utils.FileTool;

import java.util.ArrayList;

public class RecoFaceMatcher {
    public static final String TAG = "RecoFaceMatcher";

    /**
     * Similarity at or above this value counts as a match; with the default 80 a score of exactly
     * 80 matches and 79.9 does not.
     */
    private float matchThreshold = 80f;

    private InfoHolder.RecoParams mRecoParams;
    private InfoHolder.FaceDBParamHolder mFaceDBParamHolder;

    private static volatile RecoFaceMatcher instance;
    private RecoFaceMatcher() {
        mRecoParams = InfoHolder.RecoParams.sRecoParams;
        // Both holders are read once here, on the first getInstance call, so if RecoFaceProcessor
        // later returns a different parameter object this instance keeps the old one.
        mFaceDBParamHolder = RecoFaceProcessor.getInstance().getFaceParamters();
    }

    /**
     * Synchronized lazy creation ensures a single instance even when the first calls come from
     * several threads.
     */
    public static synchronized RecoFaceMatcher getInstance() {
        if (instance == null) {
            instance = new RecoFaceMatcher();
        }
        return instance;
    }

    public void copyAssetsFiles(Context context, String savePath){
        FileTool.copyAssetFiles(context,savePath);
    }

    public boolean licenseServerConfig(String serverIpAddress,int aliveIntervalTime) {
        return RecoFaceProcessor.getInstance().LicenseServerConfig(serverIpAddress, aliveIntervalTime);
    }

    public boolean faceInit(Context context, String model_path) {
        return RecoFaceProcessor.getInstance().faceInit(context, model_path);
    }

    public void FaceFinalize(){
        RecoFaceProcessor.getInstance().FaceFinalize();
    }

    public void setMatchThreshold(float matchThreshold) {
        this.matchThreshold = matchThreshold;
    }

    /**
     * Detection runs on the gray image at the getWidth16 width and uses the holder's own time
     * interval; the result is whatever list the parsed XML holds.
     */
    public ArrayList<ImageStruct.ImageResult.FaceRect> faceDetect(ImageHolder imageHolder) {
        byte[] grayBuffer = ImageHolder.allocateGray8(imageHolder);
        ImageHolder.convertToGray8(imageHolder, grayBuffer);
        String resultXml = NativeFaceProcessor.FaceDetect(grayBuffer,imageHolder.getWidth16(),imageHolder.getHeight(),
                imageHolder.getTime_interval(),mRecoParams.face_detect_threshold);
        ImageStruct.ImageResult imageResult = new ImageStruct.ImageResult();
        imageResult.parseXML(resultXml);
        return imageResult.mListFace;
    }

    public void faceClear() {
        NativeFaceProcessor.FaceClear();
    }

    public static class MatchResult{
        /**
         * Negative sentinels let a caller tell from similarity alone which image lacked a face;
         * result is false in both cases.
         */
        static final float NO_FACE_IN_FIRST_IMG = -1.0f;
        static final float NO_FACE_IN_SECOND_IMG = -2.0f;
        public boolean result;
        public float similarity;
    }

    public MatchResult faceMatch(ImageHolder imageHolder1, ImageHolder imageHolder2) {
        MatchResult matchResult = new MatchResult();

        // All four buffers are allocated and filled before either detection, so the conversion
        // cost is paid even when the first image has no face.
        byte[] grayBuffer1 = ImageHolder.allocateGray8(imageHolder1);
        byte[] colorBuffer1 = ImageHolder.allocateBGR888(imageHolder1);
        byte[] grayBuffer2 = ImageHolder.allocateGray8(imageHolder2);
        byte[] colorBuffer2 = ImageHolder.allocateBGR888(imageHolder2);
        ImageHolder.convertToBGR888AndGray(imageHolder1, colorBuffer1, grayBuffer1);
        ImageHolder.convertToBGR888AndGray(imageHolder2, colorBuffer2, grayBuffer2);
        int width1 = imageHolder1.getWidth16();
        int height1 = imageHolder1.getHeight();
        int width2 = imageHolder2.getWidth16();
        int height2 = imageHolder2.getHeight();

        // The second image is searched only after a face is found in the first, so when both lack
        // a face the result reports NO_FACE_IN_FIRST_IMG.
        ImageStruct.ImageResult.FaceRect max_face1 = getSingleFaceRect(grayBuffer1, width1, height1);
        if(max_face1 == null){
            matchResult.result = false;
            matchResult.similarity = MatchResult.NO_FACE_IN_FIRST_IMG;
            return matchResult;
        }else{
            ImageStruct.ImageResult.FaceRect max_face2 = getSingleFaceRect(grayBuffer2, width2, height2);
            if(max_face2 == null){
                matchResult.result = false;
                matchResult.similarity = MatchResult.NO_FACE_IN_SECOND_IMG;
                return matchResult;
            }
            // The buffers handed to the native call are sized from mFaceRGBSize of the
            // face-parameter holder.
            byte[] faceBuffer1 = new byte[mFaceDBParamHolder.mFaceRGBSize];
            byte[] faceBuffer2 = new byte[mFaceDBParamHolder.mFaceRGBSize];
            float similarity = NativeFaceProcessor.FaceMetricMatchImage(
                    grayBuffer1, colorBuffer1,
                    width1,height1,
                    max_face1.mRect_left,max_face1.mRect_top,
                    max_face1.mRect_right,max_face1.mRect_bottom,
                    grayBuffer2, colorBuffer2,
                    width2,height2,
                    max_face2.mRect_left,max_face2.mRect_top,
                    max_face2.mRect_right,max_face2.mRect_bottom,
                    faceBuffer1,faceBuffer2
            );
            matchResult.similarity = similarity;
            matchResult.result = similarity >= matchThreshold;
            return matchResult;
        }
    }

    /**
     * Runs the detector with a zero time interval and returns the first parsed rectangle, or null
     * when the list is empty; unlike faceDetect it does not use the holder's interval.
     */
    private ImageStruct.ImageResult.FaceRect getSingleFaceRect(byte[] grayBuffer, int width, int height) {
        String resultXml = NativeFaceProcessor.FaceDetect(
                grayBuffer, width, height,
                0.0f, mRecoParams.face_detect_threshold);
        ImageStruct.ImageResult imageProcessResult = new ImageStruct.ImageResult();
        imageProcessResult.parseXML(resultXml);
        ArrayList<ImageStruct.ImageResult.FaceRect> faceList = imageProcessResult.mListFace;
        if(faceList.size() == 0){
            return null;
        }
        return faceList.get(0);
    }

    public InfoHolder.RecoParams getRecoParams() {
        return mRecoParams;
    }
}
