/*
 * Holds at most one OnResultCallBack and forwards start and finish events to it, dropping events
 * while none is registered. Adding a listener replaces the previous one rather than stacking.
 */
package cn.valrevan.base.callback;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.logger.Logger;

public class SingleCallBackManager extends CallBackManagerBean {

	private OnResultCallBack mListener;

	@Override
	public void addListener(OnResultCallBack lister) {
		mListener = lister;
	}

	@Override
	public void removeListener(OnResultCallBack lister) {
		// Clears whatever listener is held, even when the argument is a different listener from
		// the registered one.
		mListener = null;
	}
	@Override
	public void stopCallback() {
		mListener = null;
	}

	@Override
	public void startCallBack(String... requestkey) {
		if (null != mListener)
			mListener.onStartCallBack(requestkey);
	}

	@Override
	public void finishCallBack(String requestkey, int type, BaseEntity succData, String... params) {
		Logger.d("SingleCallBackManager.finishCallBack");
		if (null != mListener) {
			Logger.d("SingleCallBackManager.mListener is not null");
			mListener.onFinishCallBack(requestkey, type, succData, params);
		}
	}

}
