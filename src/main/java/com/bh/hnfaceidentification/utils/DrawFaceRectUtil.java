/*
 * Paints face rectangles onto an overlay canvas with one reusable stroke paint. setUpPaintColor
 * and setIsReverse change how later drawFaces calls draw.
 */
package com.bh.hnfaceidentification.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.weltarix.data.ImageStruct;

import java.util.List;

/**
 * Draws face boxes over the camera preview: boxes in image coordinates are scaled to the canvas,
 * and mirrored for the front camera, whose preview is shown as a mirror image.
 */
public class DrawFaceRectUtil {
	private Paint mPaint;
	private boolean mIsReverse = false;

	public DrawFaceRectUtil() {
		// Default look: white anti-aliased outline, 4 pixels wide.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
		mPaint.setColor(Color.WHITE);
	}

	public void setUpPaintColor(int color) {
		mPaint.setColor(color);
	}

	public void setIsReverse(boolean isReverse) {
		mIsReverse = isReverse;
	}

	/**
	 * Clears the canvas, then draws each face; a null list leaves it empty.
	 */
	public void drawFaces(Canvas canvas, List<ImageStruct.ImageResult.FaceRect> faces, int imageWidth, int imageHeight) {
		// CLEAR mode wipes the previous boxes to full transparency, so only the current faces
		// remain.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (faces == null || imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		// For example, a 640x480 image on a 1280x960 canvas scales both axes by 2; a zero or
		// negative image size returns early, before any division.
		float scaleX = (float) canvas.getWidth() / imageWidth;
		float scaleY = (float) canvas.getHeight() / imageHeight;
		for (ImageStruct.ImageResult.FaceRect face : faces) {
			float left = face.mRect_left * scaleX;
			float right = face.mRect_right * scaleX;
			// Mirroring swaps the edges so left stays below right: with canvas width 1000, a box
			// from 100 to 200 becomes 800 to 900.
			if (mIsReverse) {
				float mirroredLeft = canvas.getWidth() - right;
				right = canvas.getWidth() - left;
				left = mirroredLeft;
			}
			canvas.drawRect(left, face.mRect_top * scaleY, right, face.mRect_bottom * scaleY, mPaint);
		}
	}
}
