/*
 * Lists the logged-in user's payment records and fills each row with its monthly medical insurance
 * amounts. onCreate queries the current year. For personal type "2", a single year-independent
 * query returns the finished list. For other users, the yearly list triggers one month query per
 * row. onCallBack receives every reply: month results collect in siPayListCurrent until their
 * count equals siPayListOut, then are copied into those rows and shown. The calendar button reruns
 * the flow for one of the last three years, and tapping a row opens a detail screen.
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
import com.valrevan.app.vo.insurance.SiPayMonth;
import com.valrevan.app.vo.insurance.SiPayMonthListInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.query.adapter.CustomYBPaymentAdapter;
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
import java.util.List;

/**
 * 缴费查询
 *
 */
public class FwYBPaymentActivity extends BaseActivity {

    /**
     * Pull-to-refresh list that shows siPayList; its refresh handler only ends the refresh, and
     * its load handler does nothing.
     */
    private AutoListView mListView;
    private CustomYBPaymentAdapter mAdapter;

    private CheckYearPop mCheckYearPop;
    private List<SiPay> siPayListCurrent;
    /**
     * Yearly rows from the latest querySiPay reply; month results are written into these objects
     * in place, which are then copied into siPayList.
     */
    private List<SiPay> siPayListOut;
    /**
     * Backing list handed to the adapter; item clicks index into it, so it must match what the
     * list shows.
     */
    private ArrayList<SiPay> siPayList = new ArrayList<SiPay>();
    private CusYearSelectDialog mDialog;
    private View mWorkers;
    private View mResident;
    private LinearLayout mYY;
    private View mContent;
    private View mEmpty;

    /**
     * Reused across month-row clicks; each click overwrites its pay_yearmonth extra before
     * starting the detail screen.
     */
    private Intent mIntent;

    /**
     * siPayListCurrent is created here and never reassigned. It collects exactly one entry per
     * monthly reply and is cleared once a whole year has been merged or a new yearly list arrives.
     */
    public FwYBPaymentActivity(){
        siPayListCurrent = new ArrayList<SiPay>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yb_payment);

        initTopbar();
        initHeader();
        initView();

