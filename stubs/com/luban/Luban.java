// Stand-in for Luban (com.luban.Luban): shrinks a picture with Android's BitmapFactory (sampled to about
// 1280 px on the long side, JPEG quality 60) into the target directory, off the main thread; a file no larger
// than ignoreBy KB is handed back as it is.
package com.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {

	private final Context context;
	private File file;
	private int ignoreBy = 100;
	private String targetDir;
	private OnCompressListener listener;

	private Luban(Context context) {
		this.context = context;
	}

	public static Luban with(Context context) {
		return new Luban(context);
	}

	public Luban load(File file) {
		this.file = file;
		return this;
	}

	public Luban ignoreBy(int sizeKb) {
		this.ignoreBy = sizeKb;
		return this;
	}

	public Luban setTargetDir(String targetDir) {
		this.targetDir = targetDir;
		return this;
	}

	public Luban setCompressListener(OnCompressListener listener) {
		this.listener = listener;
		return this;
	}

	public void launch() {
		final Handler handler = new Handler(Looper.getMainLooper());
		if (listener != null) {
			// Called at once on the caller's thread, where Luban posts the start to the main
			// thread.
			listener.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File result = compress();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onSuccess(result);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onError(e);
							}
						}
					});
				}
			}
		}).start();
	}

	private File compress() throws IOException {
		if (file == null || !file.exists()) {
			throw new IOException("image file does not exist");
		}
		if (file.length() <= ignoreBy * 1024L) {
			return file;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		// Plain long-side sampling with no EXIF rotation; Luban itself computes its sample size by
		// its own rule and turns JPEGs upright by their orientation tag.
		options.inSampleSize = Math.max(1, longSide / 1280);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			throw new IOException("not an image: " + file);
		}
		File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
		dir.mkdirs();
		File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
		} finally {
			fos.close();
			bitmap.recycle();
		}
		return out;
	}
}
