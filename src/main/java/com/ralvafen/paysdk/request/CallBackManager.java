/*
 * A process-wide singleton fans request events out to every registered OnResultCallBack.
 * startCallBack is sent when a request begins, and finishCallBack carries its code and parsed
 * entity. Listeners are called in the order they registered.
 */
package com.ralvafen.paysdk.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay SDK's callback bus: every registered listener gets each request's start and result.
 */
public class CallBackManager {

	private static final CallBackManager instance = new CallBackManager();
	private final List<OnResultCallBack> mListeners = new ArrayList<OnResultCallBack>();

	private CallBackManager() {
	}

	public static CallBackManager getInstance() {
		return instance;
	}

	public void addListener(OnResultCallBack listener) {
		// A null listener and one that is already registered are both ignored, so each listener is
		// told only once per event.
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(OnResultCallBack listener) {
		mListeners.remove(listener);
	}

	/**
	 * Listeners are called on a copy, so one may remove itself from its callback.
	 */
	public void startCallBack(String requestTag, String... params) {
		for (OnResultCallBack listener : new ArrayList<OnResultCallBack>(mListeners)) {
			listener.onStartCallBack(requestTag, params);
		}
	}

	public void finishCallBack(String requestTag, String code, Object entity, String... params) {
		for (OnResultCallBack listener : new ArrayList<OnResultCallBack>(mListeners)) {
			listener.onFinishCallBack(requestTag, code, entity, params);
		}
	}
}
