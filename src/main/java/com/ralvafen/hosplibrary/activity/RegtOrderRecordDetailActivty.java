/*
 * Shows the detail of one appointment registration order and lets the user pay for it, cancel it
 * or book again. onCreate takes the order id from a serialized record or a bare id extra, builds
 * the two label/value blocks, then asks the server for the full record. Each detail response
 * replaces recordDetailItem, fills the views, works out days to the visit and the remaining pay
 * time from the server timestamp, and then sets buttons and labels by status id. Paying runs
 * pay-order request, then the pay SDK, then a pay-return report, then the result screen.
 * Cancelling posts a request and refetches. Failures of these requests reach handleError by tag.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.entities.file.OrderPayEntity;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordDetail;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordItem;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestError;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.support.ActivityHelper;
import com.jl.util.DateUtils;
import com.jl.util.StringUtils;
import com.jl.util.UIUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayCallBack;
import com.ralvafen.paysdk.openapi.PayReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @功能:预约挂号订单详情
 */

public class RegtOrderRecordDetailActivty extends BaseActivity
{
    /**
     * Extra key under which callers pass a serialized RegisterRecordItem; when it is present,
     * onCreate takes the order id from it instead of the "orderId" extra.
     */
    public static final String ORDER_RECORD_KEY = "orderRecord";
    public static final String ORDER_RECORD_ID = "orderRecordId";

    TextView dayCountText;//距离就诊日期天数
    TextView orderIdText;//订单号
    LinearLayout orderDetailView;//订单详情
    CustomMutilVerticalTextView mOrderDetailTextViews;
    LinearLayout personInfoView;//就诊人信息
    CustomMutilVerticalTextView mPersonInfoTextViews;
    TextView titleTextView;//标题
    TextView valueTextView;//状态值
    TextView timeTextView;//倒计时状态
    TextView noteTextView;//提示文本
    Button payBtn;//支付
    Button reOrderBtn;//重新预约
    Button cancelOrderBtn;//取消预约挂号
    /**
     * Milliseconds from the server timestamp to the record's lock time, set by each detail
     * response just before updateViewState reads it; null until the first response, and zero or
     * negative once the lock time has passed.
     */
    Long leftTime;
    Context mContext;

