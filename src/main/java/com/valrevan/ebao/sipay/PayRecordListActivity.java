/*
 * Lists payment records for one chosen year. initPayRecordData shows a blocking dialog and posts
 * two OnLinePayManager queries after a delay. The record-list answer comes back in onCallBack
 * under the tag "queryPayRecordList", which either fills PayRecordAdapter or shows the empty view.
 * The year starts at DateUtils.getCurrentSiYear() and changes through the CheckYearPop drop-down.
 * A pull-to-refresh, a new intent or a refresh result code from PayNoteDetailActivity each query
 * again. initView must run before any request is posted, because the callback uses mPayListView,
 * mAdapter and mEmpty.
 */
package com.valrevan.ebao.sipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.base.pay.OnLinePayManager;
import cn.valrevan.base.pay.OnLinePayParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.pay.PayRecordInfo;
import com.valrevan.app.vo.pay.PayRecordList;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sipay.adapter.PayRecordAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;
import com.jl.util.UIUtils;

import java.util.ArrayList;

public class PayRecordListActivity extends BaseActivity implements View.OnClickListener, CheckYearPop.OnCheckYearListener, AdapterView.OnItemClickListener, AutoListView.OnRefreshListener {
    /**
     * Created the first time the calendar button is tapped, then reused and toggled.
     */
    private CheckYearPop mCheckYearPop;
    private OnLinePayManager manager = OnLinePayManager.getInstance();
    /**
     * Year string sent with the record query; if it is empty, getPayRecordList sends nothing.
     */
    private String mCurCheckYear ;
    private AutoListView mPayListView;
    private PayRecordAdapter mAdapter;

