/*
 * Builds the medical-records screen: a titled page with a back button and four rows that each open
 * another activity, plus a list of past visits loaded from the server. On the first onCreateView
 * it wires the click listeners and then calls initData, which posts the current user's id to the
 * hospital record endpoint. The success callback parses the response into HospitalRecord and
 * copies its entries into modelList. The inner TreatmentListAdapter is handed that same list
 * object, so changing modelList and calling notifyDataSetChanged redraws the rows. The progress
 * dialog is shown before the request and dismissed by both the success and the error callbacks.
 */
package com.ralvafen.hosplibrary.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.activity.QueryPrescriptionsActivity;
import com.ralvafen.hosplibrary.activity.RegtOrdRecordListActivity;
import com.ralvafen.hosplibrary.base.BaseFragment;
import com.ralvafen.hosplibrary.model.HospitalRecord;
import com.ralvafen.hosplibrary.model.RecordListInfo;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestListener;
import com.ralvafen.hosplibrary.request.RequestManager;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRecordFragment extends BaseFragment {
    private String userId;
    List<RecordListInfo> mInfo;
    /**
     * Shared with the adapter by reference, not copied; it is filled only from a successful
     * response with a non-empty list.
     */
    private ArrayList<RecordListInfo> modelList = new ArrayList<RecordListInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited view field caches the inflated layout. Setup and the network request run
        // only when it is still null; later calls return the same view without sending a new
        // request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_myrecodrd, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("就医档案");
            // The back button finishes the host activity rather than popping the fragment.
            ImageButton btn = (ImageButton) view.findViewById(R.id.leftBtn);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });//返回
            RelativeLayout recordButton = (RelativeLayout) view.findViewById(R.id.recordButton);
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RegtOrdRecordListActivity.class);
                    MyRecordFragment.this.startActivity(intent);
                }
            });//挂号记录
            // All three rows below open QueryPrescriptionsActivity and differ only in the boolean
            // extra they add: bFromRecordFragment for this row, bCheckList for the next, and none
            // for the last.
            RelativeLayout yycf = (RelativeLayout) view.findViewById(R.id.yycf);
            yycf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyRecordFragment.this.mContext,
                            QueryPrescriptionsActivity.class);
                    intent.putExtra("bFromRecordFragment", true); // 查询处方明细
                    MyRecordFragment.this.startActivity(intent);
                }
            });
            RelativeLayout cczxd = (RelativeLayout) view.findViewById(R.id.cczxd);
            cczxd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyRecordFragment.this.mContext,
                            QueryPrescriptionsActivity.class);
                    intent.putExtra("bCheckList", true);
                    MyRecordFragment.this.startActivity(intent);
                }
            });
            RelativeLayout cxjyd = (RelativeLayout) view.findViewById(R.id.cxjyd);
            cxjyd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyRecordFragment.this.mContext,
                            QueryPrescriptionsActivity.class);
                    MyRecordFragment.this.startActivity(intent);
                }
            });
            // Called after view has been assigned, because the success callback looks up the
            // ListView through view.findViewById.
            initData();
        }
        return view;
    }

    private void initData() {
        final RequestParams params = new RequestParams();

        showProgressDialog();
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        // With no cached user info, an empty string is sent as userId instead of skipping the
        // request.
        userId = userInfo == null ? "" : userInfo.getPersonId();
        params.put("userId", userId);

        // The class name is passed as the request tag.
        RequestManager.post(RequestConfig.HOSPITAL_RECORD, this.getClass()
                .getName(), params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                dismissProgressDialog();
                // A new adapter is built and attached on every successful response, always
                // wrapping the fragment's own modelList.
                ListView treatmentList = (ListView) view.findViewById(R.id.treatmentList);
                final TreatmentListAdapter injuredApapter = new TreatmentListAdapter(
                        mContext, modelList);
                treatmentList.setAdapter(injuredApapter);
                HospitalRecord recordInfo = JsonUtil.jsonToBean(response,
                        HospitalRecord.class);
                // A response with no data part gives mInfo null. A null or empty list leaves
                // modelList unchanged and skips the refresh, so any rows already shown stay.
                mInfo = recordInfo.getData() == null ? null : recordInfo.getData().getList();
                if (mInfo != null && mInfo.size() > 0) {
                    // Clearing before addAll keeps rows from a previous load from being listed
                    // twice.
                    modelList.clear();
                    modelList.addAll(mInfo);
                    injuredApapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                dismissProgressDialog();
            }

        });
    }

    /**
     * Turns each RecordListInfo into a row showing date, hospital short name, diagnosis and total
     * amount.
     */
    private class TreatmentListAdapter extends BaseAdapter {
        class ViewHolder {
            TextView dateText;
            TextView hospNameText;
            TextView diseaseNameText;
            TextView totalFeeText;
        }

        private Context mContext;

        /**
         * The initializer's empty list is replaced in the constructor by the caller's list, and
         * this field shadows the fragment's modelList of the same name.
         */
        private ArrayList<RecordListInfo> modelList = new ArrayList<RecordListInfo>();

        public TreatmentListAdapter(Context context,
                                    ArrayList<RecordListInfo> recommendPersonInfos) {
            mContext = context;
            this.modelList = recommendPersonInfos;
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so an id does not follow a record when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View nowView;
            // A new row is inflated only when there is no view to recycle; its four TextViews are
            // looked up once and kept in a ViewHolder stored as the tag. A recycled row gets its
            // holder back from that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                nowView = LayoutInflater.from(mContext).inflate(R.layout.itme_treatment_list, null);
                viewHolder.dateText = (TextView) nowView.findViewById(R.id.dateText);
                viewHolder.hospNameText = (TextView) nowView.findViewById(R.id.hospNameText);
                viewHolder.diseaseNameText = (TextView) nowView.findViewById(R.id.diseaseNameText);
                viewHolder.totalFeeText = (TextView) nowView.findViewById(R.id.totalFeeText);

                nowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                nowView = convertView;
            }

            // Every field is set on each call because a recycled row still shows the previous
            // record's text.
            RecordListInfo info = (RecordListInfo) getItem(position);

            viewHolder.dateText.setText(info.getDate());
            viewHolder.hospNameText.setText(info.getShortName());
            viewHolder.diseaseNameText.setText(info.getDiagnosis());
            viewHolder.totalFeeText.setText(info.getTotalAmount());

            return nowView;
        }
    }
}
