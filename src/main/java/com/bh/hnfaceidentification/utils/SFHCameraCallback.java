/*
 * Ties a Camera to a SurfaceHolder through two flags: mSurfaceReady, from the surface callbacks,
 * and mPreviewWanted, from startPreView. openCamera runs once both hold and no camera is open.
 * Opening picks a preview size, publishes it and the frame rotation in static fields that other
 * classes read, then starts the frames flowing to the callback. stopPreview and surfaceDestroyed
 * release the camera but leave mPreviewWanted set, so a newly created surface opens it again.
 */
package com.bh.hnfaceidentification.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * Drives the camera behind a SurfaceView: opens it when the surface is there and a preview was
 * asked for, hands each preview frame to the callback, and releases it when the surface goes or
 * the preview is stopped. A surface created again (back from another screen) restarts the preview.
 * The screen's first action prompt sounds when the preview starts.
 */
public class SFHCameraCallback implements SurfaceHolder.Callback {
	private static final String TAG = "SFHCameraCallback";
	private static final int WISHED_WIDTH = 640;
	private static final int WISHED_HEIGHT = 480;

	/**
	 * Size of the preview frames: 640x480 until a camera is open, then the size it delivers.
	 */
	public static int sPreviewWidth = WISHED_WIDTH;
	/**
	 * Written by openCamera and read as plain static fields by other classes.
	 */
	public static int sPreViewHeight = WISHED_HEIGHT;
	/**
	 * Clockwise rotation that makes the current camera's frames upright (see getImageRotation).
	 */
	static int sImageRotation = 0;

	// preview size choice: the camera's default, its largest, or the one nearest 640x480
	private static final int ADJUST_DEFAULT = 0;
	/**
	 * Takes the size with the most pixels.
	 */
	private static final int ADJUST_LARGEST = 1;
	/**
	 * Takes the size closest to 640x480 by distance.
	 */
	private static final int ADJUST_NEAREST = 2;

	private SurfaceHolder mHolder;
	private Context mContext;
	private Camera.PreviewCallback mPreviewCallback;
	private Camera mCamera;
	private int mCameraId;
	private int mAdjustType = ADJUST_DEFAULT;
	private boolean mSurfaceReady = false;
	private boolean mPreviewWanted = false;

	public SFHCameraCallback(SurfaceHolder holder, Context context, Camera.PreviewCallback previewCallback) {
		mHolder = holder;
		mContext = context;
		mPreviewCallback = previewCallback;
		// Starts on the saved camera, or on the fallback chosen by CameraSetting.
		mCameraId = CameraSetting.getCameraId(context);
		holder.addCallback(this);
	}

	public void setAdjustType(int adjustType) {
		mAdjustType = adjustType;
	}

	public void startPreView() {
		mPreviewWanted = true;
		// Before the surface exists this only records the wish, and surfaceCreated opens the
		// camera later.
		if (mSurfaceReady && mCamera == null) {
			openCamera();
		}
	}

	public void stopPreview() {
		if (mCamera != null) {
			// The callback is removed first, so no frame reaches the callback for a camera being
			// released.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Moves to the next camera and restarts the preview on it if one was running.
	 *
	 * @return the id of the camera now in use
	 */
	public int switchCamera() {
		int count = Camera.getNumberOfCameras();
		if (count > 1) {
			// Wraps around: on two cameras, id 1 moves to 0. The new id is not saved through
			// CameraSetting, and with one camera the id stays the same.
			mCameraId = (mCameraId + 1) % count;
			// With no camera open, only the id changes; the next open uses it.
			if (mCamera != null) {
				stopPreview();
				openCamera();
			}
		}
		return mCameraId;
	}

	public boolean facingFront() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	/**
	 * Clockwise degrees to turn a preview frame so faces in it stand upright on the screen as it
	 * is held now.
	 */
	public int getImageRotation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int degrees = getDisplayDegrees();
		// Front camera: orientation 270 with the display at 0 gives 270. Back camera: orientation
		// 90 with the display at 90 gives 0.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Also stored statically for Register.
			sImageRotation = (info.orientation + degrees) % 360;
		} else {
			sImageRotation = (info.orientation - degrees + 360) % 360;
		}
		return sImageRotation;
	}

	private int getDisplayDegrees() {
		// Without an Activity there is no window to ask, so 0 degrees is assumed.
		if (!(mContext instanceof Activity)) {
			return 0;
		}
		switch (((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}

	private void openCamera() {
		try {
			mCamera = Camera.open(mCameraId);
			Camera.Parameters params = mCamera.getParameters();
			// null keeps the camera's own default size.
			Camera.Size size = choosePreviewSize(params.getSupportedPreviewSizes());
			if (size != null) {
				params.setPreviewSize(size.width, size.height);
				mCamera.setParameters(params);
			}
			// Read back rather than taken from the choice, so the published size is the one the
			// camera actually delivers.
			Camera.Size used = mCamera.getParameters().getPreviewSize();
			sPreviewWidth = used.width;
			sPreViewHeight = used.height;
			// Orientation and rotation are set before the preview starts, so the first frames
			// already carry the matching static angle.
			mCamera.setDisplayOrientation(getDisplayOrientation());
			getImageRotation();
			// The display must be attached before startPreview.
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setPreviewCallback(mPreviewCallback);
			mCamera.startPreview();
			if (mContext instanceof com.example.androidfaceidentity.FaceRecognitionActivity) {
				com.example.androidfaceidentity.FaceRecognitionActivity.startFirstSound();
			} else if (mContext instanceof com.bh.hnfaceidentification.FaceRecognitionActivity) {
				com.bh.hnfaceidentification.FaceRecognitionActivity.startFirstSound();
			}
		} catch (Exception e) {
			Log.e(TAG, "camera " + mCameraId + " cannot start: " + e.getMessage());
			// On failure the camera is released and mCamera left null, so a later startPreView or
			// surfaceCreated tries again.
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
		}
	}

	/**
	 * Screen rotation of the preview; the front camera's preview is a mirror image, hence its
	 * reverse turn.
	 */
	private int getDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int degrees = getDisplayDegrees();
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera with orientation 270 and the display at 0: (360 - 270) % 360 = 90.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty() || mAdjustType == ADJUST_DEFAULT) {
			return null;
		}
		Camera.Size best = null;
		for (Camera.Size size : sizes) {
			// The first size is the starting best; ties keep the earlier size.
			if (best == null) {
				best = size;
			} else if (mAdjustType == ADJUST_LARGEST) {
				if (size.width * size.height > best.width * best.height) {
					best = size;
				}
			} else if (mAdjustType == ADJUST_NEAREST) {
				// With 1280x720 (distance 640+240=880) and 640x360 (0+120=120) on offer, 640x360
				// wins.
				if (distance(size) < distance(best)) {
					best = size;
				}
			}
		}
		return best;
	}

	private int distance(Camera.Size size) {
		// Sum of the width and height differences from 640x480.
		return Math.abs(size.width - WISHED_WIDTH) + Math.abs(size.height - WISHED_HEIGHT);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		if (mPreviewWanted && mCamera == null) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
		// The camera is released as the surface goes, while mPreviewWanted stays set for the next
		// surfaceCreated.
		stopPreview();
	}
}