    /**
     * Created on the first initPayRecordData call; onDestroy clears its pending runnables so a
     * delayed query cannot run after the screen is gone.
     */
    private Handler mHandler;
    /**
     * Stays 0 when the extra is absent, and 0 matches none of the SiPayConst source ids, so the
     * default-delay branch is taken.
     */
    private int fromWhere;
    /**
     * One dialog instance is reused across refreshes, so repeated calls do not stack dialogs.
     */
    private CustomProgressDialog mDelayCpd;
    /**
     * Shown in place of the list when the query fails or returns no entries.
     */
    private View mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_list);
        initView();
        // Set after initView but before initIntentData, because the query started there reads this
        // year.
        mCurCheckYear = DateUtils.getCurrentSiYear();
        initIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads with the default delay instead of going through onCreate
        // again.
        initPayRecordData(SiPayConst.DELAY_REFRESH_PAY_RECORD_TIME);
    }

    private void initIntentData() {
        if (getIntent() != null) {
            fromWhere = getIntent().getIntExtra(SiPayConst.FROM_WHICH_ACTIVITY_EXTRA_NAME,0);
        }
        // Only a launch from the detail screen lets the caller pick the delay through
        // DELAY_TIME_EXTRA_NAME, defaulting to 0. For example, an extra of 1500 keeps the dialog
        // up for 1.5 s before querying.
        if(fromWhere ==SiPayConst.FROM_PAY_NOTE_DETAIL_ACTIVITY){
            int delayTime = getIntent().getIntExtra(SiPayConst.DELAY_TIME_EXTRA_NAME,0);
            initPayRecordData(delayTime);
        }else{
            initPayRecordData(SiPayConst.DELAY_REFRESH_PAY_RECORD_TIME);
        }
    }


    private void showDelayProgressDialog(){
        if(mDelayCpd ==null){
            mDelayCpd = new CustomProgressDialog(this);
            mDelayCpd.setMessage("请稍候...");
            // Not cancelable, so the dialog stays up until the posted runnable dismisses it.
            mDelayCpd.setCancelable(false);
        }
        mDelayCpd.show();
    }

    /**
     * The dialog is dismissed as soon as both requests have been sent, not when their answers
     * arrive. Even a delay of 0 runs on a later pass of the main message loop, after the current
     * callback returns.
     */
    private void initPayRecordData(int delayTime) {
        showDelayProgressDialog();
        if (mHandler == null)
            mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPayRecordList();
                getNoPayNum();
                if (mDelayCpd != null) {
                    mDelayCpd.dismiss();
                }
            }
        }, delayTime);

    }
    public void getPayRecordList(){
        if(!TextUtils.isEmpty(mCurCheckYear)){
            manager.queryPayRecordList(OnLinePayParamsHelper
                    .queryPayRecordListParams(mCurCheckYear));
        }
    }
    /**
     * Always asks for the current year, not mCurCheckYear. The onCallBack override here reacts
     * only to the record-list tag.
     */
    public void getNoPayNum() {
        manager.queryNoPayApplyListNum(OnLinePayParamsHelper
                .getNoPayApplyListNumParams(DateUtils.getCurrentSiYear()));
    }



    @Override
    public boolean isNetDataTransmission() {
        return true;
    }

    private void initView() {
        tvTitle.setText("缴费记录");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.ic_calendar);
        btnRight.setOnClickListener(this);
        mEmpty = findViewById(R.id.all_empty);
        mPayListView = (AutoListView) findViewById(R.id.pay_record_listview);
        // The list is not paged by this class: each successful response replaces the adapter's
        // whole data set.
        mPayListView.setPageSize(1000);
        mPayListView.setOnRefreshListener(this);
        mAdapter = new PayRecordAdapter(mContext);
        mPayListView.setAdapter(mAdapter);
        mPayListView.setOnItemClickListener(this);

    }

    @Override
    public void onCallBack(String uuidFlag, int errCode, BaseEntity obj, String... tags) {
        super.onCallBack(uuidFlag, errCode, obj, tags);
        // Other request tags reach only the superclass handler.
        if ("queryPayRecordList".equals(uuidFlag)) {
            if (errCode == 0) {
                PayRecordList list = (PayRecordList) obj;
                // A null or empty entry list shows the empty view like a failure, but without a
                // toast.
                if (list.getRecordinfoentrylist() != null && list.getRecordinfoentrylist().size() > 0) {
                    mPayListView.onRefreshComplete();
                    // The result size reported to the list is the number of entries just received.
                    mPayListView.setResultSize(list.getRecordinfoentrylist().size());
                    mAdapter.setData(list.getRecordinfoentrylist());
                    mPayListView.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mPayListView.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }

            } else {
                mPayListView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                // On failure the message is read from obj, so obj must be non-null for error
                // codes.
                UIUtils.showToast(mContext,obj.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right-hand calendar button is handled.
        if (btnRight.getId() == v.getId()) {
            showSelectYear();
        }

    }

    private void showSelectYear() {
        if(mCheckYearPop ==null){
            mCheckYearPop = new CheckYearPop(mContext);
            mCheckYearPop.setShowTitle("请选择以下社保年度查看");
            mCheckYearPop.setOnCheckYearListener(this);
            ArrayList<CheckObj> datas = new ArrayList<>();
            // The current year string must parse as an int, or Integer.valueOf throws
            // NumberFormatException.
            int currentYear = Integer.valueOf(DateUtils.getCurrentSiYear());
            // Offers the current year and the two before it: for year Y the items are ids
            // "0","1","2" with names Y, Y-1, Y-2.
            for(int i =0;i<3;i++){
                datas.add(new CheckObj(""+i,""+(currentYear-i)));
            }
            mCheckYearPop.setData(datas);

        }
        // The same button opens and closes the popup.
        if(mCheckYearPop.isShowing()){
            mCheckYearPop.dismiss();
        }else{
            mCheckYearPop.showAsDropDown(btnRight,0,0);
        }
    }


    @Override
    public void checkYear(int pos, CheckObj data) {
        if (mCheckYearPop != null)
            mCheckYearPop.dismiss();
        // The CheckObj name, which holds the year text, becomes the query year. Only the record
        // list is re-queried, at once and without the dialog.
        mCurCheckYear = data.name;
        getPayRecordList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, PayNoteDetailActivity.class);
        // The ListView position counts header rows, so they are subtracted: with one header,
        // position 1 maps to adapter item 0.
        PayRecordInfo info = mAdapter.getItem(position-mPayListView.getHeaderViewsCount());
        mIntent.putExtra(SiPayConst.COLL_BILL_ID,info.getCollbillid());
        mIntent.putExtra(SiPayConst.FROM_WHICH_ACTIVITY_EXTRA_NAME,SiPayConst.FROM_PAY_RECORD_LIST_ACTIVITY);
        mIntent.putExtra(SiPayConst.COLLBILL_STATE_EXTRA_NAME,info.getCollbillstatid());
        // The detail screen's result comes back to onActivityResult under
        // REQUEST_CODE_FOR_PAY_DETAIL.
        startActivityForResult(mIntent,SiPayConst.REQUEST_CODE_FOR_PAY_DETAIL);

    }

    /**
     * A pull-to-refresh re-queries both the records and the pending count right away, with no
     * delay dialog.
     */
    @Override
    public void onRefresh() {
        getPayRecordList();
        getNoPayNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SiPayConst.REQUEST_CODE_FOR_PAY_DETAIL) {
            // Both refresh result codes reload with DELAY_REFRESH_PAY_RECORD_TIME; any other
            // result code leaves the list as it is.
            switch (resultCode) {
                case SiPayConst.RESPONSE_REFRESH_PAY_RECORD:
                    initPayRecordData(SiPayConst.DELAY_REFRESH_PAY_RECORD_TIME);
                    break;
                case SiPayConst.DELAY_RESPONSE_REFRESH_PAY_RECORD:
                    initPayRecordData(SiPayConst.DELAY_REFRESH_PAY_RECORD_TIME);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending runnable and message posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
