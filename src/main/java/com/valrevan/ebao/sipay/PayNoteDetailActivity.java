/*
 * Shows one payment bill, fetched by the "billId" intent extra, and lets the user cancel it or pay
 * it through the payment SDK. onCreate binds the views and sends a detail query. Every server
 * reply comes back into onCallBack and is routed by its tag string. The detail reply fills the
 * page through loadDetailData, which stores the bill in mPensionPayNote for the cancel and pay
 * handlers. Paying is a chain: the pay button sends a goods-info request, goToPay builds a PayReq
 * for the SDK, and the SDK callback sends a status update. That update's reply then navigates
 * according to fromWhere.
 */
package com.valrevan.ebao.sipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.pay.OnLinePayManager;
import cn.valrevan.base.pay.OnLinePayParamsHelper;

import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayCallBack;
import com.ralvafen.paysdk.openapi.PayReq;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.pay.DetailTrade;
import com.valrevan.app.vo.pay.GoodsInfoForPay;
import com.valrevan.app.vo.pay.PayNoteDetailInfo;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.view.RoundDialog;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.UIUtils;
import com.jl.util.permission.MPermissions;

public class PayNoteDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until a successful detail reply reaches loadDetailData. The pay and confirm-cancel
     * handlers return early while it is null, so those buttons do nothing before the data arrives.
     */
    private PayNoteDetailInfo mPensionPayNote;
    //在进入页面时根据缴费单状态确定是否需要显示 缴费进度
    private LinearLayout mPayProgressLayout;
    //缴费单详情布局
    private LinearLayout mPayNoteDetailLayout;
    //交易信息布局
    private LinearLayout mTradeLayout;
    // 撤销/支付 操作按钮布局
    private LinearLayout mClickActionLayout;
    /**
     * Built lazily on the first cancel tap and reused after that. It is dismissed by its own
     * cancel button or when the cancel request succeeds.
     */
    private RoundDialog mRd;

    // 缴费进度连线
    private TextView mProgressTv2, mProgressTv1;
    // 缴费进度连线的默认颜色和选中颜色
    private int mProgressDefColor;
    /**
     * Both colours are resolved once in initView, so loadDetailData only has to hand int colours
     * to the two progress connector lines.
     */
    private int mProgressCheckColor;
    private ImageView mProgressImg1, mProgressImg2, mProgressImg3;
    //从哪个界面进来
    private int fromWhere;
    //创建时间 布局
    private LinearLayout mCreateTimeLayout;
    //取消时间 布局
    private LinearLayout mCancelTimeLayout;
    // 创建时间
    private TextView mCrt_time;
    // 取消时间
    private TextView mCancelTimeTv;
    // 征集流水号(业务流水号)
    private TextView mSerial;
    // 征集项目
    private TextView mColl_si_cat_name;
    // 单位名称
    private TextView mP_corp;
    // 参保险种
    private TextView mMi_sub_name;
    //市民卡号
    private TextView mP_cert_no_id;
    // 姓名
    private TextView mP_name;
    // 缴费月数
    private TextView mColl_mon_cnt;
    // 缴费月度
    private TextView mColl_mon;
    // 缴费基数
    private TextView mColl_base;
    // 单位缴费金额
    private TextView mOrg_coll;
    //个人缴费金额
    private TextView mSelf_coll;
    // 应缴金额/已缴金额
    private TextView mShouldPayNum;

    // 交易单位名称
    private TextView mTradeUnitName;
    //交易ID
    private TextView mTradeId;
    //支付时间
    private TextView mTradeTime;
    // 根据 缴费单状态 判断是  单位缴纳/单位缴费     个人缴纳/个人缴费    已缴金额/应缴金额
    private TextView mUnitPayName, mPersonPayName, mHavePayName;
    //交易方式名称
    private TextView mTradePayType;
    //交易当前状态
    private TextView mTradeCurState;
    // 缴费进度文字
    private TextView mPayProgress1, mPayProgress2, mPayProgress3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_note_detail);
        // initView runs before the query so that every field is bound before the asynchronous
        // reply reaches loadDetailData.
        initView();
        // 查询缴费单详情
        getPayListDetail();
        MPermissions.requestPhonePermission(this, this);
    }

    /**
     * @description 查询缴费单详情
     */
    private void getPayListDetail() {
        // The "from" extra defaults to 0 when absent. It is stored for the pay-success callback
        // and the back button, which use it to choose where to go next.
        if (null != getIntent()) {
            fromWhere = getIntent().getIntExtra("from", 0);
            tvTitle.setText("缴费单详情");
            String payId = getIntent().getStringExtra("billId");
            // The bill id is passed on as read, even if the extra is missing. The reply returns to
            // onCallBack with tag "queryPayNoteDetail".
            OnLinePayManager.getInstance().queryPayNoteDetail(OnLinePayParamsHelper.queryPayNoteDetailParams(payId));
        }
    }


    private void initView() {
        //缴费进度 布局
        mPayProgressLayout = (LinearLayout) findViewById(R.id.pay_state_progress_layout);
        mPayNoteDetailLayout = (LinearLayout) findViewById(R.id.pay_note_detail_layout);
        mTradeLayout = (LinearLayout) findViewById(R.id.pay_trade_detail_layout);
        mClickActionLayout = (LinearLayout) findViewById(R.id.click_pay_action_layout);
        mCreateTimeLayout = (LinearLayout) findViewById(R.id.create_time_layout);
        mCancelTimeLayout = (LinearLayout) findViewById(R.id.cancel_time_layout);
        // 创建时间 和 取消时间
        mCrt_time = (TextView) findViewById(R.id.tv_crt_time);
        mCancelTimeTv = (TextView) findViewById(R.id.tv_cancel_time);
        // 征集流水号(业务流水号)
        mSerial = (TextView) findViewById(R.id.tv_serial);
        // 征集项目
        mColl_si_cat_name = (TextView) findViewById(R.id.tv_coll_si_cat_name);
        // 单位名称
        mP_corp = (TextView) findViewById(R.id.tv_p_corp);
        // 参保险种
        mMi_sub_name = (TextView) findViewById(R.id.tv_mi_sub_name);
        //市民卡号
        mP_cert_no_id = (TextView) findViewById(R.id.tv_p_cert_no_id);
        // 姓名
        mP_name = (TextView) findViewById(R.id.tv_p_name);
        // 缴费月数
        mColl_mon_cnt = (TextView) findViewById(R.id.tv_coll_mon_cnt);
        // 缴费月度
        mColl_mon = (TextView) findViewById(R.id.tv_coll_mon);
        // 缴费基数
        mColl_base = (TextView) findViewById(R.id.tv_coll_base);
        // 单位缴费金额
        mOrg_coll = (TextView) findViewById(R.id.tv_org_coll);
        //个人缴费金额
        mSelf_coll = (TextView) findViewById(R.id.tv_self_coll);
        // 应缴金额/已缴金额
        mShouldPayNum = (TextView) findViewById(R.id.tv_should_pay_num);

        // 交易信息
        // 交易单位名称
        mTradeUnitName = (TextView) findViewById(R.id.goto_account_unit);
        //交易ID
        mTradeId = (TextView) findViewById(R.id.tv_pay_ord_code);
        //支付时间
        mTradeTime = (TextView) findViewById(R.id.tv_pay_time);

        // 根据 缴费单状态 判断是  单位缴纳 个人缴纳  已缴金额/应缴金额
        mUnitPayName = (TextView) findViewById(R.id.unit_pay_name);
        mPersonPayName = (TextView) findViewById(R.id.person_pay_name);
        mHavePayName = (TextView) findViewById(R.id.have_pay_money_name);
        //交易方式名称
        mTradePayType = (TextView) findViewById(R.id.tv_pay_type_name);
        //交易当前状态
        mTradeCurState = (TextView) findViewById(R.id.tv_pay_state_name);

        //缴费进度
        mProgressImg1 = (ImageView) findViewById(R.id.pay_progress_img1);
        mProgressImg2 = (ImageView) findViewById(R.id.pay_progress_img2);
        mProgressImg3 = (ImageView) findViewById(R.id.pay_progress_img3);
        mProgressTv1 = (TextView) findViewById(R.id.pay_progress_line1);
        mProgressTv2 = (TextView) findViewById(R.id.pay_progress_line2);
        // 缴费进度文字
        mPayProgress1 = (TextView) findViewById(R.id.pay_note_detail_progress1);
        mPayProgress2 = (TextView) findViewById(R.id.pay_note_detail_progress2);
        mPayProgress3 = (TextView) findViewById(R.id.pay_note_detail_progress3);


        // Only these two buttons are wired here. The two buttons inside the cancel dialog get the
        // same listener when the dialog is first inflated in onClick.
        findViewById(R.id.pay_cancel).setOnClickListener(this);
        findViewById(R.id.pay_go).setOnClickListener(this);
        mProgressDefColor = this.getResources().getColor(R.color.pay_progress_line_color);
        mProgressCheckColor = this.getResources().getColor(R.color.pay_progress_line_color_check);
    }

    /**
     * @description 把请求的数据放到 页面上
     */
    private void loadDetailData(PayNoteDetailInfo obj) {
        // A null reply leaves the layout untouched and keeps any earlier bill. On first load that
        // means mPensionPayNote stays null, so pay and cancel stay inert.
        if (null == obj)
            return;
        mPensionPayNote = obj;
        mPayNoteDetailLayout.setVisibility(View.VISIBLE);
        // The status id drives every visibility and label choice below. For example, status 31
        // gets the "paid" labels with getPayedamt. It also shows the progress strip and the
        // creation time, hides the action buttons, checks both connector lines, and shows the
        // paid, in-progress and arrived texts.
        int collBillStatId = obj.getColl_bill_stat_id();
        // Statuses 20, 90, 29 and 21 label the amounts as due and show getColl_amt. Every other
        // status labels them as already paid and shows getPayedamt.
        if (collBillStatId == 20 || collBillStatId == 90 || collBillStatId == 29 || collBillStatId == 21) {
            // 单位缴费/个人缴费
            mUnitPayName.setText("单位缴费：");
            mPersonPayName.setText("个人缴费：");
            mHavePayName.setText("应缴金额：");
            mShouldPayNum.setText(mPensionPayNote.getColl_amt());
        } else {
            mUnitPayName.setText("单位缴纳：");
            mPersonPayName.setText("个人缴纳：");
            mHavePayName.setText("已缴金额：");
            mShouldPayNum.setText(mPensionPayNote.getPayedamt());
        }

        // The progress strip is shown only for these nine statuses. Each of them falls into
        // exactly one image branch and one text branch below. Any other status hides the strip and
        // leaves its images and texts unset.
        if (collBillStatId == 22 || collBillStatId == 32 || collBillStatId == 31 || collBillStatId == 39 || collBillStatId == 42
                || collBillStatId == 41 || collBillStatId == 38 || collBillStatId == 48 || collBillStatId == 49) {
            mPayProgressLayout.setVisibility(View.VISIBLE);
        } else {
            mPayProgressLayout.setVisibility(View.GONE);
        }

        // Only statuses 20 and 29 show the cancel/pay action layout, and they hide the creation
        // time. Every other status shows the creation time and hides the actions.
        if (collBillStatId == 20 || collBillStatId == 29) {
            mCreateTimeLayout.setVisibility(View.GONE);
            mClickActionLayout.setVisibility(View.VISIBLE);
        } else {
            mCreateTimeLayout.setVisibility(View.VISIBLE);
            mClickActionLayout.setVisibility(View.GONE);
        }

        // This status-based trade-section visibility is set again at the end of the method from
        // whether getDetailtrade returns an object, and that later setting is the one that stays.
        if (collBillStatId == 20 || collBillStatId == 90) {
            mTradeLayout.setVisibility(View.GONE);
        } else {
            mTradeLayout.setVisibility(View.VISIBLE);
        }

        // The cancellation time row is shown and filled only for status 90.
        if (collBillStatId == 90) {
            mCancelTimeLayout.setVisibility(View.VISIBLE);
            mCancelTimeTv.setText(mPensionPayNote.getCanceltime());
        } else {
            mCancelTimeLayout.setVisibility(View.GONE);
        }
        // 1、到账处理中
        if (collBillStatId == 22 || collBillStatId == 32 || collBillStatId == 38 || collBillStatId == 39) {
            // This is the arrival-in-progress state. Step one is done and its line is checked,
            // step two shows as in progress, and step three and its line stay unchecked.
            mProgressImg1.setImageResource(R.drawable.have_pay);
            mProgressTv1.setBackgroundColor(mProgressCheckColor);
            mProgressImg2.setImageResource(R.drawable.pay_handle_doing);
            mProgressTv2.setBackgroundColor(mProgressDefColor);
            mProgressImg3.setImageResource(R.drawable.uncheck_have_into_account);
        }
        // 2、已到账
        else if (collBillStatId == 31) {
            // Status 31 has arrived, so both connector lines are checked and step three shows as
            // done.
            mProgressImg1.setImageResource(R.drawable.have_pay);
            mProgressTv1.setBackgroundColor(mProgressCheckColor);
            mProgressImg2.setImageResource(R.drawable.pay_handle_doing);
            mProgressTv2.setBackgroundColor(mProgressCheckColor);
            mProgressImg3.setImageResource(R.drawable.have_into_account);
        }
        // 3、到账失败/退款处理中
        else if (collBillStatId == 42 || collBillStatId == 48 || collBillStatId == 49) {
            // The failure and refund-pending statuses put the failure icon on step one. Only the
            // first line is checked and step three stays unchecked.
            mProgressImg1.setImageResource(R.drawable.into_account_fail);
            mProgressTv1.setBackgroundColor(mProgressCheckColor);
            mProgressImg2.setImageResource(R.drawable.pay_handle_doing);
            mProgressTv2.setBackgroundColor(mProgressDefColor);
            mProgressImg3.setImageResource(R.drawable.uncheck_have_into_account);

        }
        // 4、已退款
        else if (collBillStatId == 41) {
            // Status 41 has been refunded, so the failure icon stays on step one while both lines
            // are checked and step three shows as done.
            mProgressImg1.setImageResource(R.drawable.into_account_fail);
            mProgressTv1.setBackgroundColor(mProgressCheckColor);
            mProgressImg2.setImageResource(R.drawable.pay_handle_doing);
            mProgressTv2.setBackgroundColor(mProgressCheckColor);
            mProgressImg3.setImageResource(R.drawable.have_into_account);
        }
        //缴费进度文字描述信息
        if (collBillStatId == 22 || collBillStatId == 32 || collBillStatId == 31 || collBillStatId == 38 || collBillStatId == 39) {
            mPayProgress1.setText("已支付");
            mPayProgress2.setText("到账处理中");
            mPayProgress3.setText("已到账");
        }
        //到账失败 退款处理中
        else if (collBillStatId == 42 || collBillStatId == 41 || collBillStatId == 48 || collBillStatId == 49) {
            mPayProgress1.setText("到账失败");
            mPayProgress2.setText("退款处理中");
            mPayProgress3.setText("已退款");
        }

        /*缴费单详情*/
        //创建时间
        mCrt_time.setText(mPensionPayNote.getCretime());
        //征集流水号
        mSerial.setText(mPensionPayNote.getSerial());
        //征集项目
        mColl_si_cat_name.setText(mPensionPayNote.getColl_si_cat_name());
        //单位名称
        mP_corp.setText(mPensionPayNote.getP_corp());
        //参保险种
        mMi_sub_name.setText(mPensionPayNote.getMisubname());
        //市民卡号
        mP_cert_no_id.setText(mPensionPayNote.getP_cert_no_id());
        //姓名
        mP_name.setText(mPensionPayNote.getP_name());
        //缴费月数
        mColl_mon_cnt.setText(mPensionPayNote.getColl_mon_cnt());
        //缴费月度
        mColl_mon.setText(mPensionPayNote.getColl_mon());
        //缴费基数
        mColl_base.setText(mPensionPayNote.getColl_base());
        //单位缴费金额
        mOrg_coll.setText(mPensionPayNote.getOrg_coll());
        //个人缴费金额
        mSelf_coll.setText(mPensionPayNote.getSelf_coll());

        /**
         * @description 交易信息布局
         */
        //先获取交易信息
        //对象DetailTrade
        DetailTrade obj2 = mPensionPayNote.getDetailtrade();
        /*交易单位名称  交易ID 支付时间  交易方式 交易状态*/
        if (null != obj2) {
            // Whenever the bill carries a DetailTrade, the trade section is shown and filled
            // whatever the status. Without one it is hidden, which overrides the earlier
            // status-based choice.
            mTradeLayout.setVisibility(View.VISIBLE);
            // 交易单位名称
            mTradeUnitName.setText(obj2.getTitle());
            //交易ID
            mTradeId.setText(obj2.getTradeid());
            //支付时间
            mTradeTime.setText(obj2.getTradetime());
            //交易方式
            mTradePayType.setText(obj2.getPaytypename());
            //交易状态
            mTradeCurState.setText(obj2.getCollbillstatname());
        } else {
            mTradeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the page buttons and the dialog buttons, because the inflated
        // dialog view registers this activity as its listener too.
        switch (v.getId()) {
            // 撤销缴费单确认对话框
            case R.id.pay_cancel: {
                if (null == mRd) {
                    // The dialog view is inflated without a parent. Its confirm and cancel buttons
                    // route back into this same switch.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.pay_cancel_dialog, null);
                    view.findViewById(R.id.click_cancel_pay).setOnClickListener(this);
                    view.findViewById(R.id.click_confirm_pay).setOnClickListener(this);
                    mRd = new RoundDialog(mContext, view);
                    // Taps outside the dialog don't close it, so it closes only through one of its
                    // two buttons or a successful cancel reply.
                    mRd.setCanceledOnTouchOutside(false);
                }
                mRd.show();
            }
            break;

            case R.id.pay_go: {
                // Ignored until the bill detail has loaded, since the goods-info request needs the
                // bill id.
                if (null == mPensionPayNote) return;
                getGoodsInfoForPay();
            }
            break;

            case R.id.click_cancel_pay: {
                // Closes the dialog only; no request is sent and the bill is unchanged.
                if (null != mRd)
                    mRd.dismiss();
            }
            break;

            case R.id.click_confirm_pay: {
                if (null == mPensionPayNote)
                    return;
                // The serial number is the only key sent with the cancel request. If it is null or
                // empty, the user gets a toast, nothing is sent and the dialog stays open.
                if (TextUtils.isEmpty(mPensionPayNote.getSerial())) {
                    UIUtils.showToast(mContext, "征集流水号不存在，暂无法撤销！");
                    return;
                }
                // The reply arrives with tag "cancelPayNote". The dialog is dismissed only on
                // success, so after a failure it stays open for another try.
                OnLinePayManager.getInstance().cancelPayNote(OnLinePayParamsHelper.cancelPayNoteParams(mPensionPayNote.getSerial()));
            }
            break;
        }
    }

    /**
     * @description 点击支付按钮
     */
    private void getGoodsInfoForPay() {
        if (null == mPensionPayNote)
            return;
        // The bill id keys the goods-info request. If it is empty, a toast replaces the request
        // and no payment starts.
        if (TextUtils.isEmpty(mPensionPayNote.getColl_bill_id())) {
            UIUtils.showToast(mContext, "缴费单ID不存在，暂无法支付！");
            return;
        }
        // The reply arrives with tag "clickPayForGoodsInfo". Response 0 carries the
        // GoodsInfoForPay that goToPay turns into the SDK request.
        OnLinePayManager.getInstance().clickPayForGoodsInfo(OnLinePayParamsHelper.getClickPayForGoodsInfoParams(mPensionPayNote.getColl_bill_id()));
    }

    /**
     * @description 调起支付SDK
     */
    private void goToPay(final GoodsInfoForPay obj) {
        // 获取到支付信息后才调起支付
        if (null != obj) {
            // The amount comes from the bill's amount due (getColl_amt), while the order fields
            // are copied from the server's goods info.
            PayReq req = new PayReq();
            req.amount = mPensionPayNote.getColl_amt();
            req.transBusiType = obj.getTransbusitype();
            req.transSecBusiType = obj.getTranssecbusitype();
            req.merOrderExpire = obj.getMerorderexpire();
            req.workSpActId = obj.getWorkapactid();
            req.callbackUrl = obj.getCallbackurl();
            req.goodDes = obj.getGooddes();
            req.orderId = obj.getOrderid();
            //我们自己放入的信息
            UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
            // When no user info is stored, the three user fields stay unset and the request goes
            // out without them.
            if (null != userInfo) {
                req.userId = userInfo.getSericalNum();
                req.userToken = userInfo.getUserToken();
                req.userCode = userInfo.getUserCode();
            }
            req.buySelf = "1";
            req.systemId = "000001";
            req.appId = "YOUR_APP_ID";
            req.shsy = "YOUR_PRIVATE_KEY";
            req.ybgy = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCC+KxPkWt/U/rz61SbI+qaZiENrZDnqZqrAd9iuQL7eb5o1Y9xvb9eCEfu2zIX+sv3kwGYh4LrjxWTohA4d1Xs1MgdZxIUZfNlgetuLbjYrs3cGcVez4PAxscq5D0xzyZ0tNrmwnHNysW/NaEH+RsOFbaPPCbpcPRqC1mtI0pZTwIDAQAB";
            // The SDK result code is only logged. Every callback, whatever its code, sends the
            // status update for the order id taken from the goods info. That update's reply
            // arrives with tag "paySuccessCallBack".
            EBaoPayApi.getApi().pay(mContext, req, new EbaoPayCallBack() {
                @Override
                public void onPayCallBack(String code, String resultDec, String orderId) {
                    Logger.d("...paySDK...onPayCallBack..code = " + code + "  resultDec =" + resultDec + "  orderId  =" + orderId);
                    OnLinePayManager.getInstance().paySuccessCallBack(OnLinePayParamsHelper.getPaySuccessCallBackParams(obj.getOrderid()));
                }
            });
        }
    }

    @Override
    public void onCallBack(String tag, int response, BaseEntity data, String... params) {
        // The base class handles the reply first; the tags below then decide this page's reaction.
        super.onCallBack(tag, response, data, params);
        /*根据缴费单号获取缴费单详情 请求的回调*/
        if ("queryPayNoteDetail".equals(tag)) {
            // Response 0 means success, and data is then cast to the detail type. Any other code
            // shows the server message.
            if (response == 0) {
                loadDetailData((PayNoteDetailInfo) data);
            } else {
                UIUtils.showToast(mContext, data.getMessage());
            }
        }
        /*缴费单取消 请求的回调*/
        else if ("cancelPayNote".equals(tag)) {
            if (response == 0) {
                if (null != mRd)
                    mRd.dismiss();
                UIUtils.showToast(mContext, "撤销成功");
                // After a successful cancel, the page hands the refresh result code to its
                // launcher and closes, so the caller can reload its list.
                refreshPayData(SiPayConst.RESPONSE_REFRESH_PAY_RECORD);
            } else {
                UIUtils.showToast(mContext, data.getMessage());
            }
        }
        /*点击支付获取缴费单账户信息 请求的回调*/
        else if ("clickPayForGoodsInfo".equals(tag)) {
            if (response == 0) {
                goToPay((GoodsInfoForPay) data);
            } else if (response == 880101) {
                ResponseDialogUtils.showTextTipExceptVolleyErrMsg(data, mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                    @Override
                    public void clickIKnow() {
                        finish();
                        mContext.startActivity(new Intent(mContext, NewAddPayListActivity.class));
                    }
                });

            } else if (response == 880103) {
                ResponseDialogUtils.showTextTipExceptVolleyErrMsg(data, mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                    @Override
                    public void clickIKnow() {
                        finish();
                        mContext.startActivity(new Intent(mContext, PayRecordListActivity.class));
                    }
                });
            } else if (response == 880104) {
                ResponseDialogUtils.showTextTipExceptVolleyErrMsg(data, mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                    @Override
                    public void clickIKnow() {
                        finish();
                        mContext.startActivity(new Intent(mContext, PayRecordListActivity.class));
                    }
                });
            } else {
                UIUtils.showToast(mContext, data.getMessage());
            }
        }
        /*支付成功之后修改缴费单状态请求的回调*/
        else if ("paySuccessCallBack".equals(tag)) {
            // The next step depends on where the page was opened from. From the new-payment list
            // it opens the record list with delay 0. From the month selection it returns the
            // refresh code, and from the record list it returns the delayed-refresh code. Any
            // other fromWhere value leaves the page open.
            if (response == 0) {
                // 根据来源页面决定是跳转支付记录还是返回刷新
                if (fromWhere == SiPayConst.FROM_NEW_ADD_PAY_LIST_ACTIVITY) {
                    goToPayRecordActivity(0);
                } else if (fromWhere == SiPayConst.FROM_NEW_ADD_PAY_SELMON_ACTIVITY) {
                    refreshPayData(SiPayConst.RESPONSE_REFRESH_PAY_RECORD);
                } else if (fromWhere == SiPayConst.FROM_PAY_RECORD_LIST_ACTIVITY) {
                    refreshPayData(SiPayConst.DELAY_RESPONSE_REFRESH_PAY_RECORD);
                }
            } else {
                UIUtils.showToast(mContext, data.getMessage());
            }
        }
    }

    /**
     * The code is delivered to the launching activity through setResult before finish, so it
     * reaches a caller that started this page for a result.
     */
    private void refreshPayData(int ret) {
        setResult(ret);
        finish();
    }

    /**
     * The record list is told that this page is the source and is given the delay value. This page
     * then finishes, so back from the record list doesn't return here.
     */
    private void goToPayRecordActivity(int delay) {
        Intent intent = new Intent(mContext, PayRecordListActivity.class);
        intent.putExtra("from", SiPayConst.FROM_PAY_NOTE_DETAIL_ACTIVITY);
        intent.putExtra("delay", delay);
        startActivity(intent);
        finish();
    }


    /**
     * @description 按返回按钮的处理
     */
    @Override
    public void onClickLeftBack() {
        super.onClickLeftBack();
        // After the base back handling, a page opened from the new-payment list also opens the
        // record list with delay 0, the same target used after a successful payment.
        if (fromWhere == SiPayConst.FROM_NEW_ADD_PAY_LIST_ACTIVITY) {
            goToPayRecordActivity(0);
        }
    }
}
