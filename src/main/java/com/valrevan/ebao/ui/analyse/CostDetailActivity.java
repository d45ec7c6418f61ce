/*
 * Shows the charge breakdown for the treatment_id passed in the intent, paged 30 rows at a time in
 * an AutoListView. getData posts the offset and page size, and its callback does several things.
 * It writes the three totals and replaces (load type 0) or extends (load type 1) the shared row
 * list. It switches between the content and empty views, tells the list the size of the page just
 * received, and rebuilds a dictionary cache in CommonDataManager. Tapping a row opens JzmxActivity
 * for that row's pay type. Pull-to-refresh only ends the gesture and fetches nothing.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.treatment.ChargeDetail;
import com.valrevan.app.vo.treatment.ChargeDetailListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.data.manager.CommonDataManager;
import com.valrevan.ebao.ui.index.JzmxActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：费用明细
 */
public class CostDetailActivity extends BaseActivity
        implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private View mContent;
    private View mEmpty;
    private String treatment_id;
    private TextView totalTv;
    private TextView classbTv;
    private TextView selfTv;
    /**
     * This same list instance is handed to MyAdapter, so each change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ChargeDetail> beans = new ArrayList<>();
    private AutoListView listView;
    private MyAdapter adapter;
    private ArrayList<DictInfo.DictItem> mDictItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_fymx);
        tvTitle.setText(R.string.fymx);
        mContent = findViewById(R.id.content);
        mEmpty = findViewById(R.id.empty);
        treatment_id = getIntent().getStringExtra("treatment_id");
        totalTv = (TextView) findViewById(R.id.totalTv);
        classbTv = (TextView) findViewById(R.id.classbTv);
        selfTv = (TextView) findViewById(R.id.selfTv);
        listView = (AutoListView) findViewById(R.id.listview);
        adapter = new MyAdapter(this, beans);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setResultSize(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so they are removed first; taps that fall
                // outside the rows, such as on headers or footers, are ignored.
                position -= listView.getHeaderViewsCount();
                if (position >= 0 && position < beans.size()) {
                    ChargeDetail bean = beans.get(position);
                    Intent intent = new Intent(CostDetailActivity.this, JzmxActivity.class);
                    intent.putExtra("treatment_id", treatment_id);
                    intent.putExtra("type", bean.getPay_type());
                    intent.putExtra("type_name", bean.getPay_type_name());
                    startActivity(intent);
                }
            }
        });
        // 0: refresh, 1: load more
        getData(0, 0);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Here the size of the whole list is passed, whereas the request callback passes only the
        // size of the last page.
        if (beans != null) {
            listView.setResultSize(beans.size());
        }
    }

    @Override
    public void onLoad() {
        if (beans != null && beans.size() > 0) {
            // The offset is the number of rows already held; for example, with 30 rows this sends
            // start=30, count=30. With no rows, the loading indicator is simply stopped.
            getData(beans == null ? 0 : beans.size(), 1);
        } else {
            listView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        // No request is made; the list keeps its rows and only the refresh indicator is stopped.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void handleError(int loadType, RequestError error) {
        super.handleError(loadType, error);
        // Only a failed load-more stops its indicator here; a failed initial load (type 0) does
        // not call onRefreshComplete.
        if (loadType == 1) listView.onLoadComplete();
        // A failed request shows the empty view only when no rows are listed.
        if (beans.size() <= 0) {
            mContent.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void getData(int start, final int loadType) {

        RequestParams params = new RequestParams();
        params.put("treatment_id", treatment_id);
        params.put("start", start + "");
        params.put("count", "30");
        loadForPost(loadType, "https://app.service.example/portal/treatment/treatchargelist.htm", params, ChargeDetailListInfo.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int loadType, Object returnValue) {

                updateDetailList(loadType, (ChargeDetailListInfo) returnValue);
            }


            public void updateDetailList(int loadType, ChargeDetailListInfo deInfo) {
                List<ChargeDetail> beanList = deInfo.getChargeDetailList();
                // The totals are overwritten on every page, load-more included.
                totalTv.setText(deInfo.getTotal_pay());
                classbTv.setText(deInfo.getClassb_pay());
                selfTv.setText(deInfo.getSelf_pay());
                // Any load type other than 0 or 1 leaves the rows as they were and completes no
                // indicator.
                switch (loadType) {
                    case 0:
                        listView.onRefreshComplete();
                        beans.clear();
                        if (beanList != null) {
                            beans.addAll(beanList);
                        }
                        break;
                    case 1:
                        listView.onLoadComplete();
                        if (beanList != null) {
                            beans.addAll(beanList);
                        }
                        break;
                }
                if (beans != null && beans.size() > 0) {
                    mContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                if (beanList != null && beanList.size() > 0) {
                    // The size of this page, not of the whole list, is passed. For example, pages
                    // of 30 and then 12 rows leave it at 12, and a null or empty page gives 0.
                    listView.setResultSize(beanList.size());
                } else {
                    listView.setResultSize(0);
                }


                adapter.notifyDataSetChanged();
                // The cache is rebuilt after every page, so it always reflects every row loaded so
                // far.
                setDictem();
            }
        });
    }

    private void setDictem() {
        // The list starts with a "全部" entry whose id is empty, followed by one entry per row in
        // list order. Repeated pay types are not merged.
        mDictItems.clear();
        DictInfo.DictItem dictItem = new DictInfo.DictItem();
        dictItem.setDict_id("");
        dictItem.setDisp_name("全部");
        mDictItems.add(dictItem);
        for (ChargeDetail item : beans) {
            DictInfo.DictItem dicItem = new DictInfo.DictItem();
            dicItem.setDict_id(item.getPay_type());
            dicItem.setDisp_name(item.getPay_type_name());
            mDictItems.add(dicItem);
        }
        CommonDataManager.getInstance().setDictCache(mDictItems);
    }

    /**
     * Renders each ChargeDetail as four text fields: the pay type name and the three amounts.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        ArrayList<ChargeDetail> beans;

        public MyAdapter(Context context, ArrayList<ChargeDetail> beans) {
            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public ChargeDetail getItem(int pos) {
            return beans.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View v, ViewGroup arg2) {
            final ViewHolder holder;
            if (v == null) {
                // New rows are inflated only when no recycled view is offered; a recycled view
                // reuses the holder stored in its tag.
                v = LayoutInflater.from(context).inflate(R.layout.item_jz_fymx, null);
                holder = new ViewHolder();
                holder.typeTv = (TextView) v.findViewById(R.id.fymx_type);
                holder.totalTv = (TextView) v.findViewById(R.id.fymx_total);
                holder.classbTv = (TextView) v.findViewById(R.id.fymx_ylzf);
                holder.selfTv = (TextView) v.findViewById(R.id.fymx_zf);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            ChargeDetail bean = beans.get(pos);
            holder.typeTv.setText(bean.getPay_type_name());
            holder.totalTv.setText(bean.getTotal_pay());
            holder.classbTv.setText(bean.getClassb_pay());
            holder.selfTv.setText(bean.getSelf_pay());
            return v;
        }

    }

    /**
     * Caches the four looked-up text views on each row so that getView skips findViewById on
     * recycled views.
     */
    class ViewHolder {
        TextView typeTv;
        TextView totalTv;
        TextView classbTv;
        TextView selfTv;
    }

}
