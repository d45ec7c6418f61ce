/*
 * Abstract base over CountDownTimer; subclasses supply onTick and onFinish, and the constructor
 * passes total and interval in milliseconds straight through.
 */
package com.bh.hnfaceidentification.util;

import android.os.CountDownTimer;

/**
 * The action countdown of the face screens. Its ticks run on the thread that created it, so it is
 * created on the main thread even when start() is called from a worker.
 */
public abstract class CountDownTimerUtil extends CountDownTimer {

	public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
