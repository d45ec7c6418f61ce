/*
 * Wraps a native face engine behind a lazily created singleton. It initialises the engine and its
 * licence, detects faces in ImageHolder frames, extracts features, searches them against a
 * person/face database, and adds, merges, lists and deletes database entries. Most image methods
 * follow one path: convert the frame into gray and BGR buffers, run native detection or analysis,
 * parse the returned XML into FaceRect objects, then extract chosen faces and read image and
 * feature data back into arrays sized from mFaceDBParamHolder. Those sizes and the static DB_*
 * copies are filled by loadDataBaseInfo during a successful faceInit, so faceInit must succeed
 * before any extraction or readback.
 */
package com.weltarix.processor;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.weltarix.data.ImageStruct.ImageInfo;
import com.weltarix.data.ImageStruct.ImageResult;
import com.weltarix.data.ImageStruct.ImageResult.FaceRect;
import com.weltarix.processor.InfoHolder.FaceDBParamHolder;
import com.weltarix.processor.InfoHolder.RecoParams;
import com.weltarix.processor.RecoProcessor.ExtractResult;
import com.weltarix.processor.RecoProcessor.FaceData;

import java.util.ArrayList;
import java.util.List;

class RecoFaceProcessor {
	public static final String TAG = "RecoFaceProcessor";
	/**
	 * Set only by the faceInit overloads and FaceFinalize. The first faceInit overload uses it to
	 * skip re-initialisation.
	 */
	private boolean mFaceInitOk;
	/**
	 * Static copies of the face size and width step, written by loadDataBaseInfo so code without
	 * the instance can read them. They hold 0 until a successful init.
	 */
	static int DB_WIDTH;
	static int DB_HEIGHT;
	static int DB_DISPLAY_WIDTHSTEP;

	/**
	 * Source of the gray and BGR work buffers for most image methods. FaceFinalize and faceClear
	 * both clear it.
	 */
	private ImageBuffer mFaceImageBuffer;
	/**
	 * Face image size, RGB/RGBA byte counts and feature length. Every readback array in this class
	 * is allocated from these values.
	 */
	private FaceDBParamHolder mFaceDBParamHolder;
	/**
	 * Same object as the shared RecoParams.sRecoParams. Changes made through getRecoParams
	 * therefore reach every holder of that static.
	 */
	private RecoParams mRecoParams;

	static {
		DB_WIDTH = 0;
		DB_HEIGHT = 0;
		DB_DISPLAY_WIDTHSTEP = 0;
	}

	/**
	 * Private so that getInstance is the only way to create the object. No native work happens
	 * here.
	 */
	private RecoFaceProcessor() {
		mFaceInitOk = false;
		mFaceImageBuffer = new ImageBuffer();
		mFaceDBParamHolder = new FaceDBParamHolder();
		mRecoParams = RecoParams.sRecoParams;
	}

	private static RecoFaceProcessor instance;

	/**
	 * Synchronized, so concurrent first calls still create exactly one instance.
	 */
	public static synchronized RecoFaceProcessor getInstance() {
		if (instance == null) {
			instance = new RecoFaceProcessor();
		}

		return instance;
	}

	public boolean isFaceInitSuccess() {
		return mFaceInitOk;
	}
	/**
	 * 连接服务器
	 * @param server
	 * @param port
	 * @return
	 */
	public boolean LicenseServerConfig(String server,int port)	{

		// Returns true only when the native call returns 0; any other code is logged and reported
		// as false.
		boolean result = true;
		int rst = NativeFaceProcessor.LicenseServerConfig(server, port);
		if(rst != 0){
			result = false;
			Log.e(TAG, "LicenseServerConfig error code:"+ rst);
		}
		return result;
	}

