/*
 * Shows the logged-in user's social insurance payment records and lets them open a record's
 * detail. The user's personal type decides the request: type "2" uses fixed params that ignore the
 * year, and any other type uses a year that defaults to the current one and can be changed from a
 * drop-down. SocialInsuranceManager answers through onCallBack, where the action name picks the
 * branch. The branch sets the header columns, the list contents, the empty view and the item-click
 * target. The fields siPayList and mAdapter are refilled on each successful response and are read
 * later by the click handlers.
 */
package com.valrevan.ebao.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.app.vo.insurance.SiPayListInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.query.adapter.CustomPaymentAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.CusYearSelectDialog;
import com.valrevan.ebao.view.RoundDialog;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * <p>
 * 缴费记录
 * <p/>
 */
public class FwPaymentActivity extends BaseActivity {

    /**
     * Backing list for the adapter and for click lookups; it is cleared and refilled only when a
     * response has at least one entry, so an empty response leaves the old rows in it.
     */
    private ArrayList<SiPay> siPayList = new ArrayList<SiPay>();
    private CustomPaymentAdapter mAdapter;
    private View mContent;
    private View mEmpty;
    private View mWorkers;
    private View mResident;
    private AutoListView mListView;
    private LinearLayout mYY;
    private CusYearSelectDialog mDialog;
    private CheckYearPop mCheckYearPop;
    private Intent mIntent;

