/*
 * Initializes RecoAliveProcessor off the main thread while a non-cancelable progress dialog is
 * shown. It first configures the license server, then copies asset files into the app's internal
 * files directory and initializes the processor from that directory. The Boolean outcome is posted
 * to the Handler as a message with what 0xf012. setHandler must be called before execute, or
 * onPostExecute fails on a null handler.
 */
package com.valrevan.ebao.ui.expcheck;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.valrevan.ebao.view.CustomProgressDialog;
import com.weltarix.processor.RecoAliveProcessor;
import com.weltarix.utils.FileTool;

public class CheckFaceAsyncTask extends AsyncTask<String, Integer, Boolean> {
    private Handler mHandler;
    private CustomProgressDialog mCustomProgressDialog;

    private Context mContext;

    public CheckFaceAsyncTask(Context context) {

        this.mContext = context;

    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is created only once, so running the task again reuses the same dialog.
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = new CustomProgressDialog(mContext);
            mCustomProgressDialog.setCancelable(false);
            mCustomProgressDialog.setMessage("请稍候...");
        }
        mCustomProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean result = false;
        // If the license server configuration fails, the asset copy and init are skipped and the
        // result stays false.
        boolean hasConnectedServer = RecoAliveProcessor.getInstance().LicenseServerConfig("auth.example", 30052);
        if (hasConnectedServer) {
            String strSDCardPath = mContext.getApplicationContext().getFilesDir().getAbsolutePath();
            FileTool.copyAssetFiles(mContext.getApplicationContext(), strSDCardPath);
            result = RecoAliveProcessor.getInstance().init(mContext.getApplicationContext(), strSDCardPath);
        }
        mCustomProgressDialog.dismiss();
        return result;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The Boolean result travels in message.obj, so the receiver must cast obj to read success
        // or failure.
        Message message = this.mHandler.obtainMessage();
        message.obj = aBoolean;
        message.what = 0xf012;
        this.mHandler.sendMessage(message);
        super.onPostExecute(aBoolean);
    }
}
