/*
 * Starts the system camera or crop screen and passes the resulting file path to an
 * OnResultListener. takePhoto or cropPicture first chooses a new file in the cache folder "crop"
 * and shares it through the app's FileProvider. The screen's onActivityResult must then forward
 * its results here, on the same shared instance, because the chosen file is only remembered in its
 * fields. Gallery results arrive under REQUEST_SELECT_PICTURE and are turned into a path from the
 * returned Uri.
 */
package com.valrevan.ebao.util.permisson;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.valrevan.ebao.ui.support.ImageUitls;

import java.io.File;

/**
 * Takes a photo or crops a picture through the system camera and crop screens. The files go to
 * the app's cache folder "crop" and reach those screens as the app's FileProvider's content Uris;
 * onActivityResult hands each finished step's file path on.
 */
public class CropImageUtils {

	public static final int REQUEST_TAKE_PHOTO = 0x1101;
	/** The code the filing screen picks a picture from the gallery with (its PHOTO_REQUEST_GALLERY). */
	public static final int REQUEST_SELECT_PICTURE = 100;
	public static final int REQUEST_CROP_PICTURE = 0x1103;

	/**
	 * There is one instance per process, so the file chosen before starting an activity is still
	 * known when its result arrives.
	 */
	private static CropImageUtils instance;

	/**
	 * These are set by takePhoto and cropPicture; each new call replaces the previous file.
	 */
	private File photoFile;
	private File cropFile;

	public static CropImageUtils getInstance() {
		if (instance == null) {
			instance = new CropImageUtils();
		}
		return instance;
	}

	private File newFile(Activity activity, String prefix) {
		// The internal cache is used when external storage is unavailable and getExternalCacheDir
		// returns null.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		dir = new File(dir, "crop");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp gives each photo or crop its own file name, for example
		// photo_1712345678901.jpg.
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}

	/** The content Uri of the file, which the screen the intent starts may read and write. */
	private static Uri uri(Activity activity, Intent intent, File file) {
		// These flags let the started screen read and write the content Uri without holding
		// storage permission itself.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// getUriForFile needs a provider declared with this authority whose paths cover the cache
		// folder "crop"; otherwise it throws.
		return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
	}

	public void takePhoto(Activity activity) {
		photoFile = newFile(activity, "photo_");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(activity, intent, photoFile));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	/**
	 * Square crop of the picture at path, at most 480 x 480.
	 */
	public void cropPicture(Activity activity, String path) {
		cropFile = newFile(activity, "crop_");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri(activity, intent, new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		Uri output = uri(activity, intent, cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// The output Uri is also put in the ClipData so that the grant flags reach it and not only
		// the input data Uri.
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
		intent.putExtra("outputFormat", "JPEG");
		activity.startActivityForResult(intent, REQUEST_CROP_PICTURE);
	}

	/**
	 * Only successful results of this helper's own request codes reach the listener.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
			OnResultListener listener) {
		// A cancelled screen or a missing listener ends here, and nothing is reported.
		if (resultCode != Activity.RESULT_OK || listener == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO:
			// photoFile is set only by takePhoto on this instance; if it is null, the result is
			// dropped.
			if (photoFile != null) {
				listener.takePhotoFinish(photoFile.getAbsolutePath());
			}
			break;
		case REQUEST_SELECT_PICTURE:
			if (data != null) {
				listener.selectPictureFinish(ImageUitls.getPath(activity, data.getData()));
			}
			break;
		case REQUEST_CROP_PICTURE:
			if (cropFile != null) {
				listener.cropPictureFinish(cropFile.getAbsolutePath());
			}
			break;
		}
	}

	public interface OnResultListener {
		void takePhotoFinish(String path);

		void selectPictureFinish(String path);

		void cropPictureFinish(String path);
	}
}
