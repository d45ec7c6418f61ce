/*
 * Shows a confirmation dialog for unbinding a bank card, built from one centred text view with
 * confirm and cancel buttons and styled with the "PayDialog" theme looked up through MResource.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.paysdk.support.MResource;

public class UnBinderFragment extends DialogFragment {

    MResource mResource;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Initialised here because getTheme reads mResource, and attachment comes before the
        // dialog is created.
        mResource = MResource.init(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        getActivity().getLayoutInflater();
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The message, including the card label, is fixed here rather than taken from arguments.
        textView.setText("确定要解绑该银行卡？\n建设银行储蓄卡(6278)");
        textView.setGravity(Gravity.CENTER);
        ll.addView(textView);

        // The cancel button is given no listener, so it only closes the dialog.
        builder.setView(ll)
                // Add action buttons
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }


    @Override
    public int getTheme() {
        return mResource.style("PayDialog");
    }
}