        // The first query always uses the current calendar year; for type "2" users it has no
        // effect, since their parameters take no year.
        getPaymentData("" + Calendar.getInstance().get(Calendar.YEAR));

    }

    /**
     * Shows a notice to personal type "2" users that neither back nor outside taps dismiss; only
     * the my_have_know button closes it. It is called after a non-empty year-independent list is
     * displayed.
     */
    private void showTcDialog()
    {
        UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            if (mUserInfo.getPersonal_type().equals("2")) {
                View mDialogView = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_tc_old_show, null);
                final RoundDialog mDialog = new RoundDialog(mContext, mDialogView);
                mDialogView.findViewById(R.id.my_have_know).setOnClickListener(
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
    }

    /**
     * Chooses parameters by personal type: type "2" gets year-independent parameters, answered as
     * "TC_querySiPay", while others get parameters for pickyear, answered as "querySiPay". Without
     * a logged-in user no request is sent and a toast is shown instead.
     */
    private void getPaymentData(String pickyear) {
        RequestParams requestParams = null;

        UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            if(mUserInfo.getPersonal_type().equals("2"))
            {
                requestParams =SIParamsHelper.getTcSiPayParams();
            }else{
                requestParams =
                        SIParamsHelper.getSiPayParams(pickyear);
            }
            SocialInsuranceManager mSiMan =
                    SocialInsuranceManager.getInstance();
            // Registers this activity so that onCallBack receives the reply; every query in this
            // class registers again before sending.
            mSiMan.addListener(this);
            mSiMan.querySiPay(requestParams);
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }
    }

    private void initHeader() {
        tvTitle.setText("缴费查询");
    }

    private void initView() {
        mWorkers = findViewById(R.id.workers);
        mResident = findViewById(R.id.resident);
        mYY = (LinearLayout) findViewById(R.id.year_or_yy_mm);

        ImageButton rightBtn = (ImageButton) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_calendar);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSelectedText();

            }
        });
        // Assigned here, before the adapter below is built with it and before any query or dialog
        // uses it.
        mContext = FwYBPaymentActivity.this;
        mContent = findViewById(R.id.content);
        mEmpty = findViewById(R.id.empty);

        mAdapter = new CustomYBPaymentAdapter(mContext);
        mListView = (AutoListView) findViewById(R.id.payment_content);
        mListView.setAdapter(mAdapter);
        // Starts with a result size of zero until a list reply sets the real count.
        mListView.setResultSize(0);
        mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {

            }
        });
        // Refresh fetches nothing; it only ends the refresh state at once.
        mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mListView != null)

                    mListView.onRefreshComplete();
            }
        });
        UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            // Type "2" queries take no year, so the year picker is hidden for them.
            if (mUserInfo.getPersonal_type().equals("2")) {
                rightBtn.setVisibility(View.GONE);

            } else {
                rightBtn.setVisibility(View.VISIBLE);
            }
        } else {
            UIUtils.showToast(mContext, "暂未登录！");
        }

    }

    /* 选择年份 */
    private void popSelectedText() {
        // The popup is built once, on the first tap, and afterwards only toggled; its years are
        // fixed at that moment.
        if (mCheckYearPop == null) {
            mCheckYearPop = new CheckYearPop(mContext);
            ArrayList<CheckObj> list = new ArrayList<>();

            int currentYear = Integer.valueOf(DateUtils.getCurYear());

            // Offers three years counting back from now: a current year of Y gives ids "0", "1"
            // and "2" with names Y, Y-1 and Y-2, and the name becomes the query year.
            for (int i = 0; i < 3; i++) {
                CheckObj checkObj = new CheckObj(i + "", currentYear - i + "");
                list.add(checkObj);
            }
            mCheckYearPop.setData(list);

            mCheckYearPop
                    .setOnCheckYearListener(new CheckYearPop.OnCheckYearListener() {
                        @Override
                        public void checkYear(int position, CheckObj clickedObj) {
                            // Picking a year closes the popup and reruns the whole yearly query
                            // for that year.
                            mCheckYearPop.dismiss();
                            getPaymentData(clickedObj.name);
                        }
                    });
        }
        // A tap while the popup is open closes it instead of reopening it.
        if (mCheckYearPop.isShowing()) {
            mCheckYearPop.dismiss();
        } else {
            mCheckYearPop.showAsDropDown(btnRight, 0, 0);
        }
    }

    /**
     * Replies from every query arrive here; the callback name selects the branch, and id 0 means
     * the request succeeded.
     */
    @Override
    public void onCallBack(String callback, int id, BaseEntity entity, String... args) {
        super.onCallBack(callback, id, entity, args);
        if ("querySiPay".equals(callback)) {
            if (id == 0) {
                SiPayListInfo mInfo =
                        (SiPayListInfo) entity;
                // A null or empty list fires no month queries and shows the empty view.
                if (mInfo.getSiPayList() != null && mInfo.getSiPayList().size() > 0) {

                    // Drops month results left from an earlier year, so the count later compared
                    // with siPayListOut starts from zero.
                    siPayListCurrent.clear();
                    siPayListOut = mInfo.getSiPayList();
                    // Sends one month request per yearly row; rows are filled only after every
                    // reply is back.
                    for (SiPay siPay : siPayListOut) {
                        getData(siPay.getSipay_yearmonth());
                    }

                } else {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
            } else {

                mContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            // Both header variants stay hidden for this list; the year-independent branch shows
            // mResident instead.
            mWorkers.setVisibility(View.GONE);
            mResident.setVisibility(View.GONE);
        }else if ("TC_querySiPay".equals(callback)){
            // On success, the header's first cell is relabelled 年度 and header children at indexes
            // 2 to 5 are hidden before the rows are shown.
            if (id == 0) {

                ((TextView)mYY.getChildAt(0)).setText("年度");
                mYY.getChildAt(2).setVisibility(View.GONE);
                mYY.getChildAt(3).setVisibility(View.GONE);
                mYY.getChildAt(4).setVisibility(View.GONE);
                mYY.getChildAt(5).setVisibility(View.GONE);

                SiPayListInfo mInfo =
                        (SiPayListInfo) entity;
                if (mInfo.getSiPayList() != null && mInfo.getSiPayList().size() > 0) {

                    mContent.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    siPayList.clear();
                    siPayList.addAll(mInfo.getSiPayList());
                    mAdapter.setData(siPayList);
                    mListView.setResultSize(mInfo.getSiPayList().size());
                    mAdapter.notifyDataSetChanged();
                    // The notice appears only when the list has entries.
                    showTcDialog();
                }else {
                    mContent.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                mListView.onLoadComplete();
                // Rows open TcPaymentDetailActivity with the whole SiPay passed as a Serializable
                // extra; the header count is subtracted because click positions include header
                // views.
                mListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long itemId) {
                                int headViewNum = mListView.getHeaderViewsCount();

                                Intent mIntent =
                                        new Intent(mContext,
                                                TcPaymentDetailActivity.class);

                                mIntent.putExtra(
                                        "obj",
                                        (Serializable) siPayList.get(position
                                                - headViewNum));
                                startActivity(mIntent);
                            }
                        });

            } else {

                mContent.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            mWorkers.setVisibility(View.GONE);
            mResident.setVisibility(View.VISIBLE);
        }

        // Each month reply adds exactly one entry: the medical record if present, "--" when the
        // reply succeeded without one, or "-" when the request failed.
        if ("querySiPayMonth".equals(callback)) {
            // Size before this reply, compared below to tell whether a medical entry was added.
            int currentResultSize = siPayListCurrent.size();

            if (id == 0) {
                SiPayMonthListInfo mInfo =
                        (SiPayMonthListInfo) entity;

                if (mInfo.getSiPayMonthList() != null
                        && mInfo.getSiPayMonthList().size() > 0) {
                    for (SiPayMonth siPayMonth : mInfo.getSiPayMonthList()) {
                        // Only the first entry whose si_type is 医疗保险 is kept; break stops the scan
                        // at it.
                        if ("医疗保险".equals(siPayMonth.getSi_type())) {
                            SiPay siPay = new SiPay();
                            siPay.setJishu(siPayMonth.getBase());
                            siPay.setGrjfje(siPayMonth.getPerson_amount());
                            siPay.setDwjfje(siPayMonth.getOrg_amount());
                            siPayListCurrent.add(siPay);
                            break;
                        }
                    }
                }

                // An unchanged size means no matching entry was found, for example an empty list
                // or one holding only other insurance types.
                if (currentResultSize == siPayListCurrent.size()) {
                    SiPay siPay = new SiPay();
                    siPay.setJishu("--");
                    siPay.setGrjfje("--");
                    siPay.setDwjfje("--");
                    siPayListCurrent.add(siPay);
                }
            } else {
                SiPay siPay = new SiPay();
                siPay.setJishu("-");
                siPay.setGrjfje("-");
                siPay.setDwjfje("-");
                siPayListCurrent.add(siPay);
            }

            // Completes once replies equal rows: with three rows, the third reply makes both sizes
            // 3. Entries pair by position, so the i-th reply received fills the i-th yearly row.
            if (siPayListOut.size() == siPayListCurrent.size()) {
                for (int i = 0; i < siPayListCurrent.size(); i++) {
                    SiPay mPay = siPayListOut.get(i);
                    mPay.setJishu(siPayListCurrent.get(i).getJishu());
                    mPay.setGrjfje(siPayListCurrent.get(i).getGrjfje());
                    mPay.setDwjfje(siPayListCurrent.get(i).getDwjfje());
                }

                // Cleared so a later year's replies start counting from zero.
                siPayListCurrent.clear();

                mContent.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                siPayList.clear();
                siPayList.addAll(siPayListOut);
                mAdapter.setData(siPayList);
                mListView.setResultSize(siPayListOut.size());
                mAdapter.notifyDataSetChanged();
                mListView.onLoadComplete();
                // Month rows open FwYBPaymentDetailActivity with the clicked row's year-month,
                // after subtracting header views from the position.
                mListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long itemId) {
                                int headViewNum = mListView.getHeaderViewsCount();

                                if (mIntent == null) {
                                    mIntent = new Intent();
                                }
                                mIntent.putExtra("pay_yearmonth", siPayList.get(position
                                        - headViewNum).getSipay_yearmonth());
                                mIntent.setClass(mContext,
                                        FwYBPaymentDetailActivity.class);
                                startActivity(mIntent);
                            }
                        });
            }
        }
    }

    /**
     * Sends one month query; its reply returns to onCallBack as "querySiPayMonth" and adds one
     * entry to siPayListCurrent.
     */
    private void getData(String yearmonth) {
        RequestParams params = SIParamsHelper.getSiPayMonthParams(yearmonth);
        SocialInsuranceManager mSiMan = SocialInsuranceManager.getInstance();
        mSiMan.addListener(this);
        mSiMan.querySiPayMonth(params);
    }

}