    /**
     * initView must run before the first request, because the callback uses mContent, mEmpty,
     * mListView and mAdapter, which are only assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_payment);
        initTopbar();
        initHeader();
        initView();
        getPaymentData(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    /**
     * Shows a blocking notice only to users whose personal type is "2"; it is called from the TC
     * branch after a non-empty result. Back and outside taps cannot cancel it, so the button is
     * the only way to close it.
     */
    private void showTcDialog() {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (null != userInfo && userInfo.getPersonal_type().equals("2")) {
            View mContent = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_tc_old_show, null);
            final RoundDialog mDialog = new RoundDialog(mContext, mContent);
            mContent.findViewById(R.id.my_have_know).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    /**
     * Picks the params by personal type, registers this activity as a listener and sends the
     * query; the result arrives later in onCallBack. Type "2" users get getTcSiPayParams, which
     * takes no year, so the year argument only matters for other users.
     */
    private void getPaymentData(String year) {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (null != userInfo) {
            RequestParams data;
            if (userInfo.getPersonal_type().equals("2")) {
                data = SIParamsHelper.getTcSiPayParams();
            } else {
                data = SIParamsHelper.getSiPayParams(year);
            }

            SocialInsuranceManager siManager = SocialInsuranceManager
                    .getInstance();
            siManager.addListener(this);
            siManager.querySiPay(data);
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }
    }

    private void initHeader() {
        tvTitle.setText("社保缴费查询");
    }

    /**
     * Besides finding views, this sets mContext, which showTcDialog, the year pop-up and both
     * click handlers rely on.
     */
    private void initView() {
        mWorkers = findViewById(R.id.workers);
        mResident = findViewById(R.id.resident);
        mYY = (LinearLayout) findViewById(R.id.year_or_yy_mm);
        ImageButton pickImageButton = (ImageButton) findViewById(R.id.rightBtn);
        pickImageButton.setVisibility(View.VISIBLE);
        pickImageButton.setImageResource(R.drawable.ic_calendar);

        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSelectedText();
            }
        });

        mContext = this;
        mContent = findViewById(R.id.content);
        mEmpty = findViewById(R.id.empty);
        mAdapter = new CustomPaymentAdapter(mContext);
        mListView = (AutoListView) findViewById(R.id.payment_content);
        mListView.setAdapter(mAdapter);
        // Starts at zero; each non-empty response sets it to the number of records received.
        mListView.setResultSize(0);
        mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {

            }
        });
        // A pull-to-refresh does not reload anything; it only ends the refresh state.
        mListView
                .setOnRefreshListener(new com.valrevan.ebao.view.AutoListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }
                });

        // Type "2" users hide the year picker, because their request ignores the year.
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        if (null != userInfo) {
            if (userInfo.getPersonal_type().equals("2")) {
                pickImageButton.setVisibility(View.GONE);
            } else {
                pickImageButton.setVisibility(View.VISIBLE);
            }
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }

    }

    /**
     * Builds the pop-up once, then reuses it, so its years stay fixed from the first click. If the
     * current year is Y, it gets three entries with ids "0", "1" and "2" for years Y, Y-1 and Y-2.
     * A click while it is open closes it.
     */
    private void popSelectedText() {

        if (null == mCheckYearPop) {
            mCheckYearPop = new CheckYearPop(mContext);
            ArrayList<CheckObj> list = new ArrayList<CheckObj>();
            int curYear = Integer.valueOf(DateUtils.getCurYear());
            for (int i = 0; i < 3; i++) {
                list.add(new CheckObj(i + "", curYear - i + ""));
            }
            mCheckYearPop.setData(list);
            mCheckYearPop.setOnCheckYearListener(new CheckYearPop.OnCheckYearListener() {

                @Override
                public void checkYear(int postion, CheckObj checkObj) {
                    mCheckYearPop.dismiss();
                    getPaymentData(checkObj.name);
                }
            });
        }
        if (mCheckYearPop.isShowing()) {
            mCheckYearPop.dismiss();
        } else {
            mCheckYearPop.showAsDropDown(btnRight, 0, 0);
        }
    }

    /**
     * Handles the two payment actions. Both show the list on a non-empty success and the empty
     * view otherwise, and each then swaps the workers and resident header layouts.
     */
    @Override
    public void onCallBack(String action, int statusCode, BaseEntity data,
                           String... more) {
        super.onCallBack(action, statusCode, data, more);
        if ("querySiPay".equals(action)) {
            if (statusCode == 0) {
                SiPayListInfo json = (SiPayListInfo) data;
                if (json.getSiPayList() != null
                        && json.getSiPayList().size() > 0) {
                    mContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    siPayList.clear();
                    siPayList.addAll(json.getSiPayList());
                    mAdapter.setData(siPayList);
                    mListView.setResultSize(json.getSiPayList().size());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                mListView.onLoadComplete();
                // This listener is replaced on each successful response, so the click target
                // always matches the latest branch.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The list positions include header rows, so headers are subtracted to get
                        // the data index. With one header, tapping position 1 reads siPayList
                        // index 0.
                        int headerViewsCount = mListView.getHeaderViewsCount();
                        // One Intent is reused across clicks, and each click overwrites its extra
                        // and its target class.
                        if (null == mIntent) {
                            mIntent = new Intent();
                        }
                        mIntent.putExtra("pay_yearmonth",
                                siPayList.get(position - headerViewsCount)
                                        .getSipay_yearmonth());
                        mIntent.setClass(mContext, FwPaymentDetailActivity.class);
                        startActivity(mIntent);
                    }
                });
            } else {
                mContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            mWorkers.setVisibility(View.VISIBLE);
            mResident.setVisibility(View.GONE);
        } else if ("TC_querySiPay".equals(action)) {
            if (statusCode == 0) {
                ((TextView) mYY.getChildAt(0)).setText("年度");
                mYY.getChildAt(2).setVisibility(View.GONE);
                mYY.getChildAt(3).setVisibility(View.GONE);
                mYY.getChildAt(4).setVisibility(View.GONE);
                mYY.getChildAt(5).setVisibility(View.GONE);

                SiPayListInfo json = (SiPayListInfo) data;
                if (json.getSiPayList() != null
                        && json.getSiPayList().size() > 0) {
                    mContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    siPayList.clear();
                    siPayList.addAll(json.getSiPayList());
                    mAdapter.setData(siPayList);
                    mListView.setResultSize(json.getSiPayList().size());
                    mAdapter.notifyDataSetChanged();
                    showTcDialog();
                } else {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                mListView.onLoadComplete();
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        int headerViewsCount = mListView.getHeaderViewsCount();
                        Intent intent = new Intent(mContext, TcPaymentDetailActivity.class);
                        // The whole record is passed as a Serializable, not just the year-month,
                        // so SiPay must be castable to Serializable.
                        intent.putExtra("obj", (Serializable) siPayList.get(position - headerViewsCount));
                        startActivity(intent);
                    }
                });
            } else {
                mContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            mWorkers.setVisibility(View.GONE);
            mResident.setVisibility(View.VISIBLE);
        }

    }
}