    /**
     * Labels paired by index with the six values getData returns, so both lists must keep the same
     * order: visit date, hospital, department, doctor, department location, fee.
     */
    List<String> orderDetailKeys = Arrays.asList(new String[]{"就诊日期：", "医院：", "科室：",
            "医生：", "科室位置：", "挂号费："});
    /**
     * Labels paired by index with the four values updateView builds: patient name, phone, encoded
     * ID number, order time.
     */
    List<String> personInfoKeys = Arrays.asList(new String[]{"就诊人：", "手机号：", "身份证："
            , "下单时间："});
    /**
     * Sent as "regtOrdId" by the detail, pay and cancel requests; set once in onCreate and never
     * changed afterwards.
     */
    String orderId = "";
    /**
     * Starts as the record from the intent, which may be null, and is replaced by every successful
     * detail response; the view, pay and result-screen methods all read from it.
     */
    RegisterRecordItem recordDetailItem;
    /**
     * Becomes true only after the server accepts a pay-return report whose code is "0";
     * handleError then uses it to open the result screen with a failure flag if a later pay-return
     * call fails.
     */
    boolean bPaySuccess = false;
    boolean bFromeOrderState = false;//是否从订单状态界面进入

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        recordDetailItem = (RegisterRecordItem) intent
                .getSerializableExtra(ORDER_RECORD_KEY);
        bFromeOrderState = intent.getBooleanExtra("bFromOrderStateVC", false);
        // Without a serialized record the id comes from the "orderId" extra, and recordDetailItem
        // stays null until the detail response arrives, which is why the book-again button checks
        // for null.
        if (recordDetailItem == null)
        {
            orderId = intent.getStringExtra("orderId");
        }
        else
        {
            orderId = recordDetailItem.getRegtOrdId();
        }
        // The content view must be set before initView looks up its child views by id.
        setContentView(R.layout.activity_order_detail);
        tvTitle.setText("预约挂号详情");
        initView();
        // The blocks stay without values until this request succeeds and updateView runs.
        recordDetailRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down of a back press is redirected; repeats from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            if (bFromeOrderState)
            {
                goToHospital();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backButtonPressed()
    {
        // The toolbar back button follows the same rule as the hardware back key.
        if (bFromeOrderState)
        {
            goToHospital();
        }
        else
        {
            finish();
        }
    }

    private void goToHospital()
    {
        // Starts the home screen, then asks ActivityHelper to pop every other activity it tracks,
        // and finishes this one so the order-state flow is not left on the back stack.
        Intent tabIntent = new Intent(mContext, HomeActivity.class);
        startActivity(tabIntent);
        ActivityHelper.getInstance().popAllActivityExceptOne(
                HomeActivity.class);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logs the view event on every resume, including the return from the pay SDK.
        PalmHospApplication.getInstance(mContext).statisticsEvent(mContext,
                "HOSP_GHXQ_1", "挂号详情");
    }

    /**
     * Called only after a detail response has replaced recordDetailItem, so it always shows server
     * data; it sets the order number and status and fills both label/value blocks.
     */
    private void updateView()
    {
        String dateStr = "--";
        orderIdText.setText(recordDetailItem.getRegtSeq());//订单号
        valueTextView.setText(recordDetailItem.getRegtStatName());//挂号状态
        ArrayList<String> orderDetailValues = getData();
        mOrderDetailTextViews.setmValueArray(orderDetailValues);
        mOrderDetailTextViews.updateData();
        try
        {
            // The order time is a string of epoch milliseconds; when it is missing, the
            // placeholder "--" is shown instead.
            if (recordDetailItem.getOrderTime() != null)
            {
                dateStr = StringUtils.handleString(DateUtils
                        .formatDate(Long.parseLong(recordDetailItem
                                .getOrderTime())));
            }
        }
        catch (NullPointerException e)
        {
        }

        // Values must follow personInfoKeys order; the ID number goes through
        // StringUtils.encodeIdNo before it is displayed.
        ArrayList<String> tempVaues = new ArrayList<String>();
        tempVaues.add(StringUtils.handleString(recordDetailItem.getpName()));
        tempVaues.add(StringUtils.handleString(recordDetailItem.getPhone()));
        tempVaues.add(StringUtils.handleString(StringUtils
                .encodeIdNo(recordDetailItem.getpCertNo())));
        tempVaues.add(dateStr);
        mPersonInfoTextViews.setmValueArray(tempVaues);
        mPersonInfoTextViews.updateData();
        valueTextView.setText(recordDetailItem.getRegtStatName());
    }

    /**
     * Each CustomMutilVerticalTextView is built with its label list and added to its container
     * here, while its values arrive later through setmValueArray and updateData.
     */
    private void initView()
    {
        dayCountText = (TextView) findViewById(R.id.dayCountText);
        orderIdText = (TextView) findViewById(R.id.orderId);
        orderDetailView = (LinearLayout) findViewById(R.id.orderDetailView);
        mOrderDetailTextViews = new CustomMutilVerticalTextView(mContext,
                orderDetailKeys);
        orderDetailView.addView(mOrderDetailTextViews);
        personInfoView = (LinearLayout) findViewById(R.id.personInfoView);
        mPersonInfoTextViews = new CustomMutilVerticalTextView(mContext,
                personInfoKeys);
        personInfoView.addView(mPersonInfoTextViews);
        // Status row: the left text is the title, the middle text the value, and the right text
        // the pay countdown.
        titleTextView = (TextView) findViewById(R.id.stateLeftText);
        valueTextView = (TextView) findViewById(R.id.stateMidText);
        timeTextView = (TextView) findViewById(R.id.stateRightText);
        noteTextView = (TextView) findViewById(R.id.noteText);
        handleButtonListener();
    }

    private void handleButtonListener()
    {
        cancelOrderBtn = (Button) findViewById(R.id.cancelOrderButton);
        cancelOrderBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog's dismiss button does nothing; only the confirm listener sends the
                // cancel request.
                UIUtils.DialogOnClickListener closeListener = new UIUtils.DialogOnClickListener()
                {
                    @Override
                    public void onClick()
                    {

                    }
                };
                UIUtils.DialogOnClickListener confirmListener = new UIUtils.DialogOnClickListener()
                {
                    @Override
                    public void onClick()
                    {
                        cancelOrderRequest();
                    }
                };
                UIUtils.popDialog(mContext, "取消挂号", "确定取消此订单吗", "取消",
                        "确定", closeListener, confirmListener);
            }
        });
        payBtn = (Button) findViewById(R.id.payButton);
        payBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                payBtnPressed();
            }
        });
        reOrderBtn = (Button) findViewById(R.id.reOrderButton);
        reOrderBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The statistics event is logged before the null check, so taps are counted even
                // when no record has loaded yet.
                PalmHospApplication.getInstance(mContext).statisticsEvent(
                        mContext, "HOSP_GHXQ_1_001", "挂号详情");
                if (recordDetailItem == null)
                {
                    return;
                }
                // Opens the doctor page with the hospital, doctor and department of the current
                // record so the user can book again.
                Intent intent = new Intent(mContext,
                        DoctorHomePageActivity.class);
                intent.putExtra("hospName", recordDetailItem.getHospName());
                intent.putExtra("doctorId", recordDetailItem.getDrId());
                intent.putExtra("deptId", recordDetailItem.getDeptId());
                intent.putExtra("deptName", recordDetailItem.getDeptName());
                intent.putExtra("hospId", recordDetailItem.getHospId());
                intent.putExtra("hospName", recordDetailItem.getHospName());
                intent.putExtra("deptAddr",
                        recordDetailItem.getDeptAddrDet());

                startActivity(intent);
            }
        });
    }

    /**
     * Sets status labels and button visibility from the current record after each detail response.
     * A blank hint hides the note, while status ids 6 and 7 show it again regardless. Ids not
     * listed in the switch keep the layout's default visibility.
     */
    private void updateViewState()
    {
        valueTextView.setText(recordDetailItem.getRegtStatName());
        if (!recordDetailItem.getHint().trim().equals(""))
        {
            noteTextView.setText("提示：" + recordDetailItem.getHint());
        }
        else
        {
            noteTextView.setVisibility(View.GONE);
        }
        // Integer.parseInt throws NumberFormatException if the status id is not numeric.
        int stateId = Integer.parseInt(recordDetailItem.getRegtStatId());
        switch (stateId)
        {
            case 1:
                // With pay type "3" the pay button and the countdown are hidden, and the row shows
                // the pay type name instead of the status.
                if (recordDetailItem.getPayTypeId().equals("3"))
                {
                    payBtn.setVisibility(View.GONE);
                    timeTextView.setVisibility(View.GONE);
                    titleTextView.setText("支付方式：");
                    valueTextView.setText(recordDetailItem.getPayTypeName());
                }
                else
                {
                    titleTextView.setText("状态：");
                    // The countdown starts only for a positive remaining time; each call starts a
                    // new MyCount, and its onFinish refetches the detail, which runs this method
                    // again.
                    if (leftTime != null && leftTime > 0)
                    {
                        // A fixed "00:" prefix is put before the formatLongTime output;
                        // MyCount.onTick uses the same format.
                        timeTextView.setText("剩余支付时间："
                                + "00:"
                                + DateUtils.formatLongTime(leftTime));
                        new MyCount(leftTime, 1000).start();
                        timeTextView.setVisibility(View.VISIBLE);
                    }

                }
                break;
            // Status 2 hides the pay button and the countdown, and the title shows the pay type
            // only for pay type "3".
            case 2:
                payBtn.setVisibility(View.GONE);
                if (recordDetailItem.getPayTypeId().equals("3"))
                {
                    titleTextView.setText("支付方式：");
                    valueTextView.setText(recordDetailItem.getPayTypeName());
                }
                else
                {
                    titleTextView.setText("状态：");
                }
                timeTextView.setVisibility(View.GONE);
                break;
            // Statuses 4, 5 and 6 hide the day count, cancel and pay buttons; status 4 also hides
            // the countdown.
            case 4:
                dayCountText.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                timeTextView.setVisibility(View.GONE);
                titleTextView.setText("状态：");
                break;
            case 5:
                dayCountText.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                titleTextView.setText("状态：");
                break;
            case 6:
                dayCountText.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                titleTextView.setText("状态：");
                noteTextView.setVisibility(View.VISIBLE);
                break;
            // Status 7 keeps the cancel button and day count but hides pay and the countdown.
            case 7:
                payBtn.setVisibility(View.GONE);
                titleTextView.setText("状态：");
                noteTextView.setVisibility(View.VISIBLE);
                timeTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Counts down leftTime in steps of the given interval (1000 ms here), rewriting the countdown
     * text on each tick. On finish it hides the text and refetches the detail so the status comes
     * from the server.
     */
    class MyCount extends CountDownTimer
    {
        public MyCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            timeTextView.setVisibility(View.GONE);
            recordDetailRequest();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            timeTextView.setText("剩余支付时间："
                    + "00:"
                    + DateUtils.formatLongTime(millisUntilFinished));
        }
    }

    /**
     * Posts the order id to the pay URL. On success it builds a PayReq from the response data, the
     * record's amount and the cached user info, then hands it to the pay SDK. The SDK callback
     * forwards the code, description and order id to sendPayStatus. A failure shows a toast
     * through handleError under TAG_PAYORDER.
     */
    private void payBtnPressed()
    {
        mProgressDialog.setTextMsg("请稍候...");
        RequestParams params = new RequestParams();
        params.put("regtOrdId", orderId);
        loadForPost(RequestConfig.TAG_PAYORDER, RequestConfig.PAY_URL,
                params, OrderPayEntity.class,
                new RequestCallBack<OrderPayEntity>()
                {
                    @Override
                    public void requestSuccess(int what,
                                               OrderPayEntity response)
                    {
                        OrderPayEntity.OrderPayData thirdPayData = response
                                .getData();
                        PayReq request = new PayReq();
                        request.appId = "YOUR_PAY_APP_ID";
                        request.shsy = "YOUR_MERCHANT_PRIVATE_KEY";
                        request.ybgy = "YOUR_PAY_PUBLIC_KEY";
                        request.orderId = thirdPayData.getOrderId();
                        // The amount comes from the loaded record, not from the pay response.
                        request.amount = recordDetailItem.getRegtAmt();
                        request.goodDes = thirdPayData.getGoodDes();
                        request.callbackUrl = thirdPayData.getCallbackUrl();
                        request.systemId = "000001";
                        request.workSpActId = thirdPayData.getWorkSpActId();
                        request.transBusiType = thirdPayData.getTransBusiType();
                        request.transSecBusiType = "202001";
                        request.buySelf = "1";
                        request.merOrderExpire = thirdPayData
                                .getMerOrderExpire();
                        HospUserInfo userInfo = HospCacheInfoManager
                                .getUserInfo(mContext);
                        // User id, token and code are set only when cached user info exists;
                        // otherwise those request fields keep their defaults.
                        if (userInfo != null)
                        {
                            request.userId = userInfo.getPersonId();
                            request.userToken = userInfo.getpToken();
                            request.userCode = userInfo.getUserCode();
                        }
                        EBaoPayApi.getApi().pay(mContext, request, new EbaoPayCallBack()
                        {
                            @Override
                            public void onPayCallBack(String code, String resultDec, String orderId)
                            {
                                sendPayStatus(resultDec, code, orderId);
                            }
                        });
                    }
                });
    }

    /**
     * Reports the SDK result to the server under TAG_PAYRETURN. Only when the server accepts the
     * report and the SDK code equals "0" does it mark success and open the result screen; other
     * codes lead to no navigation.
     */
    private void sendPayStatus(String resultDec, final String code,
                               String orderId)
    {
        RequestParams requestParams = new RequestParams();
        requestParams.put("resultDec", resultDec);
        requestParams.put("code", code);
        requestParams.put("regtOrdId", recordDetailItem.getRegtOrdId());
        requestParams.put("orderId", orderId);
        loadForPost(RequestConfig.TAG_PAYRETURN,
                RequestConfig.PAY_RETURN_URL, requestParams,
                BaseEntity.class, new RequestCallBack<BaseEntity>()
                {

                    @Override
                    public void requestSuccess(int what, BaseEntity response)
                    {
                        if (code.equals("0"))
                        {
                            bPaySuccess = true;
                            gotoOrderStateView(true);
                        }
                    }
                });
    }

    /**
     * Opens the result screen with the success flag, the order id and seven display values:
     * hospital, department, doctor, patient, date plus AM/PM type, amount and pay type. regtDate
     * is parsed as epoch milliseconds, and Long.parseLong throws if it is null or not numeric.
     */
    private void gotoOrderStateView(boolean bSuccess)
    {
        Intent intent = new Intent(mContext, OrderStateActivity.class);
        intent.putExtra("successFlag", bSuccess);
        long time = Long.parseLong(recordDetailItem.getRegtDate());
        String[] persTensStr =
                new String[]{
                        StringUtils.handleString(recordDetailItem
                                .getHospName()),
                        StringUtils.handleString(recordDetailItem
                                .getDeptName()),
                        StringUtils.handleString(recordDetailItem
                                .getDrName()),
                        StringUtils.handleString(recordDetailItem
                                .getpName()),
                        StringUtils.handleString(DateUtils.formatLongDate(time))
                                + " " + recordDetailItem.getAmpmType(),
                        StringUtils.handleString(recordDetailItem
                                .getRegtAmt()),
                        StringUtils.handleString(recordDetailItem
                                .getPayTypeName())};
        ArrayList<String> values = new ArrayList<String>(
                Arrays.asList(persTensStr));
        intent.putStringArrayListExtra("values", values);
        intent.putExtra("orderId", recordDetailItem.getRegtOrdId());
        mContext.startActivity(intent);
    }

    /**
     * On success it hides the pay button, day count and cancel button, then refetches the detail
     * so the status and the other controls reflect the cancellation before the toast shows.
     */
    private void cancelOrderRequest()
    {
        mProgressDialog.setTextMsg("取消中,请稍候...");
        RequestParams params = new RequestParams();
        params.put("regtOrdId", orderId);
        loadForPost(RequestConfig.TAG_CANCELORDER,
                RequestConfig.CANCEL_ORDER_URL, params, BaseEntity.class,
                new RequestCallBack<BaseEntity>()
                {
                    @Override
                    public void requestSuccess(int what, BaseEntity response)
                    {
                        payBtn.setVisibility(View.GONE);
                        dayCountText.setVisibility(View.GONE);
                        cancelOrderBtn.setVisibility(View.GONE);
                        recordDetailRequest();
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Dispatches failures by request tag. For cancel and pay-order it shows the server message
     * when it is not blank, otherwise a default text. A pay-return failure opens the result screen
     * with false only if bPaySuccess is already true, and stays silent otherwise. Other tags show
     * nothing here.
     */
    @Override
    public void handleError(int what, RequestError error)
    {
        String errorMsg = "取消失败";
        String errorPay = "支付失败";
        if (what == RequestConfig.TAG_CANCELORDER)
        {
            String msg = error.getMessage();
            try
            {
                // A null message throws on trim, which is caught, so the default text stays.
                if (!msg.trim().equals(""))
                {
                    errorMsg = msg;
                }

            }
            catch (NullPointerException e)
            {
            }
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
        else if (what == RequestConfig.TAG_PAYRETURN)
        {
            if (bPaySuccess)
            {
                gotoOrderStateView(false);
            }
        }
        else if (what == RequestConfig.TAG_PAYORDER)
        {
            String msg = error.getMessage();
            try
            {
                if (!msg.trim().equals(""))
                {
                    errorPay = msg;
                }

            }
            catch (NullPointerException e)
            {
            }
            Toast.makeText(mContext, errorPay, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the full record under request tag 1. A response with null data leaves every view as
     * it was; otherwise it refreshes the views, the day count, leftTime and the status controls,
     * in that order.
     */
    private void recordDetailRequest()
    {
        RequestParams requestPrams = new RequestParams();
        requestPrams.put("regtOrdId", orderId);
        loadForPost(1, RequestConfig.RECORDDETAIL_URL, requestPrams,
                RegisterRecordDetail.class,
                new RequestCallBack<RegisterRecordDetail>()
                {
                    @Override
                    public void requestSuccess(int what,
                                               RegisterRecordDetail response)
                    {
                        if (response.getData() != null)
                        {
                            recordDetailItem = response.getData();
                            updateView();
                            // The day count uses the server timestamp; a result of 0 or less,
                            // including an unparseable visit date, hides the text.
                            if (getLeftDay(response.getTimestamp()) > 0)
                            {
                                dayCountText.setText("距离就诊日期还有"
                                        + getLeftDay(response.getTimestamp())
                                        + "天");
                            }
                            else
                            {
                                dayCountText.setVisibility(View.GONE);
                            }
                            // leftTime uses the server timestamp rather than the device clock.
                            // Example: lock time 1,000,900,000 minus timestamp 1,000,000,000 gives
                            // 900,000 ms, a 15-minute countdown.
                            Long lockTime = Long.parseLong(recordDetailItem.getLockTime());
                            String date = DateUtils.formatDate(lockTime);
                            String currentDate = DateUtils.formatDate(response.getTimestamp());
                            leftTime = lockTime - response.getTimestamp();
                            updateViewState();
                        }
                    }
                });
    }

    /**
     * Builds the six order-block values in orderDetailKeys order; the doctor entry joins the name
     * and level with a space, and the fee gets a currency sign in front.
     */
    private ArrayList<String> getData()
    {
        ArrayList<String> tempValues = new ArrayList<String>();
        long time = 0;
        try
        {
            // When regtDate is null, time stays 0 and that value is formatted.
            if (recordDetailItem.getRegtDate() != null)
            {
                time = Long.parseLong(recordDetailItem.getRegtDate());
            }
            String dateStr = StringUtils.handleString(DateUtils
                    .formatLongDate(time));
            tempValues.add(dateStr + " "
                    + recordDetailItem.getAmpmType());
        }
        catch (NullPointerException e1)
        {
            tempValues.add("--");
        }
        tempValues.add(StringUtils.handleString(recordDetailItem
                .getHospName()));
        tempValues.add(StringUtils.handleString(recordDetailItem
                .getDeptName()));
        String drName = recordDetailItem.getDrName() + " "
                + StringUtils.handleString(recordDetailItem
                .getDrLvl());
        tempValues.add(StringUtils.handleString(drName));
        tempValues.add(StringUtils.handleString(recordDetailItem
                .getDeptAddrDet()));

        try
        {
            tempValues
                    .add("¥"
                            + StringUtils.handleString(recordDetailItem
                            .getRegtAmt()));
        }
        catch (NullPointerException e)
        {
            tempValues.add("--");
        }

        return tempValues;
    }

    /**
     * Returns the whole days from currentDate to the visit date, rounded up, or 0 when the date
     * cannot be parsed. Example: 36 h is 129,600,000 ms, which gives 1.5, truncates to 1 and
     * rounds up to 2; exactly 48 h gives 2; minus 12 h gives -0.5, which truncates to 0 and stays
     * 0.
     */
    private int getLeftDay(long currentDate)
    {
        int leftDay = 0;
        long distance = 0;
        try
        {
            distance = Long.parseLong(recordDetailItem.getRegtDate()) - currentDate;
        }
        catch (Exception e)
        {
            return leftDay;
        }
        // Divides by the milliseconds in one day (86,400,000) in floating point so the fractional
        // part survives for the rounding-up check.
        float dValue = (float) (distance * 1.0 / (24 * 60 * 60 * 1000));
        leftDay = (int) dValue;
        if (dValue > leftDay)
        {
            leftDay++;
        }
        return leftDay;
    }
}
