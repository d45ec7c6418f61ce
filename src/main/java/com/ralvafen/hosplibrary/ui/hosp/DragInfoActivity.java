/*
 * Shows the itemized charges of one fee category for a single settlement day of a hospital stay.
 * onCreate sets the title from an Intent extra and binds an ArrayAdapter to modelArray. It then
 * calls getData, which reads the stay id, the day and the serialized list entry from the Intent
 * and posts them with the cached user's credentials. On a status-1 reply the callback refills
 * modelArray in place, because the adapter holds that same list object, and then notifies the
 * adapter. The launching screen must supply the kItemMessage extra, since getData reads its fee
 * type directly.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.HospDragInfoEntity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospEveryDayBlanceEntity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospItemDetailMesageeEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DragInfoActivity extends BaseActivity {
    /**
     * def key
     */
    public static final String kItemFeeType = "itemFeeType";
    public static final String kInHospId = "inpId";
    public static final String kItemMessage = "itemMessage";
    public static final String kBalDay = "balDay";

    private Context mContext;
    /**
     * Owned by the activity and shared with mAdapter, so it is only cleared and added to, never
     * reassigned.
     */
    private ArrayList<HospDragInfoEntity> modelArray = new ArrayList<>();
    private DragInfoAdapter mAdapter;

    /**
     * def params
     */
    private String stringInHospId;

    /**
     * life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drag_info);
        mContext = this;
        // initView must run before getData so mAdapter exists when the request callback calls
        // notifyDataSetChanged.
        initView();
        getData();
    }

    /**
     * helper
     */
    private void initView() {
        tvTitle.setText(getIntent().getStringExtra(kItemFeeType));

        ListView mListView = (ListView)findViewById(R.id.dragInfoList);
        mAdapter = new DragInfoAdapter(mContext, R.layout.item_drag_info_hosp, modelArray);
        mListView.setAdapter(mAdapter);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        stringInHospId = getIntent().getStringExtra(kInHospId);
        String sBalDay = getIntent().getStringExtra(kBalDay);
        InHospEveryDayBlanceEntity.DataEntity.ListEntity entity = (InHospEveryDayBlanceEntity.DataEntity.ListEntity)getIntent().getSerializableExtra(kItemMessage);

        // Start and end are the same day, so the query covers exactly one day; for a balDay of
        // "2020-03-05" both fields are "2020-03-05".
        params.put("begtime", sBalDay);
        params.put("endtime", sBalDay);
        params.put("itemfeetype", entity.getItemfeetype());
        params.put("inhospid", stringInHospId);
        // With no cached user, empty strings are sent for every credential field instead of
        // skipping the request.
        params.put("certno", userInfo == null ? "" : userInfo.getpRealIdNo());
        params.put("token", userInfo == null ? "" : userInfo.getpToken());
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        params.put("userID", userInfo == null ? "" : userInfo.getpSiId());
        params.put("version", RequestConfig.HosptilRequestVersion);
        // PalmHospApplication.hospitalId must be non-null here, because it is lowercased before
        // sending.
        params.put("inhospitalid", PalmHospApplication.hospitalId.toLowerCase());

        loadForPost(1, RequestConfig.IN_HOSP_DayForDay_DETAIL, params, InHospItemDetailMesageeEntity.class, new RequestCallBack<InHospItemDetailMesageeEntity>() {
            @Override
            public void requestSuccess(int accessId, InHospItemDetailMesageeEntity entity) {
                // Only status 1 is handled; any other status leaves the list and the empty view as
                // they were.
                if (entity.getStatus() == 1) {
                    List<InHospItemDetailMesageeEntity.DataEntity> list = entity.getData();
                    // An empty or null result shows the base view without clearing modelArray, so
                    // rows from an earlier success would stay listed.
                    if (list != null && list.size() > 0) {
                        // Clearing first keeps a repeated successful reply from listing the same
                        // items twice.
                        modelArray.clear();
                        for (int i = 0; i < list.size(); i ++) {
                            HospDragInfoEntity feeEntity = new HospDragInfoEntity();
                            InHospItemDetailMesageeEntity.DataEntity model = list.get(i);
                            feeEntity.setAmount(model.getAmount());
                            feeEntity.setItemFeeType(model.getItemfeetype());
                            feeEntity.setItemId(model.getItemid());
                            feeEntity.setItemName(model.getItemname());
                            feeEntity.setSpec(model.getSpec());
                            feeEntity.setPrice(model.getPrice());
                            feeEntity.setNum(model.getNum());
                            modelArray.add(feeEntity);
                        }
                        // One notification after the whole loop redraws the list once rather than
                        // once per item.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Binds each HospDragInfoEntity to one item_drag_info_hosp row, reusing rows through a
     * ViewHolder kept in the view's tag.
     */
    private class DragInfoAdapter extends ArrayAdapter<HospDragInfoEntity> {
        private Context mContext;
        private int mLayout = -1;

        public DragInfoAdapter(Context context, int textViewResourceId, ArrayList<HospDragInfoEntity> modelList) {
            super(context, textViewResourceId, modelList);

            mContext = context;
            mLayout = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its TextViews looked up only once; recycled rows take the
            // cached holder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drag_info_hosp, null);
                viewHolder.mFeeNameTextView = (TextView) convertView.findViewById(R.id.feeNameTextView);
                viewHolder.mFeeCodeTextView = (TextView) convertView.findViewById(R.id.feeCodeTextView);
                viewHolder.mItemNameTextView = (TextView) convertView.findViewById(R.id.itemNameTextView);
                viewHolder.mSpecificationTextView = (TextView) convertView.findViewById(R.id.specificationTextView);
                viewHolder.mPriceTextView = (TextView) convertView.findViewById(R.id.priceTextView);
                viewHolder.mNumberTextView = (TextView) convertView.findViewById(R.id.numberTextView);
                viewHolder.mTotalFeeTextView = (TextView) convertView.findViewById(R.id.totalFeeTextView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HospDragInfoEntity mEntity = getItem(position);
            viewHolder.mFeeNameTextView.setText(mEntity.getItemFeeType());
            viewHolder.mFeeCodeTextView.setText(mEntity.getItemId());
            viewHolder.mItemNameTextView.setText(mEntity.getItemName());
            viewHolder.mSpecificationTextView.setText(mEntity.getSpec());
            viewHolder.mPriceTextView.setText("¥" + mEntity.getPrice());
            // Keeps only the integer part of the quantity, so "3.00" shows as "3", and a value
            // with no dot is shown whole.
            viewHolder.mNumberTextView.setText(mEntity.getNum().split("\\.")[0]);
            viewHolder.mTotalFeeTextView.setText("¥" + mEntity.getAmount());



            //  除最后一行外，数值为 0.00 或者为空的行就隐藏掉
            LinearLayout mFeeDetail = (LinearLayout) convertView;
            // Stops one short of the child count so the last row always stays visible. Each
            // earlier child must be a LinearLayout whose second child is the value TextView.
            for(int i = 0; i < mFeeDetail.getChildCount() - 1; i++) {
                LinearLayout info = (LinearLayout) mFeeDetail.getChildAt(i);
                TextView value = (TextView) info.getChildAt(1);
                if (TextUtils.isEmpty(value.getText().toString()) || value.getText().toString().equals("0.00")) {
                    info.setVisibility(View.GONE);
                } else {
                    // Recycled rows may have been hidden for a previous item, so visible rows have
                    // to be reset explicitly.
                    info.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView mFeeNameTextView;
            TextView mFeeCodeTextView;
            TextView mItemNameTextView;
            TextView mSpecificationTextView;
            TextView mPriceTextView;
            TextView mNumberTextView;
            TextView mTotalFeeTextView;
        }
    }
}
