package com.bh.hnfaceidentification.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;

import com.weltarix.data.DataWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Captures the person's picture during the face check: the frame is turned upright like the one
 * the faces were found in, then the face (with a margin) and the whole frame are saved as JPEG.
 */
public class Register {
	private static final String TAG = "Register";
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
		if (faceRects == null || faceRects.isEmpty()) {
			return false;
		}
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			int rotation = SFHCameraCallback.sImageRotation;
			byte[] upright = ImageHelper.rotateYUV420sp(data, size.width, size.height, rotation);
			int width = rotation % 180 == 0 ? size.width : size.height;
			int height = rotation % 180 == 0 ? size.height : size.width;
			YuvImage image = new YuvImage(upright, ImageFormat.NV21, width, height, null);

			DataWrapper.MFaceRect face = faceRects.get(0);
			int marginX = (int) ((face.mRect_right - face.mRect_left) * FACE_MARGIN);
			int marginY = (int) ((face.mRect_bottom - face.mRect_top) * FACE_MARGIN);
			Rect faceArea = new Rect(Math.max(face.mRect_left - marginX, 0), Math.max(face.mRect_top - marginY, 0),
					Math.min(face.mRect_right + marginX, width), Math.min(face.mRect_bottom + marginY, height));
			if (faceArea.isEmpty()) {
				return false;
			}
			writeJpeg(image, faceArea, facePath);
			writeJpeg(image, new Rect(0, 0, width, height), framePath);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "saveImage failed: " + e.getMessage());
			return false;
		}
	}

	private void writeJpeg(YuvImage image, Rect area, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			image.compressToJpeg(area, JPEG_QUALITY, out);
		} finally {
			out.close();
		}
	}
}
