/*
 * Shows a non-cancellable "payment timed out" dialog whose message is either supplied text or
 * built from a minute count, and reports the timeout through finishPay when the user confirms.
 * Each factory method sets one argument, and a times value of -1 selects the supplied content.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.view.VerifyDialog;

public class TimeoutDialogFragment extends DialogFragment {
    private String content;
    private MResource mResource;

    /**
     * -1 means no minute count was given, which makes onCreateDialog use the content text.
     */
    private long times = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        times = bundle.getLong("times", -1);
        content = bundle.getString("content");
    }

    public static TimeoutDialogFragment newInstance(Long times) {
        TimeoutDialogFragment f = new TimeoutDialogFragment();
        Bundle args = new Bundle();
        args.putLong("times", times);
        f.setArguments(args);
        return f;
    }

    public static TimeoutDialogFragment newInstance(String content) {
        TimeoutDialogFragment f = new TimeoutDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        f.setArguments(args);
        return f;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        VerifyDialog verifyDialog;
        // newInstance(30L) yields "下单后30分钟未支付，订单将被取消，请返回商户重新生成订单", while newInstance(text) leaves
        // times at -1 and shows the text as given.
        if (times == -1) {
            verifyDialog = new VerifyDialog(getActivity(),"付款超时","知道了","",content);
        } else
            verifyDialog = new VerifyDialog(getActivity(), "付款超时", "知道了", "", "下单后" + times + "分钟未支付，订单将被取消，请返回商户重新生成订单");
        verifyDialog.setCancelable(false);
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
            @Override public void doConfirm() {
                // Confirming reports the timeout with the current payOrderId before closing;
                // cancel only closes.
                EBaoPayApi.getApi().finishPay("3", "付款超时", RequestConfig.payOrderId);
                dismiss();
            }

            @Override public void doCancel() {
                dismiss();
            }
        });

        return verifyDialog;
    }

    @Override
    public int getTheme() {
        // Reads mResource, which is set in onAttach, so the theme can be resolved only after
        // attachment.
        return mResource.style("PayDialog");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mResource = MResource.init(activity);
    }

    @Override
    public boolean isCancelable() {
        // Together with the two settings on the dialog, this keeps back presses and outside
        // touches from dismissing it.
        return false;
    }
}
