/*
 * Builds the start screen from the launch intent: the tip text comes from one of two extras, and
 * it doubles as the title when no title is given. The back button only finishes this activity. The
 * stores button is made visible here and drops the store menu below itself on each tap.
 */
package com.valrevan.pharmacy.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.view.IndexRightPopwindow;

/**
 * The pharmacy module's first screen, opened by the host's authority check; it shows what it is
 * given: the tile's text (extra showtip, or showtipgs) under the title (showtitle, else that text).
 * Its top right button opens the store menu, which leads on to the chosen store's front.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_start);
        String tip = getIntent().getStringExtra("showtip");
        // A present but empty showtip still wins, and only a missing extra falls through to
        // showtipgs; the title, by contrast, falls back on empty as well.
        if (tip == null) {
            tip = getIntent().getStringExtra("showtipgs");
        }
        String title = getIntent().getStringExtra("showtitle");
        ((TextView) findViewById(R.id.pharmacy_title)).setText(TextUtils.isEmpty(title) ? tip : title);
        ((TextView) findViewById(R.id.pharmacy_tip)).setText(tip);
        findViewById(R.id.pharmacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final View stores = findViewById(R.id.pharmacy_stores);
        stores.setVisibility(View.VISIBLE);
        stores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every tap and anchored just under the button.
                new IndexRightPopwindow(StartActivity.this).showAsDropDown(stores);
            }
        });
    }
}
