/*
 * Wraps one native face detector handle behind a lazily created shared instance: MMInit loads
 * three detection models, stores the handle and applies a default threshold, and MMFinalize
 * releases it. The detection methods turn a frame into an 8-bit gray buffer, run native detection
 * on it, thin out overlapping rects with MMRectFilter and return them as DataWrapper.MFaceRect
 * values. A rect is marked frontal when its model index equals the front index. The
 * alive-detection variants also pick one rect per frame and pass it, with a timestamp, to
 * SideFaceAliveProcessor. Its verdicts are ORed into mAlive until reset() clears the tracking
 * state.
 */
package com.weltarix.processor;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.weltarix.data.DataWrapper;
import com.weltarix.utils.FileTool;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectorProcessor {
	/**
	 * Class.toString() gives "class com.weltarix.processor.FaceDetectorProcessor", not the simple
	 * name.
	 */
	private static final String TAG = FaceDetectorProcessor.class.toString();
	/**
	 * True only between a successful MMInit and the next MMFinalize.
	 */
	private boolean mIsInitSuccess = false;
	private static FaceDetectorProcessor sInstance;
	/**
	 * Rect that faceAliveDetect passed to liveness on the last frame that produced one. Null after
	 * reset() or after several faces failed validation. validateMultipleFaces compares new frames
	 * against it.
	 */
	private NativeFaceDetector.MMRect mLastFaceRect;
	/**
	 * Latched: each liveness check ORs into it, so it stays true until reset().
	 */
	private boolean mAlive = false;
	/**
	 * Native detector handle. Any negative value means there is no usable detector, and -1 marks
	 * the released state.
	 */
	private int mHandle = -1;
	private SideFaceAliveProcessor mSideFaceAliveProcessor;
	/**
	 * Model index whose detections count as frontal. MMInit sets it to 0, the position of the
	 * non-side model file.
	 */
	private int mFrontModelIndex = 0;
	public final static int DETECT_ALIVE_EYE = 1;
	
	// Reusable buffer for the gray image data
	private ImageBuffer mFaceImageBuffer = new ImageBuffer();

	private FaceDetectorProcessor() {
		mSideFaceAliveProcessor = new SideFaceAliveProcessor();
	}

	public static FaceDetectorProcessor getInstance() {
		if (sInstance == null) {
			sInstance = new FaceDetectorProcessor();
		}
		return sInstance;
	}

	public void copyAssetsFiles(Context context, String rootPath) {
		FileTool.copyAssetFiles(context, rootPath);
	}

	public boolean isInitSuccess() {
		return mIsInitSuccess;
	}

	/**
	 * Any non-zero native return code counts as failure and is logged.
	 */
	public boolean LicenseServerConfig(String serverAddress, int port) {
		boolean success = true;
		int ret = NativeFaceDetector.LicenseServerConfig(serverAddress, port);
		if (ret != 0) {
			Log.e(TAG, "LicenseServerConfig error code:" + ret);
			success = false;
		}
		return success;
	}
	
	/**
	 * Does nothing without a valid handle. The same threshold goes to all three models; MMInit
	 * passes -1 for both image-size limits.
	 */
	public void MMConfig(float threshold, int imageMin, int imageMax) {
		if(mHandle >= 0) {
			NativeFaceDetector.MMConfig(mHandle, new float[]{threshold, threshold, threshold} , imageMin, imageMax);
		}
	}

	/**
	 * Paths from FileTool.TestFileExist go to native init as they are. logEmpty only logs null or
	 * blank results and never stops init.
	 */
	public boolean MMInit(Context context, String sdcardDir) {
		String assetsdir = sdcardDir + "/assets/";
		String[] modelFiles = new String[3];
		int[] modelIndex = new int[3];
		String modelFile0 = sdcardDir + "/assets/detection_face/model_fdetect.dat";
		String modelFile1 = sdcardDir + "/assets/detection_face/model_fdetect_l.dat";
		String modelFile2 = sdcardDir + "/assets/detection_face/model_fdetect_r.dat";

		modelFile0 = FileTool.TestFileExist(modelFile0);
		modelFile1 = FileTool.TestFileExist(modelFile1);
		modelFile2 = FileTool.TestFileExist(modelFile2);
		logEmpty(modelFile0);
		logEmpty(modelFile1);
		logEmpty(modelFile2);
		modelFiles[0] = modelFile0;
		modelFiles[1] = modelFile1;
		modelFiles[2] = modelFile2;
		modelIndex[0] = 0;
		modelIndex[1] = 1;
		modelIndex[2] = 2;

		// Releases an earlier detector before its handle is overwritten.
		if(mHandle >= 0) {
			MMFinalize();
		}
		byte[] license = new byte[128];
		mHandle = NativeFaceDetector.MMInit(license, modelFiles, modelIndex, assetsdir, context);
		Log.d(TAG, "Init handle:" + mHandle);
		if(mHandle < 0) {
			mIsInitSuccess = false;
		} else {
			// Indexes follow modelFiles order, so 0 is the plain model, 1 the _l model and 2 the
			// _r model. SideFaceAliveProcessor receives the same mapping.
			setupModelIndex(0, 1, 2);
			mIsInitSuccess = true;
		}

		if (mIsInitSuccess) {
			getInstance().MMConfig(0.6f, -1, -1);
		}
		return mIsInitSuccess;
	}

	private void setupModelIndex(int frontIndex, int leftIndex, int rightIndex) {
		mFrontModelIndex = frontIndex;
		mSideFaceAliveProcessor.setModelIndexs(frontIndex, leftIndex, rightIndex);
	}

	private void logEmpty(String model) {
		if(model == null || model.trim().length() == 0)
			Log.d(TAG, "isEmtpy");
	}

	/**
	 * Can be called more than once: after the first call the handle is -1, so only the assignments
	 * run.
	 */
	public synchronized void MMFinalize() {
		if(mHandle >= 0) {
			NativeFaceDetector.MMFinalize(mHandle);
			mFaceImageBuffer.clear();
		}
		mHandle = -1;
		mIsInitSuccess = false;
	}
	
	/**
	 * Clears only per-session liveness tracking; the native handle and init state are untouched.
	 */
	public void reset() {
		mLastFaceRect = null;
		mAlive = false;
		mSideFaceAliveProcessor.reset();
	}

	/**
	 * Face detection
	 *
	 * @param imageHolder image data
	 * @return A rectangular set of detected face information
	 */
	public List<DataWrapper.MFaceRect> faceDetect(ImageHolder imageHolder) {
		// Allocates a fresh gray buffer per call, while the alive variants reuse mFaceImageBuffer.
		// The detector receives getWidth16 as the width.
		byte[] data = ImageHolder.allocateGray8(imageHolder);
		ImageHolder.convertToGray8(imageHolder, data);

		int height = imageHolder.getHeight();
		int width = imageHolder.getWidth16();
		// Uses the merging detector and the filter overload without a rotation argument, unlike
		// the alive variants.
		NativeFaceDetector.MMRect[] rects = NativeFaceDetector.MMDetectGray(mHandle, data, width, height);
		Log.d(TAG, "rects length:" + rects.length);

		List<DataWrapper.MFaceRect> list = new ArrayList<DataWrapper.MFaceRect>();
		// Filter redundant rects
		rects = getFilteredRects(rects);
		for(int i = 0; i < rects.length; i++) {
			NativeFaceDetector.MMRect rect = rects[i];
			list.add(DataWrapper.createMFaceRect(isFrontal(rect), rect.left, rect.top, rect.right, rect.bottom));

		}
		return list;
	}

	private boolean isFrontal(NativeFaceDetector.MMRect rect) {
		return rect.model_index == mFrontModelIndex;
	}


	/**
	 * Returns at most one rect. The list is empty when no filtered rect lies fully inside rect.
	 */
	public List<DataWrapper.MFaceRect> faceAliveDetectROI(ImageHolder imageHolder, Rect rect) {
		byte[] data = mFaceImageBuffer.getGray8(imageHolder);
		ImageHolder.convertToGray8(imageHolder, data);
		int height = imageHolder.getHeight();
		int width = imageHolder.getWidth16();

		NativeFaceDetector.MMRect[] rects = NativeFaceDetector.MMDetectGrayWithoutMerge(mHandle, data, width, height);
		// Position detection, filter false alarms
		rects = getFilteredRects(rects, 0);

		// Pick the widest rect inside the region of interest
		NativeFaceDetector.MMRect usedrect = getMaxRectByInterest(rects, rect);
		if (usedrect != null) {
			mSideFaceAliveProcessor.add(usedrect,System.currentTimeMillis());
			boolean alive = mSideFaceAliveProcessor.checkAlive();
			mAlive |=  alive;
			DataWrapper.MFaceRect scaledRect = DataWrapper.createMFaceRect(isFrontal(usedrect), usedrect.left, usedrect.top, usedrect.right, usedrect.bottom);
			List<DataWrapper.MFaceRect> list = new ArrayList<DataWrapper.MFaceRect>();
			list.add(scaledRect);
			return list;
		}
		return new ArrayList<DataWrapper.MFaceRect>();
	}

	/**
	 * Rect.contains with four edges needs the whole face inside the region, not just overlap.
	 * Because the width comparison is strict, equal widths keep the earlier rect; for example,
	 * widths 80, 80 and 60 return the first rect. No candidates gives null.
	 */
	private NativeFaceDetector.MMRect getMaxRectByInterest(NativeFaceDetector.MMRect[] rects, Rect interest) {
		NativeFaceDetector.MMRect maxRect = null;
		int maxWidth = 0;
		for(int i = 0; i < rects.length; i++) {

			NativeFaceDetector.MMRect rect = rects[i];
			if(!interest.contains(rect.left, rect.top, rect.right, rect.bottom)){
				continue;
			}
			if(maxRect == null) {
				maxRect = rect;
				maxWidth = getWidth(rect);
			} else if(maxWidth < getWidth(rect)) {
				maxRect = rect;
				maxWidth = getWidth(rect);
			}
		}
		return maxRect;
	}

	/**
	 * The center point comes from getWidth, not the getWidth16 value passed to the detector.
	 */
	public List<DataWrapper.MFaceRect> faceAliveDetectCenter(ImageHolder imageHolder) {
		byte[] data = mFaceImageBuffer.getGray8(imageHolder);
		ImageHolder.convertToGray8(imageHolder, data);
		int height = imageHolder.getHeight();
		int width = imageHolder.getWidth16();

		NativeFaceDetector.MMRect[] rects = NativeFaceDetector.MMDetectGrayWithoutMerge(mHandle, data, width, height);
		rects = getFilteredRects(rects, 0);

		// Pick the face that contains the image center
		NativeFaceDetector.MMRect usedrect = getRectByPosition(rects, imageHolder.getWidth()/2, imageHolder.getHeight()/2);

		if(usedrect != null) {
			mSideFaceAliveProcessor.add(usedrect,System.currentTimeMillis());
			boolean alive = mSideFaceAliveProcessor.checkAlive();
			mAlive |=  alive;

			DataWrapper.MFaceRect scaledRect = DataWrapper.createMFaceRect(isFrontal(usedrect), usedrect.left, usedrect.top, usedrect.right, usedrect.bottom);
			List<DataWrapper.MFaceRect> list = new ArrayList<DataWrapper.MFaceRect>();
			list.add(scaledRect);
			return list;
		}

		List<DataWrapper.MFaceRect> list = new ArrayList<DataWrapper.MFaceRect>();

		return list;
	}

	/**
	 * Edges count as inside. When several rects contain the point, the last one in array order
	 * wins, whatever its size.
	 */
	private NativeFaceDetector.MMRect getRectByPosition(NativeFaceDetector.MMRect[] rects, int x, int y) {
		NativeFaceDetector.MMRect maxRect = null;
		if(rects.length == 0) {
			return maxRect;
		}
		for(int i = 0; i < rects.length; i++) {
			if(containIn(rects[i], x, y)) {
				maxRect = rects[i];
			}
		}
		return maxRect;
	}

	private boolean containIn(NativeFaceDetector.MMRect maxRect, int x, int y) {
		return maxRect.left <= x && maxRect.right >= x &&
				maxRect.top <= y && maxRect.bottom >= y;
	}

	/**
	 * Face In Vivo detection
	 *
	 * @param imageHolder image data
	 * @return A rectangular set of detected face information
	 */
	public List<DataWrapper.MFaceRect> faceAliveDetect(ImageHolder imageHolder) {
		byte[] data = mFaceImageBuffer.getGray8(imageHolder);
		ImageHolder.convertToGray8(imageHolder, data);
		int height = imageHolder.getHeight();
		int width = imageHolder.getWidth16();

		NativeFaceDetector.MMRect[] rects = NativeFaceDetector.MMDetectGrayWithoutMerge(mHandle, data, width, height);
		List<DataWrapper.MFaceRect> list = new ArrayList<DataWrapper.MFaceRect>();
		rects = getFilteredRects(rects, 0);
		for(int i = 0; i < rects.length; i++) {
			NativeFaceDetector.MMRect rect = rects[i];
			DataWrapper.MFaceRect scaledRect = DataWrapper.createMFaceRect(isFrontal(rect), rect.left, rect.top, rect.right, rect.bottom);
			list.add(scaledRect);

		}
		if (rects.length == 1) {
			NativeFaceDetector.MMRect usedrect = rects[0];
			mSideFaceAliveProcessor.add(usedrect,System.currentTimeMillis());
			boolean alive = mSideFaceAliveProcessor.checkAlive();
			mAlive |= alive;
			mLastFaceRect = usedrect;
		} else if (rects.length > 1) {
			if (validateMultipleFaces(rects)) {
				NativeFaceDetector.MMRect usedrect = getMaxWidthRect(rects);
				mSideFaceAliveProcessor.add(usedrect,System.currentTimeMillis());
				boolean alive = mSideFaceAliveProcessor.checkAlive();
				mAlive |=  alive;
				mLastFaceRect = usedrect;
			} else {
				mLastFaceRect = null;
			}
		}
		return list;
	}
	
	/**
	 * Accepts when the widest rect's center lies within 80% of its width from the previous rect's
	 * center. Example: width 100 gives threshold 80. Centers (100,100) and (160,150) give dx -60,
	 * dy -50, sqrt(6100) truncated to 78, and 78 <= 80 is accepted.
	 */
	private boolean validateMultipleFaces(NativeFaceDetector.MMRect[] rects) {
		if(mLastFaceRect != null) {
			NativeFaceDetector.MMRect maxRect = getMaxWidthRect(rects);
			int width = getWidth(maxRect);
			int threshold = (int) (width * 0.8f);
			int dis = getDistance(mLastFaceRect, maxRect);
			if(dis <= threshold) {
				return true;
			} else {
				return false;
			}
		} else {
			// The last check did not detect a person's face
			return true;
		} 
	}

	/**
	 * Needs a non-empty array because rects[0] is read unchecked. With equal widths, the earliest
	 * rect is kept.
	 */
	private NativeFaceDetector.MMRect getMaxWidthRect(NativeFaceDetector.MMRect[] rects) {
		NativeFaceDetector.MMRect maxRect = rects[0];
		int width = getWidth(maxRect);
		for(int i = 1; i < rects.length; i++) {
			NativeFaceDetector.MMRect rect = rects[i];
			int w = getWidth(rect);
			if(width < w) {
				width = w;
				maxRect = rect;
			}
		}
		
		return maxRect;
	}

	private int getWidth(NativeFaceDetector.MMRect rect) {
		return rect.right - rect.left;
	}
	
	private int getDistance(NativeFaceDetector.MMRect last, NativeFaceDetector.MMRect now) {
		int cx0 = centerX(last);
		int cy0 = centerY(last);
		
		int cx1 = centerX(now);
		int cy1 = centerY(now);
		
		int dx = cx0 - cx1;
		int dy = cy0 - cy1;
		// The int cast truncates the distance, which slightly favours acceptance in
		// validateMultipleFaces.
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	private int centerX(NativeFaceDetector.MMRect rect) {
		// Integer division truncates, e.g. left 3 and right 8 give center 5.
		return (rect.right + rect.left) / 2;
	}

	private int centerY(NativeFaceDetector.MMRect rect) {
		return (rect.top + rect.bottom) / 2;
	}
	
	/**
	 * The result is read back from the list after MMRectFilter.filterIntersect, so the array holds
	 * exactly what the filter leaves in it. The alive variants always pass 0 for imageRotated.
	 */
	private NativeFaceDetector.MMRect[] getFilteredRects(NativeFaceDetector.MMRect[] rects, int imageRotated) {
		ArrayList<NativeFaceDetector.MMRect> list = new ArrayList<NativeFaceDetector.MMRect>();
		for(int i = 0; i < rects.length; i++) {
			NativeFaceDetector.MMRect rect = rects[i];
			list.add(rect);
		}
		MMRectFilter.filterIntersect(list, imageRotated);
		NativeFaceDetector.MMRect[] res = new NativeFaceDetector.MMRect[list.size()];
		for(int i = 0; i < res.length; i++) {
			res[i] = list.get(i);
		}
		return res;
	}

	private NativeFaceDetector.MMRect[] getFilteredRects(NativeFaceDetector.MMRect[] rects) {
		ArrayList<NativeFaceDetector.MMRect> list = new ArrayList<NativeFaceDetector.MMRect>();
		for(int i = 0; i < rects.length; i++) {
			NativeFaceDetector.MMRect rect = rects[i];
			list.add(rect);
		}
		MMRectFilter.filterIntersect(list);
		NativeFaceDetector.MMRect[] res = new NativeFaceDetector.MMRect[list.size()];
		for(int i = 0; i < res.length; i++) {
			res[i] = list.get(i);
		}
		return res;
	}

	/**
	 * True once any liveness check since the last reset() has returned true.
	 */
	public boolean isAlive() {
		return mAlive;
	}
}
