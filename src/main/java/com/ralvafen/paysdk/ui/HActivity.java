/*
 * Shows the banks the user's account supports. It builds a grey page with the common header above
 * a white list, asks the request object for the account's bank list, and fills the adapter when
 * the reply tagged "servicebank" arrives.
 */
package com.ralvafen.paysdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.BankListEntity;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.ui.adapter.BankListAdapter;

/**
 * 支持银行列表
 */
public class HActivity extends SDKBaseActivity {

    private BankListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#ebebeb"));
        LayoutInflater.from(this).inflate(mResource.layout("pay_common_head"), ll);
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new BankListAdapter(this);
        listView.setAdapter(adapter);
        ll.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(ll);
        tvTitle.setText("支持银行");
        // The request uses the logged-in user's account id, so getUserInfo() must be non-null by
        // the time this screen opens.
        request.getSupportBankList(EbaoInfoUtils.getSdkInfo().getUserInfo().getAccountId());
    }

    @Override
    public void onSuccess(String tag, String code, Object obj, String... params) {
        // Other tags and a null bank list are ignored, leaving the list as it was, which is empty
        // on the first load.
        if ("servicebank".equals(tag) && ((BankListEntity) obj).getBankList() != null) {
            adapter.setListData(((BankListEntity) obj).getBankList());
        }
    }
}
