/*
 * Shows the home screen of the hospital the current user has selected: a header with image, name,
 * tier, address and phone entry, a grid of function cells, a grid of doctors, the latest
 * registration records, and fixed tiles that open other activities. onResume reads the hospital id
 * stored for the cached user. When that id differs from the one shown, it clears the phone list,
 * publishes the id to PalmHospApplication.hospitalId and calls getData. getData posts to
 * HOSP_INDEX and refills the shared lists cells, docs, hosps, phones and recordsArray in place,
 * then notifies the adapters that read those lists. Pull-to-refresh reruns getData, and both
 * request callbacks close the palm hospital module when the response status is 403.
 */
package com.ralvafen.hosplibrary.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.activity.DeptActivity;
import com.ralvafen.hosplibrary.activity.DoctorHomePageActivity;
import com.ralvafen.hosplibrary.activity.HospitalListActivity;
import com.ralvafen.hosplibrary.activity.QueryPrescriptionsActivity;
import com.ralvafen.hosplibrary.activity.RegtOrdRecordListActivity;
import com.ralvafen.hosplibrary.activity.RegtOrderRecordDetailActivty;
import com.ralvafen.hosplibrary.activity.UnpayProjectListActivity;
import com.ralvafen.hosplibrary.adapter.HomeRecordAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseFragment;
import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordItem;
import com.ralvafen.hosplibrary.entities.myhosp.HospIndexEntity;
import com.ralvafen.hosplibrary.entities.myhosp.HospItem;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestListener;
import com.ralvafen.hosplibrary.request.RequestManager;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.ui.hosp.HospCaseReportActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospCheckListActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospDaySettleAccountListActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospMapActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospQueryInHospitalInfoActivity;
import com.jl.util.DateUtils;
import com.jl.util.JsonUtil;
import com.jl.util.UIUtils;
import com.ralvafen.hosplibrary.view.CircleImageView;
import com.ralvafen.hosplibrary.view.ListRoundDialog;
import com.jl.view.NoScrollGridView;
import com.jl.view.NoScrollListView;
import com.valrevan.ebao.view.RefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的医院
 */
public class MyHospFragment extends BaseFragment implements RefreshScrollView.OnRefreshScrollViewListener {