	public boolean faceInit(Context context, String path) {
		// Early return when already initialised, so repeated calls do no native work.
		if(mFaceInitOk == true)
		{
			return true;
		}
		String assets_path = path + "/assets/";
		// The engine is finalised, then the licence response is checked, and only then is FaceInit
		// called. Database parameters are loaded only if FaceInit succeeds.
		NativeFaceProcessor.FaceFinalize();
		NativeFaceProcessor.CheckLicenseResponse("-", "-", "");
		if (NativeFaceProcessor.FaceInit(assets_path, context)) {
			this.mFaceInitOk = loadDataBaseInfo();
		} else {
			mFaceInitOk = false;
		}

		return mFaceInitOk;
	}
	/**
	 * This overload does not check mFaceInitOk first. It always runs licence parameter setup, and
	 * if that fails it reports failure without touching the native engine.
	 */
	public boolean faceInit(Context context, String path,String licenseKey,int licenseParam){
		String assets_path = path+"/assets/";

		boolean param=ChipsetConfig.LicenseParamInit( licenseKey, licenseParam);
		if(!param){
			mFaceInitOk=false;
			return mFaceInitOk;
		}
		Log.d(TAG, "before faceint");
		// The first FaceInit attempt runs without a licence check. Only when it fails is
		// CheckLicenseResponse called, followed by exactly one retry; a second failure leaves
		// mFaceInitOk false.
		if(!NativeFaceProcessor.FaceInit(assets_path, context)){
			Log.d(TAG, "before checkLicenseResponse");
			NativeFaceProcessor.CheckLicenseResponse("-", "-", "");
			Log.d(TAG, "after checkLicenseResponse");
			if(NativeFaceProcessor.FaceInit(assets_path, context)){
				mFaceInitOk = loadDataBaseInfo();
			}else{
				mFaceInitOk=false;
			}
		}else{
			mFaceInitOk = loadDataBaseInfo();
		}
		return mFaceInitOk;
	}

	/**
	 * Clears the buffers before finalising native state and resets the flag, so the next faceInit
	 * performs a full initialisation.
	 */
	public void FaceFinalize() {
		mFaceImageBuffer.clear();
		NativeFaceProcessor.FaceFinalize();
		mFaceInitOk = false;
	}

	/**
	 * Clears the Java buffers and native per-frame results but keeps the engine initialised.
	 * Search paths call this after reading each extracted face.
	 */
	public void faceClear() {
		mFaceImageBuffer.clear();
		NativeFaceProcessor.FaceClear();
	}

