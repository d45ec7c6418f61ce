/*
 * onCreate binds the views, sets an empty DrugListAdapter on the auto-loading list, and wires
 * three ways to start page 1: the keyboard's search action, the search button and, for later
 * pages, onLoad. search builds its URL through the overridable pageUrl, fetches it, parses the
 * reply, and then replaces the list for page 1 or appends to it. Afterwards it updates the empty
 * view. Tapping a row opens DrugInfoActivity for that drug in the same store.
 */
package com.valrevan.pharmacy.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrevan.ebao.view.AutoListView;
import com.valrevan.pharmacy.base.activity.BaseActivity;
import com.valrevan.pharmacy.entity.drug.sort.ShopAll.ShopAllGoodsBean;
import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.adapt.DrugListAdapter;
import com.valrevan.pharmacy.util.GloableSetting;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

/**
 * Drug search of a store (extra drug_store_id): the typed name goes to the store's full-text
 * search, whose pages fill the list; a row opens the drug.
 */
public class SortSearchActivity extends BaseActivity implements AutoListView.OnLoadListener {

    /**
     * Used for the request's pageSize, the list's page size and the page arithmetic in onLoad, so
     * all three stay in step.
     */
    protected static final int PAGE_SIZE = 10;

    /**
     * Protected so a subclass that lists drugs without a keyword can hide it.
     */
    protected TextView mSearchEt;

    private View mEmptyText;

    private AutoListView mListView;

    private DrugListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_search);
        mSearchEt = (TextView) findViewById(R.id.searchEt);
        mEmptyText = findViewById(R.id.search_empty);
        mListView = (AutoListView) findViewById(R.id.search_listview);
        mAdapter = new DrugListAdapter(this);
        mListView.setPageSize(PAGE_SIZE);
        mListView.setOnLoadListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so one header makes position 3 the adapter's
                // row 2. Positions outside the adapter's rows open nothing.
                int drugPosition = position - mListView.getHeaderViewsCount();
                if (drugPosition >= 0 && drugPosition < mAdapter.getCount()) {
                    Intent intent = new Intent(mContext, DrugInfoActivity.class);
                    intent.putExtra("drugid", ((ShopAllGoodsBean.DataBean) mAdapter.getItem(drugPosition)).getDrugDsId());
                    // The same store id is passed on so the drug screen asks the same store.
                    intent.putExtra("drug_store_id", GloableSetting.storeId(getIntent()));
                    startActivity(intent);
                }
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search. Other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(1);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(1);
            }
        });
        findViewById(R.id.pharmacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoad() {
        // The next page number is derived from the rows already loaded: 10 rows ask for page 2,
        // and 20 rows ask for page 3.
        search(mAdapter.getCount() / PAGE_SIZE + 1);
    }

    /**
     * The request of one page of the drugs whose name holds the typed text.
     */
    protected String pageUrl(int pageNO) {
        String keywords;
        try {
            // The trimmed text is encoded for the query string, so a space becomes "+" ("a b" is
            // sent as "a+b") and non-ASCII text becomes percent escapes.
            keywords = URLEncoder.encode(mSearchEt.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present in Java, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        return "https://app.pharmacy.example:11443/pharmacies-api/drug/fulltextsearch.htm?"
                + "keywords=" + keywords
                + "&pageNO=" + pageNO
                + "&pageSize=" + PAGE_SIZE
                + "&priceSort="
                + "&drugStoreId=" + GloableSetting.storeId(getIntent());
    }

    /**
     * Asks for one page of the list; page 1 replaces the list.
     */
    protected void search(final int pageNO) {
        // Every page request, including scroll loads, shows the shared progress dialog.
        showProgressDialog();
        OkHttpUtils.get().url(pageUrl(pageNO)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // A failed page leaves the rows as they were. onLoadComplete is still called so
                // the list leaves its loading state and can ask again.
                mListView.onLoadComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                mListView.onLoadComplete();
                List<ShopAllGoodsBean.DataBean> list = new ShopAllGoodsBean().objectFromData(response).getData();
                // Page 1 is a new search or the first load, so it replaces the rows; later pages
                // are added after them.
                if (pageNO == 1) {
                    mAdapter.setAdaptData4(list, DrugStoreHomeActivity.SHOPALLGOODSBEAN_LIST);
                } else {
                    mAdapter.addAdaptData4(list);
                }
                // Reports how many rows this page brought, with a missing data list counted as 0.
                mListView.setResultSize(list == null ? 0 : list.size());
                // Depends on the adapter's total, not this page, so an empty later page keeps the
                // rows visible and the empty view hidden.
                mEmptyText.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
