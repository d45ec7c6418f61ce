/*
 * A BrowserActivity whose title is set to the pay label.
 */
package com.ralvafen.paysdk.ui;

import android.os.Bundle;

/**
 * The bank's H5 pay page (CCB, BKU) of browser_url. Leaving it answers RESULT_OK, so the cashier
 * asks the gateway how the order stands.
 */
public class OtherBrowserActivity extends BrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("支付");
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first; only on its first page does it close the
        // screen.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
