/*
 * Saves two JPEGs for one preview frame. The NV21 bytes are rotated by the angle SFHCameraCallback
 * last computed, converted to an ARGB bitmap through the face library's BGR conversion, and then
 * cropped to the first face plus margins. A bitmap is written for the crop and for the full frame.
 */
package com.bh.hnfaceidentification.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import com.weltarix.data.DataWrapper;
import com.weltarix.processor.ImageHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Captures the person's picture during the face check: the frame is turned upright like the one
 * the faces were found in, then the face (with a margin) and the whole frame are saved as JPEG.
 */
public class Register {
	private static final String TAG = "Register";
	/**
	 * JPEG quality on the 0–100 scale of Bitmap.compress.
	 */
	private static final int JPEG_QUALITY = 90;
	/**
	 * Share of the face size added on each side of the saved face picture.
	 */
	private static final float FACE_MARGIN = 0.3f;

	/**
	 * @param data      the preview frame (NV21) as the camera delivered it
	 * @param faceRects faces found in the upright frame; the first one is saved
	 * @param facePath  where the face picture goes
	 * @param framePath where the whole frame goes
	 * @return true when both files were written
	 */
	public boolean saveImage(byte[] data, Camera camera, List<DataWrapper.MFaceRect> faceRects, String facePath,
			String framePath) {
		// Nothing is written without a face.
		if (faceRects == null || faceRects.isEmpty()) {
			return false;
		}
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// The static angle is set by SFHCameraCallback.getImageRotation, so it matches the
			// camera that is open.
			int rotation = SFHCameraCallback.sImageRotation;
			byte[] upright = ImageHelper.rotateYUV420sp(data, size.width, size.height, rotation);
			// For 90 or 270 the sides swap: a 640x480 preview becomes 480 wide and 640 high.
			int width = rotation % 180 == 0 ? size.width : size.height;
			int height = rotation % 180 == 0 ? size.height : size.width;
			Bitmap image = toBitmap(upright, width, height);

			DataWrapper.MFaceRect face = faceRects.get(0);
			// A face 100 wide and 120 high gets 30 and 36 pixels added on each side, clamped to
			// the frame.
			int marginX = (int) ((face.mRect_right - face.mRect_left) * FACE_MARGIN);
			int marginY = (int) ((face.mRect_bottom - face.mRect_top) * FACE_MARGIN);
			Rect faceArea = new Rect(Math.max(face.mRect_left - marginX, 0), Math.max(face.mRect_top - marginY, 0),
					Math.min(face.mRect_right + marginX, width), Math.min(face.mRect_bottom + marginY, height));
			// A face lying outside the frame clamps to an empty area, and nothing is saved.
			if (faceArea.isEmpty()) {
				return false;
			}
			Bitmap faceImage = Bitmap.createBitmap(image, faceArea.left, faceArea.top, faceArea.width(), faceArea.height());
			// The plain & makes sure the full frame is written even when the face file fails; the
			// result is true only if both succeed.
			return writeJpeg(faceImage, facePath) & writeJpeg(image, framePath);
		} catch (Exception e) {
			Log.e(TAG, "saveImage failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * The frame's colours, converted by the face library as its detectors take them (BGR888).
	 */
	private Bitmap toBitmap(byte[] nv21, int width, int height) {
		ImageHolder holder = new ImageHolder(nv21, width, height, 0);
		byte[] bgr = ImageHolder.allocateBGR888(holder);
		ImageHolder.convertToBGR888AndGray(holder, bgr, ImageHolder.allocateGray8(holder));
		// Rows in the BGR buffer lie getWidth16()*3 bytes apart, so rows are indexed with that
		// stride rather than width*3.
		int stride = holder.getWidth16() * 3;
		int[] argb = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * stride + x * 3;
				// Reorders B, G and R bytes into an opaque ARGB int; & 0xff stops the signed bytes
				// from extending into the higher channels.
				argb[y * width + x] = 0xff000000 | (bgr[i + 2] & 0xff) << 16 | (bgr[i + 1] & 0xff) << 8 | (bgr[i] & 0xff);
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

	private boolean writeJpeg(Bitmap image, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			return image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} finally {
			// Closes the stream even when compress throws; the IOException goes up to saveImage.
			out.close();
		}
	}
}
