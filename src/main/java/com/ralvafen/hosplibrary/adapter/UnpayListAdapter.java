/*
 * Shows unpaid hospital charges in a pinned-section list and runs the payment flow for one charge.
 * Rows whose type is 1 are date and department headers; every other row is a payable item with a
 * pay button. Pressing pay posts the item's group id and the cached user's fields to the
 * prescription-pay endpoint. A success reply opens a full-screen popup of payment options, and the
 * chosen option is mapped onto a PayReq handed to EBaoPayApi. The SDK callback then reports the
 * outcome through sendPayStatus, which notifies the PayCallBack and may open
 * HospPaySuccessActivity. One progress dialog and one popup field are shared by these steps, and
 * setmPayCallBack must be called before a pay button is pressed, because several reply paths call
 * mPayCallBack directly.
 */
package com.ralvafen.hosplibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.activity.HospPaySuccessActivity;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.entities.myhosp.OupPayData;
import com.ralvafen.hosplibrary.entities.myhosp.OupPayModel;
import com.ralvafen.hosplibrary.entities.myhosp.PayStatusDataEntity;
import com.ralvafen.hosplibrary.entities.myhosp.UnpayEntity;
import com.ralvafen.hosplibrary.model.SelectEntity;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestListener;
import com.ralvafen.hosplibrary.request.RequestManager;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.JsonUtil;
import com.jl.util.StringUtils;
import com.jl.util.UIUtils;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayCallBack;
import com.ralvafen.paysdk.openapi.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header rows (type 1) are pinned at the top while scrolling, and getView picks a layout by row
 * type, so every row's type must be 0 or 1 to fit the view type count of 2.
 */
