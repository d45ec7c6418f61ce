/*
 * Shows one drug store's screen as a two-page ViewPager: a home page built from the store's index
 * configuration and an all-drugs page that lists products from a paged HTTP search. onCreate
 * builds both pages in initView, then requests the index data through IndexManager and the first
 * product page through creatNewOder. onCallBack applies the index data to the grids, carousel,
 * ticker and sales rows. The search callback either replaces the list or appends to it. The store
 * id comes from the launching Intent and is sent with both requests. The shared refreshState and
 * priceSort fields decide how each product response is applied and which ordering later pages
 * keep.
 */
package com.valrevan.pharmacy.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.pharmacy.base.activity.BaseActivity;
import com.valrevan.pharmacy.data.PharmacyMobclickAgent;
import com.valrevan.pharmacy.entity.drug.sort.ShopAll.ShopAllGoodsBean;
import com.valrevan.pharmacy.entity.index.IndexInfoEntity;
import com.valrevan.pharmacy.manager.IndexManager;
import com.valrevan.pharmacy.manager.params.ShoppIndexParamsHelper;
import com.jl.request.RequestParams;
import com.valrevan.pharmacy.sdk.R;
import com.valrevan.pharmacy.sdk.adapt.DrugListAdapter;
import com.valrevan.pharmacy.sdk.fragment.index.MyShowAdapter;
import com.valrevan.pharmacy.sdk.image.ImageDisOpt;
import com.valrevan.pharmacy.util.GloableSetting;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.jl.view.NoScrollGridView;
import com.valrevan.pharmacy.view.RightTopActionPopWin;
import com.valrevan.pharmacy.view.TextViewAd;
import com.valrevan.pharmacy.view.infiniteviewpager.indicator.CirclePageIndicator;
import com.valrevan.pharmacy.view.infiniteviewpager.myadapter.CarryPagerAdapter;
import com.valrevan.pharmacy.view.infiniteviewpager.viewpager.InfiniteViewPager;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity listens to the all-drugs AutoListView for load-more and refresh. It is also the
 * single item-click listener for the home grids, which onItemClick tells apart by the parent
 * view's id.
 */
public class DrugStoreHomeActivity extends BaseActivity implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener,AdapterView.OnItemClickListener {

    /**
     * Intent extra key for the store id. The search click reads the same key written as a literal
     * string.
     */
    public static final String Drug_STORE_ID = "drugStoreId";

    /**
     * Intent extra key for the store name shown in the header text.
     */
    public static final String Drug_STORE_NAME = "drugStoreName";

    /**
     * Passed to the AutoListView and used in onLoad to work out the next page number. The request
     * itself sends the literal "10", which has to stay equal to this value.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Tag handed to setAdaptData4 together with the first page of results.
     */
    public static int   SHOPALLGOODSBEAN_LIST=4;//所有药品list

    private ViewPager infoViewPager;

    private LinearLayout mDrugStoreHomeLayout; //门店首页按钮

    private TextView mDrugStoreHomeText; //门店首页文字

    private View mDrugStoreHomeView; //门店首页布局

    private View mDrugStoreHomeLine;//门店首页下划线

    private LinearLayout mAllDrugsLayout; //全部药品按钮

    private TextView mAllDrugsText; //全部药品文字

    private View mAllDrugsView; //全部药品布局

    private View mAllDrugsLine; //全部药品下划线

    private LinearLayout mHotDrugsLayout; //热门药品按钮

    private TextView mHotDrugsText; //热门药品

    private View mHotDrugsLine; //热门药品下划线

    private LinearLayout mBlankContent; //最下方空白布局

    private DrugStoreHomePagerAdapter  homePagerAdapter;

    /**
     * The outer pager's pages in order: index 0 is the home view and index 1 is the all-drugs
     * view. The pager adapter reads this list directly, so it must be filled before setAdapter
     * runs.
     */
    private ArrayList<View> infoViewList = new ArrayList<View>();

    private EditTextWithDelete mSearchEt;

    private ImageView mMoreImg;

    private RightTopActionPopWin popupWindow;

    private TextView mStoreNameText;

    private MyShowAdapter myTopShowAdapter;

    private MyShowAdapter mMyShowAdapterSp;//特色功能

    private MyShowAdapter mMyShowAdapterRe;

    private InfiniteViewPager mViewPager2;

    private CirclePageIndicator mCircleIndicator;

    private CarryPagerAdapter pagerAdapter2; //自动轮播广告

