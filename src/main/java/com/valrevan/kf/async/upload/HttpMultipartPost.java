/*
 * Background task that uploads one file as the multipart part "image" to the upload endpoint
 * resolved through RequestManager.serverUrl. It reports percentage progress to an
 * OnProgressListener, tagged with the row index. When done, it posts an UploadImgConfig carrying
 * the type and response to a Handler as message 61456. setHandler and setOnProgressListener must
 * be called before execute, because onPostExecute and onProgressUpdate use those fields directly.
 * The one-argument constructor leaves filePath unset.
 */
package com.valrevan.kf.async.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

class HttpMultipartPost extends AsyncTask<String, Integer, String> {
    private Context context;
    private String filePath;
    private long totalSize;
    private OnProgressListener mListener;
    private int index;
    private int type;
    private Handler mHandler;

    public HttpMultipartPost(Context context, String filePath, int type) {
        Log.i("upload", "new HttpMultipartPost");
        this.context = context;
        this.filePath = filePath;
        this.type = type;
    }

    public HttpMultipartPost(Context context) {
        Log.i("upload", "new HttpMultipartPost");
        this.context = context;

    }
    public void setHandler(Handler handle){
        mHandler=handle;
    }

    public void setOnProgressListener(OnProgressListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onPreExecute() {
        Log.i("upload", "onPreExecute");
    }

    @Override
    protected String doInBackground(String... params) {
        Log.i("upload", "doInBackground" + params.length);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // The connection and socket timeouts are both 120000 ms, which is two minutes each.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
        HttpContext localContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(com.jl.request.RequestManager.serverUrl("https://app.service.example/ebao123/common/uploadimage.htm"));
        String responseString = null;
        try {

            CustomMultipartEntity entity = new CustomMultipartEntity(
                    new CustomMultipartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            // publishing the progress....
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });

            entity.addPart("image", new FileBody(new File(filePath)));
            // Read after the part is added, so the length includes the file. It must be set before
            // execute, since the progress callback divides by it.
            totalSize = entity.getContentLength();
            httpPost.setEntity(entity);

            // Making server call
            HttpResponse response = httpClient.execute(httpPost, localContext);
            HttpEntity r_entity = response.getEntity();

            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("code=" +response.getStatusLine().getStatusCode());
            // The result has three forms: the body on status 200, an empty string for any other
            // status, and null if an exception was thrown.
            if (statusCode == 200) {
                // Server response
                responseString = EntityUtils.toString(r_entity);
            } else {
                responseString = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseString = null;
        }

        return responseString;
    }
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The index tells the listener which progress row to update.
        mListener.progross(index,progress[0], totalSize);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("result: ", " result"+result);
        UploadImgConfig uploadImgConfig=new UploadImgConfig();
        uploadImgConfig.type=type;
        uploadImgConfig.imgResult=result;
        // The result reaches the caller through the handler, as a message with what 61456 and an
        // UploadImgConfig in obj.
        Message msg=mHandler.obtainMessage();
        msg.what= 61456;
        msg.obj=uploadImgConfig;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
