/*
 * Keeps one shared list of result listeners and fans every request's start and finish out to all
 * of them. Listeners register with addListener and leave with removeListener, or all at once
 * through stopCallback. startCallBack and finishCallBack walk the same list in registration order,
 * so a listener sees events only while it is registered.
 */
package cn.valrevan.base.callback;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide callback manager: every listener gets each request's start and result.
 */
public class CallBackManager extends CallBackManagerBean {

	/**
	 * Eagerly built single instance; the private constructor keeps getInstance the only way in.
	 */
	private static final CallBackManager instance = new CallBackManager();
	private final List<OnResultCallBack> mListeners = new ArrayList<OnResultCallBack>();

	private CallBackManager() {
	}

	public static CallBackManager getInstance() {
		return instance;
	}

	@Override
	public void addListener(OnResultCallBack lister) {
		// Null is ignored and a listener already in the list (by equals) is not added twice, so
		// each one is called once per event.
		if (lister != null && !mListeners.contains(lister)) {
			mListeners.add(lister);
		}
	}

	@Override
	public void removeListener(OnResultCallBack lister) {
		// Removing a listener that is not registered leaves the list unchanged.
		mListeners.remove(lister);
	}

	@Override
	public void stopCallback() {
		mListeners.clear();
	}

	/**
	 * Listeners are called on a copy, so one may add or remove listeners from its callback.
	 */
	@Override
	public void startCallBack(String... requestkey) {
		for (OnResultCallBack listener : new ArrayList<OnResultCallBack>(mListeners)) {
			listener.onStartCallBack(requestkey);
		}
	}

	@Override
	public void finishCallBack(String requestkey, int type, BaseEntity succData, String... params) {
		// Walks a copy for the same reason as startCallBack.
		for (OnResultCallBack listener : new ArrayList<OnResultCallBack>(mListeners)) {
			listener.onFinishCallBack(requestkey, type, succData, params);
		}
	}
}
