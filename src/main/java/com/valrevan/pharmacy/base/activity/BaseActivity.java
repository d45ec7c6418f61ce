/*
 * Registers each screen with the shared result bus in onCreate and removes it in onDestroy, so
 * results reach a screen only while it is alive. It also owns one lazily created progress dialog
 * that subclasses show and dismiss around their requests. The empty onCallBack means screens that
 * send no bus requests need no handler, and subclasses override it and filter by tag.
 */
package com.valrevan.pharmacy.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrevan.pharmacy.manager.CallBackManager;

/**
 * Base of the pharmacy screens: listens to the module's request results while it lives and
 * shows the loading dialog.
 */
public class BaseActivity extends FragmentActivity implements CallBackManager.OnCallBack {

    protected Context mContext;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The bus is a singleton, so the screen stays referenced and keeps getting results until
        // the matching remove in onDestroy.
        CallBackManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        CallBackManager.getInstance().removeListener(this);
        // A dialog still showing when the screen is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialog() {
        // A finishing screen gets no dialog, since its window may already be going away.
        if (isFinishing()) {
            return;
        }
        // Created once and reused, so repeated calls show the same dialog rather than stacking new
        // ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Every result on the bus arrives here whatever screen started it, so overrides must check
     * methodTag.
     */
    @Override
    public void onCallBack(String methodTag, int result, Object data, String... params) {
    }
}