    private TextViewAd mTv_ad;

    private LinearLayout mLl_roll_vertical;

    private LinearLayout mLl_recommond;

    private LinearLayout mLl_content_item;

    /**
     * Set from the last index response. onItemClick indexes it by grid position, and it stays null
     * until onCallBack has run.
     */
    private List<IndexInfoEntity.DataBean.ClassesConfigBean> mClassesConfigList;

    /**
     * Same as the classes list but for the middle grid. It is assigned even when it holds fewer
     * than 3 entries and the grid is left unfilled.
     */
    private List<IndexInfoEntity.DataBean.SpecailConfigBean> mSpecailConfigList;

    private LinearLayout mComprehensiveLayout; //综合排序

    private TextView mComprehensiveText; //综合排序文字

    private LinearLayout mSaleLayout; //销量排序

    private TextView mSaleText; //销量排序文字

    private LinearLayout mPriceLayout; //价格排序

    private TextView mPriceText; //价格排序文字

    /**
     * Counts price-sort clicks since the last reset. Its parity picks the price order sent and the
     * arrow icon shown.
     */
    private int mClickPriceNum=0;

    private DrugListAdapter mDrugListAdapter;

    private AutoListView mAllDrugsListView;

    private ShopAllGoodsBean shopallgoodsbean;

    /**
     * Holds only the most recently received page, not the whole list shown in the adapter.
     */
    private List<ShopAllGoodsBean.DataBean> dataList = new ArrayList<>();

    /**
     * 0 means a first-page response that replaces the list, and 1 means a next-page response that
     * is appended. The HTTP callback reads this field when the response arrives, not when the
     * request was made.
     */
    private int refreshState;

    private LinearLayout mFirstContent;

