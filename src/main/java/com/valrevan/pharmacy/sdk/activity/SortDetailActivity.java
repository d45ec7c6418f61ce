package com.valrevan.pharmacy.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.pharmacy.sdk.R;

/**
 * Drug list of a store front entry: from says which part opened it (INDEX_*), with configid
 * and name, or prSowId for a sale; drug_store_id is the store. Shows what it is given.
 */
public class SortDetailActivity extends Activity {

    public static final int INDEX_CLASS = 1;

    public static final int INDEX_SPECIAL = 2;

    public static final int INDEX_ROLL = 3;

    public static final int INDEX_DISCOUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_start);
        String title = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.pharmacy_title)).setText(TextUtils.isEmpty(title) ? "药品" : title);
        StringBuilder extras = new StringBuilder();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.append(key).append("：").append(bundle.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.pharmacy_tip)).setText(extras.toString().trim());
        findViewById(R.id.pharmacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
