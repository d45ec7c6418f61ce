/*
 * Reuses the whole search screen (layout, list, paging, row clicks and the search call) and
 * changes only where the pages come from and what is visible. onCreate lets the parent set
 * everything up, then sets the title, hides the keyword field and search button, and loads page 1
 * at once. The overridden pageUrl is picked up by the inherited search, so scroll paging through
 * onLoad fetches the entry's later pages too.
 */
package com.valrevan.pharmacy.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.util.GloableSetting;

/**
 * Drug list of a store front entry: from says which part opened it (INDEX_*), with configid
 * and name, or prSowId for a sale; drug_store_id is the store. The entry's drugs fill the list
 * page by page as the search's do; a row opens the drug.
 */
public class SortDetailActivity extends SortSearchActivity {

    /**
     * The from extra tells which of these opened the screen; pageUrl itself sends only configid
     * and prSowId.
     */
    public static final int INDEX_CLASS = 1;

    public static final int INDEX_SPECIAL = 2;

    public static final int INDEX_ROLL = 3;

    public static final int INDEX_DISCOUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("name");
        TextView titleView = (TextView) findViewById(R.id.pharmacy_title);
        // TextUtils.isEmpty covers both a missing and an empty name extra, and either one gives
        // the fallback title.
        titleView.setText(TextUtils.isEmpty(title) ? "药品" : title);
        titleView.setVisibility(View.VISIBLE);
        mSearchEt.setVisibility(View.GONE);
        findViewById(R.id.search_btn).setVisibility(View.GONE);
        // With the search field and button hidden, nothing else starts the first load, so the list
        // would stay empty without this call.
        search(1);
    }

    /**
     * The request of one page of the entry's drugs.
     */
    @Override
    protected String pageUrl(int pageNO) {
        String prSowId = getIntent().getStringExtra("prSowId");
        String configId = getIntent().getStringExtra("configid");
        // A missing extra is sent as an empty value rather than the text "null". For example,
        // configid "12" with no prSowId on page 1 gives configId=12&prSowId=&pageNO=1&pageSize=10
        // followed by the store.
        return "https://app.pharmacy.example:11443/pharmacies-api/drug/entrydrugs.htm?"
                + "configId=" + (configId == null ? "" : configId)
                + "&prSowId=" + (prSowId == null ? "" : prSowId)
                + "&pageNO=" + pageNO
                + "&pageSize=" + PAGE_SIZE
                + "&drugStoreId=" + GloableSetting.storeId(getIntent());
    }
}
