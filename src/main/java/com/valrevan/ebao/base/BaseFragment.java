/*
 * onFinishCallBack is final and forwards to onCallBack only while isNetDataTransmission is true.
 * By default that follows onResume and onPause. The progress dialog calls do nothing unless the
 * host activity is a BaseActivity.
 */
package com.valrevan.ebao.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.callback.OnResultCallBack;

import com.valrevan.app.vo.base.BaseEntity;

/**
 * Base of the ebao fragments. A fragment adds itself to a manager's listeners; request results
 * reach it through onCallBack. The host BaseActivity, a listener too, handles the result codes and
 * the progress dialog.
 */
public class BaseFragment extends Fragment implements OnResultCallBack {

	protected View view;
	protected Context mContext;
	/**
	 * Starts true like BaseActivity, so results arriving before the first onResume are delivered.
	 */
	private boolean mResumed = true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onResume() {
		super.onResume();
		mResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		mResumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener so the manager stops calling a destroyed fragment; any result
		// arriving after this is not delivered.
		CallBackManager.getInstance().removeListener(this);
	}

	public void showProgressDialog() {
		// getActivity is null once detached, and instanceof is false for null, so the call is
		// skipped then.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgressDialog();
		}
	}

	public void dismissProgressDialog() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).dismissProgressDialog();
		}
	}

	@Override
	public void onStartCallBack(String... tag) {
	}

	@Override
	public void onResumeCallBack() {
	}

	@Override
	public final void onFinishCallBack(String methodTag, int responseCode, BaseEntity entity, String... tag) {
		// Results arriving while paused are not passed on, unless the subclass asks for them.
		if (isNetDataTransmission()) {
			onCallBack(methodTag, responseCode, entity, tag);
		}
	}

	/**
	 * Empty by default; subclasses override it to handle their results.
	 */
	public void onCallBack(String methodTag, int responseCode, BaseEntity entity, String... tag) {
	}

	/**
	 * Reads the flag written by onResume and onPause.
	 */
	public boolean isNetDataTransmission() {
		return mResumed;
	}
}
