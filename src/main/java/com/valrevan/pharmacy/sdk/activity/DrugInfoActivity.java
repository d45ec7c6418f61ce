/*
 * onCreate sets the title and back button, shows the progress dialog and sends one GET for the
 * drug, using the intent's drug id and store. The reply is parsed as a search reply, and only its
 * first row is shown. That row is built by DrugListAdapter and added to the same parent as the tip
 * text. The tip stays in view with a message when the request fails or returns no drug, and is
 * hidden once the row is shown.
 */
package com.valrevan.pharmacy.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.pharmacy.base.activity.BaseActivity;
import com.valrevan.pharmacy.entity.drug.sort.ShopAll.ShopAllGoodsBean;
import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.adapt.DrugListAdapter;
import com.valrevan.pharmacy.util.GloableSetting;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * One drug (extra drugid) of a store (drug_store_id): asked of the store and shown as its row in
 * the store's lists shows it (picture, name, spec and price).
 */
public class DrugInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_start);
        ((TextView) findViewById(R.id.pharmacy_title)).setText("药品详情");
        findViewById(R.id.pharmacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so both callbacks can change it; its parent is also where the drug row is added.
        final TextView tip = (TextView) findViewById(R.id.pharmacy_tip);
        // Shown before the request, and dismissed first thing in both callbacks so neither outcome
        // leaves it open.
        showProgressDialog();
        String url = "https://app.pharmacy.example:11443/pharmacies-api/drug/druginfo.htm?"
                + "drugDsId=" + getIntent().getStringExtra("drugid")
                + "&drugStoreId=" + GloableSetting.storeId(getIntent());
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                tip.setText("药品信息获取失败");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                List<ShopAllGoodsBean.DataBean> drug = new ShopAllGoodsBean().objectFromData(response).getData();
                // A missing data key and an empty list both end here with the tip still showing.
                if (drug == null || drug.isEmpty()) {
                    tip.setText("未找到该药品");
                    return;
                }
                tip.setVisibility(View.GONE);
                // The adapter is only used to build one row view, with the same data and mode the
                // search list passes, so the drug looks like its row in the list.
                DrugListAdapter row = new DrugListAdapter(mContext);
                row.setAdaptData4(drug, DrugStoreHomeActivity.SHOPALLGOODSBEAN_LIST);
                ViewGroup page = (ViewGroup) tip.getParent();
                // A null convertView makes the adapter build a fresh row; passing the page as
                // parent gives the row matching layout params. The row is added after the existing
                // children.
                page.addView(row.getView(0, null, page));
            }
        });
    }
}