	public List<ImageResult.FaceRect> faceDetect(ImageHolder imgData) {
		// Uses a freshly allocated gray buffer rather than mFaceImageBuffer, and passes the
		// frame's time interval where other detect calls pass the dark-face threshold.
		byte[] gray_buff = imgData.allocateGray8(imgData);
		imgData.convertToGray8(imgData, gray_buff);
		int height = imgData.getHeight();

		String faceRectStr = NativeFaceProcessor.FaceDetect(gray_buff,
				imgData.getWidth16(), height, imgData.getTime_interval(),
				mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		return recoResult.mListFace;
	}

	/**
	 * Same detection as the overload above, then drops faces that lie outside maskRect. The
	 * returned list is the filtered parsed list itself.
	 */
	public List<ImageResult.FaceRect> faceDetect(ImageHolder imgData, Rect maskRect) {
		byte[] gray_buff = imgData.allocateGray8(imgData);
		imgData.convertToGray8(imgData, gray_buff);
		int height = imgData.getHeight();
		String faceRectStr = NativeFaceProcessor.FaceDetect(gray_buff,
				imgData.getWidth16(), height, imgData.getTime_interval(),
				mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		filterFaces(recoResult.mListFace, maskRect);
		return recoResult.mListFace;
	}

	/**
	 * Walks backwards so that removing index i does not shift the entries still to be visited.
	 * Rect.contains(l, t, r, b) keeps a face only if it lies wholly inside the mask. For example,
	 * with mask (0,0,640,480), the face (600,100,700,200) is removed because its right edge 700
	 * exceeds 640.
	 */
	private void filterFaces(List<ImageResult.FaceRect> mListFace, Rect maskRect) {
		for (int i = mListFace.size()-1; i >=0 ; i--) {
			FaceRect faceRect = mListFace.get(i);
			if(!maskRect.contains(faceRect.mRect_left, faceRect.mRect_top, faceRect.mRect_right, faceRect.mRect_bottom)){
				mListFace.remove(i);
			}
		}
	}

	/**
	 * Uses native FaceAnalyze with both gray and BGR data, instead of gray-only detection. The
	 * caller supplies the dark-face threshold, and the detect threshold comes from mRecoParams.
	 */
	public ArrayList<ImageResult.FaceRect> faceAnalysis(ImageHolder src_image,float findDarkFaceTheshold) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		String faceRectStr = NativeFaceProcessor.FaceAnalyze(grey888, bgr888,
				src_image.getWidth16(), src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		return recoResult.mListFace;
	}

	/**
	 * Detects on gray data, then extracts only the widest face. When no face is found, the
	 * returned ExtractResult is left as constructed. Otherwise faceRect is set, and extractResult
	 * is true exactly when the native extract returned a non-empty string.
	 */
	public ExtractResult extractBiggestFaceFeature(ImageHolder src_image,
			float findDarkFaceTheshold,boolean bSwapDisplayState) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();
		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height,
				findDarkFaceTheshold, mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		ExtractResult extractResult = new ExtractResult();
		if (recoResult.mListFace.size() != 0) {
			FaceRect faceRect = getBiggestFace(recoResult.mListFace);
			String strExtract = NativeFaceProcessor.FaceExtractOneFace(grey888,
					bgr888, src_width16, src_height, faceRect.mRect_left,
					faceRect.mRect_top, faceRect.mRect_right,
					faceRect.mRect_bottom, findDarkFaceTheshold, true);
			extractResult.faceRect = faceRect;
			if (strExtract.length() == 0) {
				extractResult.extractResult = false;
			} else {
				extractResult.extractResult = true;
			}
		}
		return extractResult;
	}

	/**
	 * Picks the widest face by right minus left; height is not compared. Because the test is
	 * strict, ties keep the earlier face. For widths 80, 120 and 120, the face at index 1 wins. A
	 * null or empty list returns null.
	 */
	private FaceRect getBiggestFace(
			List<ImageResult.FaceRect> mListFace) {
		FaceRect maxRect = null;
		if (mListFace != null && mListFace.size() != 0) {
			maxRect = mListFace.get(0);
			for (int i = 1; i < mListFace.size(); i++) {
				FaceRect tmpRect = mListFace.get(i);
				if ((maxRect.mRect_right - maxRect.mRect_left) < (tmpRect.mRect_right - tmpRect.mRect_left)) {
					maxRect = tmpRect;
				}
			}

		}
		return maxRect;
	}

	/**
	 * Analyses the frame, then runs native extraction for every face found. The extract results
	 * are not read here and faceClear is not called, unlike the search paths. A null parsed list
	 * returns null, while an empty list is returned as is.
	 */
	public List<ImageResult.FaceRect> faceAnalyzeAndExtractFeature(ImageHolder src_image,
			float findDarkFaceTheshold,boolean bSwapDisplayState) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();
		String faceRectStr = NativeFaceProcessor.FaceAnalyze(grey888, bgr888,
				src_width16, src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		if (recoResult.mListFace != null) {
			if (recoResult.mListFace.size() == 0) {
				Log.d(TAG, "没有检测到人脸");
			}

			for (ImageResult.FaceRect faceRect : recoResult.mListFace) {
				NativeFaceProcessor.FaceExtractOneFace(grey888, bgr888,
						src_width16, src_height, faceRect.mRect_left,
						faceRect.mRect_top, faceRect.mRect_right,
						faceRect.mRect_bottom, findDarkFaceTheshold,
						true);
			}
			return recoResult.mListFace;
		}else{
			Log.d(TAG, "没有检测到人脸");
			return null;
		}
	}

	/**
	 * Same as faceAnalyzeAndExtractFeature, except that faces come from gray-only FaceDetect
	 * instead of FaceAnalyze.
	 */
	public List<ImageResult.FaceRect> faceExtractFeature(ImageHolder src_image,
			float findDarkFaceTheshold,boolean bSwapDisplayState) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();

		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		if (recoResult.mListFace != null) {
			if (recoResult.mListFace.size() == 0) {
				Log.d(TAG, "没有检测到人脸");
			}

			for (ImageResult.FaceRect faceRect : recoResult.mListFace) {
				NativeFaceProcessor.FaceExtractOneFace(grey888, bgr888,
						src_width16, src_height, faceRect.mRect_left,
						faceRect.mRect_top, faceRect.mRect_right,
						faceRect.mRect_bottom, findDarkFaceTheshold,
						true);
			}
			return recoResult.mListFace;
		}else{
			Log.d(TAG, "没有检测到人脸");
			return null;
		}
	}

	/**
	 * 获取特征
	 * @return
	 */
	public List<FaceData> getFaceExtractResult() {
		// Collects every face and cut that the native side holds in register mode. faceIndex
		// advances until a face yields no cuts. For example, face 0 with 3 cuts, face 1 with 2
		// cuts and face 2 with none gives 5 entries.
		List<FaceData> mRegisterDataList = new ArrayList<FaceData>();
		int faceIndex = 0;
		while (getRegisterFaceDatas(mRegisterDataList, faceIndex)) {
			faceIndex++;
		}
		return mRegisterDataList;
	}

