/*
 * Keeps the host Activity and an MResource built from it in onAttach, so subclasses can look up
 * resources by name.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.app.DialogFragment;

import com.ralvafen.paysdk.support.MResource;

/**
 * Base of the SDK's dialog fragments, in the PayDialog theme.
 */
public class SDKDialogFragment extends DialogFragment {
	protected Activity activity;
	protected MResource mResource;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		mResource = MResource.init(activity);
	}

	@Override
	public int getTheme() {
		// Relies on onAttach having run; before attachment mResource is null.
		return mResource.style("PayDialog");
	}
}
