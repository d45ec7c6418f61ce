/*
 * Shows a tip screen whose next-step button calls onAuthTip on the hosting activity. The host must
 * implement OnAuthTipListener, because onAttach casts it without a check.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvafen.paysdk.base.SDKBaseFragment;

public class AuthTipFragment extends SDKBaseFragment {

	private OnAuthTipListener listener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnAuthTipListener) activity;
	}

	public interface OnAuthTipListener {
		public void onAuthTip();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		View view = inflater.inflate(mResource.layout("pay_fragment_auth_tip"), null);
		view.findViewById(mResource.id("pay_btn_nextstep")).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// listener is set only in onAttach, so the check guards clicks that arrive
						// while it is unset.
						if(listener!=null){
							listener.onAuthTip();
						}
					}
				});
		return view;
	}

}
