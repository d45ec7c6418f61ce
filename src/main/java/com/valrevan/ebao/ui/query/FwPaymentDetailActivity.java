/*
 * Shows the breakdown of one payment month by insurance type. The year-month comes from the
 * "pay_yearmonth" extra that the record list sends. It is passed to getSiPayMonthParams, and the
 * result arrives in onCallBack. That callback fills mData and hands it to the inner adapter, which
 * keeps only the entries whose status is "1".
 */
package com.valrevan.ebao.ui.query;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.SiPayMonth;
import com.valrevan.app.vo.insurance.SiPayMonthListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DigitalUtil;

import java.util.ArrayList;

/**
 * 社保缴费明细
 * <pre>
 *   用于多险种缴费明细显示。
 * </pre>
 *
 */
public class FwPaymentDetailActivity extends BaseActivity {

    private ListView mListView;
    private String yearMonth;
    /**
     * Raw entries from the latest response; the adapter keeps its own filtered copy, so changes
     * here only show after setData.
     */
    private ArrayList<SiPayMonth> mData = new ArrayList<SiPayMonth>();
    private Resources mResources;
    private LayoutInflater mInflater;
    private CusPayDetailAdapter mAdapter;
    private View mEmpty;

    // 颜色
    private int[] bgColors = {R.drawable.bg_allcircle_tv1,
            R.drawable.bg_allcircle_tv2, R.drawable.bg_allcircle_tv3,
            R.drawable.bg_allcircle_tv4, R.drawable.bg_allcircle_tv5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        // The year-month must be read before getData, and initView must run before it, since the
        // callback touches mListView, mEmpty and mAdapter.
        getYearMonth();
        initTopbar();
        initHeader();
        initView();
        getData(yearMonth);

    }

    /**
     * Returns null if the extra is absent, and that null is passed on to the request builder
     * unchanged.
     */
    private void getYearMonth() {
        Intent intent = getIntent();
        yearMonth = intent.getStringExtra("pay_yearmonth");
    }

    private void getData(String yearmonth) {
        RequestParams data = SIParamsHelper.getSiPayMonthParams(yearmonth);
        SocialInsuranceManager siManager = SocialInsuranceManager.getInstance();
        siManager.addListener(this);
        siManager.querySiPayMonth(data);

    }

    private void initView() {
        mResources = getResources();
        mInflater = LayoutInflater.from(this);

        mListView = (ListView) findViewById(R.id.payment_detail_list);
        mEmpty = findViewById(R.id.empty);
        mAdapter = new CusPayDetailAdapter();
        mAdapter.setData(mData);
        mListView.setAdapter(mAdapter);
    }

    private void initHeader() {
        tvTitle.setText(getResources().getString(R.string.detail_payment));
        // The right button gets an image but stays hidden on this screen.
        btnRight.setImageResource(R.drawable.pay_online);
        btnRight.setVisibility(View.GONE);
    }

    @Override
    public void onCallBack(String action, int statusCode, BaseEntity data,
                           String... more) {
        super.onCallBack(action, statusCode, data, more);

        if ("querySiPayMonth".equals(action)) {
            if (statusCode == 0) {
                // Cleared first, so a success with an empty or null list shows nothing and never
                // keeps old rows.
                mData.clear();
                SiPayMonthListInfo json = (SiPayMonthListInfo) data;
                if (json.getSiPayMonthList() != null
                        && json.getSiPayMonthList().size() > 0) {
                    mData.addAll(json.getSiPayMonthList());
                }
                // The empty view is set here rather than in initView, so it only takes over after
                // the first successful response and only when no entry passes the status filter.
                mListView.setEmptyView(mEmpty);
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
            }else{
                mListView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    class CusPayDetailAdapter extends BaseAdapter {

        private ArrayList<SiPayMonth> mList = new ArrayList<SiPayMonth>();

        /**
         * Rebuilds the list from scratch, keeping only entries whose status equals "1". Status is
         * dereferenced, so every entry must have a non-null status. The caller must still call
         * notifyDataSetChanged.
         */
        public void setData(ArrayList<SiPayMonth> mdata) {
            mList.clear();
            for (SiPayMonth bean : mdata) {
                if (bean.getStatus().equals("1")) {
                    mList.add(bean);
                }
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // New rows inflate the item layout and cache their TextViews in a ViewHolder tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater
                        .inflate(R.layout.item_payment_detail, null);
                holder.mType = (TextView) convertView
                        .findViewById(R.id.insurance_type);
                holder.mUnitName = (TextView) convertView
                        .findViewById(R.id.unit_name);
                holder.mBasePay = (TextView) convertView
                        .findViewById(R.id.base_pay);
                holder.mUnitPay = (TextView) convertView
                        .findViewById(R.id.unit_pay);
                holder.mPersonPay = (TextView) convertView
                        .findViewById(R.id.person_pay);
                holder.mOrgiName = (TextView) convertView
                        .findViewById(R.id.orgin_name);
                holder.mStatus = (TextView) convertView
                        .findViewById(R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mType.setText(mList.get(position).getSi_type());
            holder.mType.setBackgroundResource(bgColors[position % bgColors.length]);
            holder.mUnitName.setText(mResources
                    .getString(R.string.payment_detail_unitname)
                    + mList.get(position).getSi_org());
            holder.mBasePay.setText(mResources
                    .getString(R.string.payment_detail_base)
                    + mList.get(position).getBase());
            holder.mUnitPay.setText(mResources
                    .getString(R.string.payment_detail_unitname)
                    + DigitalUtil.keepTwoDecimal(mList.get(position)
                    .getOrg_amount()));
            holder.mPersonPay.setText(mResources
                    .getString(R.string.payment_detail_person)
                    + DigitalUtil.keepTwoDecimal(mList.get(position)
                    .getPerson_amount()));
            holder.mOrgiName.setText(mResources
                    .getString(R.string.payment_detail_organi)
                    + mList.get(position).getSi_handle());
            return convertView;
        }

        class ViewHolder {
            TextView mType;// 险种
            TextView mUnitName;// 单位名称
            TextView mBasePay;// 基数
            TextView mUnitPay;// 单位缴纳
            TextView mPersonPay;// 个人缴纳
            TextView mOrgiName;// 办理机构

            TextView mStatus;// 支付状态
        }
    }
}
