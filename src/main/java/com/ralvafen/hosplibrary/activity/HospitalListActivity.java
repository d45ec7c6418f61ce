/*
 * Shows a pageable list of hospitals and lets the user pick one as the current hospital. Refresh
 * and load-more from the AutoListView both go through getData, which posts a query for a 30-item
 * window starting at a given offset. The callback either replaces or extends dataList, which is
 * shared with HospitalAdapter, and then notifies the adapter. Tapping a row stores the hospital id
 * in PalmHospApplication and in a per-user cached string, marks the hospital as reset, and closes
 * the screen.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.HospitalListEntity;
import com.ralvafen.hosplibrary.model.HospitalListModel;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.valrevan.ebao.view.AutoListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HospitalListActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    /**
     * Pull-to-refresh and load-more list; this activity is registered as both listeners, so its
     * gestures land in onRefresh and onLoad.
     */
    private AutoListView listView;
    HospitalAdapter adapter;
    Context mContext;
    /**
     * Backing list shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<HospitalListModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        mContext = this;
        initView();
        // Initial load: offset 0 with type 0, the same request a pull-to-refresh sends.
        this.getData(0, 0);
    }

    private void initView() {
        tvTitle.setText("选择医院");
        listView = (AutoListView) findViewById(R.id.hospitalList);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new HospitalAdapter(this,R.layout.hospital_list_item
                ,dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is offset by the list header
                        PalmHospApplication.hospitalId = dataList.get
                                (position-1).getHospId();
                        // The key is "hospitalId" followed by the cached user's person id, or by
                        // nothing when no user is cached, so each user keeps a separate saved
                        // selection.
                        String cacheKey = "hospitalId" + (HospCacheInfoManager.getUserInfo(mContext) == null ? "" : HospCacheInfoManager.getUserInfo(mContext).getPersonId());
                        // Set before finish so whichever screen resumes next can see that the
                        // hospital changed.
                        PalmHospApplication.bResetHospital = true;
                        PalmHospApplication.setStringWithValue(mContext, cacheKey, PalmHospApplication.hospitalId);
                        finish();
                    }
                }
        );
    }
    @Override
    public void onRefresh() {
        this.getData(0, 0);
    }

    @Override
    public void onLoad() {
        // Load-more uses the number of rows already held as the next offset; with 30 rows loaded,
        // the call becomes getData(30, 1) and requests start=30, count=30. With nothing loaded it
        // just ends the loading state.
        if (dataList != null && dataList.size() > 0) {
            this.getData(dataList.size(), 1);
        } else {
            listView.onLoadComplete();
        }
    }

    /**
     * Type 1 appends a page, type 0 replaces the whole list; any other type leaves the list
     * unchanged but still updates the result size and empty view.
     */
    public void getData(int start, final int type) {
        HospCacheInfoManager.getUserInfo(mContext);
        RequestParams params = new RequestParams();
        params.put("isParent", "1");
        params.put("start", start + "");
        params.put("count", "30");
        loadForPost(1, RequestConfig.QUERY_HOSPITAL_LIST_URL, params, HospitalListEntity.class,
                new RequestCallBack<HospitalListEntity>() {
                    @Override
                    public void requestSuccess(int flag, HospitalListEntity info) {
                        ArrayList<HospitalListModel> data = info.getData();
                        // Each branch ends its own list spinner before touching the data, so the
                        // indicator stops even when the server returns no data.
                        if (type == 1) {
                            listView.onLoadComplete();
                            if (data != null) {
                                dataList.addAll(data);
                            }
                        } else if (type == 0) {
                            listView.onRefreshComplete();
                            dataList.clear();
                            if (info.getData() != null) {
                                dataList.addAll(data);
                            }
                        }

                        // When the combined list is empty, the inherited empty view is shown;
                        // otherwise the result size is that of the page just received, not the
                        // total row count.
                        if (dataList.size() == 0) {
                            listView.setResultSize(0);
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }else{
                            listView.setResultSize(data == null ? 0 : data.size());
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Binds each HospitalListModel to the row layout passed in at construction.
     */
    private class HospitalAdapter extends ArrayAdapter<HospitalListModel> {
        private Context mContext;
        private int layout = -1;

        public HospitalAdapter(Context context, int resource
                , ArrayList<HospitalListModel> objects) {
            super(context, resource, objects);
            this.mContext = context;
            layout = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Reuses the recycled row when there is one and inflates only otherwise; since
                // views are reused, every field below is set on each call, including visibility.
                view = (LayoutInflater.from(mContext)).inflate(layout,
                        null);
            }
            HospitalListModel model = getItem(position);
            ImageView iconImageView = (ImageView)view.findViewById(R.id.headImageView);
            // The placeholder drawable covers loading, an empty URI and a failed load, and images
            // are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.hospital_list_defaultpic)
                    .showImageForEmptyUri(R.drawable.hospital_list_defaultpic)
                    .showImageOnFail(R.drawable.hospital_list_defaultpic)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(model.getImageId(), iconImageView, options);

            TextView orgMiBtn = (TextView)view.findViewById(R.id.orgMiButton);
            // The extra label appears only for hospitals whose desHospFlag is set.
            if( model.desHospFlag)
                orgMiBtn.setVisibility(View.VISIBLE);
            else
                orgMiBtn.setVisibility(View.GONE);

            TextView hospitalNameText = (TextView)view.findViewById(R.id.hospitalName);
            hospitalNameText.setText(model.getHospName());

            TextView hospTierAndCatText = (TextView)view.findViewById(R.id.hospTierAndCatText);
            // Shows tier and category joined by " | ", e.g. "A | B".
            hospTierAndCatText.setText(model.getHospTierName()+" | "+model.getHospCatName());

            TextView hospMajorDetText = (TextView)view.findViewById(R.id.hospMajorDetText);
            String hospMajorDetStr = model.getHospMajorDet();
            hospMajorDetText.setText(hospMajorDetStr);
            // Null or empty detail text hides the view so it takes no space in the row.
            if(hospMajorDetStr != null && !hospMajorDetStr.equals("")){
                hospMajorDetText.setVisibility(View.VISIBLE);
            } else {
                hospMajorDetText.setVisibility(View.GONE);
            }


            return view;
        }
    }
}
