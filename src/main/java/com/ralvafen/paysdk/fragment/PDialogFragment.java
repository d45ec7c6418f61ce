/*
 * Shows a dialog that collects a payment password on a grid entry view driven by an in-dialog
 * keyboard. The host activity must implement OnPayDialogListener, since it is cast on attach.
 * Completing the password dismisses the dialog, passes the password to the host and records an
 * event. The forget link notifies the host without dismissing. The left image button only
 * dismisses.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvafen.paysdk.gridpasswordview.GridPasswordView;
import com.ralvafen.paysdk.keyboard.KeyboardPasswordView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;

public class PDialogFragment extends SDKDialogFragment {

    OnPayDialogListener listener;

    public interface OnPayDialogListener {
        void onValFinish(String psw);

        void onForget();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the attaching activity does not implement
        // OnPayDialogListener.
        listener = (OnPayDialogListener) activity;
    }

    private KeyboardView keyboard_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(mResource.layout("pay_pdialog"), container, false);
        view.findViewById(mResource.id("pay_imgBtn_left")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(mResource.id("forgetTv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onForget();
                EBaoPayApi.getApi().onEvent(activity, "Pay_YZ_1_001_02");
            }
        });
        keyboard_view = (KeyboardView) view.findViewById(mResource.id("keyboard_view"));

        KeyboardPasswordView et = (KeyboardPasswordView) view.findViewById(mResource.id("passView"));
        et.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Dismisses before notifying the host, so the host's follow-up UI is not covered
                // by this dialog.
                dismiss();
                listener.onValFinish(psw);
                EBaoPayApi.getApi().onEvent(activity, "Pay_YZ_1_001_01");
            }
        });
        // Opens the custom keyboard at once, bound to the keyboard view inside this layout rather
        // than the system input method.
        et.showKeyboard(getActivity(), keyboard_view);
        return view;
    }

}
