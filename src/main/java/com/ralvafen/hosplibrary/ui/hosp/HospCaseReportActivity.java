/*
 * Lists the current user's hospital stays for one chosen year, and opens either the case summary
 * detail or the day-settlement list when a row is tapped. The title extra decides which of the
 * two: only an exact match with the case-summary title sets bCaseReportActivtity. selectedYear
 * starts at the current year. The year-mode TimeSelector changes it, relabels the right button and
 * calls getData again. getData posts the year with the cached credentials. On status 1 the
 * callback clears mCaseArray, changeData rebuilds it from the reply, the empty view is toggled and
 * the adapter is notified.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospRecordListEntity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospitalNormalMessageEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.TimeSelector;

import java.util.ArrayList;
import java.util.List;

public class HospCaseReportActivity extends BaseActivity{

    /**
     * UIs
     */
    private ListView mListView;
    private Context mContext;
    /**
     * Set once in onCreate from the title extra and read by the row click listener to choose the
     * target screen.
     */
    Boolean bCaseReportActivtity = false;
    HospCaseReportAdapter mAdapter;
    /**
     * Backs the adapter and is indexed by the click listener, so list positions map straight to
     * entries here.
     */
    private ArrayList<InHospRecordListEntity> mCaseArray = new ArrayList<InHospRecordListEntity>();
    TimeSelector timeSelector;
    String selectedYear;

    /**
     * def params
     */
    public static  final String activityTitle = "title";//用来区分从哪个activity进入，来显示病历摘要列表；

    private RelativeLayout promptLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hosp_casereport);
        mContext = this;

        String mTitle = getIntent().getStringExtra(HospCaseReportActivity.activityTitle);
        // Any other title, including a missing extra, routes clicks to the day-settlement list.
        if ("病案摘要".equals(mTitle)) {
            bCaseReportActivtity = true;
        }else{
            bCaseReportActivtity = false;
        }

        initView();
        //获取当前年份
        selectedYear = DateUtils.getCurrentYear();
        // selectedYear must be set before getData, because the request sends it as the year
        // parameter.
        getData();
    }

    private void initView (){
        tvTitle.setText("住院记录");
        btnRightText.setText(DateUtils.getCurrentYear() + "年");

        timeSelector = (TimeSelector)findViewById(R.id.timeSelector);
        // The handler passed here does nothing; selections arrive through setSelectorInterface
        // instead. The range from 2017-01-01 to today limits which years can be chosen.
        timeSelector.loadContent( new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {

            }
        },"2017-01-01", DateUtils.getCurrentDate());
        timeSelector.setIsLoop(false);
        timeSelector.setMode(TimeSelector.MODE.Y);

        timeSelector.setSelectorInterface(new TimeSelector.TimeSelectorInterface() {
            @Override
            public void onTimeSelectorSelected(String strDate) {
                // The selected string is used as it is, both as the request year and in the label,
                // so choosing "2018" shows "2018年" and reloads that year.
                selectedYear = strDate;
                btnRightText.setText(selectedYear + "年");
                getData();
            }
        });

        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the year currently in use rather than the current calendar
                // year.
                timeSelector.show(selectedYear);
            }
        });

        promptLayout = (RelativeLayout)findViewById(R.id.hosp_unpay_refresh_rl);

        ImageView closeButton = (ImageView)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the prompt for this screen; nothing records that it was
                // dismissed.
                promptLayout.setVisibility(View.GONE);
            }
        });

        mListView = (ListView)findViewById(R.id.hospCaseList);
        mAdapter = new HospCaseReportAdapter(mContext, R.layout.item_hosp_casereport, mCaseArray);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                //获取指定患者的摘要详情；
                InHospRecordListEntity selectedEntity = mCaseArray.get(position);
                if (bCaseReportActivtity) {
                    //进入病案摘要详情界面；
                    Intent intent = new Intent(mContext, HospCaseReportDetailActivity.class);
                    // The detail screen reads the stay id under kCaseReportId and requests that
                    // stay's summary.
                    intent.putExtra(HospCaseReportDetailActivity.kCaseReportId, selectedEntity.getInpId());
                    startActivity(intent);
                }else{
                    //进入当前患者的日结算列表界面；
                    Intent intent = new Intent(mContext, HospDaySettleAccountListActivity.class);
                    // These keys are literal strings, so the day-settlement screen must read
                    // exactly "inpId", "inpDate" and "outpDate".
                    intent.putExtra("inpId", selectedEntity.getInpId());
                    intent.putExtra("inpDate", selectedEntity.getInHospDate());
                    intent.putExtra("outpDate", selectedEntity.getOutHospDate());
                    startActivity(intent);

                }
            }
        });
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // PalmHospApplication.hospitalId must be non-null, because it is lowercased before
        // sending.
        params.put("inhospitalid", PalmHospApplication.hospitalId.toLowerCase());
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
        params.put("certno", userInfo == null ? "" :userInfo.getpRealIdNo());
        params.put("zyzt", "1");
        params.put("token", userInfo == null ? "" : userInfo.getpToken());
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        params.put("userId", userInfo == null ? "" : userInfo.getpSiId());
        params.put("version", RequestConfig.HosptilRequestVersion);
        params.put("year",selectedYear);

        loadForPost(1,RequestConfig.IN_HOSP_RECORD,params, InHospitalNormalMessageEntity.class,new RequestCallBack<InHospitalNormalMessageEntity>() {
            @Override
            public void requestSuccess(int accessId, InHospitalNormalMessageEntity entity) {
                if(entity.getStatus() == 1){
                    // Clearing before changeData makes a year switch replace the rows rather than
                    // append to them.
                    mCaseArray.clear();
                    changeData(entity);
                    // The empty view is set in both directions, because a year switch can move
                    // from no records to some and back.
                    if (mCaseArray.size() == 0 ) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only appends rows; the caller clears mCaseArray first. A null or empty data list leaves it
     * empty.
     */
    private void changeData (InHospitalNormalMessageEntity entity) {
        List<InHospitalNormalMessageEntity.DataEntity> listArray = entity.getData();
        if (listArray != null && listArray.size() > 0 ) {
            for (int i = 0; i < listArray.size(); i ++ ) {
                InHospitalNormalMessageEntity.DataEntity model = listArray.get(i);

                InHospRecordListEntity recordEntity = new InHospRecordListEntity();
                recordEntity.setDeptName(model.getDeptname());
                // The same inhospid fills both inpId and inHospId; the click handlers pass on
                // inpId.
                recordEntity.setInpId(model.getInhospid());
                recordEntity.setOutHospId(model.getOuthospid());
                // The key is "hospitalId" followed by the cached user's personId, or plain
                // "hospitalId" when no user is cached. The stored value "02" selects the first
                // fixed name, and any other value, including a missing one, selects the second.
                // The lookup is repeated for each row and gives the same result every time.
                String hospitalId = PalmHospApplication.getStringByKey(this, "hospitalId" + (HospCacheInfoManager.getUserInfo(getApplicationContext()) == null ? "" : HospCacheInfoManager.getUserInfo(getApplicationContext()).getPersonId()));
                if("02".equals(hospitalId)){
                    recordEntity.setHospName("示例诊所甲");
                }else{
                    recordEntity.setHospName("示例诊所乙");
                }
                recordEntity.setPatientName(model.getPatientname());
                recordEntity.setInHospId(model.getInhospid());
                recordEntity.setInpatientArea(model.getInpatientarea());
                recordEntity.setInHospDate(model.getInhospdate());
                recordEntity.setOutHospDate(model.getOuthospdate());

                mCaseArray.add(recordEntity);
            }
        }

    }

    private class HospCaseReportAdapter extends ArrayAdapter<InHospRecordListEntity> {
        private Context mContext;
        private int mLayout = -1;

        public HospCaseReportAdapter(Context context, int textViewResourceId,ArrayList<InHospRecordListEntity> modelList) {
            super(context, textViewResourceId, modelList);

            mContext = context;
            mLayout = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflates the layout passed to the constructor, item_hosp_casereport, and caches
                // the five TextViews in a ViewHolder for reuse.
                convertView = LayoutInflater.from(mContext).inflate(mLayout, null);

                viewHolder.mHospName = (TextView) convertView.findViewById(R.id.hospName);
                viewHolder.mDeptName = (TextView) convertView.findViewById(R.id.deptName);
                viewHolder.mPName = (TextView) convertView.findViewById(R.id.pName);
                viewHolder.mComeInDate = (TextView) convertView.findViewById(R.id.comeInDate);
                viewHolder.mOutDate = (TextView) convertView.findViewById(R.id.outDate);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            InHospRecordListEntity mEntity = getItem(position);
            viewHolder.mHospName.setText(StringUtils.handleString(mEntity.getHospName()));
            viewHolder.mDeptName.setText(mEntity.getDeptName());
            viewHolder.mPName.setText(mEntity.getPatientName());
            // The dates are shown after fixed labels exactly as the server sent them, with no
            // reformatting.
            viewHolder.mComeInDate.setText("入院时间：" + mEntity.getInHospDate());
            viewHolder.mOutDate.setText("出院时间：" + mEntity.getOutHospDate());

            return convertView;
        }

        class ViewHolder {
            TextView mHospName;
            TextView mDeptName;
            TextView mPName;
            TextView mComeInDate;
            TextView mOutDate;
        }
    }
}
