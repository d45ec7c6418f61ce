/*
 * Shows a non-cancelable error dialog whose single acknowledgement button acts according to the
 * flag given to newInstance. Flag 1 clears the stored SDK info and restarts AActivity with the
 * current intent's "pay_data" bundle. Flag 2 reports a failed payment through EBaoPayApi with
 * status "1", flag 3 acts like pressing back, and any other value only dismisses.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.PayReq;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.ui.AActivity;
import com.ralvafen.paysdk.view.VerifyDialog;

public class ErrorDialogFragment extends DialogFragment {

	private int flag;

	private String title;

	private String content;

	private MResource mResource;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here because getTheme reads mResource to resolve the "PayDialog" style.
		mResource = MResource.init(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments are expected to come from newInstance; without them getArguments() returns
		// null and this line throws.
		flag = args.getInt("flag");
		title = args.getString("title");
		content = args.getString("content");
	}

	public static ErrorDialogFragment newInstance(int flag, String title, String content) {
		ErrorDialogFragment fragment = new ErrorDialogFragment();
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		args.putString("title", title);
		args.putString("content", content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		VerifyDialog dialog = new VerifyDialog(getActivity(), title, "知道了", "", content);
		// Neither back nor a touch outside closes it, so the user has to press the confirm button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				// The dialog is always dismissed first; the flag then chooses the follow-up
				// action.
				dismiss();
				if(flag == 1){
					EbaoInfoUtils.getSdkInfo().clearInfo();
					Bundle bundle = getActivity().getIntent().getBundleExtra("pay_data");
					IntentHelper.startActivity(getActivity(), AActivity.class, new PayReq(bundle));
				}else if(flag == 2){
					// The order id is read from the static RequestConfig.payOrderId at the moment
					// of the tap.
					EBaoPayApi.getApi().finishPay("1","支付失败", RequestConfig.payOrderId);
				}else if(flag == 3){
					getActivity().onBackPressed();
				}
			}

			@Override
			public void doCancel() {
				dismiss();
			}
		});
		return dialog;
	}

	@Override
	public int getTheme() {
		return mResource.style("PayDialog");
	}

}
