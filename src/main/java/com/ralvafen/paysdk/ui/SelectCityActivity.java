/*
 * Lists the cities from the social security card config. The grey page with the common header
 * holds a white list, and its adapter is told the previously chosen position. The config is
 * requested through requestSSCard with this screen as its listener, and a tap answers the caller
 * and closes the screen.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.SSCardConfigEntity;
import com.ralvafen.paysdk.ui.adapter.CityListAdapter;

/**
 * 选择社保卡所在城市: answers the chosen city ("city") and its position ("selectedCity").
 */
public class SelectCityActivity extends SDKBaseActivity {

    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#ebebeb"));
        LayoutInflater.from(this).inflate(mResource.layout("pay_common_head"), ll);
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        // This is -1 when the caller passes no earlier choice.
        adapter = new CityListAdapter(this, getIntent().getIntExtra("selectedCity", -1));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("city", adapter.getItem(position));
                // The position is sent back so the caller can pass it in again as selectedCity the
                // next time.
                data.putExtra("selectedCity", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ll.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(ll);
        tvTitle.setText("选择城市");
        // The screen registers before the request starts, so its onSuccess is among those told of
        // the result.
        requestSSCard.addListener(this);
        requestSSCard.socialSecurityConfig();
    }

    @Override
    public void onSuccess(String tag, String code, Object obj, String... params) {
        if ("socialSecurityConfig".equals(tag)) {
            // The list is replaced with the config's cities; other tags are ignored.
            adapter.setListData(((SSCardConfigEntity) obj).getList());
        }
    }
}
