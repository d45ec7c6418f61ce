/*
 * Fragment base that keeps the host context from onAttach and builds one cancelable loading dialog
 * on first use. That dialog is reused across show calls and dismissed when the fragment is
 * destroyed.
 */
package com.ralvafen.hosplibrary.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrevan.ebao.view.CustomProgressDialog;

/**
 * Base of the hospital fragments: holds the inflated view and context and shows the loading
 * dialog.
 */
public class BaseFragment extends Fragment {

    protected View view;
    protected Context mContext;
    private CustomProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showProgressDialog() {
        // A dialog cannot be shown on a missing or finishing activity, so the call does nothing in
        // that case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created once and reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(getActivity(), "请稍候...");
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment's window.
        dismissProgressDialog();
    }
}