    /**
     * Pull-to-refresh container that holds the separately inflated content layout. getData stops
     * its refresh animation and scrolls it back to the top after each successful response.
     */
    private RefreshScrollView refreshScrollview;
    /**
     * Both grid adapters read cells and docs directly rather than keeping their own copies, so
     * those lists must be changed in place and followed by notifyDataSetChanged.
     */
    private CellGridAdapter cellAdapter;
    private DocGridAdapter docAdapter;
    /**
     * Function menu entries shown in the cell grid. getData clears and refills this same list
     * instance so that CellGridAdapter keeps seeing it.
     */
    private List<HospIndexEntity.FcMenuItem> cells = new ArrayList<HospIndexEntity.FcMenuItem>();
    /**
     * Doctor entries shown in the doctor grid. A grid position indexes this list directly when the
     * click listener reads the doctor id.
     */
    private List<HospIndexEntity.FcMenuItem> docs = new ArrayList<HospIndexEntity.FcMenuItem>();
    private ImageView head;
    private TextView hospName, hospType, hospAddr;
    private RelativeLayout phone;
    /**
     * Hospital positions from the last successful index response. getData replaces the reference
     * rather than clearing it, and the address click passes whichever list is current, which is
     * empty before the first response.
     */
    private ArrayList<HospItem> hosps = new ArrayList<HospItem>();
    /**
     * Text colours for the first four function cells only. CellGridAdapter indexes this array by
     * grid position and applies it only when the position is below 4.
     */
    private int[] colors = new int[] { R.color.his_cell_tv1, R.color.his_cell_tv2, R.color.his_cell_tv3,
            R.color.his_cell_tv4 };
    /**
     * Id of the hospital whose data is currently shown, empty until onResume first finds a stored
     * id. onResume compares it with the stored id to decide whether to reload.
     */
    private String hospId = "";
    /**
     * Becomes true when onResume first finds no stored hospital and opens the hospital list. If
     * the next resume still finds no selection, the activity is finished instead of opening the
     * list again.
     */
    private boolean selected = false;
    /**
     * Dialable entries in the form "name:number", built by getData. The click handlers split on
     * ':' and take index 1 as the number, and the multi-number dialog may append a trailing "取消"
     * entry to this same list.
     */
    private List<String> phones = new ArrayList<String>();
    HomeRecordAdapter recordAdapter;
    /**
     * Backing list passed to HomeRecordAdapter. getData replaces its contents in place, and the
     * item click reads the tapped record from it by position.
     */
    private ArrayList<RegisterRecordItem> recordsArray = new ArrayList<RegisterRecordItem>();
    private NoScrollListView recordListView;
    private TextView emptyRecordView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and then reused on later calls, so the listeners and
        // adapters are set up a single time and keep referring to the same lists.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_myhosp, null);
            refreshScrollview = (RefreshScrollView) view.findViewById(R.id.scrollView);
            View contentView = inflater.inflate(R.layout.fragment_myhosp_content, null);
            refreshScrollview.setupContainer(mContext, contentView);
            refreshScrollview.setOnRefreshScrollViewListener(this);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText("我的医院");
            ImageButton leftBtn = (ImageButton) view.findViewById(R.id.leftBtn);
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back button closes the hosting activity, not just this fragment.
                    getActivity().finish();
                }
            });
            head = (ImageView) view.findViewById(R.id.image_head);
            hospName = (TextView) view.findViewById(R.id.hosp_name);
            hospType = (TextView) view.findViewById(R.id.hosp_type);
            hospAddr = (TextView) view.findViewById(R.id.hosp_address);
            LinearLayout ll_address = (LinearLayout) view.findViewById(R.id.address_ll);
            ll_address.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转到医院地图
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HospMapActivity.class);
                    // Hands the map every hospital position from the last index response so that
                    // all of them can be shown.
                    intent.putParcelableArrayListExtra("hosps", hosps);
                    startActivity(intent);
                }
            });
            phone = (RelativeLayout) view.findViewById(R.id.phone_rl);
            // Hidden until getData finds at least one phone number.
            phone.setVisibility(View.GONE);
            phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_002", "拨打电话");
                    // With several numbers, "取消" is added once as the last dialog item. The check
                    // on the last element stops it being added again on repeated taps, and it
                    // stays in the list until getData or onResume clears phones. Example:
                    // ["A:111", "A:222"] becomes ["A:111", "A:222", "取消"], and picking "A:222"
                    // dials 222.
                    if (phones.size() > 1) {
                        int i = phones.size() - 1;
                        if (!phones.get(i).equals("取消"))
                            phones.add("取消");
                        new ListRoundDialog(getActivity(), phones, true, new ListRoundDialog.OnListSelectedListener() {

                            @Override
                            public void onChanged(int type, String str) {
                                // Picking the cancel entry does nothing. Any other entry is split
                                // on ':' and the part after the first colon is dialled.
                                if (!str.equals("取消"))
                                    call(str.split(":")[1]);
                            }
                        }).show();
                    }
                    else if (phones.size() == 1) {
                        UIUtils.DialogOnClickListener cancelListener = new UIUtils.DialogOnClickListener() {
                            
                            @Override
                            public void onClick() {
                            }
                        };
                        UIUtils.DialogOnClickListener callListener = new UIUtils.DialogOnClickListener() {
                            
                            @Override
                            public void onClick() {
                                String phone = phones.get(0).split(":")[1];
                                call(phone);
                            }
                        };
                        String phoneStr = phones.get(0);
                        UIUtils.popDialog(mContext, "", phoneStr.split(":")[1], "取消", "呼叫", cancelListener, callListener);
                    }
                }
            });
            TextView changeHosp = (TextView) view.findViewById(R.id.change_hosp);
            changeHosp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    // Like the other statistics calls in this fragment, this one records a fixed
                    // event code and label before navigating.
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_001", "切换医院");
                    Intent intent = new Intent(getActivity(),HospitalListActivity.class);
                    startActivity(intent);
                }
            });
            RelativeLayout mzjfRL = (RelativeLayout) view.findViewById(R.id.mzjf);
            mzjfRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_004", "门诊交费");
                    Intent intent = new Intent(getActivity(), UnpayProjectListActivity.class);
                    startActivity(intent);
                }
            });
            RelativeLayout yyghRL = (RelativeLayout) view.findViewById(R.id.yygh);
            yyghRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_003", "预约挂号");
                    Intent intent = new Intent(getActivity(), DeptActivity.class);
                    startActivity(intent);
                }
            });
            // The function grid uses CellGridAdapter, which draws from cells.
            NoScrollGridView hisCell = (NoScrollGridView) view.findViewById(R.id.his_cell);
            cellAdapter = new CellGridAdapter();
            hisCell.setAdapter(cellAdapter);
            hisCell.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                }
            });
            NoScrollGridView hisDoc = (NoScrollGridView) view.findViewById(R.id.his_doc);
            docAdapter = new DocGridAdapter();
            hisDoc.setAdapter(docAdapter);
            hisDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                	// 跳转到医生首页
                	Intent intent = new Intent(mContext, DoctorHomePageActivity.class);
                	// The id passed as doctorId is the tapped entry's getOgFcmenuId, found by the
                	// same position in docs.
                	intent.putExtra("doctorId", docs.get(position).getOgFcmenuId());
                	startActivity(intent);
                }
            });
            RelativeLayout yycfRL = (RelativeLayout) view.findViewById(R.id.yycf);
            yycfRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_005", "医药处方");
                    Intent intent = new Intent(mContext, QueryPrescriptionsActivity.class);
                    intent.putExtra(QueryPrescriptionsActivity.costTypeKey, "1");
                    startActivity(intent);
                }
            });
            RelativeLayout cczxdRL = (RelativeLayout) view.findViewById(R.id.cczxd);
            cczxdRL.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_006", "查询检查单");
                    Intent intent = new Intent(mContext, HospCheckListActivity.class);
                    intent.putExtra("viewType", 3); // 3进入，查询检查单
                    startActivity(intent);
                }
            });
            RelativeLayout cxjydRL = (RelativeLayout) view.findViewById(R.id.cxjyd);
            cxjydRL.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_007", "查询检验单");
                    Intent intent = new Intent(mContext, HospCheckListActivity.class);
                    // HospCheckListActivity is opened from four tiles in this fragment, told apart
                    // only by the viewType extra, which is 3, 4, 1 or 2.
                    intent.putExtra("viewType", 4); // 4进入，查询检验单
                    startActivity(intent);
                }
            });
            
            RelativeLayout queryHospInfo = (RelativeLayout) view.findViewById(R.id.hospInfo);
            queryHospInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, HospQueryInHospitalInfoActivity.class);
                    startActivity(intent);
                }
            });
            RelativeLayout queryHospCheckList = (RelativeLayout) view.findViewById(R.id.queryHospCheckList);
            queryHospCheckList.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, HospCheckListActivity.class);
                    // viewType 1 for this tile.
                    intent.putExtra("viewType", 1);
                    startActivity(intent);
                }
            });
            RelativeLayout queryHospInspectionList = (RelativeLayout) view.findViewById(R.id.queryHospInspectionList);
            queryHospInspectionList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, HospCheckListActivity.class);
                    // viewType 2 for this tile.
                    intent.putExtra("viewType", 2);
                    startActivity(intent);
                }
            });
            RelativeLayout caseReport = (RelativeLayout) view.findViewById(R.id.caseReport);
            caseReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, HospCaseReportActivity.class);
                    intent.putExtra("title", "病案摘要"); 
                    startActivity(intent);
                }
            });
            RelativeLayout daySettleAccount = (RelativeLayout) view.findViewById(R.id.daySettleAccount);
            daySettleAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, HospDaySettleAccountListActivity.class);
                    // Opens the day settlement list with an empty inpId and the show flag set to
                    // true.
                    intent.putExtra("inpId", "");
                    intent.putExtra("show", true);
                    startActivity(intent);
                }
            });
            TextView moreView = (TextView) view.findViewById(R.id.moreButton);
            moreView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    // 代码统计
                    PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
                    palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1_008", "挂号记录-更多");
                    Intent intent = new Intent(mContext, RegtOrdRecordListActivity.class);
                    startActivity(intent);
                }
            });
            
            emptyRecordView = (TextView) view.findViewById(R.id.emptyRecord);
            recordListView = (NoScrollListView) view.findViewById(R.id.homeRecordList);
            // The adapter is given recordsArray itself, so the list changes made in getData reach
            // it.
            recordAdapter = new HomeRecordAdapter(mContext, R.layout.itme_home_record, recordsArray);
            recordListView.setAdapter(recordAdapter);
            recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    Intent intent = new Intent(mContext, RegtOrderRecordDetailActivty.class);
                    // The tapped record is passed whole, as a Serializable extra, to the detail
                    // screen.
                    intent.putExtra("orderRecord", (Serializable) recordsArray.get(position));
                    startActivity(intent);
                }
            });


            // The sync request uses hospId. Here it runs only if onResume has already set an id,
            // since the field starts out empty.
            if (!hospId.equals("")) {
                getSysnData();
            }
        }
        return view;
    }


	/**
	 * Runs on each return to this screen. It ensures a hospital is selected, reloads when the
	 * stored selection has changed, runs a pending sync, and sets the request base URL from the
	 * stored hospital id.
	 */
	@Override 
	public void onResume(){ 
		super.onResume();
        // A page-level statistics event with an empty label is recorded on every resume.
        PalmHospApplication palmApplication = PalmHospApplication.getInstance(mContext);
        palmApplication.statisticsEvent(MyHospFragment.this.mContext, "HOSP_WDYY_1", "");
        // 未选择医院时跳转到切换医院，返回后仍未选择则关闭
        HospUserInfo currentUser = HospCacheInfoManager.getUserInfo(mContext);
        // The hospital choice is stored under a key built from the person id, so each user keeps a
        // separate selection. Without a cached user the person id part is left empty.
        String hospitalIdKey = "hospitalId" + (currentUser == null ? "" : currentUser.getPersonId());
        // The stored id is compared with equals, so getStringByKey is expected to return an empty
        // string rather than null when nothing is stored.
        String currentHosId = PalmHospApplication.getStringByKey(getActivity(), hospitalIdKey);
        if (currentHosId.equals("")) {
            if (!selected) {
                selected = true;
                Intent intent = new Intent(getActivity(), HospitalListActivity.class);
                startActivity(intent);
            } else {
                getActivity().finish();
            }
        } else {
            // Reloads only when the stored id differs from the one on screen, so returning from
            // the screens opened here does not refetch. Phones are cleared first so the previous
            // hospital's numbers are not offered while the new request is pending.
            if (!hospId.equals(PalmHospApplication.getStringByKey(getActivity(), hospitalIdKey))) {
                hospId = PalmHospApplication.getStringByKey(getActivity(), hospitalIdKey);
                phones.clear();
                // Publishes the selection through a static application field as well as keeping it
                // in hospId.
                PalmHospApplication.hospitalId = hospId;
                getData();
            }
            // Application flag that requests a sync. It is cleared right after getSysnData is
            // called, so one flag set causes one sync.
            if (PalmHospApplication.bResetHospital) {
                getSysnData();
                PalmHospApplication.bResetHospital = false;
            }
        }

        // ---------------切换环境-----------------start
        String tempString = PalmHospApplication.getStringByKey(getContext(), hospitalIdKey);
        // The base URL is chosen from the same stored hospital id, where "02" and "01" each select
        // their own base and any other value, including empty, selects the default. These lines
        // run after any getData or getSysnData call made earlier in this resume.
        String newBaseUrl = "";
        if ("02".equals(tempString)) {
            newBaseUrl = "https://app.hosp.example:10443/palmhospzhongyiyuan-api";
        } else if (tempString.equals("01")) {
            newBaseUrl = "https://app.hosp.example:10443/palmhosperyuan-api";
        } else {
            newBaseUrl = "https://app.hosp.example:10443/palmhosp-api";
        }
        RequestConfig.setBaseUrl(newBaseUrl);
        // ----------------切换环境-----------------end

	} 
	

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still has to start the
     * call there.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Holds the views of one function cell so that a recycled cell view skips findViewById.
     */
    class HisCellViewHolder {
        ImageView image;
        TextView name;
    }

    /**
     * Adapter for the function grid. It reads cells live, and the item id is just the position.
     */
    class CellGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            HisCellViewHolder holder;
            // A new cell is inflated only when the grid provides no view to recycle, and otherwise
            // the holder stored in the tag is reused.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_his_cell, null);
                holder = new HisCellViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.image = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            }
            else {
                holder = (HisCellViewHolder) view.getTag();
            }
            holder.name.setText(cells.get(position).getOgFcmenuName());
            // The colors array has four entries, so only positions 0 to 3 get a colour from it.
            if (position < 4)
                holder.name.setTextColor(getResources().getColor(colors[position]));

            // The default banner image is shown while loading, for an empty URL and on failure.
            // Images are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.banner_pic_default)
                    // resource or drawable
                    .showImageForEmptyUri(R.drawable.banner_pic_default)
                    // resource or drawable
                    .showImageOnFail(R.drawable.banner_pic_default)
                    // resource or drawable
                    .cacheInMemory(true).considerExifParams(true)
                    .cacheOnDisk(true).build();

            ImageLoader imageLoader2 = ImageLoader.getInstance();
            // Loads the cell icon from the entry's image URL through the shared ImageLoader
            // instance.
            imageLoader2.displayImage(cells.get(position).getImageUrl(), holder.image, options);

            return view;
        }

    }

    /**
     * Holds the views of one doctor cell, including the round avatar view.
     */
    class DocViewHolder {
        CircleImageView image;
        TextView name;
    }

    /**
     * Adapter for the doctor grid. It reads docs live, and the item id is just the position.
     */
    class DocGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return docs.size();
        }

        @Override
        public Object getItem(int position) {
            return docs.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DocViewHolder holder;
            // Same recycling pattern as the cell grid, with the doctor item layout.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_his_doc, null);
                holder = new DocViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.image = (CircleImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            }
            else {
                holder = (DocViewHolder) view.getTag();
            }
            holder.name.setText(docs.get(position).getOgFcmenuName());

            // The default doctor avatar is used while loading, for an empty URL and on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.doctor_touxiang)
                    // resource or drawable
                    .showImageForEmptyUri(R.drawable.doctor_touxiang)
                    // resource or drawable
                    .showImageOnFail(R.drawable.doctor_touxiang)
                    // resource or drawable
                    .cacheInMemory(true).considerExifParams(true)
                    .cacheOnDisk(true)
                    .build();

            ImageLoader imageLoader2 = ImageLoader.getInstance();
            // The avatar URL is taken from the entry's getDispFlag value.
            imageLoader2.displayImage(docs.get(position).getDispFlag(), holder.image, options);

            return view;
        }
    }

    /**
     * Pull-to-refresh reloads the index for the current hospId and does not run the sync request.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    // 同步数据
    private void getSysnData() {
        RequestParams params = new RequestParams();
        // 用户唯一标识
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        // userId is filled with the person id, the same value used in the hospital key in
        // onResume.
        params.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        // 平台用户名
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        // 登录验证token
        params.put("token", userInfo == null ? "" : userInfo.getpToken());
        // 院区
        params.put("hospId", hospId);
        // 医疗待遇标识
        params.put("miIdentity", userInfo == null ? "" : userInfo.getPersonType());
        // 当前时间
        params.put("dateTime", DateUtils.getCurrentTime());
        // 人员身份证号码
        params.put("certNo", userInfo == null ? "" : userInfo.getpRealIdNo());
        // 医保卡号
        params.put("siCardno", userInfo == null ? "" : userInfo.getpCardId());

        RequestManager.post(RequestConfig.SYNALLDATA_URL, getClass().getName(), params, new RequestListener() {

            @Override
            public void requestError(VolleyError error) {
                // On a network error the progress dialog is closed and nothing else changes.
                dismissProgressDialog();
            }

            @Override
            public void requestSuccess(String response) {
                dismissProgressDialog();
                BaseEntity baseEntity = JsonUtil.jsonToBean(response, BaseEntity.class);
                // 403: 登录失效，关闭掌上医院
                if (baseEntity.getStatus() == 403) {
                    PalmHospApplication app = PalmHospApplication.getInstance(mContext);
                    // Reports the expired login, then closes the module and returns without any
                    // further handling.
                    app.palmHospThrowException("登录失效", "403");
                    app.closePalmHospital();
                    return;
                }
            }
        });
    }

    /**
     * Shows a progress dialog and posts the hospital id and user identity to HOSP_INDEX. On
     * success it refreshes the header, phone list, both grids and the record list. pId and userId
     * both carry the person id.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        showProgressDialog();
        // 院区
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        params.put("hospId", hospId);
        // PERSON_ID
        params.put("pId", userInfo == null ? "" : userInfo.getPersonId());
        // 用户唯一标识
        params.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        // 平台用户名
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        // token
        params.put("token", userInfo == null ? "" : userInfo.getpToken());

        RequestManager.post(RequestConfig.HOSP_INDEX, getClass().getName(), params, new RequestListener() {

            @Override
            public void requestError(VolleyError error) {
                // On error only the dialog is closed, and the header, grids and records keep their
                // earlier values.
                dismissProgressDialog();
            }

            @Override
            public void requestSuccess(String response) {

            	Logger.json(response);
                // 刷新数据
                dismissProgressDialog();
                // Ends the pull animation and returns to the top before the response is parsed.
                refreshScrollview.stopRefresh();
                refreshScrollview.smoothScrollTo(0, 0);
                HospIndexEntity hospEntity = JsonUtil.jsonToBean(response, HospIndexEntity.class);
                if (hospEntity.getStatus() == 403) {
                    PalmHospApplication app = PalmHospApplication.getInstance(mContext);
                    app.palmHospThrowException("登录失效", "403");
                    app.closePalmHospital();
                    return;
                }
                // The hospital positions are replaced by the new response, and both the phone list
                // and the map click use this list.
                hosps = hospEntity.getData().getOgHospBase().getHosPositionList();

                // Rebuilds phones with up to three numbers per position, skipping empty ones.
                // Example: position "East" with phone1 "111", phone2 empty and phone3 "333" gives
                // "East:111" and "East:333". Clearing also drops any "取消" entry left by the
                // dialog.
                phones.clear();
                for (int i = 0; i < hosps.size(); i++) {
                  	if (!TextUtils.isEmpty(hosps.get(i).getPhone1()))
                	    phones.add(hosps.get(i).getHospName() + ":" + hosps.get(i).getPhone1());
                  	if(!TextUtils.isEmpty(hosps.get(i).getPhone2()))
                      	phones.add(hosps.get(i).getHospName() + ":" + hosps.get(i).getPhone2());
                  	if(!TextUtils.isEmpty(hosps.get(i).getPhone3()))
                      	phones.add(hosps.get(i).getHospName() + ":" + hosps.get(i).getPhone3());
                }

                // The phone entry is shown only when at least one number was found.
                if (phones.size() == 0) {
                    phone.setVisibility(View.GONE);
                }
                else
                    phone.setVisibility(View.VISIBLE);

                HospIndexEntity.Data data = hospEntity.getData();

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.banner_pic_default)
                        // resource or drawable
                        .showImageForEmptyUri(R.drawable.banner_pic_default) // resource
                                                                             // or
                                                                             // drawable
                        .showImageOnFail(R.drawable.banner_pic_default) // resource
                                                                        // or
                                                                        // drawable
                        .cacheInMemory(true).considerExifParams(true)
                        .cacheOnDisk(true)
                        .build();

                ImageLoader imageLoader2 = ImageLoader.getInstance();
                imageLoader2.displayImage(data.getOgHospBase().getImageId(), head, options);

                hospName.setText(data.getOgHospBase().getHospName());
                hospAddr.setText(data.getOgHospBase().getAddrDet());
                // An empty tier name clears the text so the previous hospital's tier does not stay
                // on screen.
                if (!TextUtils.isEmpty(data.getOgHospBase().getHospTierName())) {
                    hospType.setText(data.getOgHospBase().getHospTierName());
                }
                else {
                    hospType.setText("");
                }


                // Both lists are cleared and refilled in place for the adapters. When the menu
                // list is not empty, entry 1 supplies the function cells and entry 2 supplies the
                // doctors, so such a response needs at least three entries. Entry 0 is not read
                // here.
                cells.clear();
                docs.clear();
                if (data.getFcMenulist().size() != 0) {
                    cells.addAll(data.getFcMenulist().get(1).getChildFcMenulist());
                    docs.addAll(data.getFcMenulist().get(2).getChildFcMenulist());
                }
                cellAdapter.notifyDataSetChanged();
                docAdapter.notifyDataSetChanged();
                // Records are replaced only when the response has some. Otherwise the empty label
                // is shown and the list is hidden, while recordsArray keeps its previous items.
                if (data.getOrderList().size() != 0) {
                    emptyRecordView.setVisibility(View.GONE);
                    recordListView.setVisibility(View.VISIBLE);
                    recordsArray.clear();
                    recordsArray.addAll(data.getOrderList());
                    recordAdapter.notifyDataSetChanged();
                }
                else {
                    emptyRecordView.setVisibility(View.VISIBLE);
                    recordListView.setVisibility(View.GONE);
                }

            }
        });
    }

}
