/*
 * Fetches a query result image for the signed-in user. A numeric code passed in the "showtipgs"
 * intent extra is mapped to a function name. A GET URL is then built from the user's ID number,
 * name and a URL-encoded JSON object, and requested through OkHttpUtils. On success, the
 * response's "imagePath" is loaded into an ImageView with Glide. A failed request, an empty path
 * or unparseable JSON shows the no_data view instead. The shared progress dialog is shown before
 * the request and dismissed first thing in both callbacks.
 */
package com.valrevan.ebao.ui.lifeServer;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.bumptech.glide.Glide;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.normalbean.FunctionBean;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.kf.R;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSerachResultActivity extends BaseActivity {
    public String mCurUrl = "";
    /****************进度条*****************/
    private CustomProgressDialog mProgressDialog;
    /**
     * Lookup from the codes "1" to "10" to function names. It is filled at the start of onCreate,
     * before the intent extra is looked up.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serchresult);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("查询结果");
        hashMap.put("1", "SERCH_JYCYZ");
        hashMap.put("2", "SERCH_JYDJ");
        hashMap.put("3", "SERCH_SYDJ");
        hashMap.put("4", "SERCH_JYKNRY");
        hashMap.put("5", "SERCH_JYJC");
        hashMap.put("6", "SERCH_GYXGW");
        hashMap.put("7", "SERCH_CYDBDK");
        hashMap.put("8", "SERCH_LWPQ");
        hashMap.put("9", "SERCH_JYPX");
        hashMap.put("10", "SERCH_CYPX");

        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        String idNo = userInfo.getId_cert_no();
        String userName = userInfo.getReal_name();
       String function =  getIntent().getStringExtra("showtipgs");
        // If the extra is missing or outside "1" to "10", val is null. Gson's addProperty then
        // stores functionName as a JSON null.
        String val = hashMap.get(function);
        FunctionBean functionsBean = new FunctionBean();
        functionsBean.setFunctionName(val);
        functionsBean.setIdentifier("1100");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionName", val);
        jsonObject.addProperty("identifier", "1100");
     // Only the function JSON passes through Uri.encode. For code "2" it is
     // {"functionName":"SERCH_JYDJ","identifier":"1100"} before encoding.
     String urlResult =   "https://app.hr-query.example/ebao123/employment/hr.htm?idNumber=" + idNo + "&name=" + userName + "&function=" + android.net.Uri.encode(jsonObject.toString());

        Log.d("dddd", val);
        showProgressDialog();
        // Looked up before the request so the success callback can capture it and load the image
        // into it.
        ImageView mImageView = (ImageView) findViewById(R.id.iv_resultImage);

        OkHttpUtils.get().url(urlResult).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
                Log.d("dddd", "查询失败");
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {

                dismissProgressDialog();
                Log.d("dddd", "查询结果" + response);

                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when "imagePath" is absent, which the catch
                    // below turns into the no_data view.
                    String path = object.getString("imagePath");
                    if (!TextUtils.isEmpty(path)) {
                        // mCurUrl ends up holding the path of the image actually loaded.
                        mCurUrl = path;
                        Glide.with(ShowSerachResultActivity.this).load(mCurUrl).into(mImageView);
                    } else {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Creates the dialog lazily on first use and reuses it afterwards. It skips show() when the
     * dialog is already visible. Any exception from show() is printed and swallowed, so a failed
     * show does not crash the activity.
     */
    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(mContext);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The null check covers a dismiss that comes before the dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