public class UnpayListAdapter extends ArrayAdapter<UnpayEntity> implements
        PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The same list is given to the superclass, so getItem and the type lookups read the same
     * entries and stay in step.
     */
    private ArrayList<UnpayEntity> modelArray;
    private Context mContext;
    /**
     * Layout inflated for non-header rows, taken from the constructor's resource id.
     */
    private int itemLayoutId = -1;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so its message is fixed
     * by that first call.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Set by showPayPop and reset to null when the popup is closed or a payment is started.
     */
    PopupWindow popupWindow;
    /**
     * Reused by every popup and cleared before it is refilled, so options from an earlier popup
     * never carry over.
     */
    List<SelectEntity> datas = new ArrayList<>();//选择支付方式
    private PayCallBack mPayCallBack;
    /**
     * Compared with "02" to choose which option labels are shown, how taps toggle them and how the
     * selection maps to PayReq fields.
     */
    private final   String stringByKey;
    /**
     * Name of the private SharedPreferences file read by getStringByKey.
     */
    private static final String spDir = "palm_hosp_config";

    public UnpayListAdapter(Context context, int textViewResourceId,
                            ArrayList<UnpayEntity> modelList) {
        super(context, textViewResourceId, modelList);
        this.mContext = context;
        this.itemLayoutId = textViewResourceId;
        this.modelArray = modelList;
        // Read once here, so a later change to this preference has no effect on an adapter already
        // built. The key is "hospitalId" plus the person id; without a cached user that part is
        // left empty.
        HospUserInfo currentUser = HospCacheInfoManager.getUserInfo(context);
        stringByKey = getStringByKey(mContext, "hospitalId" + (currentUser == null ? "" : currentUser.getPersonId()));
    }

    public void setmPayCallBack(PayCallBack payCallBack) {
        this.mPayCallBack = payCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UnpayEntity deptData = getItem(position);
        if (modelArray.get(position).getType() == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.section_unpay, null);
            }
            TextView dateText = (TextView) convertView.findViewById(R.id.title);
            String date = deptData.getSetionTitle();
            dateText.setText("开立日期：" + date);

            TextView deptText = (TextView) convertView
                    .findViewById(R.id.deptName);
            deptText.setText(deptData.getDeptName());
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        itemLayoutId, null);
            }
            TextView titleText = (TextView) convertView
                    .findViewById(R.id.nameText);
            titleText.setText(deptData.getPresGroupName());

            TextView fromDeptText = (TextView) convertView
                    .findViewById(R.id.dateText);
            fromDeptText.setText(deptData.getApplyTime());

            TextView priceText = (TextView) convertView
                    .findViewById(R.id.priceText);
            priceText.setText("¥" + deptData.getAmount());

            TextView doctorTextView = (TextView) convertView
                    .findViewById(R.id.doctorInfoText);
            // Each part goes through StringUtils.handleString separately before the two are joined
            // with " | ".
            doctorTextView.setText(StringUtils.handleString(deptData.getDrLvl())
                    + " | " + StringUtils.handleString(deptData.getDrName()));

            TextView stateText = (TextView) convertView
                    .findViewById(R.id.stateText);
            // The statistics event fires every time an item row is bound, not when the button is
            // pressed.
            PalmHospApplication.getInstance(mContext).statisticsEvent(
                    mContext, "HOSP_MZJF_1_001", "立即支付");

            stateText.setText("待支付");

            Button payButton = (Button) convertView
                    .findViewById(R.id.payButton);
            // A new listener is attached on each bind, so a recycled button always pays for the
            // entity of the row it now shows.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payButtonPressed(deptData);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entity's own type; with getViewTypeCount returning 2, the value must be 0 or
        // 1.
        return modelArray.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only headers are pinned, so item rows scroll under them.
        if (viewType == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the progress dialog and posts the pay request for one entity. With no cached user,
     * every user-derived field is sent as an empty string. The user code is sent both as
     * "userCode" and as "phone".
     */
    private void payButtonPressed(final UnpayEntity deptData) {
        showProgressDialog("请稍候...");
        final RequestParams params = new RequestParams();
        HospUserInfo userInfo = HospCacheInfoManager
                .getUserInfo(mContext);
        params.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        params.put("token", userInfo == null ? "" : userInfo.getpToken());
        params.put("groupId", deptData.getGroupId());
        params.put("phone", userInfo == null ? "" : userInfo.getUserCode());
        params.put("pCertId",
                userInfo == null ? "" : userInfo.getpRealIdNo());
        params.put("siCardNo",
                userInfo == null ? "" : userInfo.getpCardId());

        // The class name is used as the request tag.
        RequestManager.post(RequestConfig.PRESCRIPITON_PAY,
                getClass().getName(), params, new RequestListener() {

                    @Override
                    public void requestSuccess(String result) {
                        OupPayData requestResult = JsonUtil.jsonToBean(result,
                                OupPayData.class);
                        // The reply status decides the path. With 1, the payment popup opens. With
                        // 35001, a dialog names the revoked charge type and its button calls
                        // mPayCallBack. With 403, a login failure is reported and the hospital
                        // module closes. Any other status shows the server message as a toast.
                        if (requestResult.getStatus() == 1) {
                            gotoPayView(requestResult.getData(), deptData);
                            // The dialog is dismissed only after the popup has been built and
                            // shown.
                            dismissProgressDialog();
                        } else if (requestResult.getStatus() == 35001) {
                            dismissProgressDialog();

                            UIUtils.DialogOnClickListener listener = new UIUtils.DialogOnClickListener() {
                                @Override
                                public void onClick() {
                                    mPayCallBack.onPayCallBack();
                                }
                            };
                            UIUtils.popDialog(
                                    mContext,
                                    "提示",
                                    "医院已撤销该"
                                            + getName(deptData.getCostTypeId()),
                                    "我知道了", listener);
                        } else if (requestResult.getStatus() == 403) {
                            // Reports a login-expired exception with code "403" to the application
                            // and then closes the hospital module.
                            PalmHospApplication app = PalmHospApplication
                                    .getInstance(mContext);
                            app.palmHospThrowException("登录失效", "403");
                            app.closePalmHospital();
                        } else {
                            dismissProgressDialog();
                            // A null message makes showToast throw at its equals call. The catch
                            // then calls showToast(""), which shows the generic error text. For
                            // example, a reply with status 500 and no message ends with the
                            // unknown-error toast.
                            try {
                                showToast(requestResult.getMessage());
                            } catch (NullPointerException e) {
                                String s = "";
                                showToast(s);
                            }
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        dismissProgressDialog();
                        // A network or Volley failure always ends with the generic error toast.
                        Toast.makeText(mContext,
                                R.string.unkonw_error_text, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Turns a cost type id into the label used in the revoked dialog: "1" gives the prescription
     * label, and any other non-null value gives the exam/test label. A null id throws at equals.
     */
    private String getName(String costTypeId) {
        String type = "";
        if (costTypeId.equals("1")) {
            type = "处方";
        } else {
            type = "检查单/检验单";
        }
        return type;

    }

    private void gotoPayView(OupPayModel data, UnpayEntity deptData) {
        showPayPop(data, deptData);
    }

    /*请求服务器端回传支付状态*/
    private void sendPayStatus(final String msg, final String code, final String preOrderId, String orderId, final UnpayEntity deptData) {
        showProgressDialog("请稍候...");
        final RequestParams params = new RequestParams();
        params.put("opayOrdId", preOrderId);
        params.put("payOrdCode", orderId);
        HospUserInfo userInfo = HospCacheInfoManager
                .getUserInfo(mContext);
        params.put("userId", userInfo == null ? "" : userInfo.getPersonId());
        params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
        params.put("token", userInfo == null ? "" : userInfo.getpToken());
        RequestManager.post(RequestConfig.UNPAY_RETURN, getClass().getName(),
                params, new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        System.out.println("===" + result);
                        // Checks the SDK result code passed in, not anything in the server reply.
                        if ("9000".equals(code) || "9002".equals(code) || "9003".equals(code)) {
                            dismissProgressDialog();
                            PalmHospApplication app = PalmHospApplication
                                    .getInstance(mContext);
                            app.palmHospThrowException(msg,
                                    code);
                            app.closePalmHospital();
                        } else {
                            // Fires before the reply is parsed, so the host is notified on every
                            // reply that does not carry a listed code.
                            mPayCallBack.onPayCallBack();
                            PayStatusDataEntity mPayStatusDataEntity = JsonUtil.jsonToBean(result,
                                    PayStatusDataEntity.class);
                            int tradeStatId = mPayStatusDataEntity.getTradeStatId();
                            // A reply with status 1 opens the success screen only when tradeStatId
                            // is 3. Any other trade state gets just the callback above.
                            if (mPayStatusDataEntity.getStatus() == 1) {
                                if (tradeStatId == 3) {
                                    gotoDetailView(deptData, preOrderId);
                                }
                            } else if (mPayStatusDataEntity.getStatus() == 403) {
                                dismissProgressDialog();
                                PalmHospApplication app = PalmHospApplication
                                        .getInstance(mContext);
                                app.palmHospThrowException("登录失效", "403");
                                app.closePalmHospital();
                            }
                            // Reached on every branch of this path, including the 403 branch,
                            // which has already dismissed the dialog once.
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // A failed status report still notifies the host, so it can refresh its
                        // list.
                        mPayCallBack.onPayCallBack();
                        dismissProgressDialog();
                    }
                });
    }

    private void showToast(String message) {
        // The message must be non-null. An empty message is replaced by the generic error text.
        if (message.equals("")) {
            message = mContext.getResources().getString(
                    R.string.unkonw_error_text);
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    private void gotoDetailView(UnpayEntity deptData, String orderId) {

        // The intent carries only the cost type id, under the extra "type".
        Intent intent = new Intent();
        intent.putExtra("type", deptData.getCostTypeId());
        intent.setClass(mContext, HospPaySuccessActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The dialog is not cancelable, so the user cannot dismiss it while a request is pending.
     */
    public void showProgressDialog(String messageText) {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(mContext, messageText);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Called after the revoked-charge dialog is acknowledged and after each status report, whether
     * it succeeded or failed.
     */
    public interface PayCallBack {
        void onPayCallBack();
    }

    /**
     * Builds a full-screen popup with a non-scrolling option list, tap rules for the options, a
     * close button and a confirm button that starts the SDK payment.
     */
    private void showPayPop(final OupPayModel mOupPayModel, final UnpayEntity order) {

        popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(mContext, R.layout.layout_popupwindow, null);
        RecyclerView rc_pay_list = (RecyclerView) view.findViewById(R.id.rc_pay_list);
        // Scrolling is turned off in both directions, so the option list is laid out at full
        // height inside the popup.
        rc_pay_list.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        datas.clear();
        // Both option sets have three entries, and the first one starts selected.
        if ("02".equals(stringByKey)) {
            datas.add(new SelectEntity("医保支付", true));
            datas.add(new SelectEntity("工行聚合支付", false));
            datas.add(new SelectEntity("云闪付", false));
        } else {
            datas.add(new SelectEntity("医保支付", true));
            datas.add(new SelectEntity("支付宝", false));
            datas.add(new SelectEntity("云闪付", false));
        }

        final PayAdapter adapter = new PayAdapter(datas);
        if ("02".equals(stringByKey)) {
            // The display mode is set to 1 only for the "02" option set.
            adapter.setFromWhere(1);
        }
        rc_pay_list.setAdapter(adapter);

        adapter.setOnIntemClickListener(new PayAdapter.OnIntemClickListener() {
            @Override
            public void onClick(int pos) {
                // In the "02" set, tapping 0 or 1 toggles that option and clears the other one of
                // the pair, but leaves option 2 as it is. Tapping 2 toggles it and clears 0 and 1.
                // For example, from {0}, tapping 2 gives {2}, and then tapping 0 gives {0,2}. On
                // confirm, the lowest index (0) then decides the mapping.
                if ("02".equals(stringByKey)) {
                    if (pos == 0) {
                        adapter.getDatas().get(0).setSelect(!adapter.getDatas().get(0).isSelect());
                        adapter.notifyDataSetChanged();
                        adapter.getDatas().get(1).setSelect(false);
                    }
                    if (pos == 1) {
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.getDatas().get(1).setSelect(!adapter.getDatas().get(1).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                    if (pos == 2) {
                        adapter.getDatas().get(2).setSelect(!adapter.getDatas().get(2).isSelect());
                        adapter.getDatas().get(1).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // In the other set, tapping 0 toggles only option 0, while tapping 1 or 2
                    // toggles that option and clears the other two. For example, from {0}, tapping
                    // 1 gives {1}, and then tapping 0 gives {0,1}: two selections, which confirm
                    // maps like option 0 alone.
                    if (pos == 0) {
                        adapter.getDatas().get(0).setSelect(!adapter.getDatas().get(0).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                    if (pos == 1) {
                        adapter.getDatas().get(2).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.getDatas().get(1).setSelect(!adapter.getDatas().get(1).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                    if (pos == 2) {
                        adapter.getDatas().get(2).setSelect(!adapter.getDatas().get(2).isSelect());
                        adapter.getDatas().get(1).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.notifyDataSetChanged();
                    }
                    if (pos == 3) {
                        adapter.getDatas().get(3).setSelect(!adapter.getDatas().get(3).isSelect());
                        adapter.getDatas().get(1).setSelect(false);
                        adapter.getDatas().get(0).setSelect(false);
                        adapter.getDatas().get(2).setSelect(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Closing dismisses the popup and clears the field, so no payment is started.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        view.findViewById(R.id.makeSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<Integer, String> intellegentTag = new HashMap<>();
                List<Integer> types = new ArrayList<>();

                // Selected indexes are collected in ascending order, so types.get(0) is always the
                // lowest selected option.
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    if (adapter.getDatas().get(i).isSelect()) {
                        types.add(i);
                    }
                }
                PayReq payReq = new PayReq();
                // Outside "02", exactly one selection maps its index to buySelf and workSpActId,
                // and two selections take the same values as option 0. With none selected, those
                // fields keep PayReq's defaults. In "02", the first selected index decides, and
                // options 1 and 2 also set payway.
                if (!"02".equals(stringByKey)) {
                    if (types.size() == 1) {
                        switch (types.get(0)) {
                            case 0:
                                payReq.buySelf = "1";
                                payReq.workSpActId = "51069896";
                                break;
                            case 1:
                                payReq.buySelf = "0";
                                payReq.workSpActId = "51069896";
                                break;
                            case 2:
                                payReq.buySelf = "0";
                                payReq.workSpActId = "51111052";
                                break;
                            case 3:
                                payReq.buySelf = "0";
                                payReq.workSpActId = "51111053";
                                break;
                            default:
                                break;
                        }
                    } else if (types.size() == 2) {
                        payReq.buySelf = "1";
                        payReq.workSpActId = "51069896";
                    }

                } else if (types.size() > 0) {
                    switch (types.get(0)) {
                        case 0:
                            payReq.buySelf = "1";
                            payReq.workSpActId = "51111053";
                            break;
                        case 1:
                            payReq.buySelf = "0";
                            payReq.workSpActId = "51111053";
                            payReq.payway = "1";
                            break;
                        case 2:
                            payReq.buySelf = "0";
                            payReq.workSpActId = "51111055";
                            payReq.payway = "2";
                            break;
                        default:
                            break;
                    }
                }
                HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);
                payReq.appId = "YOUR_APP_ID";
                payReq.ybgy = "YOUR_PUBLIC_KEY";
                payReq.shsy = "YOUR_PRIVATE_KEY";
                // Amount, order id, callback URL, business types, expiry and extension info all
                // come from the server's pay model.
                payReq.amount = mOupPayModel.getTotalPayMoney();
                payReq.orderId = mOupPayModel.getMerOrderId();
                // Falls back to a fixed description text if reading the goods description throws a
                // NullPointerException.
                try {
                    payReq.goodDes = mOupPayModel.getGoodsDesc();
                } catch (NullPointerException e) {
                    payReq.goodDes = "描述";
                }
                // Without a cached user, the user id, token and code in the request stay unset.
                if (userInfo != null) {
                    payReq.userId = userInfo.getPersonId();
                    payReq.userToken = userInfo.getpToken();
                    payReq.userCode = userInfo.getUserCode();
                }
                payReq.callbackUrl = mOupPayModel.getCallbackUrl();
                payReq.systemId = "000001";
                payReq.transBusiType = mOupPayModel.getTransBusiType();
                // A non-numeric expiry makes parseInt throw NumberFormatException, which stops
                // this click before the SDK is called.
                payReq.merOrderExpire = Integer.parseInt(mOupPayModel.getMerOrderExpire());
                payReq.transSecBusiType = mOupPayModel.getTransSecBusiType();
                payReq.orderExtendInfo = mOupPayModel.getOrderExtendInfo();
                // The SDK result is forwarded to sendPayStatus with the merchant order id from the
                // pay model and the SDK's own order id.
                EBaoPayApi.getApi().pay(mContext, payReq, new EbaoPayCallBack() {
                    @Override
                    public void onPayCallBack(String code, String resultDec, String eBaoOrderId) {
                        Log.d("onPayCallBack", "当前code" + code);
                        sendPayStatus(resultDec, code, mOupPayModel.getMerOrderId(), eBaoOrderId, order);
                    }
                });
                // The popup closes as soon as the payment is handed to the SDK, without waiting
                // for its result.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow.setContentView(view);
        // A background drawable is set so that the outside-touch setting takes effect. Dismissing
        // this way leaves the popupWindow field set until the next showPayPop call replaces it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // mContext must be an Activity, or the cast fails; the popup is centered on the window's
        // decor view.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Reads one string from the private preferences file and returns an empty string when the key
     * is absent.
     */
    public static String getStringByKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(spDir,
                Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

}
