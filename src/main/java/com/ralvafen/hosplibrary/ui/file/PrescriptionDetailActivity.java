/*
 * Shows one outpatient charge group and lets the user pay for it. The group is either a
 * prescription (type 1) or an examination or lab order (type 2), and it is loaded from the server
 * by the "id" intent extra. onCreate reads the extras, builds the payment option list and binds
 * views, then requestData picks a loader whose setData overload fills the header and item list and
 * records payType. reFreshPayStatus turns payType into the pay button and prompt bar. Pressing pay
 * asks the server for an order, shows a popup of options and hands a PayReq to the EBao pay SDK.
 * sendPayStatus reports the SDK result back, then reloads the page or opens the success screen.
 */
package com.ralvafen.hosplibrary.ui.file;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.activity.HospPaySuccessActivity;
import com.ralvafen.hosplibrary.adapter.InpsectDetailAdapter;
import com.ralvafen.hosplibrary.adapter.PayAdapter;
import com.ralvafen.hosplibrary.adapter.PrescriptDetailAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.file.PrescriptDetailBasicMsgEntity;
import com.ralvafen.hosplibrary.entities.file.PrescriptDetailList;
import com.ralvafen.hosplibrary.entities.myhosp.InspectDetailEntity;
import com.ralvafen.hosplibrary.entities.myhosp.InspectDetailListItem;
import com.ralvafen.hosplibrary.entities.myhosp.OupPayData;
import com.ralvafen.hosplibrary.entities.myhosp.OupPayModel;
import com.ralvafen.hosplibrary.entities.myhosp.PayStatusDataEntity;
import com.ralvafen.hosplibrary.entities.myhosp.UnpayEntity;
import com.ralvafen.hosplibrary.model.SelectEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.DateUtils;
import com.ralvafen.paysdk.utils.DensityUtil;
import com.jl.util.UIUtils;
import com.ralvafen.hosplibrary.util.Utils;
import com.valrevan.ebao.view.LinearLayoutForListView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayCallBack;
import com.ralvafen.paysdk.openapi.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处方明细页面
 */
public class PrescriptionDetailActivity extends BaseActivity {

    /**
     * Picks the loader in requestData, and as type - 1 it indexes titles and details; onCreate
     * caps any larger value at 2.
     */
    private int type;// 1为处方明细；2为检查检验单缴费明细
    /**
     * Page title, chosen by type - 1 in initView.
     */
    private String[] titles = {"医药处方明细", "其他项目明细"};
    /**
     * Heading of the item section, chosen the same way as the title.
     */
    private String[] details = {"医药处方明细", "其他信息"};
    private ScrollView scrollView;
    private LinearLayout headLl;
    private TextView number;
    private TextView name;
    private TextView sexy;
    private TextView age;
    private TextView doctor;
    private TextView category;
    private TextView id_2;
    private TextView diagnosis;
    private TextView date;
    private LinearLayout remarkLl;
    private TextView money;
    private TextView payTextView;// 支付按钮
    private TextView bottomPromptTextView;// 底部提示
    private RelativeLayout promptRl;// 提示条
    private TextView promptTv;// 提示文字
    private TextView oderId;
    private RelativeLayout payStatusRl;
    /**
     * The activity itself, used to inflate the payment popup and as its window anchor.
     */
    private PrescriptionDetailActivity mContext;
    /**
     * Comes from the "opayOrdId" extra. When non-empty it is sent with both loaders and shows the
     * order row in the header. sendPayStatus overwrites it with the merchant order id so the
     * reload that follows carries it.
     */
    private String preOrderId;// 预订单号
    private String prescriptionId;
    /**
     * Trade status from the last loaded data. reFreshPayStatus handles 0, 1, 2, 3 and 9; any other
     * value leaves the pay button as it was.
     */
    private int payType;// 缴费状态

    /**
     * SharedPreferences file that getStringByKey reads.
     */
    private static final String spDir = "palm_hosp_config";

    /**
     * Stored value for the current user's hospital key. "02" switches both the option list built
     * in onCreate and the item-click and confirm logic in showPayPop to their two-option branches.
     */
    private String stringByKey;

    /**
     * Request code for the success screen; onActivityResult reloads the page when that screen
     * returns.
     */
    private final int START_PAYSUC = 2;// 跳转到支付成功界面

