package com.valrevan.pharmacy.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrevan.pharmacy.sdk.R;

/**
 * Drug search of a store (extra drug_store_id). Shows what it is given.
 */
public class SortSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_start);
        ((TextView) findViewById(R.id.pharmacy_title)).setText("搜索药品");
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
