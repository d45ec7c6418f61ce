/*
 * Serialises frame work onto one background thread and reports back through a main-looper Handler.
 * The mWorking flag is set on start and cleared after onPostExcute, so only one frame is in flight
 * at a time.
 */
package com.bh.hnfaceidentification.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one frame's processing at a time off the main thread and hands its result back on the main
 * thread; while it works, further frames are skipped by the caller (isWorking()).
 */
public class ProcessorManager {

	public interface IProcessor {
		/**
		 * Runs on the worker thread.
		 */
		Object onProcess();

		/**
		 * Runs on the main thread with what onProcess returned.
		 */
		void onPostExcute(Object result);
	}

	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * volatile because the caller's thread reads it while the main thread clears it.
	 */
	private volatile boolean mWorking = false;

	public boolean isWorking() {
		return mWorking;
	}

	public void startProcessor(final IProcessor processor) {
		// A frame offered while one is in flight is dropped, not queued.
		if (mWorking) {
			return;
		}
		mWorking = true;
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				try {
					result = processor.onProcess();
				} finally {
					// In finally so the result is posted even when onProcess throws; onPostExcute
					// then gets null, and the exception still ends the worker task.
					final Object done = result;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								processor.onPostExcute(done);
							} finally {
								// Cleared even if onPostExcute throws, so processing does not
								// stall for good.
								mWorking = false;
							}
						}
					});
				}
			}
		});
	}
}
