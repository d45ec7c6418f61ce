/*
 * Keeps the most recent camera frames, each paired with its face rectangle, in a bounded window
 * and turns them into JPEG bytes for upload. collectImage starts the timer on the first frame,
 * drops the oldest pair once the window is full, and clears the cached JPEG list. getUploadImages
 * rebuilds that cache from the NV21 frames when needed. enoughImages and isTimeOut let callers
 * decide when to stop collecting, and reset returns to the empty, not-started state.
 */
package com.weltarix.service;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.weltarix.data.ImageStruct.ImageResult.FaceRect;
import com.weltarix.processor.ImageHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CollectImageService {
	private boolean mHasCollectStart = false;
	private long mStartCollectTime = 0;
	private int mMaxCollectSeconds = 10;
	private int mMaxCollectNum = 3;
	
	private LinkedList<byte[]> mUploadImages = new LinkedList<byte[]>();
	private List<FaceRect> mFaceRects = new ArrayList<FaceRect>();
	private List<ImageHolder> mImages = new ArrayList<ImageHolder>();

	public CollectImageService() {
		reset();
	}

	public void reset() {
		mImages.clear();
		mFaceRects.clear();
		mUploadImages.clear();
		mHasCollectStart = false;
		mStartCollectTime = 0;
	}
	
	public void setMaxCollectSeconds(int maxSeconds) {
		mMaxCollectSeconds = maxSeconds;
	}
	
	public void setMaxCollectNum(int maxImages) {
		mMaxCollectNum = maxImages;
	}
	
	public boolean enoughImages() {
		return mImages.size() >= mMaxCollectNum;
	}
	
	public boolean isTimeOut() {
		// Never true before the first collectImage call; with the default 10 seconds, 10000 ms
		// must pass from that first frame.
		return mHasCollectStart && (System.currentTimeMillis() - mStartCollectTime >= mMaxCollectSeconds * 1000);
	}
	
	public void collectImage(ImageHolder image, FaceRect faceRect) {
		if (!mHasCollectStart) {
			mHasCollectStart = true;
			mStartCollectTime = System.currentTimeMillis();
		}
		
		// mFaceRects and mImages stay index-aligned, so both drop index 0 together; with a limit
		// of 3 and three pairs held, a fourth frame evicts the first.
		while (mFaceRects.size() >= mMaxCollectNum) {
			mFaceRects.remove(0);
			mImages.remove(0);
		}
		mFaceRects.add(faceRect);
		mImages.add(image);
		// Emptying the cache makes its size differ from mImages, so the next getUploadImages
		// recompresses every frame.
		mUploadImages.clear();
	}
	
	protected List<byte[]> getUploadImages(){
		// Size equality is the only cache check.
		if (mUploadImages.size() != mImages.size()) {
			mUploadImages.clear();
			int len = mImages.size();
			for (int i = 0; i < len; i++) {
				ImageHolder image = mImages.get(i);
				FaceRect faceRect = mFaceRects.get(i);
				appendUploadYuv(image.getImageData(), ImageFormat.NV21, faceRect, image.getWidth(), image.getHeight());
			}
			return mUploadImages;
		} else {
			return mUploadImages;
		}
	}
	
	private void appendUploadYuv(byte[] image, int format, FaceRect faceRect, int width, int height) {
		YuvImage yuvImg = new YuvImage(image, format, width, height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Crop bounds around the face are computed but unused; the full frame is compressed
		int left = faceRect.mRect_left - 10;
		int right = faceRect.mRect_right + 10;
		int top = faceRect.mRect_top - 30;
		if (faceRect.mRect_bottom + 30 > height) {
		}
		
		Rect fullFrame = new Rect(0, 0, width, height);
		yuvImg.compressToJpeg(fullFrame, 100, out);
		
		try {
			out.flush();
			appendUpLoadJpg(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void appendUpLoadJpg(byte[] jpgData) {
		// Trims the JPEG list to the same limit as the frame window.
		while (mUploadImages.size() >= mMaxCollectNum) {
			mUploadImages.removeFirst();
		}
		mUploadImages.add(jpgData);
	}

}
