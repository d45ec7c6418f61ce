/*
 * Base fragment for the payment screens, hosted by an SDKBaseActivity that it keeps as mContext.
 * It mirrors that activity's callback handling: it shows a progress dialog when a request starts,
 * then on finish hides it and sends the result to onSuccess or, after ResponseHandle.handleCode,
 * to onError. It listens to CallBackManager only while resumed.
 */
package com.ralvafen.paysdk.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralvafen.paysdk.manager.ResponseHandle;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.OnResultCallBack;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.utils.DialogUtils;

public class SDKBaseFragment extends Fragment implements OnResultCallBack {
	protected View view;
	protected SDKBaseActivity mContext;
	protected String accountId;
	protected MResource mResource;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not an SDKBaseActivity.
		mContext = (SDKBaseActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This relies on onAttach having set mContext, which the fragment lifecycle runs before
		// onCreate.
		this.mResource = MResource.init(mContext);
		accountId = EbaoInfoUtils.getSdkInfo().getUserInfo().getAccountId();
	}
	
	@Override
	public void onDestroyView() {
		// This removes every child of the view's parent, not only view, so the kept view no longer
		// has a parent; Android refuses to add a view that still has one.
		if (view != null && view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeAllViewsInLayout();
		}
		super.onDestroyView();
	}
	
	
	@Override
	public void onResume() {
		CallBackManager.getInstance().addListener(this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		CallBackManager.getInstance().removeListener(this);
		super.onPause();
	}
	
	
	@Override
	public void onResumeCallBack() {
		
	}
	
	public void onSuccess(String requestTag, String code, Object obj, String... params) {
		
	}
	
	public void onError(String requestTag, String code, Object obj, String... params) {
		
	}
	@Override
	public final void onFinishCallBack(String requestTag, String code, Object obj, String... params) {
		onRequstFinish(requestTag, code, obj, params);
		if ("0".equals(code)) {
			onSuccess(requestTag, code, obj, params);
		} else {
			ResponseHandle.handleCode(mContext, requestTag, code, obj, params);
			onError(requestTag, code, obj, params);
		}
	}
	
	protected void onRequstFinish(String requestTag, String code, Object obj, String... params) {
		DialogUtils.dismissProgressDialog();
	}
	
	@Override
	public void onStartCallBack(String requestTag, String... params) {
		DialogUtils.showProgressDialog(mContext);
	}
}