    /**
     * Sort code sent as priceSort: "" for comprehensive, "3" for sales, and "2" or "1" for price.
     * It is kept in a field so onLoad asks for further pages in the same order.
     */
    private String priceSort ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmach_activity_drug_home_content);
        initView();
        initData();
        initAllDrugsData(1,0,priceSort);

    }

    /**
     * Requests the store's index configuration with a fixed "1.0" argument. The result is applied
     * in onCallBack when it arrives tagged getIndexInfo with result 1.
     */
    private void initData(){
        String storeId = getIntent().getStringExtra(Drug_STORE_ID);
        RequestParams indexInfoParams = ShoppIndexParamsHelper.getIndexInfoParams(storeId, "1.0");
        IndexManager.getInstance().getShoppingIndexInfo(indexInfoParams);
    }

    private void initView(){
        mSearchEt = (EditTextWithDelete) findViewById(R.id.searchEt);
        // Not focusable, so a tap fires the click listener and opens the search screen instead of
        // starting input here.
        mSearchEt.setFocusable(false);
        mSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PharmacyMobclickAgent.onEvent(mContext, "OP_SY_1_007");
                Intent searchIntent = new Intent(DrugStoreHomeActivity.this, SortSearchActivity.class);
                // The literal "drugStoreId" equals Drug_STORE_ID, so the search screen receives
                // the store id this screen was opened with.
                searchIntent.putExtra("drug_store_id", getIntent().getStringExtra("drugStoreId"));
                startActivity(searchIntent);
            }
        });
        mMoreImg = (ImageView) findViewById(R.id.moreImg);
        mMoreImg.setVisibility(View.VISIBLE);
        mMoreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });

        mStoreNameText = (TextView)findViewById(R.id.drug_stroe_name);
        mStoreNameText.setText(getIntent().getStringExtra(Drug_STORE_NAME));

        mDrugStoreHomeLayout = (LinearLayout)findViewById(R.id.drug_store_home_button);
        mDrugStoreHomeText = (TextView)findViewById(R.id.drug_store_home_text);
        mDrugStoreHomeLine = findViewById(R.id.drug_store_home_line);
        // The three tab buttons only move the pager. The underline and text colours are restyled
        // later in InfoPageChangeListener.onPageSelected.
        mDrugStoreHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoViewPager.setCurrentItem(0);
            }
        });
        mAllDrugsLayout = (LinearLayout)findViewById(R.id.all_drug_button);
        mAllDrugsText = (TextView)findViewById(R.id.all_drug_text);
        mAllDrugsLine = findViewById(R.id.all_drug_line);
        mAllDrugsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoViewPager.setCurrentItem(1);
            }
        });
        mHotDrugsLayout = (LinearLayout)findViewById(R.id.hot_drug_button);
        mHotDrugsText = (TextView)findViewById(R.id.hot_drug_text);
        mHotDrugsLine = findViewById(R.id.hot_drug_line);
        mHotDrugsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoViewPager.setCurrentItem(2);
            }
        });

        // Inflated with no parent because DrugStoreHomePagerAdapter attaches it to the pager
        // later.
        mDrugStoreHomeView = LayoutInflater.from(mContext).inflate(R.layout.pharmacy_layout_drug_store_home, null);
        mViewPager2 = (InfiniteViewPager) mDrugStoreHomeView.findViewById(R.id.viewpager2);
        mCircleIndicator = (CirclePageIndicator) mDrugStoreHomeView.findViewById(R.id.indicator2);
        mLl_roll_vertical = (LinearLayout)mDrugStoreHomeView.findViewById(R.id.ll_roll_vertical);
        mTv_ad = (TextViewAd)mDrugStoreHomeView.findViewById(R.id.tv_ad);
        mLl_recommond = (LinearLayout)mDrugStoreHomeView.findViewById(R.id.ll_recommond);
        // initAdapter and initAutoScrollView look up children of mDrugStoreHomeView and use
        // mViewPager2, so they must follow the inflation and lookups above.
        initAdapter();
        initAutoScrollView();
        mBlankContent = (LinearLayout)mDrugStoreHomeView.findViewById(R.id.index_content_last);
        mFirstContent = (LinearLayout)mDrugStoreHomeView.findViewById(R.id.index_content_first);
        infoViewList.add(mDrugStoreHomeView);


        mAllDrugsView = LayoutInflater.from(mContext).inflate(R.layout.pharmacy_layout_all_drugs, null);
        mComprehensiveLayout = (LinearLayout)mAllDrugsView.findViewById(R.id.ll_comprehensive);//综合
        // Comprehensive sort resets the price state: the counter goes to 0 and the icon to gray.
        // The next price click therefore again sends "2" with the up arrow. It then reloads page 1
        // as a first-page request.
        mComprehensiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectColor = mContext.getResources().getColor(R.color.color_blue_00a5f9);
                int normalColor = mContext.getResources().getColor(R.color.color_black_666666);
                mComprehensiveText.setTextColor(selectColor);
                mSaleText.setTextColor(normalColor);
                mPriceText.setTextColor(normalColor);
                Drawable normalIcon = getResources().getDrawable(R.drawable.pharmacy_price_gray);
                normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
                mPriceText.setCompoundDrawables(null,null,normalIcon,null);
                mClickPriceNum=0;
                priceSort = "";
                initAllDrugsData(1, 0, priceSort);
            }
        });
        mSaleLayout = (LinearLayout)mAllDrugsView.findViewById(R.id.ll_sale);//销量

        // Sales sort resets the price counter and icon the same way and reloads page 1 with
        // priceSort "3".
        mSaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectColor = mContext.getResources().getColor(R.color.color_blue_00a5f9);
                int normalColor = mContext.getResources().getColor(R.color.color_black_666666);
                mComprehensiveText.setTextColor(normalColor);
                mSaleText.setTextColor(selectColor);
                mPriceText.setTextColor(normalColor);
                Drawable normalIcon = getResources().getDrawable(R.drawable.pharmacy_price_gray);
                normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
                mPriceText.setCompoundDrawables(null,null,normalIcon,null);
                mClickPriceNum=0;
                priceSort = "3";
                initAllDrugsData(1, 0, priceSort);
            }
        });
        mPriceLayout = (LinearLayout)mAllDrugsView.findViewById(R.id.ll_price);//价格
        mPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is incremented before the parity test. The first click gives 1,
                // which is odd, so it sends "2" with the up icon. The second gives 2, which is
                // even, so it sends "1" with the down icon. The third sends "2" again.
                mClickPriceNum++;
                int selectColor = mContext.getResources().getColor(R.color.color_blue_00a5f9);
                int normalColor = mContext.getResources().getColor(R.color.color_black_666666);
                mComprehensiveText.setTextColor(normalColor);
                mSaleText.setTextColor(normalColor);
                mPriceText.setTextColor(selectColor);
                Drawable normalIcon;
                if((mClickPriceNum%2)==1) {//奇数的时候
                    normalIcon = getResources().getDrawable(R.drawable.pharmacy_price_up);
                    priceSort = "2";
                    initAllDrugsData(1, 0, priceSort);
                }else{//偶数的时候
                    normalIcon = getResources().getDrawable(R.drawable.pharmacy_price_down);
                    priceSort = "1";
                    initAllDrugsData(1, 0, priceSort);//降序
                }
                // setCompoundDrawables uses the drawable's own bounds, so without setBounds the
                // icon would be drawn with zero size.
                normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
                mPriceText.setCompoundDrawables(null,null,normalIcon,null);
            }
        });
        // These text views are looked up after the listeners above refer to them. That works
        // because the listeners only run on a click, after initView has returned.
        mComprehensiveText = (TextView)mAllDrugsView.findViewById(R.id.comprehensive_text);  //综合排序文字
        mSaleText = (TextView)mAllDrugsView.findViewById(R.id.sale_text); //销售排序文字
        mPriceText = (TextView)mAllDrugsView.findViewById(R.id.price_text); //价格排序文字

         mDrugListAdapter = new DrugListAdapter(this);
         mAllDrugsListView = (AutoListView)mAllDrugsView.findViewById(R.id.search_listview);
         // The result size starts at 0 and is replaced by the size of each page in the search
         // callback.
         mAllDrugsListView.setResultSize(0);
         mAllDrugsListView.setPageSize(PAGE_SIZE);
         mAllDrugsListView.setOnLoadListener(this);
         mAllDrugsListView.setOnRefreshListener(this);
         mAllDrugsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
         {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id)
             {
                 Intent intent = new Intent(DrugStoreHomeActivity.this,DrugInfoActivity.class);
                 // The list position counts header rows, so the header count is subtracted. For
                 // example, with one header, position 1 maps to adapter item 0.
                 int drugPosition = position - mAllDrugsListView.getHeaderViewsCount();
                 // Taps on a header, or on a list whose adapter is empty, open nothing.
                 if(drugPosition >= 0 && mDrugListAdapter.getCount() > 0)
                 {
                     intent.putExtra("drugid", ((ShopAllGoodsBean.DataBean) mDrugListAdapter.getItem(drugPosition)).getDrugDsId());
                     intent.putExtra("drug_store_id", getIntent().getStringExtra(Drug_STORE_ID));
                     startActivity(intent);
                 }
             }
         });
         mAllDrugsListView.setAdapter(mDrugListAdapter);

        infoViewList.add(mAllDrugsView);

        // The adapter is set last, after both pages have been added to infoViewList, because
        // getCount reads that list.
        infoViewPager = (ViewPager)findViewById(R.id.drug_info_viewpager);
        infoViewPager.setOnPageChangeListener(new InfoPageChangeListener());
        homePagerAdapter = new DrugStoreHomePagerAdapter(mContext);
        infoViewPager.setAdapter(homePagerAdapter);
    }

    /**
     * The first argument becomes pageNO, so it carries the page number despite its name. For
     * example, onLoad with 20 items shown passes 3. Every filter is left empty, and the page size
     * is fixed at "10".
     */
    private void initAllDrugsData(int pageSize,int refreshState,String priceSort) {

        // Stored in the field because the HTTP callback in creatNewOder reads the field rather
        // than a parameter.
        this.refreshState = refreshState;

        String otcId = "";

        String highPrice= "";

        String brandId = "";

        String keywords = "";

        String drugFormId = "";

        String pageNO = ""+pageSize;

        String pageSize1 = "10";

        String drugStoreId = getIntent().getStringExtra(Drug_STORE_ID);

        String lowPrice = "";

        creatNewOder(otcId,highPrice,brandId,keywords,drugFormId,pageNO,pageSize1,priceSort,drugStoreId,lowPrice);
    }

    /**
     * Builds the GET URL by concatenating each argument after its key, so an empty argument sends
     * the key with an empty value. The progress dialog shown here is dismissed in onError and in
     * both onResponse branches.
     */
    private void creatNewOder(String otcid, String highPrice, String brandId, String keywords, String drugFormId, String pageNO, String pageSize,String priceSort , String drugStoreId,String lowPrice) {
        showProgressDialog();
        String newurl = "https://app.pharmacy.example:11443/pharmacies-api/drug/fulltextsearch.htm?" +
                "otcId=" + otcid +
                "&highPrice=" + highPrice +
                "&brandId=" + brandId +
                "&keywords=" + keywords +
                "&drugFormId=" + drugFormId +
                "&pageNO=" + pageNO +
                "&pageSize=" + pageSize +
                "&priceSort=" + priceSort +
                "&drugStoreId=" + drugStoreId +
                "&lowPrice=" + lowPrice;
        Log.e("请求", newurl);
        OkHttpUtils
                .get()
                .url(newurl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("onError", e + "");
                        dismissProgressDialog();
                        // Only a load-more request ends the list's loading state on error. A
                        // first-page error only dismisses the dialog.
                        if (refreshState == 1) {
                            mAllDrugsListView.onLoadComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Because refreshState is a field, a response is handled according to the
                        // state set by the latest initAllDrugsData call.
                        if (refreshState == 0) {
                            dismissProgressDialog();

                            shopallgoodsbean = new ShopAllGoodsBean();
                            // The new instance only serves to call objectFromData, and its result
                            // replaces it.
                            shopallgoodsbean = shopallgoodsbean.objectFromData(response);
                            // The first-page path uses the data without checking the parsed code
                            // or null.
                            dataList = shopallgoodsbean.getData();
                            mAllDrugsListView.onRefreshComplete();
                            // The result size is set to the number of items in this page, for
                            // example 10 for a full page and 4 for a short one.
                            mAllDrugsListView.setResultSize(dataList.size());
                            mDrugListAdapter.setAdaptData4(dataList,SHOPALLGOODSBEAN_LIST);

                        } else if (refreshState == 1) {

                            dismissProgressDialog();

                            shopallgoodsbean = new ShopAllGoodsBean();
                            shopallgoodsbean = shopallgoodsbean.objectFromData(response);
                            // Appending happens only when parsing succeeded and the code is 1.
                            // Otherwise only the loading state is ended and the list stays as it
                            // was.
                            if (shopallgoodsbean != null && shopallgoodsbean.getCode() == 1) {
                                dataList = shopallgoodsbean.getData();
                                mAllDrugsListView.onLoadComplete();
                                mAllDrugsListView.setResultSize(dataList.size());
                                mDrugListAdapter.addAdaptData4(dataList);
                            } else {

                                mAllDrugsListView.onLoadComplete();
                            }

                        }
                    }
                });
    }

    /**
     * Keeps the tab underlines and text colours in step with the pager page, and also sets each
     * page view's visibility. Positions 0 and 1 are handled. Any other position changes nothing.
     */
    private class InfoPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            int selectColor = mContext.getResources().getColor(R.color.color_blue_00a5f9);
            int normalColor = mContext.getResources().getColor(R.color.color_black_666666);
            if(position == 0)
            {
                mDrugStoreHomeView.setVisibility(View.VISIBLE);
                mAllDrugsView.setVisibility(View.GONE);
                mDrugStoreHomeLine.setVisibility(View.VISIBLE);
                mHotDrugsLine.setVisibility(View.INVISIBLE);
                mAllDrugsLine.setVisibility(View.INVISIBLE);
                mDrugStoreHomeText.setTextColor(selectColor);
                mAllDrugsText.setTextColor(normalColor);
                mHotDrugsText.setTextColor(normalColor);

            }else if(position == 1)
            {
                // Resets the price-click counter when the all-drugs page is selected. priceSort
                // and the arrow icon are left as they were, so the next price click sends "2".
                mClickPriceNum=0;
                mDrugStoreHomeView.setVisibility(View.GONE);
                mAllDrugsView.setVisibility(View.VISIBLE);
                mDrugStoreHomeLine.setVisibility(View.INVISIBLE);
                mHotDrugsLine.setVisibility(View.INVISIBLE);
                mAllDrugsLine.setVisibility(View.VISIBLE);
                mDrugStoreHomeText.setTextColor(normalColor);
                mAllDrugsText.setTextColor(selectColor);
                mHotDrugsText.setTextColor(normalColor);

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Serves the views held in infoViewList. They are created once in initView and re-attached
     * whenever the pager asks for them.
     */
    private class DrugStoreHomePagerAdapter extends PagerAdapter
    {
        Context context;

        public DrugStoreHomePagerAdapter(Context mContext) {
            context = mContext;
        }

        @Override
        public int getCount() {
            return infoViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which is why isViewFromObject can compare
            // by identity.
            container.addView(infoViewList.get(position));
            return infoViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in infoViewList, so the same instance comes back on
            // the next instantiateItem.
            container.removeView(infoViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }

    /**
     * Creates the top, middle and recommend grids with empty adapters and this activity as their
     * click listener. The number passed to each MyShowAdapter is passed again with the matching
     * list in onCallBack.
     */
    private void initAdapter() {
        NoScrollGridView mTopGridView = (NoScrollGridView) mDrugStoreHomeView.findViewById(R.id.top_gridview_shop);
        mTopGridView.setOnItemClickListener(this);
        myTopShowAdapter = new MyShowAdapter(mContext, 15);
        mTopGridView.setAdapter(myTopShowAdapter);



        NoScrollGridView mMidGridView = (NoScrollGridView) mDrugStoreHomeView.findViewById(R.id.middle_gridview);
        mMidGridView.setOnItemClickListener(this);
        mMyShowAdapterSp = new MyShowAdapter(mContext, 31);
        mMidGridView.setAdapter(mMyShowAdapterSp);

        //促销特价数据

        mLl_content_item = (LinearLayout)mDrugStoreHomeView.findViewById(R.id.ll_content_item);

        NoScrollGridView mReGridView = (NoScrollGridView) mDrugStoreHomeView.findViewById(R.id.recommend_gridview);
        mReGridView.setOnItemClickListener(this);
        mMyShowAdapterRe = new MyShowAdapter(mContext, 79);
        mReGridView.setAdapter(mMyShowAdapterRe);
    }

    private void initAutoScrollView() {
        // The carousel adapter stays empty until onCallBack hands it the roll-image list. The
        // indicator is bound to the same pager.
        pagerAdapter2 = new CarryPagerAdapter(mContext);
        mViewPager2.setAdapter(pagerAdapter2);
        mCircleIndicator.setViewPager(mViewPager2);
    }

    /**
     * The popup is created on the first tap and reused. Each tap toggles it: it is shown if hidden
     * and dismissed if showing.
     */
    private void showPopupWindow(View v) {
        if (popupWindow == null) {
            popupWindow = new RightTopActionPopWin(mContext, true);
        }
        if (!popupWindow.isShowing()) {

            // The offset is a third of the icon's size. For example, a 48x48 icon places the popup
            // 16 px right and 16 px up from below the icon.
            popupWindow.showAsDropDown(v, mMoreImg.getWidth()/3, -mMoreImg.getHeight()/3);

            popupWindow.update();
        } else {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent id picks the config list, and the position indexes that list directly.
        int resId = parent.getId();
        if (resId == R.id.top_gridview_shop) {
            // Sets the global GloableSetting.STROEID to "1" before jumping.
            GloableSetting.STROEID = "1";
            PharmacyMobclickAgent.onEvent(mContext, "OP_SY_1_002");
            Intent intent = new Intent(mContext,SortDetailActivity.class);
            String jumpType = mClassesConfigList.get(position).getJumpType();
            // jumpType "1" or "4" opens SortDetailActivity with the config id, name and store id.
            // "2" opens the web view with jumpTypeVal as its URL. "3" opens DrugInfoActivity with
            // jumpTypeVal as the drug id. Any other value opens nothing.
            if("1".equals(jumpType)||"4".equals(jumpType)){
                intent.putExtra("from", SortDetailActivity.INDEX_CLASS);
                intent.putExtra("configid", mClassesConfigList.get(position).getConfigId());
                intent.putExtra("name", mClassesConfigList.get(position).getName());
                intent.putExtra("drug_store_id", getIntent().getStringExtra(Drug_STORE_ID));
                startActivity(intent);
            }else if("2".equals(jumpType)){
                Intent intent2 = new Intent(mContext, EbaoWebViewActivity.class);
                intent2.putExtra(EbaoWebViewActivity.ExtraWebViewURL,mClassesConfigList.get(position).getJumpTypeVal());
                mContext.startActivity(intent2);
            }else if("3".equals(jumpType)) {
                Intent intent4 = new Intent(mContext,DrugInfoActivity.class);
                intent4.putExtra("fromSortDetail","yes");
                intent4.putExtra("drugid",mClassesConfigList.get(position).getJumpTypeVal());
                intent4.putExtra("drug_store_id", getIntent().getStringExtra(Drug_STORE_ID));
                mContext.startActivity(intent4);
            }
        }else if (resId == R.id.middle_gridview) {
            GloableSetting.STROEID = "1";
            PharmacyMobclickAgent.onEvent(mContext, "OP_SY_1_004");
            Intent intent = new Intent(mContext,SortDetailActivity.class);
            String jumpType = mSpecailConfigList.get(position).getJumpType();
            // Same mapping as the top grid but with INDEX_SPECIAL. Its "3" branch omits the
            // fromSortDetail extra.
            if("1".equals(jumpType)||"4".equals(jumpType)){
                intent.putExtra("from", SortDetailActivity.INDEX_SPECIAL);
                intent.putExtra("configid", mSpecailConfigList.get(position).getConfigId());
                intent.putExtra("name", mSpecailConfigList.get(position).getName());
                intent.putExtra("drug_store_id", getIntent().getStringExtra(Drug_STORE_ID));
                startActivity(intent);
            }else if("2".equals(jumpType)){
                Intent intent2 = new Intent(mContext, EbaoWebViewActivity.class);
                intent2.putExtra(EbaoWebViewActivity.ExtraWebViewURL,mSpecailConfigList.get(position).getJumpTypeVal());
                mContext.startActivity(intent2);
            }else if("3".equals(jumpType)){
                Intent intent3 = new Intent(mContext,DrugInfoActivity.class);
                intent3.putExtra("drugid", mSpecailConfigList.get(position).getJumpTypeVal());
                intent3.putExtra("drug_store_id", getIntent().getStringExtra(Drug_STORE_ID));
                mContext.startActivity(intent3);
            }
        }


    }

    @Override
    public void onCallBack(String methodTag, int result, Object data, String... params) {
        super.onCallBack(methodTag, result, data, params);
        if("getIndexInfo".equals(methodTag) && result == 1 ) {
            IndexInfoEntity.DataBean indexInfoEntity = ((IndexInfoEntity) data).getData();

            if(indexInfoEntity != null) {
                List<IndexInfoEntity.DataBean.RollImageConfigBean> rollImageList = indexInfoEntity.getRollImageConfigList();
                // The roll-image list is passed as received, together with the store id, without a
                // null or size check.
                pagerAdapter2.setDataList(rollImageList, getIntent().getStringExtra(Drug_STORE_ID));

                List<IndexInfoEntity.DataBean.ClassesConfigBean> classesList = indexInfoEntity.getClassesConfigList();
                // The field is assigned even when the list is empty or null, so onItemClick always
                // indexes the latest response's list.
                mClassesConfigList = classesList;

                if(classesList != null && classesList.size()>0){
                    myTopShowAdapter.setClassesList(mClassesConfigList,15);
                }

                List<IndexInfoEntity.DataBean.SpecailConfigBean> SpecailList = indexInfoEntity.getSpecailConfigList();
                mSpecailConfigList = SpecailList;
                // The middle grid is filled only with at least 3 entries. With fewer, its adapter
                // keeps whatever it held before.
                if (SpecailList != null && SpecailList.size()>=3) {
                    mMyShowAdapterSp.setSpecialList(mSpecailConfigList, 31);
                }

                List<IndexInfoEntity.DataBean.GundongConfigBean> rollVerticalList = indexInfoEntity.getGundongConfigList();

                // The vertical ticker row is shown and set up only when the list has entries.
                // Otherwise the row is hidden.
                if(rollVerticalList != null && rollVerticalList.size()>0) {
                    mLl_roll_vertical.setVisibility(View.VISIBLE);
                    mTv_ad.setmTexts(rollVerticalList);
                    mTv_ad.setBackColor(getResources().getColor(R.color.textcolor_a4a1a1));
                    mTv_ad.setmDuration(10);
                    mTv_ad.setmInterval(1000);
                    mTv_ad.setOnClickLitener(new TextViewAd.onClickLitener() {
                        @Override
                        public void onClick(Object data) {
                            PharmacyMobclickAgent.onEvent(mContext, "OP_SY_1_003");
                            IndexInfoEntity.DataBean.GundongConfigBean bean = (IndexInfoEntity.DataBean.GundongConfigBean) data;
                            String jumpType = bean.getJumpType();
                            // Same jump mapping as the grids but with INDEX_ROLL, and no store id
                            // is forwarded.
                            if ("1".equals(jumpType) || "4".equals(jumpType)) {
                                Intent intent = new Intent(mContext, SortDetailActivity.class);
                                intent.putExtra("from", SortDetailActivity.INDEX_ROLL);
                                intent.putExtra("name", bean.getName());
                                intent.putExtra("configid", bean.getConfigId());
                                mContext.startActivity(intent);
                            } else if ("2".equals(jumpType)) {
                                Intent intent2 = new Intent(mContext, EbaoWebViewActivity.class);
                                intent2.putExtra(EbaoWebViewActivity.ExtraWebViewURL, bean.getJumpTypeVal());
                                mContext.startActivity(intent2);
                            } else if ("3".equals(jumpType)) {
                                Intent intent4 = new Intent(mContext, DrugInfoActivity.class);
                                intent4.putExtra("drugid", bean.getJumpTypeVal());
                                mContext.startActivity(intent4);
                            }
                        }
                    });
                }else{
                    mLl_roll_vertical.setVisibility(View.GONE);
                }


                List<IndexInfoEntity.DataBean.RecommendConfigBean> recommendConfigList = indexInfoEntity.getRecommendConfigList();


                if (recommendConfigList != null) {

                    // The recommend row needs at least 3 entries. For example, 2 entries hide it
                    // just as a null list does.
                    if(recommendConfigList.size() >=3){
                        mLl_recommond.setVisibility(View.VISIBLE);
                        mMyShowAdapterRe.setRecommendList(recommendConfigList, 79);
                    }else {
                        mLl_recommond.setVisibility(View.GONE);
                    }

                }else {
                    mLl_recommond.setVisibility(View.GONE);
                }

                ImageLoader imageLoader = ImageLoader.getInstance();

                List<IndexInfoEntity.DataBean.SalesConfigBean> salesConfigBeanList = indexInfoEntity.getSalesConfigList();

                // Clearing first makes a repeated callback rebuild the sales rows instead of
                // adding a second copy.
                mLl_content_item.removeAllViews();
                if(salesConfigBeanList != null && salesConfigBeanList.size()>0){
                    mLl_content_item.setVisibility(View.GONE);
                    int size = salesConfigBeanList.size();
                    for (int i=0;i<size;i++){
                        // Each sales entry gets its own inflated row, added at full width.
                        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pharmacy_index_item, null);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mLl_content_item.addView(convertView,lp);
                        // Declared final so each row's image click captures that row's entry.
                        final IndexInfoEntity.DataBean.SalesConfigBean salesConfigBean = salesConfigBeanList.get(i);
                        String imgpath = salesConfigBean.getImagePath();
                        List<IndexInfoEntity.DataBean.SalesConfigBean.DrugDsBean> drugDsBean = salesConfigBean.getDrugDsList();

                        MyShowAdapter mhAdapterSp = new MyShowAdapter(mContext, 47);

                        NoScrollGridView mMidGridView = (NoScrollGridView) convertView.findViewById(R.id.middle2_gridview);

                        // This grid's parent id is middle2_gridview, which matches neither branch
                        // in onItemClick, so its item taps open nothing there.
                        mMidGridView.setOnItemClickListener(this);

                        ImageView ivsePhoto = (ImageView) convertView.findViewById(R.id.img_discount);

                        ivsePhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The discount image opens SortDetailActivity with this entry's
                                // prSowId.
                                Intent intent = new Intent(mContext,SortDetailActivity.class);
                                intent.putExtra("from", SortDetailActivity.INDEX_DISCOUNT);
                                intent.putExtra("prSowId", salesConfigBean.getPrSowId());
                                startActivity(intent);
                            }
                        });

                        mMidGridView.setAdapter(mhAdapterSp);

                        // The mLl_content_item container shows once any entry has 3 or more
                        // drugs. Rows with fewer than 3 drugs hide their image and leave their
                        // grid empty.
                        if(drugDsBean != null && drugDsBean.size()>0){
                            if(drugDsBean.size()<3){
                                ivsePhoto.setVisibility(View.GONE);
                            }else{
                                mLl_content_item.setVisibility(View.VISIBLE);
                                ivsePhoto.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(imgpath, ivsePhoto, ImageDisOpt.getDefaultImgDisOpt());
                                mhAdapterSp.setSaleList(drugDsBean,47);
                            }
                        }else{
                            ivsePhoto.setVisibility(View.GONE);
                        }

                    }
                }else{
                    mLl_content_item.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onLoad() {

        if (mAllDrugsListView != null){
            if (mDrugListAdapter !=null){

                Log.e("dev", mDrugListAdapter.getCount() + "");

                int pageNo = mDrugListAdapter.getCount() / PAGE_SIZE + 1;
                initAllDrugsData(pageNo, 1,priceSort);

            }else {
                // With no adapter, the loading state is ended at once and nothing is requested.
                mAllDrugsListView.onLoadComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (mAllDrugsListView != null){
            mAllDrugsListView.onRefreshComplete();
        }
    }

}
