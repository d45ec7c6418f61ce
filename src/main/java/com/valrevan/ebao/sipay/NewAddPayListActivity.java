/*
 * Screen for building a new payment application: the user picks months and a contribution base in
 * child screens, ticks an agreement box, and submits. Child results arrive in onActivityResult,
 * which stores the month list, area code and base, then recomputes the estimate and whether the
 * pay button is enabled. Requests go through the shared OnLinePayManager, and its replies come
 * back to onCallBack, where the tag says which request answered. A successful submission opens the
 * bill detail screen and resets the form. On open, and on each new intent, it asks how many
 * applications are still unpaid and shows that count.
 */
package com.valrevan.ebao.sipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.pay.OnLinePayManager;
import cn.valrevan.base.pay.OnLinePayParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.pay.GenerateNewPayNoteInfo;
import com.valrevan.app.vo.pay.NoPayNotesNum;
import com.valrevan.app.vo.pay.PayMoneyDesc;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.sipay.adapter.CheckMonthObj;
import com.valrevan.ebao.ui.account.EbaoAgreementActivity;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;
import com.jl.util.DigitalUtil;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NewAddPayListActivity extends BaseActivity implements View.OnClickListener {

    private OnLinePayManager mManager;
    private TextView mPayMonths;
    private TextView mPayBases;
    private TextView mAgreementTV;
    private Button goPay;
    private TextView mEstimatePay;
    private int mBlackColor, mPreyColor;
    /**
     * Months chosen in the month screen; replaced as a whole on each month result and emptied
     * after a successful submission.
     */
    private List<CheckMonthObj> mSiPays = new ArrayList<>();
    /**
     * The chosen base; null until the base screen returns one. Its money and ratio feed both the
     * estimate and the submission.
     */
    private PayMoneyDesc mPmd;
    private boolean isCheckAgreement = false;//是否阅读并同意《易保服务协议》
    /**
     * True only when months, a base and a non-empty money value are all present; together with
     * isCheckAgreement it enables the pay button.
     */
    private boolean isCountMoney = false;
    /**
     * Comes with the month result and is passed to the base screen and the submission, so the base
     * can only be chosen after months.
     */
    private String areacode;
    private TextView mNoPayNumTv;
    /**
     * Counts code 880401 replies for the life of this screen; nothing in this class resets it.
     */
    private int clickCountErr = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_pay_list);
        initView();
        addListener();
        String currentYear = DateUtils.getCurrentSiYear();
        getNoPayNotesNum(currentYear);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the screen is brought back with a new intent, onCreate does not run again, so the
        // unpaid count is refreshed here as well.
        super.onNewIntent(intent);
        String currentYear = DateUtils.getCurrentSiYear();
        getNoPayNotesNum(currentYear);
    }

    @Override
    public boolean isNetDataTransmission() {
        return true;
    }

    private void addListener() {
        // Registers this screen with the shared manager so that replies to the requests below
        // reach onCallBack.
        mManager = OnLinePayManager.getInstance();
        mManager.addListener(this);
    }

    private void initView() {
        tvTitle.setText("新增缴费申请单");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("缴费记录");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PayRecordListActivity.class));
            }
        });
        LinearLayout selMonths = (LinearLayout) findViewById(R.id.new_add_pay_select_month);
        selMonths.setOnClickListener(this);
        LinearLayout selBases = (LinearLayout) findViewById(R.id.new_add_pay_sel_base);
        selBases.setOnClickListener(this);

        goPay = (Button) findViewById(R.id.go_ebao_pay);
        goPay.setOnClickListener(this);
        TextView serverItem = (TextView) findViewById(R.id.onclick_serve_item);
        serverItem.setOnClickListener(this);

        mPayMonths = (TextView) findViewById(R.id.add_pay_months);
        mPayBases = (TextView) findViewById(R.id.add_pay_base);
        mBlackColor = getResources().getColor(R.color.black_add_pay_base_color);
        mPreyColor = getResources().getColor(R.color.prey_add_pay_base_color1);
        mAgreementTV = (TextView) findViewById(R.id.service_item);
        mAgreementTV.setOnClickListener(this);
        mEstimatePay = (TextView) findViewById(R.id.estimate_should_pay_money);
        mNoPayNumTv = (TextView) findViewById(R.id.no_pay_notes_num_tv);
        mNoPayNumTv.setOnClickListener(this);
        findViewById(R.id.agree_check_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_add_pay_select_month://选择月份
                startActivityForResult(new Intent(mContext, NewAddPaySelMonActivity.class), SiPayConst.REQUEST_PAY_MONTH);
                break;
            case R.id.new_add_pay_sel_base://选择基数
                // The base screen needs the area code that only the month result supplies, so
                // months must be chosen first.
                if (mSiPays.size() == 0) {
                    UIUtils.showToast(mContext, "请先选择缴费月份");
                    return;
                }
                Intent selBaseIntent = new Intent(mContext, NewAddPaySelBaseActivty.class);
                selBaseIntent.putExtra("areacode", areacode);
                startActivityForResult(selBaseIntent, SiPayConst.REQUEST_PAY_BASE);
                break;
            case R.id.agree_check_layout:
                setCheckAgreementTvBg();
                break;
            case R.id.go_ebao_pay:
                getPayApplyId();
                break;
            case R.id.no_pay_notes_num_tv:
                Intent orgIntent = new Intent(mContext, PayRecordListActivity.class);
                startActivity(orgIntent);
                break;
            case R.id.onclick_serve_item:
                Intent intent = new Intent(this, EbaoAgreementActivity.class);
                intent.putExtra("flag", "pay");
                startActivity(intent);
                break;
        }
    }

    private void getPayApplyId() {
        // Does nothing until a base is chosen. The months come from the label text, with the "、"
        // separators swapped for commas, so "m1、m2" is sent as "m1,m2".
        if (mPmd != null) {
            String paymonths = mPayMonths.getText().toString();
            paymonths = paymonths.replace("、", ",");
            mManager.newAddPayApplyNote(OnLinePayParamsHelper.newAddPayApplyNoteParams(paymonths, mPmd.getMoney(), areacode));
        }
    }

    private void getNoPayNotesNum(String year) {
        mManager.queryNoPayApplyListNum(OnLinePayParamsHelper.getNoPayApplyListNumParams(year));
    }

    @Override
    public void onCallBack(String tag, int cod, BaseEntity obj, String... arg) {
        super.onCallBack(tag, cod, obj, arg);
        // A reply counts as success only when the code is 0 and a bill id is present; only then is
        // the form cleared.
        if ("newAddPayApplyNote".equals(tag)) {
            if (cod == 0) {
                GenerateNewPayNoteInfo info = (GenerateNewPayNoteInfo) obj;
                if (info != null && !TextUtils.isEmpty(info.getCollbillid())) {
                    Intent intent = new Intent(mContext, PayNoteDetailActivity.class);
                    intent.putExtra("billId", info.getCollbillid());
                    intent.putExtra("from", SiPayConst.FROM_NEW_ADD_PAY_LIST_ACTIVITY);
                    mContext.startActivity(intent);
                    clearSelectData();
                }
            } else {
                //以下错误码点击确定后跳转到选择月份页面
                //880302：社保编号不存在
                //880304：可交费月份为空
                //880305：不能办理缴费业务
                if (cod == 880302 || cod == 880304
                        || cod == 880305) {
                    ResponseDialogUtils.showTextTipExceptVolleyErrMsg(obj, mContext, new ResponseDialogUtils.OnClickIKnowListener() {
                        @Override
                        public void clickIKnow() {
                            startActivityForResult(new Intent(mContext, NewAddPaySelMonActivity.class), SiPayConst.REQUEST_PAY_MONTH);
                        }
                    });
                } else if (cod == 880401) {
                    // The first two 880401 replies show the server message; from the third on, a
                    // fixed prompt to phone is shown instead.
                    clickCountErr = clickCountErr + 1;
                    if (clickCountErr > 2) {
                        UIUtils.showToast(mContext, "请拨打电话......");
                    } else {
                        UIUtils.showToast(mContext, obj.getMessage());
                    }
                } else {
                    ResponseDialogUtils.showTextTipExceptVolleyErrMsg(obj, mContext, null);
                }
            }
        } else if ("queryNoPayApplyListNum".equals(tag)) {
            if (cod == 0) {
                boolean showTV = false;
                NoPayNotesNum num = (NoPayNotesNum) obj;
                // A null reply or a count that is not a number throws and is swallowed; the
                // finally block then hides the label, as it also does for a count of 0 or less.
                try {
                    int noPayNum = Integer.valueOf(num.getNopaynum());
                    if (noPayNum > 0) {
                        showTV = true;
                        mNoPayNumTv.setVisibility(View.VISIBLE);
                        mNoPayNumTv.setText(getString(R.string.no_pay_note_num_msg, noPayNum));
                    }
                } catch (Exception e) {
                } finally {
                    if (!showTV) {
                        mNoPayNumTv.setVisibility(View.GONE);
                    }
                }
            } else {
                UIUtils.showToast(mContext, obj.getMessage());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens signal a usable result with the custom code 100; anything else, including
        // back-out, leaves the current choices alone.
        if (resultCode != 100) {
            return;
        }
        switch (requestCode) {
            case SiPayConst.REQUEST_PAY_BASE:
                mPmd = (PayMoneyDesc) data.getSerializableExtra("base");
                mPayBases.setText(mPmd.getMoney() + "元");
                mPayBases.setTextColor(mBlackColor);
                countPayMoney();
                break;
            case SiPayConst.REQUEST_PAY_MONTH:
                // The old months are cleared first, so each result replaces the selection instead
                // of adding to it.
                mSiPays.clear();
                List<CheckMonthObj> mAddSiPays = (List<CheckMonthObj>) data.getSerializableExtra("month");
                mSiPays.addAll(mAddSiPays);
                areacode = data.getStringExtra("areacode");
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < mSiPays.size(); i++) {
                    CheckMonthObj cmo = mSiPays.get(i);
                    str.append(cmo.mSiPay.getSipay_yearmonth());
                    str.append("、");
                }
                // Each month is followed by "、", so the last one is removed: months m1 and m2 give
                // "m1、m2". If the list is empty, the label and estimate keep their old text,
                // although mSiPays is now empty.
                int len = str.length();
                if (len > 0) {
                    str.deleteCharAt(len - 1);
                    mPayMonths.setText(str.toString());
                    mPayMonths.setTextColor(mBlackColor);
                    countPayMoney();
                }
                break;
            default:
                break;
        }
    }

    private void countPayMoney() {
        int mSiPayMonths = mSiPays.size();
        // The estimate is months × money × ratio: 3 months, money "3000" and ratio "0.08" give 3 ×
        // 3000 × 0.08 = 720, shown through keepTwoDecimal plus "元".
        if (mPmd == null || mSiPayMonths <= 0 || TextUtils.isEmpty(mPmd.getMoney())) {
            isCountMoney = false;
        } else {
            isCountMoney = true;
            double money = 0;
            try {
                // A money or ratio value that does not parse stays 0, so the estimate shows 0
                // while isCountMoney is still true.
                money = Double.valueOf(mPmd.getMoney());
            } catch (Exception e) {
            }
            double collraio = 0d;
            try {
                collraio = Double.valueOf(mPmd.getCollratio());
            } catch (Exception e) {
            }
            double countMoney = mSiPayMonths * money * collraio;
            mEstimatePay.setText(DigitalUtil.keepTwoDecimal(countMoney) + "元");
        }
        // Runs on both branches, so the button is turned off again as soon as the inputs are
        // incomplete.
        setConfirmButState();
    }


    private void setConfirmButState() {
        if (isCheckAgreement && isCountMoney) {
            goPay.setEnabled(true);
        } else {
            goPay.setEnabled(false);
        }
    }

    private void setCheckAgreementTvBg() {
        // This flips the current state and does not force it either way; every flip re-checks the
        // pay button.
        if (isCheckAgreement) {
            isCheckAgreement = false;
            mAgreementTV.setBackgroundResource(R.drawable.checkbox_normal);
        } else {
            isCheckAgreement = true;
            mAgreementTV.setBackgroundResource(R.drawable.checkbox_pressed);
        }
        setConfirmButState();
    }

    private void clearSelectData() {
        mPayMonths.setText("请选择缴费月份");
        mPayMonths.setTextColor(mPreyColor);
        mPayBases.setText("请选择缴费基数");
        mPayBases.setTextColor(mPreyColor);
        mEstimatePay.setText("");
        isCountMoney = false;
        mSiPays.clear();
        mPmd = null;
        areacode = null;
        // This toggles rather than sets, so it unchecks the box only if it was checked when the
        // form was cleared.
        setCheckAgreementTvBg();
    }
}