	/**
	 * Reads cuts 0, 1, 2 and so on for one face until the native call returns an empty string. It
	 * returns true only when at least one cut was added, which lets the caller stop at the first
	 * empty face index.
	 */
	private boolean getRegisterFaceDatas(List<FaceData> mRegisterDataList,
			int faceIndex) {
		int cutIndex = 0;

		while (true) {
			// New arrays are allocated on each pass, so each FaceData entry gets its own image and
			// feature buffers.
			byte[] faceImage = new byte[mFaceDBParamHolder.mFaceRGBSize];
			float[] featureData = new float[mFaceDBParamHolder.mFaceFeatureSize];
			String faceSize = getRegisterFaceData(faceIndex, cutIndex,
					faceImage, featureData);
			if (faceSize.length() == 0) {
				return cutIndex != 0;
			}
			mRegisterDataList.add(new FaceData(faceImage, featureData, faceSize));
			cutIndex++;
		}
	}

	/**
	 * Detects with a dark-face threshold of 0 and attaches image and feature data to every face.
	 * Each face is read from search-mode slot (0, 0), and FaceClear runs before the next face is
	 * extracted. The FaceData name is empty.
	 */
	public ArrayList<ImageResult.FaceRect> getFaceExtractFaceRectAndData(
			ImageHolder src_image) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();

		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height, 0, mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		ArrayList<FaceRect> mListFace = recoResult.mListFace;
		for (int i = 0; i < mListFace.size(); i++) {
			FaceRect faceRect = mListFace.get(i);
			byte[] faceImage = new byte[mFaceDBParamHolder.mFaceRGBSize];
			float[] featureData = new float[mFaceDBParamHolder.mFaceFeatureSize];
			NativeFaceProcessor.FaceExtractOneFace(grey888, bgr888,
					src_width16, src_height, faceRect.mRect_left,
					faceRect.mRect_top, faceRect.mRect_right,
					faceRect.mRect_bottom, 0, true);
			getSearchFaceData(0, 0, faceImage, featureData);
			faceRect.mFaceData = new FaceData(faceImage, featureData, "");
			NativeFaceProcessor.FaceClear();
		}

