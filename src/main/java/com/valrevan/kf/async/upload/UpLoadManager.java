/*
 * Singleton that runs image uploads. Each upload creates an HttpMultipartPost, inflates a progress
 * row labelled by type, adds the row to the shared dialog, assigns it the next row index, executes
 * the task and keeps track of it. setUploadHandler must come before upload, because each task
 * copies the handler when it is created. removeAllUploadTask clears rows, drops queued result
 * messages and the handler, cancels tracked tasks, and resets the index and label counters.
 */
package com.valrevan.kf.async.upload;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrevan.kf.R;

import java.util.ArrayList;

public class UpLoadManager {
    private static UpLoadManager mInstance;
    private Context mContext;
    private Handler mHandler;
    private int upLoadIndex = 0;
    private MyUploadDialog myUploadDialog;
    private LayoutInflater mInflater;
    private int picLiveIndex = 1;
    private int picIdenIndex = 1;
    private ArrayList<HttpMultipartPost> mUploadTask = new ArrayList<>();

    private UpLoadManager() {
    }

    /**
     * Every call replaces the context; a fresh dialog, whose rows start again at index 0, is
     * created for a new context or while no upload is tracked. The inflater stays bound to the
     * first context.
     */
    public static UpLoadManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UpLoadManager();
        }
        if (mInstance.myUploadDialog == null || mInstance.upLoadIndex == 0 || mInstance.mContext != context) {
            mInstance.myUploadDialog = new MyUploadDialog(context);
            mInstance.myUploadDialog.setCanceledOnTouchOutside(false);
            mInstance.upLoadIndex = 0;
        }
        mInstance.mContext = context;
        if (mInstance.mInflater == null) {
            mInstance.mInflater = LayoutInflater.from(context);
        }
        return mInstance;
    }

    public void setUploadHandler(Handler handle) {
        mHandler = handle;
    }

    public void upload(final String mImgPath, int type) {
        HttpMultipartPost loadTask = new HttpMultipartPost(mContext, mImgPath, type);
        loadTask.setHandler(mHandler);
        View layout = mInflater.inflate(R.layout.upload_progressbar_layout, null);
        // Type 0 rows use one counter and every other type uses the second counter, and both start
        // at 1. For example, two type-0 uploads and one type-1 upload are labelled 1, 2 and 1.
        if (type == 0) {
            TextView tv_type = (TextView) layout.findViewById(R.id.picture_type);
            tv_type.setText("现场照片" + picLiveIndex++);
        } else {
            TextView tv_type = (TextView) layout.findViewById(R.id.picture_type);
            tv_type.setText("身份证照片" + picIdenIndex++);
        }
        myUploadDialog.setProgressLayout(layout);
        myUploadDialog.show();
        loadTask.setOnProgressListener(myUploadDialog);
        // The index matches this row's position in the dialog lists, because setProgressLayout was
        // called just before.
        loadTask.setIndex(upLoadIndex++);
        loadTask.execute();
        mUploadTask.add(loadTask);
    }

    public void removeAllUploadTask() {
        myUploadDialog.removeUploadView();
        if (mHandler != null) {
            // Removes any result messages already queued but not yet handled, so none arrive after
            // the reset.
            mHandler.removeMessages(61456);
            mHandler = null;
        }
        for (HttpMultipartPost loadTask : mUploadTask) {
            loadTask.cancel(true);
            loadTask.onCancelled();
        }
        mUploadTask.clear();
        upLoadIndex = 0;
        picLiveIndex = 1;
        picIdenIndex = 1;
    }

    public int getUploadTaskCount() {
        return mUploadTask.size();
    }
}
