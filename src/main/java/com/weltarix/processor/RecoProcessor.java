/*
 * Single entry point for gesture tracking, brightness measurement, license calls and face
 * recognition. Face work and the face database are forwarded to the RecoFaceProcessor singleton,
 * and one person deletion goes to NativeFaceProcessor directly. Gesture frames are converted to
 * gray and sent to NativeGestureProcessor, and for tracking the parsed hand rectangles are pushed
 * through a fixed chain of gesture directors. Brightness is computed in Java by sampling every
 * third gray pixel. gestureInit loads the hand model and the native engine that detection and
 * tracking call into, and gestureFinalize clears the shared gray buffer and shuts the native
 * gesture engine down.
 */
package com.weltarix.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.weltarix.appdemo.NativeImageProcessor;
import com.weltarix.data.ImageStruct;
import com.weltarix.gesture.DirectionDirector;
import com.weltarix.gesture.GestureDirector;
import com.weltarix.gesture.MouseFilterDirector;
import com.weltarix.gesture.ShapeGesureDirector;
import com.weltarix.utils.FileTool;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RecoProcessor {
    public final static String TAG = "RecoProcessor";

    /**
     * Pairs an aligned face image, its feature vector and a person name; lists of these are passed
     * to registration and merge calls and returned by extraction and database lookups.
     */
    public static class FaceData {
        byte[] faceImage;
        float[] feature;
        String name;

        public FaceData(byte[] faceImage, float[] feature, String name) {
            this.faceImage = faceImage;
            this.feature = feature;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public byte[] getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(byte[] faceImage) {
            this.faceImage = faceImage;
        }

        public float[] getFeature() {
            return feature;
        }

        public void setFeature(float[] feature) {
            this.feature = feature;
        }

        /**
         * Converts the stored BGR face into an RGBA array of DB_WIDTH × DB_HEIGHT × 4 bytes,
         * reading rows with the DB_DISPLAY_WIDTHSTEP stride. It then copies the bytes unchanged
         * into a bitmap of the same size, so the array length must match the bitmap's pixel count
         * times four.
         */
        public Bitmap getImageDataAsBitmap() {
            byte[] rgbaImage = new byte[RecoFaceProcessor.DB_WIDTH * RecoFaceProcessor.DB_HEIGHT*4];
            NativeImageProcessor.convertBGR8882RGBA8888(faceImage,rgbaImage, RecoFaceProcessor.DB_WIDTH, RecoFaceProcessor.DB_HEIGHT, RecoFaceProcessor.DB_DISPLAY_WIDTHSTEP);
            ByteBuffer buffer = ByteBuffer.wrap(rgbaImage);
            Bitmap bitmap = Bitmap.createBitmap(RecoFaceProcessor.DB_WIDTH, RecoFaceProcessor.DB_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            return bitmap;
        }
    }

    /**
     * Until these fields are set, the defaults mean no face rectangle and a failed extraction.
     */
    public static class ExtractResult{
        public ImageStruct.ImageResult.FaceRect faceRect = null;
        public boolean extractResult = false;
    }

    private static volatile RecoProcessor instance;

    /**
     * Field initializers run before this body, so the mouse filter and direction directors already
     * exist here. The order in which the directors are added is the order gestureTracking calls
     * them on every frame.
     */
    private RecoProcessor(){
        mDirectionDirector.setMaxTrackingTime(4.0f);
        mShapeGesureDirector = new ShapeGesureDirector();
        mGestureDirectorList.add(mMouseFilterDirector);
        mGestureDirectorList.add(mDirectionDirector);
        mGestureDirectorList.add(mShapeGesureDirector);
    }

    public static synchronized RecoProcessor getInstance() {
        if (instance == null) {
            instance = new RecoProcessor();
        }
        return instance;
    }

    public void copyAssetsFiles(Context context, String savePath) {
        FileTool.copyAssetFiles(context, savePath);
    }

    /**
     * Averages every third gray value in both loops over the whole frame, indexing grayBuffer[i *
     * height + j] with i running across getWidth16 and j across the height. For a 640 × 480 frame
     * that is 214 × 160 = 34240 samples. The & 0xff maps Java's signed byte to 0–255, and an empty
     * frame divides 0 by 0, giving NaN.
     */
    public float evalBrightness(ImageHolder imageHolder) {
        byte[] grayBuffer = ImageHolder.allocateGray8(imageHolder);
        ImageHolder.convertToGray8(imageHolder, grayBuffer);

        int step = 3;
        int fWidth = imageHolder.getWidth16();
        int height = imageHolder.getHeight();
        float total = 0.f;
        float count = 0.f;

        for (int i = 0; i < fWidth; i += step) {
            for (int j = 0; j < height; j += step) {
                total += grayBuffer[i * height + j] & 0xff;
                count++;
            }
        }

        return total / count;
    }

    /**
     * Converts the whole frame to gray, then averages only inside rect, using getWidth16 as the
     * row stride.
     */
    public float evalBrightness(ImageHolder imageHolder, Rect rect) {
        byte[] grayBuffer = ImageHolder.allocateGray8(imageHolder);
        ImageHolder.convertToGray8(imageHolder, grayBuffer);

        return evalBrightness(grayBuffer, imageHolder.getWidth16(), rect.left, rect.top, rect.right, rect.bottom);
    }

    public float evalBrightness(ImageHolder imageHolder, ImageStruct.ImageResult.FaceRect faceRect) {
        byte[] grayBuffer = ImageHolder.allocateGray8(imageHolder);
        ImageHolder.convertToGray8(imageHolder, grayBuffer);

        return evalBrightness(grayBuffer, imageHolder.getWidth16(), faceRect.mRect_left, faceRect.mRect_top,
                faceRect.mRect_right, faceRect.mRect_bottom);
    }

    /**
     * Bounds are inclusive and sampled every third pixel starting at the left and top edges, read
     * row-major as j * stride + i. For left 10 and right 19 the columns read are 10, 13, 16 and
     * 19. A rectangle with right below left or bottom below top samples nothing and returns NaN.
     * Coordinates are not clipped, so the rectangle must lie inside the image, or the read can
     * land on the wrong pixel or throw ArrayIndexOutOfBoundsException.
     */
    private float evalBrightness(byte[] grayBuffer, int stride, int sLeft, int sTop, int sRight, int sBottom) {
        int step = 3;
        float total = 0.f;
        float count = 0.f;

        for (int i = sLeft; i <= sRight; i += step) {
            for (int j = sTop; j <= sBottom; j += step) {
                total += grayBuffer[j * stride + i] & 0xff;
                count++;
            }
        }

        return total / count;
    }

    /**
     * Source of the gray buffer for both gestureDetect and gestureTracking; gestureFinalize clears
     * it.
     */
    private ImageBuffer mGesImageBuffer = new ImageBuffer();
    /**
     * Refers to the static InfoHolder.RecoParams.sRecoParams object that RecoFaceMatcher also
     * holds, so field changes made through either class's getRecoParams are seen by both.
     */
    private InfoHolder.RecoParams mRecoParams = InfoHolder.RecoParams.sRecoParams;

    private ArrayList<GestureDirector> mGestureDirectorList = new ArrayList<>();

    /**
     * Must stay below mRecoParams: field initializers run in textual order, and moving this line
     * above it would hand the director a null parameter object.
     */
    private MouseFilterDirector mMouseFilterDirector = new MouseFilterDirector(mRecoParams);
    private DirectionDirector mDirectionDirector = new DirectionDirector();
    private ShapeGesureDirector mShapeGesureDirector;

    /**
     * Builds every path under model_path + "/assets/" and initializes the shape director with the
     * hand model there. It then runs the license check and the native init, repeating both once if
     * the first init fails. The returned flag reflects only the native init, not the shape
     * director.
     */
    public boolean gestureInit(Context context, String model_path) {
        String path = model_path + "/assets/";
        String handModelPath = path + "detection_hand/android_model_gesture" ;
        mShapeGesureDirector.init(context,handModelPath);

        Log.d(TAG, "before gesture checkLisenseResponse");
        NativeGestureProcessor.CheckLicenseResponse("-", "-", "");
        Log.d(TAG, "before gesture init");
        boolean result = NativeGestureProcessor.GestureInit(path,mRecoParams.bHandFast,context);
        if(!result){
            NativeGestureProcessor.CheckLicenseResponse("-", "-", "");
            result = NativeGestureProcessor.GestureInit(path,mRecoParams.bHandFast,context);
        }
        return result;
    }


    public void gestureClear(float interval) {
        NativeGestureProcessor.GestureClear(interval);
    }

    public void gestureFinalize() {
        mGesImageBuffer.clear();
        NativeGestureProcessor.GestureFinalize();
    }

    /**
     * Runs plain detection with hand_threshold on the frame's gray image; unlike gestureTracking,
     * it does not update the gesture directors.
     */
    public ArrayList<ImageStruct.ImageResult.HandRect> gestureDetect(ImageHolder imageHolder, float interval){
        byte[] grayBuffer = mGesImageBuffer.getGray8(imageHolder);
        int width = imageHolder.getWidth16();
        int height = imageHolder.getHeight();
        ImageHolder.convertToGray8(imageHolder, grayBuffer);
        String resultXml = NativeGestureProcessor.GestureDetect(grayBuffer, width, height, mRecoParams.hand_threshold);
        ImageStruct.ImageResult imageResult = new ImageStruct.ImageResult();
        imageResult.parseXML(resultXml);
        return imageResult.mListHand;
    }

    /**
     * Each call passes the frame interval and the motion limits from mRecoParams to the native
     * tracker.
     */
    public ArrayList<ImageStruct.ImageResult.HandRect> gestureTracking(ImageHolder imageHolder, float interval){
        byte[] grayBuffer = mGesImageBuffer.getGray8(imageHolder);
        int width = imageHolder.getWidth16();
        int height = imageHolder.getHeight();
        ImageHolder.convertToGray8(imageHolder, grayBuffer);

        String resultXml = NativeGestureProcessor.GestureTrackFastEx(grayBuffer, width, height,interval,
                mRecoParams.moving_vel_x,mRecoParams.moving_vel_y,mRecoParams.moving_acc);
        ImageStruct.ImageResult imageResult = new ImageStruct.ImageResult();
        imageResult.parseXML(resultXml);

        // Only the first parsed hand reaches the directors. When no hand is found, every director
        // is still called once for the frame with null, which stands for no hand.
        if(imageResult.mListHand.size() > 0){
            ImageStruct.ImageResult.HandRect handRect = imageResult.mListHand.get(0);
            for(GestureDirector gestureDirector :mGestureDirectorList){
                gestureDirector.gestureHandler(handRect, interval);
            }
        }else{
            for(GestureDirector gestureDirector :mGestureDirectorList){
                gestureDirector.gestureHandler(null, interval);
            }
        }
        return imageResult.mListHand;
    }

    public void sendTest(byte[] path){
        ChipsetConfig.SendTest(path);
    }

    public boolean licenseParamInit(String licenseServerIp, int aliveIntervalTime) {
        return ChipsetConfig.LicenseParamInit(licenseServerIp, aliveIntervalTime);
    }

    public boolean isFaceInitSuccess() {
        return RecoFaceProcessor.getInstance().isFaceInitSuccess();
    }

    /**
     * From here on, face and database calls hold no state in this class; they forward their
     * arguments to the RecoFaceProcessor singleton.
     */
    public boolean faceInit(Context context, String dataBasePath, String dbFileName, int offlineModel) {
        return RecoFaceProcessor.getInstance().faceInit(context, dataBasePath, dbFileName, offlineModel);
    }

    public boolean faceInit(Context context, String model_path) {
        return RecoFaceProcessor.getInstance().faceInit(context, model_path);
    }

    public void FaceFinalize(){
        RecoFaceProcessor.getInstance().FaceFinalize();
    }

    public void faceClear() {
        RecoFaceProcessor.getInstance().faceClear();
    }

    public List<ImageStruct.ImageResult.FaceRect> faceDetect(ImageHolder imageHolder) {
        return RecoFaceProcessor.getInstance().faceDetect(imageHolder);
    }

    public List<ImageStruct.ImageResult.FaceRect> faceDetect(ImageHolder imageHolder, Rect roi) {
        return RecoFaceProcessor.getInstance().faceDetect(imageHolder, roi);
    }

    public ArrayList<ImageStruct.ImageResult.FaceRect> faceAnalysis(ImageHolder imageHolder, float interval) {
        return RecoFaceProcessor.getInstance().faceAnalysis(imageHolder, interval);
    }

    public ExtractResult extractBiggestFaceFeature(ImageHolder imageHolder, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().extractBiggestFaceFeature(imageHolder, interval, isImmidiate);
    }

    public List<ImageStruct.ImageResult.FaceRect> faceAnalyzeAndExtractFeature(ImageHolder imageHolder, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().faceAnalyzeAndExtractFeature(imageHolder, interval, isImmidiate);
    }

    public List<ImageStruct.ImageResult.FaceRect> faceExtractFeature(ImageHolder imageHolder, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().faceExtractFeature(imageHolder, interval, isImmidiate);
    }

    public List<FaceData> getFaceExtractResult() {
        return RecoFaceProcessor.getInstance().getFaceExtractResult();
    }

    public ArrayList<ImageStruct.ImageResult.FaceRect> getFaceExtractFaceRectAndData(ImageHolder imageHolder) {
        return RecoFaceProcessor.getInstance().getFaceExtractFaceRectAndData(imageHolder);
    }

    public ImageStruct.ImageResult.FaceRect recoBiggestFace(ImageHolder imageHolder, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().recoBiggestFace(imageHolder, interval, isImmidiate);
    }

    public ArrayList<ImageStruct.ImageResult.FaceRect> faceReco(ImageHolder imageHolder, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().faceReco(imageHolder, interval, isImmidiate);
    }

    public ArrayList<ImageStruct.ImageResult.FaceRect> faceReco(ImageHolder imageHolder, Rect roi, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().faceReco(imageHolder, roi, interval, isImmidiate);
    }

    public List<ImageStruct.ImageResult.FaceRect> getfaceRecoData(ImageHolder imageHolder, float interval, boolean isImmidiate) {
        return RecoFaceProcessor.getInstance().getfaceRecoData(imageHolder, interval, isImmidiate);
    }

    public long registOneFace(String name, byte[] alignedFaceBuffer, float[] featureBuffer) {
        return RecoFaceProcessor.getInstance().registOneFace(name, alignedFaceBuffer, featureBuffer);
    }

    public int faceRegister(String name, List<FaceData> faceDataList) {
        return RecoFaceProcessor.getInstance().faceRegister(name, faceDataList);
    }

    public int mergeFaceToPerson(long personId, List<FaceData> faceDataList) {
        return RecoFaceProcessor.getInstance().mergeFaceToPerson(personId, faceDataList);
    }

    public int mergeFaceToPerson(String name, ArrayList<FaceData> faceDataList) {
        return RecoFaceProcessor.getInstance().mergeFaceToPerson(name, faceDataList);
    }

    public boolean deleteFaces(long personId, long[] faceIdList) {
        return RecoFaceProcessor.getInstance().deleteFaces(personId, faceIdList);
    }

    public long deletePerson(String name) {
        return RecoFaceProcessor.getInstance().deletePerson(name);
    }

    /**
     * Unlike deletePerson(String), this calls NativeFaceProcessor directly rather than going
     * through RecoFaceProcessor.
     */
    public long deletePerson(long personId) {
        return NativeFaceProcessor.delPerson(personId);
    }

    public boolean hasPerson(String name) {
        return RecoFaceProcessor.getInstance().hasPerson(name);
    }

    public List<FaceData> getDataBasePersonFaces(String name) {
        return RecoFaceProcessor.getInstance().getDataBasePersonFaces(name);
    }

    public int getPersonFacesCount(long personId) {
        return RecoFaceProcessor.getInstance().getPersonFacesCount(personId);
    }

    public int getPersonFacesCount(String name) {
        return RecoFaceProcessor.getInstance().getPersonFacesCount(name);
    }

    public FaceData getDataBasePersonFace(String name) {
        return RecoFaceProcessor.getInstance().getDataBasePersonFace(name);
    }

    public ArrayList<FaceData> getDataBasePersonFaces(long personId) {
        return RecoFaceProcessor.getInstance().getDataBasePersonFaces(personId);
    }

    public InfoHolder.RecoParams getRecoParams() {
        return mRecoParams;
    }

    public int getPersonNum() {
        return RecoFaceProcessor.getInstance().getPersonNum();
    }

    public boolean getPersonList(int num, int offset, long[] faceIdList, String[] name_list) {
        return RecoFaceProcessor.getInstance().getPersonList(num, offset, faceIdList, name_list);
    }

    public InfoHolder.FaceDBParamHolder getFaceParamters(){
        return RecoFaceProcessor.getInstance().getFaceParamters();
    }
}
