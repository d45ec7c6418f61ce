/*
 * Lists the current user's flexible-employment applications and opens the detail screen for the
 * one tapped. onCreate takes the name and ID certificate number from UserDateManager, sets up the
 * RecyclerView through initView, and then posts both values to the getByCardList endpoint. A reply
 * whose code is "0" replaces the adapter's rows. The adapter's click callback returns the row's
 * TX_SQH_ID, which is passed as an extra to FlexibleEmploymentDetailActivity.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.ebao.adapter.FlexibleEmploymentRecordAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.kf.R;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FlexibleEmploymentRecordActivity extends BaseActivity {
    RecyclerView rc;
    /**
     * Created in initView and filled later by the request callback.
     */
    FlexibleEmploymentRecordAdapter adapter;

    @Override
    public void showProgressDialog() {
        // Same lazily created, reused dialog as on the detail screen.
        if (null == mProgressDialog) {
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
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flexible_employment_record);

        FlexibleDTO flexibleDTO = new FlexibleDTO();
        flexibleDTO.setTX_NAME(UserDateManager.getInstance().getUserInfo().getReal_name());
        flexibleDTO.setTX_CARD_ID(UserDateManager.getInstance().getUserInfo().getSi_card_no());
        Map<String, String> params = new HashMap<>();
        // The request identifies the user by real name together with the ID certificate number.
        params.put("TX_NAME", UserDateManager.getInstance().getUserInfo().getReal_name());
        params.put("TX_CARD_ID", UserDateManager.getInstance().getUserInfo().getId_cert_no());
        // initView has to run before the request, so that adapter exists by the time onResponse
        // calls setNewDatas.
        initView();
        showProgressDialog();
        OkHttpUtils.post().url("https://app.example/ebaokfapi/txgl_rest/getByCardList").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                FlexibleEmployRecordListBean flexibleEmployRecordListBean=new Gson().fromJson(s, FlexibleEmployRecordListBean.class);
                // Rows are replaced only when the code is "0". Any other code leaves the list as
                // it was, and the dialog is dismissed either way.
                if (flexibleEmployRecordListBean.getCode().equals("0")){
                    adapter.setNewDatas(flexibleEmployRecordListBean.getTxgl_List());
                }
                dismissProgressDialog();
            }
        });


    }


    private void initView() {
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("申请记录");
        rc = (RecyclerView) findViewById(R.id.rc);
        // A grid with a span count of 1 lays rows out as a single vertical list.
        GridLayoutManager gm = new GridLayoutManager(this, 1);

        rc.setLayoutManager(gm);
        // The null check keeps an existing adapter and its rows if initView runs again.
        if (adapter == null) {
            adapter = new FlexibleEmploymentRecordAdapter();
        }
        rc.setAdapter(adapter);
        adapter.setOnItemClickListener(new FlexibleEmploymentRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String TX_SQH_ID) {
                // The extra key TX_SQH_ID matches the one FlexibleEmploymentDetailActivity reads
                // in onCreate.
                startActivity(new Intent(FlexibleEmploymentRecordActivity.this,FlexibleEmploymentDetailActivity.class).putExtra("TX_SQH_ID",TX_SQH_ID));
            }
        });
    }
}