    /**
     * The order matters here: options are built first, then the extras are read, then views are
     * bound, and only then is loading started, because the load callbacks write into the bound
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_detail);
        mContext = this;
        HospUserInfo currentUser = HospCacheInfoManager.getUserInfo(PrescriptionDetailActivity.this);
        String key = "hospitalId" + (currentUser == null ? "" : currentUser.getPersonId());
        stringByKey = getStringByKey(mContext,key);
        // The payment options are built once per activity from the value stored for "hospitalId"
        // plus the person id. A missing key gives "", which takes the three-option branch. In both
        // sets the first entry, 医保支付, starts selected. Without a cached user the person id part
        // is left empty.
        if("02".equals(stringByKey)){
            datas.add(new SelectEntity("医保支付",true));
            datas.add(new SelectEntity("工行聚合支付",false));
        }else {
            datas.add(new SelectEntity("医保支付",true));
            datas.add(new SelectEntity("支付宝",false));
            datas.add(new SelectEntity("云闪付",false));
        }
        Intent intent = getIntent();
        preOrderId = getIntent().getStringExtra("opayOrdId");// 预订单号
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        // A missing "type" extra means a prescription. A non-numeric extra makes Integer.parseInt
        // throw, and a value such as "5" is capped to 2.
        String typeStr = intent.getStringExtra("type");
        if (typeStr == null) {
            typeStr = "1";
        }
        type = Integer.parseInt(typeStr);
        if (type > 2) {
            type = 2;
        }
        // initView must run before requestData: the setData callbacks write into headLl, money,
        // payTextView and promptRl found there.
        initView();
        requestData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Reloads the whole page for the current type. It is called from onCreate, after a payment
        // result in sendPayStatus, and when the success screen returns.
        switch (type) {
            case 1:// 医药处方明细
                getPrescriptionData();
                break;
            case 2:// 检查检验单
                getInspectData();
                break;
        }
    }

    /**
     * 刷新缴费状态
     */
    private void reFreshPayStatus() {
        // Only status 0 leaves the button clickable with the orange background. Every other
        // handled status greys it out and disables clicks. Status 3 hides the prompt bar; the
        // others show it with a matching message.
        switch (payType) {
            case 0:// 待支付
                payTextView.setText("立即支付");
                payTextView.setBackgroundColor(getResources().getColor(R.color.color_ff6b12));
                payTextView.setClickable(true);
                promptRl.setVisibility(View.VISIBLE);
                promptTv.setText(getString(R.string.pay_printbill));
                break;
            case 1:// 交易中
                payTextView.setText("交易中");
                payTextView.setBackgroundColor(getResources().getColor(R.color.color_cfcfcf));
                payTextView.setClickable(false);
                promptRl.setVisibility(View.VISIBLE);
                promptTv.setText(getString(R.string.paying));
                break;
            case 2:// 支付失败
                payTextView.setText("交易失败");
                payTextView.setBackgroundColor(getResources().getColor(R.color.color_cfcfcf));
                payTextView.setClickable(false);
                promptRl.setVisibility(View.VISIBLE);
                promptTv.setText(getString(R.string.pay_failed));
                break;
            case 3:// 交易成功
                payTextView.setText("交易成功");
                payTextView.setBackgroundColor(getResources().getColor(R.color.color_cfcfcf));
                payTextView.setClickable(false);
                promptRl.setVisibility(View.GONE);
                break;
            case 9:// 交易异常
                payTextView.setText("交易异常");
                payTextView.setBackgroundColor(getResources().getColor(R.color.color_cfcfcf));
                payTextView.setClickable(false);
                promptRl.setVisibility(View.VISIBLE);
                promptTv.setText(getString(R.string.pay_exception));
                promptTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                // For status 9 the prompt text becomes a span-styled copy of the same
                // pay_exception string, so the phone number inside it can be tapped.
                CharSequence text = getText(R.string.pay_exception);
                SpannableString spannableString = new SpannableString(text);
                // The number is the text between the first full-width colon and the first space.
                // Example: colon at index 10 and space at 22 give i = 11 and j = 22, so substring
                // covers characters 11 to 21. The resource must contain both characters with the
                // space after the colon, otherwise substring throws.
                int i = text.toString().indexOf("：") + 1;
                int j = text.toString().indexOf(" ");
                final String phone = text.toString().substring(i, j);
                // A tap opens a confirmation dialog showing the number, and only its confirm
                // action places the call.
                spannableString.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIUtils.DialogOnClickListener l = new UIUtils.DialogOnClickListener() {
                            @Override
                            public void onClick() {
                                Utils.callPhone(PrescriptionDetailActivity.this, phone);
                            }
                        };
                        UIUtils.popPhoneDialog(PrescriptionDetailActivity.this, phone, null, l);
                    }
                }), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colours the same i..j range that the Clickable span covers.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0294df")), i, j,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                promptTv.setText(spannableString);
                // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent
                // highlight colour set above keeps a tapped span from showing a highlight box.
                promptTv.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
        // The scroll view is hidden until the first data load reaches this point, so it only
        // appears once real content is in place.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // When "from" is absent or 0, the pay bar is shown and a 66dp bottom margin keeps the
        // content above it. Any other value leaves the bar at its layout default and the content
        // reaches the bottom.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 0) {
            payStatusRl.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 66));
        }
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views used by setData and reFreshPayStatus. tvTitle and btnRight are not declared
     * in this class and come from BaseActivity.
     */
    private void initView() {
        tvTitle.setText(titles[type - 1]);
        if (prescriptionId == null || prescriptionId.equals("")) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.GONE);
        }
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        headLl = (LinearLayout) findViewById(R.id.basic_message_ll);
        TextView detailTv = (TextView) findViewById(R.id.detail);
        detailTv.setText(details[type - 1]);
        detailTv = (TextView) findViewById(R.id.detail);
        remarkLl = (LinearLayout) findViewById(R.id.remark_ll);
        money = (TextView) findViewById(R.id.money);
        bottomPromptTextView = (TextView) findViewById(R.id.bottomPromptText);
        payTextView = (TextView) findViewById(R.id.paytextview);
        // Records a statistics event, then starts the payment request. reFreshPayStatus turns
        // clicks off for every status except 0.
        payTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PalmHospApplication.getInstance(PrescriptionDetailActivity.this).statisticsEvent(PrescriptionDetailActivity.this, "HOSP_JFMX_1_001", "立即支付");
                payButtonPressed();
            }
        });
        promptRl = (RelativeLayout) findViewById(R.id.prompt_rl);
        ImageView chaBt = (ImageView) findViewById(R.id.prescription_cha_bt);
        // Hides the prompt bar only until the next reFreshPayStatus shows it again.
        chaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptRl.setVisibility(View.GONE);
            }
        });// 叉叉
        promptTv = (TextView) findViewById(R.id.prescription_prompt);
        oderId = (TextView) findViewById(R.id.order_id);
        payStatusRl = (RelativeLayout) findViewById(R.id.pay_rl);
    }

    /**
     * 获取处方明细数据
     */
    private void getPrescriptionData() {
        // Sends the group id from the "id" extra along with the cached user's id, code and token.
        // Each of these falls back to an empty string when no user is cached, and the pre-order id
        // is added only when present. A success callback fills the page through the prescription
        // overload of setData.
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", getIntent().getStringExtra("id"));
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(this);
        requestParams.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        requestParams.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        requestParams.put("token", userInfo == null ? "" : userInfo.getpToken());
        if (!TextUtils.isEmpty(preOrderId)) {
            requestParams.put("opayOrdId", preOrderId);// 预订单号(选传)
        }
        loadForPost(1, RequestConfig.PRESCRIPTION_DETAIL, requestParams,
                PrescriptDetailList.class, new RequestCallBack<PrescriptDetailList>() {

                    @Override
                    public void requestSuccess(int flag, PrescriptDetailList data) {
                        setData(data);
                    }

                });
    }

    /**
     * 获取检查检验单数据
     */
    private void getInspectData() {
        // Same parameters as the prescription loader, sent in a different order to the inspection
        // endpoint. The InspectDetailEntity reply goes to the other setData overload.
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", getIntent().getStringExtra("id"));
        if (!TextUtils.isEmpty(preOrderId)) {
            requestParams.put("opayOrdId", preOrderId);// 预订单号(选传)
        }
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(this);
        requestParams.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        requestParams.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        requestParams.put("token", userInfo == null ? "" : userInfo.getpToken());
        loadForPost(1, RequestConfig.INPSECT_DETAIL, requestParams,
                InspectDetailEntity.class, new RequestCallBack<InspectDetailEntity>() {

                    @Override
                    public void requestSuccess(int flag, final InspectDetailEntity data) {
                        setData(data);
                    }

                });
    }

    /**
     * 设置处方明细列表数据
     *
     * @param prescriptDetailList 处方明细列表数据
     */
    private void setData(PrescriptDetailList prescriptDetailList) {
        // Clears the header container first, so a reload replaces the header instead of stacking a
        // second one. payType is stored here and read by reFreshPayStatus at the end.
        headLl.removeAllViews();
        payType = prescriptDetailList.getData().getTradeStatId();// 缴费状态
        View view = LayoutInflater.from(this).inflate(R.layout.prescript_detail_head, null);
        PrescriptDetailBasicMsgEntity msgEntity = prescriptDetailList.getData().getOpayPresGroup();
        id_2 = (TextView) view.findViewById(R.id.department_number);
        id_2.setText(msgEntity.getUserId());
        // The order row appears only when a pre-order id is known, which is either from the intent
        // or after sendPayStatus has set it.
        if (!TextUtils.isEmpty(preOrderId)) {
            LinearLayout orderLl = (LinearLayout) view.findViewById(R.id.order_ll);
            orderLl.setVisibility(View.VISIBLE);
            TextView orderIdView = (TextView) view.findViewById(R.id.order_id);
            orderIdView.setText(preOrderId);
        }
        number = (TextView) view.findViewById(R.id.department_number);// 就诊号
        number.setText(msgEntity.getHisTreatmentId());
        name = (TextView) view.findViewById(R.id.name);// 姓名
        name.setText(msgEntity.getPatientName());
        sexy = (TextView) view.findViewById(R.id.sexy);// 性别
        sexy.setText(msgEntity.getPatientGend());
        age = (TextView) view.findViewById(R.id.age);// 年龄
        age.setText(msgEntity.getPatientAge());
        doctor = (TextView) view.findViewById(R.id.doctor);// 医生
        doctor.setText(msgEntity.getDoctorName());
        category = (TextView) view.findViewById(R.id.category);// 科别
        category.setText(msgEntity.getDeptName());
        diagnosis = (TextView) view.findViewById(R.id.diagnosis);// 诊断
        diagnosis.setText(msgEntity.getPrediagName());
        // Hides the divider below the diagnosis when the server sends an empty string or the
        // literal text "null".
        if (msgEntity.getPrediagName().equals("") || msgEntity.getPrediagName().equals("null")) {
            view.findViewById(R.id.ppt_detail_Line).setVisibility(View.GONE);
        }
        date = (TextView) view.findViewById(R.id.date);// 日期
        // Prescription dates go through DateUtils.formatDate, while the inspection overload shows
        // applyTime unchanged.
        date.setText(DateUtils.formatDate(msgEntity.getApplyTime()));
        // oderId sits outside the inflated header, so it keeps its view across reloads and only
        // its text changes.
        oderId.setText("[处方单号：" + msgEntity.getPresGroupId() + "]");
        LinearLayoutForListView listView = (LinearLayoutForListView) findViewById(R.id.listview);
        PrescriptDetailAdapter prescriptDetailAdapter = new PrescriptDetailAdapter(PrescriptionDetailActivity.this,
                prescriptDetailList.getData().getList());
        // On a paid group, when the page is opened with "from" 0, getImageName chooses the badge
        // shown by the list items from payTypeId and the bottom prompt switches to the paid text.
        // Example: payTypeId 2 gives hosp_yibao.
        if (payType == 3 && getIntent().getIntExtra("from", 0) == 0) {
            prescriptDetailAdapter.setFeeFlagImageId(getImageName(prescriptDetailList.getData().getPayTypeId()));
            bottomPromptTextView.setText(getResources().getText(R.string.paySusseed_prescription));
        }
        listView.setAdapter(prescriptDetailAdapter);
        // The remark block is shown only for prescriptions; the inspection overload never changes
        // its visibility.
        remarkLl.setVisibility(View.VISIBLE);
        money.setText("¥" + msgEntity.getGroupAmount());
        headLl.addView(view);
        reFreshPayStatus();
    }

    /**
     * 设置检查检验单列表数据
     */
    private void setData(InspectDetailEntity data) {
        // Mirrors the prescription overload but inflates inspect_detail_head, labels the number as
        // a group number, and shows the executing department.
        headLl.removeAllViews();
        payType = data.getData().getTradeStatId();// 缴费状态
        InspectDetailEntity.Data msgEntity = data.getData();
        View view = LayoutInflater.from(this).inflate(R.layout.inspect_detail_head, null);
        id_2 = (TextView) view.findViewById(R.id.department_number);
        id_2.setText(msgEntity.getUserId());
        if (!TextUtils.isEmpty(preOrderId)) {
            LinearLayout orderLl = (LinearLayout) view.findViewById(R.id.order_ll);
            orderLl.setVisibility(View.VISIBLE);
            TextView orderIdView = (TextView) view.findViewById(R.id.order_id);
            orderIdView.setText(preOrderId);
        }
        number = (TextView) view.findViewById(R.id.department_number);// 就诊号
        number.setText(msgEntity.getHisTreatmentId());
        name = (TextView) view.findViewById(R.id.name);// 姓名
        name.setText(msgEntity.getPatientName());
        sexy = (TextView) view.findViewById(R.id.sexy);// 性别
        sexy.setText(msgEntity.getPatientGend());
        age = (TextView) view.findViewById(R.id.age);// 年龄
        age.setText(msgEntity.getPatientAge());
        doctor = (TextView) view.findViewById(R.id.doctor);// 医生
        doctor.setText(msgEntity.getDoctorName());
        category = (TextView) view.findViewById(R.id.category);// 科别
        category.setText(msgEntity.getDeptName());
        TextView deptName = (TextView) view.findViewById(R.id.dept_name);
        // The executing department is taken from the first check item. With an empty list the
        // label keeps its layout text.
        if (msgEntity.getCheckList().size() > 0) {
            deptName.setText(((InspectDetailListItem) msgEntity.getCheckList().get(0)).getExeDeptName());
        }
        diagnosis = (TextView) view.findViewById(R.id.diagnosis);// 诊断
        diagnosis.setText(msgEntity.getPrediagName());
        if (msgEntity.getPrediagName().equals("") || msgEntity.getPrediagName().equals("null")) {
            view.findViewById(R.id.ppt_detail_Line).setVisibility(View.GONE);
        }
        oderId.setText("[组号：" + msgEntity.getPresGroupId() + "]");
        date = (TextView) view.findViewById(R.id.date);// 日期
        date.setText(msgEntity.getApplyTime());
        LinearLayoutForListView listView = (LinearLayoutForListView) findViewById(R.id.listview);
        InpsectDetailAdapter prescriptDetailAdapter = new InpsectDetailAdapter(PrescriptionDetailActivity.this,
                msgEntity.getCheckList());
        if (payType == 3 && getIntent().getIntExtra("from", 0) == 0) {
            prescriptDetailAdapter.setFeeFlagImagId(getImageName(msgEntity.getPayTypeId()));
            bottomPromptTextView.setText(getResources().getText(R.string.paySusseed_unPrescription));
        }
        listView.setAdapter(prescriptDetailAdapter);
        money.setText("¥" + msgEntity.getGroupAmount());
        headLl.addView(view);
        reFreshPayStatus();
    }

    /**
     * The payment popup currently showing. Both the close and confirm handlers set it to null
     * after dismissing it.
     */
    PopupWindow popupWindow;

    /**
     * 立即支付按钮点击事件
     */
    private void payButtonPressed() {
        // Asks the server to create a payment order for the group, sending the user code as the
        // phone plus the ID and card numbers. Status 1 opens the option popup with the returned
        // order, status 35001 means the hospital has revoked the item, and any other status shows
        // a short toast.
        RequestParams requestParams = new RequestParams();
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(PrescriptionDetailActivity.this);
        requestParams.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        requestParams.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        requestParams.put("token", userInfo == null ? "" : userInfo.getpToken());
        requestParams.put("groupId", getIntent().getStringExtra("id"));
        requestParams.put("phone", userInfo == null ? "" : userInfo.getUserCode());
        requestParams.put("pCertId", userInfo == null ? "" : userInfo.getpRealIdNo());
        requestParams.put("siCardNo", userInfo == null ? "" : userInfo.getpCardId());
        loadForPost(RequestConfig.POST_NOTACTION, RequestConfig.PRESCRIPITON_PAY, requestParams,
                OupPayData.class, new RequestCallBack<OupPayData>() {
                    @Override
                    public void requestSuccess(int flag, OupPayData data) {
                        if (data.getStatus() == 1) {// 成功
                            showPayPop(data.getData(),null);
                        } else if (data.getStatus() == 35001) {
                            // 医院已撤销
                            UIUtils.DialogOnClickListener listener = new UIUtils.DialogOnClickListener() {
                                // Sets the application-wide refresh flag before closing, so the
                                // screen shown next can reload its hospital data.
                                @Override
                                public void onClick() {
                                    PalmHospApplication.bRefreshHospital = true;
                                    finish();
                                }
                            };
                            // getName fills in the noun, giving a prescription or an
                            // examination/lab sheet according to type.
                            UIUtils.popDialog(PrescriptionDetailActivity.this, "提示", "医院已撤销该" + getName(), "我知道了", listener);
                        } else {
                            Toast.makeText(PrescriptionDetailActivity.this, "支付失败", 0).show();
                        }
                    }
                });
    }

    /**
     * 跳转到支付页面
     */
    private void gotoPayView(final OupPayModel modge) {
        // Builds a PayReq straight from the order model, taking buySelf and workSpActId from the
        // model instead of the user's choice, then starts the EBao SDK.
        PayReq req = new PayReq();
        req.orderId = modge.getMerOrderId();
        req.amount = modge.getTotalPayMoney();
        req.appId = "YOUR_APP_ID";
        req.ybgy = "YOUR_PUBLIC_KEY";
        req.shsy = "YOUR_PRIVATE_KEY";
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(PrescriptionDetailActivity.this);
        if (userInfo != null) {
            req.userId = userInfo.getPersonId();
            req.userToken = userInfo.getpToken();
            req.userCode = userInfo.getUserCode();
        }
        // A NullPointerException from getGoodsDesc falls back to the fixed description.
        try {
            req.goodDes = modge.getGoodsDesc();
        } catch (NullPointerException e) {
            req.goodDes = "描述";
        }

        req.callbackUrl = modge.getCallbackUrl();
        req.systemId = "000001";
        req.workSpActId = modge.getWorkSpActId();
        req.transBusiType = modge.getTransBusiType();
        // merOrderExpire must be a numeric string; Integer.parseInt throws on anything else.
        req.merOrderExpire = Integer.parseInt(modge.getMerOrderExpire());
        req.buySelf = modge.getBuySelf();
        req.transSecBusiType = modge.getTransSecBusiType();
        req.orderExtendInfo = modge.getOrderExtendInfo();

        EBaoPayApi.getApi().pay(PrescriptionDetailActivity.this, req, new EbaoPayCallBack() {
            @Override
            public void onPayCallBack(String code, String resultDec, String orderId) {
                // Result code "2" is only logged. Any other code is reported back after a 5000 ms
                // delay on a Handler bound to the current thread's looper, with the refresh flag
                // set first.
                if (!code.equals("2")) {
                    final String descCopy = resultDec;
                    final String codeCopy = code;
                    final String orderIdCopy = orderId;
                    new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PalmHospApplication.bRefreshHospital = true;
                                    sendPayStatus(descCopy,codeCopy,
                                            orderIdCopy, modge.getMerOrderId());
                                }
                            },5000
                            );

                }else {
                    Log.e("resultDec","code:"+code+",resulstDec:"+resultDec+",orderID:"+orderId);
                }
            }
        });
    }

    /**
     * 向服务器发送支付状态
     */
    private void sendPayStatus(final String desc, final String code,  String orderId, String presOrderId) {
        // Reports the SDK result to the server: the merchant order id goes as opayOrdId and the
        // SDK's order id as opayOrdPayId. preOrderId is set before the request so that the reload
        // in the callback sends it and shows the order row.
        RequestParams requestParams = new RequestParams();
        requestParams.put("opayOrdId", presOrderId);
        requestParams.put("opayOrdPayId", orderId);
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(this);
        requestParams.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        requestParams.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        requestParams.put("token", userInfo == null ? "" : userInfo.getpToken());
        preOrderId = presOrderId;
        loadForPost(RequestConfig.POST_NOTACTION, RequestConfig.UNPAY_RETURN, requestParams, PayStatusDataEntity.class,
                new RequestCallBack<PayStatusDataEntity>() {
                    @Override
                    public void requestSuccess(int flag, PayStatusDataEntity data) {
                        // Codes 9000, 9002 and 9003 are passed to the application's
                        // palmHospThrowException and the hospital module is closed without
                        // reloading.
                        if ("9000".equals(code) ||"9002".equals(code)||"9003".equals(code)) {
                            PalmHospApplication application = PalmHospApplication.getInstance(PrescriptionDetailActivity.this);
                            application.palmHospThrowException(desc,code);
                            application.closePalmHospital();
                        } else {
                            // Every other code reloads the page. A reply with status 1 and trade
                            // status 3 also opens the success screen with type as a string, and
                            // its return triggers one more reload.
                            requestData();
                            if (data.getStatus() == 1) {
                                if (data.getTradeStatId() == 3) {
                                    Intent intent = new Intent();
                                    intent.putExtra("type", String.valueOf(type));
                                    intent.setClass(PrescriptionDetailActivity.this, HospPaySuccessActivity.class);
                                    startActivityForResult(intent, START_PAYSUC);
                                }
                            }
                        }
                    }
                });


    }

    /**
     * Noun used in the revoked-item dialog: type 1 gives the prescription wording, and any other
     * type gives the examination/lab wording.
     */
    private String getName() {
        if (type == 1) {
            return "处方";
        } else {
            return "检查单/检验单";
        }
    }

    /**
     * 得到缴费状态图标
     */
    private int getImageName(int payTypeId) {
        // Maps payTypeId 1, 2 and 3 to three badge drawables; any other id returns -1 to the
        // adapter.
        int drawable = -1;
        switch (payTypeId) {
            case 1:
                drawable = R.drawable.hosp_zifei;
                break;
            case 2:
                drawable = R.drawable.hosp_yibao;
                break;
            case 3:
                drawable = R.drawable.hosp_hunhe;
                break;
        }
        return drawable;
    }

    /**
     * Reloads after the success screen closes, whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_PAYSUC) {
            requestData();
        }
    }

    /**
     * ClickableSpan that forwards taps to a View.OnClickListener. updateDrawState does not call
     * super, so the default underline and link colour are dropped and only this blue is applied.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {// 改变文字颜色
            ds.setColor(getResources().getColor(R.color.color_blue_0294df));
        }
    }

    /**
     * Payment options built once in onCreate; their select flags are toggled by the popup and are
     * not reset here between popups.
     */
    List<SelectEntity> datas = new ArrayList<>();

    /**
     * Shows a full-screen popup listing the payment options for the order model returned by the
     * server. The entity parameter is not read in this method.
     */
    private void showPayPop(final OupPayModel modge,final UnpayEntity entity) {
        popupWindow = new PopupWindow();
        popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        View popupWindowView = View.inflate(mContext, R.layout.layout_popupwindow, null);
        RecyclerView rc_pay_list = (RecyclerView) popupWindowView.findViewById(R.id.rc_pay_list);
        // Scrolling is turned off in both directions, so the options list does not scroll inside
        // the popup.
        rc_pay_list.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final PayAdapter adapter = new PayAdapter(datas);
        rc_pay_list.setAdapter(adapter);
        adapter.setOnIntemClickListener(new PayAdapter.OnIntemClickListener() {
            @Override
            public void onClick(int position) {
                // In the two-option list a tap toggles the tapped row and clears the other, so at
                // most one row stays selected.
                if("02".equals(stringByKey)){
                    if (position == 0) {
                        adapter.getDatas().get(0).setSelect(!adapter.getDatas().get(0).isSelect());
                        adapter.notifyDataSetChanged();
                        adapter.getDatas().get(1).setSelect(false);
                    }
                    if(position == 1){
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.getDatas().get(1).setSelect(!adapter.getDatas().get(1).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Tapping row 0 only toggles it and clears nothing, so row 0 can end up
                    // selected together with row 1 or row 2.
                    if (position == 0) {
                        adapter.getDatas().get(0).setSelect(!adapter.getDatas().get(0).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                    // Example: start with row 0 selected, tap row 1, and row 0 is cleared so only
                    // row 1 is selected. Then tap row 0 and rows 0 and 1 are both selected, which
                    // confirm treats as the two-selection case.
                    if (position == 1) {
                        adapter.getDatas().get(2).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.getDatas().get(1).setSelect(!adapter.getDatas().get(1).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                    // Tapping row 2 clears rows 0 and 1, so row 2 can only be combined with row 0
                    // by tapping row 0 afterwards.
                    if (position == 2) {
                        adapter.getDatas().get(2).setSelect(!adapter.getDatas().get(2).isSelect());
                        adapter.getDatas().get(1).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.notifyDataSetChanged();
                    }
                    if (position == 3) {
                        adapter.getDatas().get(3).setSelect(!adapter.getDatas().get(3).isSelect());
                        adapter.getDatas().get(1).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.getDatas().get(2).setSelect(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        popupWindowView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            }
        });
        popupWindowView.findViewById(R.id.makeSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected indices are collected in ascending order, so list.get(0) is the lowest
                // selected row.
                HashMap<String, String> map = new HashMap<>();
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    if (adapter.getDatas().get(i).isSelect()) {
                        list.add(i);
                    }
                }
                PayReq req = new PayReq();
                // In the two-option list only the first selected index counts. With nothing
                // selected, buySelf and workSpActId are left unset.
                if("02".equals(stringByKey)){
                    if (!list.isEmpty()) {
                        switch (list.get(0)) {
                            case 0:
                                req.buySelf = "1";
                                req.workSpActId = "51111053";
                                break;
                            case 1:
                                req.buySelf = "0";
                                req.workSpActId = "51111053";
                                req.payway = "1";
                                break;
                        }
                    }

                }else {
                    // In the three-option list exactly one selection maps to its own buySelf and
                    // workSpActId. Two selections use the combined values, and any other count
                    // leaves both unset.
                    if (list.size() == 1) {
                        switch (list.get(0)) {
                            case 0:
                                req.buySelf = "1";
                                req.workSpActId = "51069896";
                                break;
                            case 1:
                                req.buySelf = "0";
                                req.workSpActId = "51069896";
                                break;
                            case 2:
                                req.buySelf = "0";
                                req.workSpActId = "51111052";
                                break;
                            case 3:
                                req.buySelf = "0";
                                req.workSpActId = "51111053";
                                break;
                        }
                    } else if (list.size() == 2) {
                        req.buySelf = "1";
                        req.workSpActId = "51069896";
                    }
                }

                HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(PrescriptionDetailActivity.this);
                req.appId = "YOUR_APP_ID";
                req.ybgy = "YOUR_PUBLIC_KEY";
                req.shsy = "YOUR_PRIVATE_KEY";
                if (userInfo != null) {
                    req.userId = userInfo.getPersonId();
                    req.userToken = userInfo.getpToken();
                    req.userCode = userInfo.getUserCode();
                }
                req.amount = modge.getTotalPayMoney();
                req.orderId = modge.getMerOrderId();
                // Same fallback as in gotoPayView if getGoodsDesc throws.
                try {
                    req.goodDes = modge.getGoodsDesc();
                } catch (NullPointerException e) {
                    req.goodDes = "描述";
                }
                req.callbackUrl = modge.getCallbackUrl();
                req.systemId = "000001";
                req.transBusiType = modge.getTransBusiType();
                req.merOrderExpire = Integer.parseInt(modge.getMerOrderExpire());
                req.transSecBusiType = modge.getTransSecBusiType();
                req.orderExtendInfo = modge.getOrderExtendInfo();
                // Unlike gotoPayView, this callback reports every result code to sendPayStatus at
                // once, with no delay and no special case for code "2".
                EBaoPayApi.getApi().pay(mContext, req, new EbaoPayCallBack() {
                    @Override
                    public void onPayCallBack(String code, String resultDec, String orderId) {
                        Log.d("onPayCallBack","当前code"+code);
                        sendPayStatus(resultDec,code,orderId,modge.getMerOrderId());
                    }
                });
                // The popup is dismissed and the activity finished straight after pay() returns,
                // without waiting for the SDK result.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                finish();

            }
        });
        popupWindow.setContentView(popupWindowView);
        // A background drawable is set along with outside-touchable, which lets a PopupWindow be
        // dismissed by touches outside it; the popup is then centred on the activity's decor view.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Reads a string from the private palm_hosp_config preferences, returning an empty string when
     * the key is missing. It is static, so it only needs a Context.
     */
    public static String getStringByKey(Context mContext, String id) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(spDir, Context.MODE_PRIVATE);
        return sharedPreferences.getString(id, "");
    }

}