		return mListFace;
	}

	/**
	 * 识别ImageHolder 中最大的人脸，用于人脸识别模式
	 *
	 * @param src_image
	 * @param findDarkFaceTheshold
	 * @param bSwapDisplayState
	 * @return
	 */
	public FaceRect recoBiggestFace(ImageHolder src_image,
			float findDarkFaceTheshold, boolean bSwapDisplayState) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();

		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);
		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		FaceRect biggestFace = getBiggestFace(recoResult.mListFace);
		// A null result means no face was detected. Without a successful extraction, the face is
		// returned with no names or similarity set.
		if (biggestFace != null) {
			byte[] faceImage = new byte[mFaceDBParamHolder.mFaceRGBSize];
			float[] featureData = new float[mFaceDBParamHolder.mFaceFeatureSize];
			String strExtractResult = NativeFaceProcessor.FaceExtractOneFace(
					grey888, bgr888, src_width16, src_height,
					biggestFace.mRect_left, biggestFace.mRect_top,
					biggestFace.mRect_right, biggestFace.mRect_bottom,
					findDarkFaceTheshold, true);
			if (strExtractResult.length() == 0)
				return biggestFace;
			// 获得特征值所在的指针指针
			String strSearchFaceImg = getSearchFaceData(0, 0, faceImage,
					featureData);
			// 释放faceRecogManager.cpp中映射的faceImage和feature
			faceClear();
			// Results are kept only when the search-mode readback produced data. The native search
			// fills up to search_topK entries and returns how many are valid. For example, with
			// topK 5 and face_count 2, both lists hold 2 entries, and mName/mSimilarity take entry
			// 0.
			if (strSearchFaceImg != null && strSearchFaceImg.length() > 0) {
				// 将特征向量输入到搜索库中进行搜索
				String[] personNameList = new String[mRecoParams.search_topK];
				long[] personIdList = new long[mRecoParams.search_topK];
				long[] faceIdList = new long[mRecoParams.search_topK];
				float[] similarityList = new float[mRecoParams.search_topK];
				// 此处搜索操作是在native层进行
				int face_count = NativeFaceProcessor.searchOneFeature(
						featureData, mRecoParams.search_topK,
						mRecoParams.search_threshold, personNameList,
						personIdList, faceIdList, similarityList);
				biggestFace.mRecoNameList = new ArrayList<String>();
				biggestFace.mRecoSimList = new ArrayList<Float>();
				if (face_count > 0) {
					biggestFace.mName = personNameList[0];
					biggestFace.mSimilarity = similarityList[0];
				}
				for (int i = 0; i < face_count; i++) {
					biggestFace.mRecoNameList.add(personNameList[i]);
					biggestFace.mRecoSimList.add(similarityList[i]);
				}
			}
		}
		return biggestFace;
	}

	/**
	 * Allocates fresh gray and BGR arrays through ImageHolder instead of mFaceImageBuffer. Every
	 * detected face then goes through searchByFaceRects, which sets the recognition fields on the
	 * returned list's own FaceRect objects.
	 */
	public ArrayList<ImageResult.FaceRect> faceReco(ImageHolder src_image,
			float findDarkFaceTheshold, boolean bSwapDisplayState) {
		byte[] grey888 = ImageHolder.allocateGray8(src_image);
		byte[] bgr888 = ImageHolder.allocateBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();

		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);

		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		ArrayList<ImageResult.FaceRect> mListFace = recoResult.mListFace;
		searchByFaceRects(mListFace, grey888, bgr888, src_width16, src_height,
				findDarkFaceTheshold, true);

		return mListFace;
	}

	/**
	 * Same as the overload above, but faces outside maskRect are removed before any extraction or
	 * search, so filtered faces cost no native work.
	 */
	public ArrayList<ImageResult.FaceRect> faceReco(ImageHolder src_image, Rect maskRect,
			float findDarkFaceTheshold, boolean bSwapDisplayState) {
		byte[] grey888 = ImageHolder.allocateGray8(src_image);
		byte[] bgr888 = ImageHolder.allocateBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();

		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);

		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		ArrayList<ImageResult.FaceRect> mListFace = recoResult.mListFace;
		filterFaces(mListFace,maskRect);
		searchByFaceRects(mListFace, grey888, bgr888, src_width16, src_height,
				findDarkFaceTheshold, true);

		return mListFace;
	}

	/**
	 * For each face: extract, read slot (0, 0) in search mode, clear, then search. A face whose
	 * extraction or readback is empty is skipped and its recognition fields are left as they were.
	 * faceClear must follow the readback so the next face is again read from slot (0, 0).
	 */
	private void searchByFaceRects(List<ImageResult.FaceRect> mListFace,
			byte[] grey888, byte[] bgr888, int src_width16, int src_height,
			float findDarkFaceTheshold, boolean bSwapDisplayState) {
		for (int i = 0; i < mListFace.size(); i++) {
			// 逐个脸进行提取特征
			ImageResult.FaceRect faceRect = mListFace.get(i);
			byte[] image = new byte[mFaceDBParamHolder.mFaceRGBSize];
			float[] feature = new float[mFaceDBParamHolder.mFaceFeatureSize];
			// 提取人脸并获得人脸质量，若不满足质量要求则不匹配
			String strExtractFaceResult = NativeFaceProcessor
					.FaceExtractOneFace(grey888, bgr888, src_width16,
							src_height, faceRect.mRect_left, faceRect.mRect_top,
							faceRect.mRect_right, faceRect.mRect_bottom,
							findDarkFaceTheshold, bSwapDisplayState);
			if (strExtractFaceResult == null
					|| strExtractFaceResult.length() == 0) {
				continue;
			}
			// 获得特征值所在的指针指针
			String strSearchFaceImg = getSearchFaceData(0, 0, image, feature);
			// 释放faceRecogManager.cpp中映射的faceImage和feature
			faceClear();
			if (strSearchFaceImg == null || strSearchFaceImg.length() == 0)
				continue;
			// 将特征向量输入到搜索库中进行搜索
			String[] personNameList = new String[mRecoParams.search_topK];
			long[] personIdList = new long[mRecoParams.search_topK];
			long[] faceIdList = new long[mRecoParams.search_topK];
			float[] similarityList = new float[mRecoParams.search_topK];
			// 此处搜索操作是在native层进行
			int face_count = NativeFaceProcessor.searchOneFeature(feature,
					mRecoParams.search_topK, mRecoParams.search_threshold,
					personNameList, personIdList, faceIdList, similarityList);
			faceRect.mRecoNameList = new ArrayList<String>();
			faceRect.mRecoSimList = new ArrayList<Float>();
			if (face_count > 0) {
				faceRect.mName = personNameList[0];
				faceRect.mSimilarity = similarityList[0];
				Log.d(TAG, "in faceReco(),成功识别:" + personNameList[0]);
			} else {
				Log.d(TAG, "in faceReco(),未识别成功");
			}
			for (int j = 0; j < face_count; j++) {
				faceRect.mRecoNameList.add(personNameList[j]);
				faceRect.mRecoSimList.add(similarityList[j]);
			}
		}

	}


	/**
	 * Differs from searchByFaceRects in several ways. The extraction result is not checked, only
	 * mName and mRecoNameList are set, and faceClear runs only for faces that reach the search,
	 * because an empty readback continues before the clear.
	 */
	public List<ImageResult.FaceRect> getfaceRecoData(ImageHolder src_image,
			float findDarkFaceTheshold, boolean bSwapDisplayState) {
		byte[] grey888 = mFaceImageBuffer.getGray8(src_image);
		byte[] bgr888 = mFaceImageBuffer.getBGR888(src_image);
		src_image.convertToBGR888AndGray(src_image, bgr888, grey888);
		int src_height = src_image.getHeight();
		int src_width16 = src_image.getWidth16();

		String faceRectStr = NativeFaceProcessor.FaceDetect(grey888,
				src_width16, src_height, findDarkFaceTheshold,
				mRecoParams.face_detect_threshold);

		ImageResult recoResult = new ImageResult();
		recoResult.parseXML(faceRectStr);
		ArrayList<ImageResult.FaceRect> mListFace = recoResult.mListFace;
		for (int i = 0; i < mListFace.size(); i++) {
			// 逐个脸进行提取特征
			ImageResult.FaceRect faceRect = mListFace.get(i);
			byte[] image = new byte[mFaceDBParamHolder.mFaceRGBSize];
			float[] feature = new float[mFaceDBParamHolder.mFaceFeatureSize];
			// 提取人脸并获得人脸质量，若不满足质量要求则不匹配
			NativeFaceProcessor.FaceExtractOneFace(grey888, bgr888,
					src_width16, src_height, faceRect.mRect_left,
					faceRect.mRect_top, faceRect.mRect_right,
					faceRect.mRect_bottom, findDarkFaceTheshold, true);
			// 获得特征值所在的指针指针
			String strSearchFaceImg = getSearchFaceData(0, 0, image, feature);
			if (strSearchFaceImg == null || strSearchFaceImg.length() == 0)
				continue;
			// 将特征向量输入到搜索库中进行搜索
			String[] personNameList = new String[mRecoParams.search_topK];
			long[] personIdList = new long[mRecoParams.search_topK];
			long[] faceIdList = new long[mRecoParams.search_topK];
			float[] similarityList = new float[mRecoParams.search_topK];
			// 此处搜索操作是在native层进行
			int face_count = NativeFaceProcessor.searchOneFeature(feature,
					mRecoParams.search_topK, mRecoParams.search_threshold,
					personNameList, personIdList, faceIdList, similarityList);
			// Entry 0 of the native result becomes mName, and all face_count names go into the
			// list. Similarities are not stored on this path.
			faceRect.mRecoNameList = new ArrayList<String>();
			for (int j = 0; j < face_count; j++) {
				if (j == 0) {
					faceRect.mName = personNameList[j];
				}
				faceRect.mRecoNameList.add(personNameList[j]);
			}
			// 释放faceRecogManager.cpp中映射的faceImage和feature
			faceClear();
		}
		return mListFace;
	}

	/**
	 * Requires a person id strictly above 0 before adding the face, and returns -1 otherwise. The
	 * id returned by addFace is passed back unchanged.
	 */
	public long registOneFace(String person_id, byte[] faceImage, float[] feature) {
		/**
		 * 向facegroup中添加人员，如果在group中没有则向其中添加，如果有，则只是将其id返回
		 *
		 * **/
		long person = NativeFaceProcessor.addPerson(person_id);
		if (person > 0) {
			/**
			 *
			 * 在上一步操作person中已存在的基础之上向其中添加人脸，若脸已经存在且特征分数类似
			 * 则不会被添加
			 */
			return NativeFaceProcessor.addFace(person, faceImage, feature);
		}
		return -1;
	}

	/**
	 * Looks up the person id for every face it adds. The public caller has already checked that
	 * the name exists.
	 */
	private long mergeOneFace(String name, byte[] faceImage, float[] feature) {
		long id = NativeFaceProcessor.getPersonId(name);
		return NativeFaceProcessor.addFace(id, faceImage, feature);
	}

	public int faceRegister(String person_id, List<FaceData> dataList) {
		/**
		 * 向facegroup中添加人员，如果在group中没有则向其中添加，如果有，则只是将其id返回
		 *
		 * **/
		long person = NativeFaceProcessor.addPerson(person_id);

		// Accepts a person id of 0, unlike registOneFace, which needs an id above 0. Returns -1
		// when addPerson gives a negative id.
		if (person >= 0) {
			for (int i = 0; i < dataList.size(); i++) {
				FaceData faceData = dataList.get(i);
				Log.d(TAG, "before addFace");
				// Null image or feature data is only logged; it is still passed to addFace.
				if (faceData.faceImage == null) {
					Log.e(TAG, "image null");
				}
				if (faceData.feature == null) {
					Log.e(TAG, "feature null");
				}
				// 在上一步操作person中已存在的基础之上向其中添加人脸，若脸已经存在且特征分数类似
				// 则不会被添加
				long faceId = NativeFaceProcessor.addFace(person,
						faceData.faceImage, faceData.feature);
				Log.d(TAG, "after addFace");
				// Stops at the first failed add and returns -2. Faces added before it stay in the
				// database, and faceClear is skipped on this path.
				if (faceId < 0)
					return -2;
			}
			faceClear();
			return 0;
		}

		return -1;
	}

	/**
	 * Counts only faces whose returned id is above 0. For example, ids 12, -1 and 7 give 2.
	 * Failures do not stop the loop.
	 */
	public int mergeFaceToPerson(long personId, List<FaceData> dataList) {
		int mergeNum = 0;
		for (int i = 0; i < dataList.size(); i++) {
			FaceData faceData = dataList.get(i);
			long faceId = NativeFaceProcessor.addFace(personId,
					faceData.getFaceImage(), faceData.getFeature());
			if (faceId > 0)
				mergeNum++;
		}
		return mergeNum;
	}

	public int mergeFaceToPerson(String faceName, ArrayList<FaceData> dataList) {
		int mergeNum = 0;
		long id = NativeFaceProcessor.getPersonId(faceName);
		// Only -1 is treated as a missing person, and the method then returns 0.
		if (id == -1)
			return mergeNum;

		for (int i = 0; i < dataList.size(); i++) {
			FaceData faceData = dataList.get(i);
			long faceId = mergeOneFace(faceName, faceData.getFaceImage(),
					faceData.getFeature());
			if (faceId > 0)
				mergeNum++;
		}

		return mergeNum;
	}

	public boolean deleteFaces(long person_id, long[] faceIds) {
		return NativeFaceProcessor.delFaces(person_id, faceIds);
	}

	/**
	 * Passes whatever id getPersonId returns straight to delPerson and returns its result.
	 */
	public long deletePerson(String name) {
		long person = NativeFaceProcessor.getPersonId(name);
		return NativeFaceProcessor.delPerson(person);
	}

	public long deletePerson(long id) {
		return NativeFaceProcessor.delPerson(id);
	}

	public boolean hasPerson(String name) {
		// A person exists when the native lookup returns an id of 0 or more.
		return NativeFaceProcessor.getPersonId(name) >= 0;
	}

	/**
	 * Returns null for an unknown name, but a possibly empty list for a known one. Only the
	 * faceNum images that the native call reports are wrapped, each carrying the name and no
	 * feature.
	 */
	public List<FaceData> getDataBasePersonFaces(String name) {
		List<FaceData> faceDataList = null;
		long person = NativeFaceProcessor.getPersonId(name);
		if (person >= 0) {
			faceDataList = new ArrayList<FaceData>();
			int faceCount = NativeFaceProcessor.getFacesCount(person);
			byte[][] faceImages = new byte[faceCount][];
			int faceNum = NativeFaceProcessor.getFaceImgList(person, faceImages);
			for (int i = 0; i < faceNum; i++) {
				byte[] faceImage = faceImages[i];
				FaceData faceData = new FaceData(faceImage, null, name);
				faceDataList.add(faceData);
			}
		}
		return faceDataList;
	}

	public int getPersonFacesCount(long person_id) {
		return NativeFaceProcessor.getFacesCount(person_id);
	}

	/**
	 * An unknown name yields 0 rather than a negative code, so callers cannot tell a missing
	 * person from one without faces.
	 */
	public int getPersonFacesCount(String person_name) {
		long person_id = NativeFaceProcessor.getPersonId(person_name);
		if (person_id < 0)
			return 0; // 表明该人员在人脸库中不存在，则将人脸数目置为0
		return NativeFaceProcessor.getFacesCount(person_id);
	}

	/**
	 * Returns only the image of the first face id listed for the person. It returns null when the
	 * name is unknown or the person has no faces.
	 */
	public FaceData getDataBasePersonFace(String name) {
		FaceData faceData = null;
		long person = NativeFaceProcessor.getPersonId(name);
		if (person >= 0) {
			byte[] faceImage = new byte[mFaceDBParamHolder.mFaceRGBSize];
			int faceCount = NativeFaceProcessor.getFacesCount(person);
			if (faceCount != 0) {
				long[] faceIdList = new long[faceCount];
				// 获得该人员下所有特征id
				NativeFaceProcessor.getFaceIdList(person, faceIdList);
				// 提取第一个特征
				NativeFaceProcessor.getFaceImage(faceIdList[0], faceImage);
				faceData = new FaceData(faceImage, null, name);
			}
		}
		return faceData;
	}

	/**
	 * Unlike the name-based overload, this returns null when the count is 0 or negative, and its
	 * entries carry neither name nor feature.
	 */
	public ArrayList<FaceData> getDataBasePersonFaces(long person) {
		ArrayList<FaceData> faceDataList = new ArrayList<FaceData>();
		int faceCount = NativeFaceProcessor.getFacesCount(person);
		if (faceCount > 0) {
			byte[][] faceImages = new byte[faceCount][];
			int faceNum = NativeFaceProcessor.getFaceImgList(person, faceImages);
			for (int i = 0; i < faceNum; i++) {
				byte[] faceImage = faceImages[i];
				FaceData faceData = new FaceData(faceImage, null, null);
				faceDataList.add(faceData);
			}
			return faceDataList;
		}
		return null;
	}

	public RecoParams getRecoParams() {
		return mRecoParams;
	}

	public int getPersonNum() {
		 return NativeFaceProcessor.getPersonCount();
	}
	public boolean getPersonList(int start, int num, long[] lpersonidlist,
			String[] personnamelist) {
		return NativeFaceProcessor.getPersonList(start, num, lpersonidlist,
				personnamelist);
	}

	// 注册模式
	private String getRegisterFaceData(int faceIndex, int size, byte[] image,
			float[] feature) {
		return NativeFaceProcessor.FaceGetImage(faceIndex, size, image,
				feature, 16777216);
	}

	// 识别模式
	private String getSearchFaceData(int faceIndex, int size, byte[] image,
			float[] feature) {
		return NativeFaceProcessor.FaceGetImage(faceIndex, size, image,
				feature, 33554432);
	}

	private boolean loadDataBaseInfo() {
		Log.d(TAG, "before FaceGetParam");
		// The native call fills nine ints, which ImageInfo turns into sizes. For example, a 112 by
		// 112 face gives an RGBA size of 112 * 112 * 4 = 50176 bytes.
		int[] paramData = new int[9];
		boolean ok = NativeFaceProcessor.FaceRecogParam(paramData);
		// On failure the holder and DB_* values keep their previous contents, and faceInit reports
		// false.
		if (!ok)
			return false;
		ImageInfo info = new ImageInfo(paramData);
		this.mFaceDBParamHolder.mWidthStep = info.mDisplayWidthstep;
		mFaceDBParamHolder.mFaceWidth = info.mWidth;
		mFaceDBParamHolder.mFaceHeight = info.mHeight;

		// The RGB size used for readback arrays is the native display data size, not a width times
		// height product.
		mFaceDBParamHolder.mFaceRGBSize = info.mDisplayDatasize;
		mFaceDBParamHolder.mFaceRGBASize = info.mWidth * info.mHeight * 4;
		mFaceDBParamHolder.mFaceFeatureSize = info.mFeatureDim;

		DB_WIDTH = mFaceDBParamHolder.mFaceWidth;
		DB_HEIGHT = mFaceDBParamHolder.mFaceHeight;
		DB_DISPLAY_WIDTHSTEP = mFaceDBParamHolder.mWidthStep;
		return true;
	}

	public FaceDBParamHolder getFaceParamters() {
		return mFaceDBParamHolder;
	}

}
