/*
 * Hosts a full-size SurfaceView and ties the one shared camera to both explicit calls and the
 * surface's callbacks. Preview starts only once the camera is open and the surface exists,
 * whichever happens second: startTake checks mSurfaceReady, surfaceCreated checks mCamera. Losing
 * the surface releases the camera, so a caller must call startTake again after the surface
 * returns.
 */
package com.ralvafen.paysdk.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Camera preview for the face photo (front camera first): startTake opens the camera and shows
 * its preview, stopTake releases it.
 */
@SuppressWarnings("deprecation")
public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback {

	private final SurfaceView mSurfaceView;
	private Camera mCamera;
	private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview is never called while it
	 * is false.
	 */
	private boolean mSurfaceReady;

	public CameraContainer(Context context) {
		this(context, null);
	}

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(this);
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public int getCurCameraId() {
		return mCameraId;
	}

	public void startTake() {
		if (mCamera == null) {
			try {
				// If opening or orienting fails, mCamera is reset to null so stopTake and
				// takePicture treat the camera as closed.
				mCamera = Camera.open(mCameraId);
				mCamera.setDisplayOrientation(CameraUtil.getInstance().getOrientation(mCameraId));
			} catch (Exception e) {
				e.printStackTrace();
				mCamera = null;
				return;
			}
		}
		// Without a surface yet, the camera stays open and surfaceCreated starts the preview
		// later.
		if (mSurfaceReady) {
			startPreview();
		}
	}

	public void stopTake() {
		if (mCamera != null) {
			// The preview is stopped before release, and mCamera is nulled so a second stopTake
			// does nothing and the next startTake opens the camera anew.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Front to back camera and back again, when the device has both.
	 */
	public void switchCamera() {
		if (Camera.getNumberOfCameras() < 2) {
			return;
		}
		stopTake();
		mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
				? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		startTake();
	}

	/**
	 * The JPEG goes to callback; without an open camera callback gets null.
	 */
	public void takePicture(Camera.PictureCallback callback, Camera.ShutterCallback shutter) {
		if (mCamera == null) {
			callback.onPictureTaken(null, null);
			return;
		}
		mCamera.takePicture(shutter, null, callback);
	}

	private void startPreview() {
		try {
			// The display must be set before startPreview; an exception is only printed, leaving
			// the camera open with no preview.
			mCamera.setPreviewDisplay(mSurfaceView.getHolder());
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
		// The camera is released along with the surface, so a later startTake reopens it and then
		// waits for surfaceCreated.
		stopTake();
	}
}
