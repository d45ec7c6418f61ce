/*
 * Lets the user pick a contribution base amount for the area code passed in the launching intent,
 * then returns the choice to the caller. onCreate binds the views and asks the shared
 * OnLinePayManager for base data. The reply comes back through onCallBack under the action
 * "queryPayBase". setDataIntoView stores the response in mPppbni and moneyentrylist, which onClick
 * reads later. The user can tap one of four preset amounts or type an amount that must fall within
 * the server's min/max range. Either way the result is a PayMoneyDesc carrying the response's
 * collratio, sent back under the extra "base" with result code 100.
 */
package com.valrevan.ebao.sipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.pay.OnLinePayManager;
import cn.valrevan.base.pay.OnLinePayParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.pay.PayMoneyDesc;
import com.valrevan.app.vo.pay.PensionPayBaseMoneyInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.util.UIUtils;

import java.util.ArrayList;

public class NewAddPaySelBaseActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by setDataIntoView; onClick indexes it 0..3 for the four preset rows.
     */
    private ArrayList<PayMoneyDesc> moneyentrylist;
    private TextView mLastYearSal;
    private TextView money1,money2,money3,money4;
    private TextView desc1,desc2,desc3,desc4;
    private EditText mInputMoney;
    private View mPayBaseContent,mPayBaseEmpty;
    /**
     * Last successful response, kept so onClick can read collratio and the min/max bounds.
     */
    private PensionPayBaseMoneyInfo mPppbni;
    private TextView mResponseTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_selbase);
        initView();
        getPayBaseInfo();
    }

    /**
     * Also runs when the empty view is tapped, so addListener is called once per attempt, not just
     * once per screen.
     */
    private void getPayBaseInfo() {
        if (getIntent() != null) {
            String areacode = getIntent().getStringExtra("areacode");
            OnLinePayManager manager = OnLinePayManager.getInstance();
            manager.addListener(this);
            manager.queryPayBase(OnLinePayParamsHelper.queryPayBaseParams(areacode));
        }
    }

    /**
     * Response code 0 is success; any other code swaps the content for the empty view and sets its
     * text to match the failure.
     */
    @Override
    public void onCallBack(String action, int responseCode, BaseEntity entity, String... others) {
        super.onCallBack(action, responseCode, entity, others);
        if ("queryPayBase".equals(action)) {
            if (responseCode == 0) {
                setDataIntoView((PensionPayBaseMoneyInfo) entity);
            } else {
                mPayBaseContent.setVisibility(View.GONE);
                mPayBaseEmpty.setVisibility(View.VISIBLE);
                // A lost connection only gets the inline message; other failures also toast the
                // server's message from entity.
                if (responseCode == VolleyErrorHelper.CODE_NO_CONNECTION) {
                    mResponseTv.setText("网络连接失败！");
                } else {
                    mResponseTv.setText("暂无数据！");
                    UIUtils.showToast(mContext, entity.getMessage());
                }
            }
        }
    }

    /**
     * Shows the data only when a non-null response has exactly four entries, because the layout
     * has four fixed rows; null or any other size, 0 or 5 alike, falls back to the empty view with
     * a toast.
     */
    private void setDataIntoView(PensionPayBaseMoneyInfo entity) {
        if (entity != null) {
            mPayBaseContent.setVisibility(View.VISIBLE);
            mPayBaseEmpty.setVisibility(View.GONE);
            mPppbni = entity;
            moneyentrylist = entity.getMoneyentrylist();
            if (moneyentrylist != null && moneyentrylist.size() == 4) {
                mPayBaseContent.setVisibility(View.VISIBLE);
                mLastYearSal.setText(getString(R.string.add_pay_last_si_salary, entity.getSocial_salary()));
                money1.setText(getString(R.string.base_money, moneyentrylist.get(0).getMoney()));
                money2.setText(getString(R.string.base_money, moneyentrylist.get(1).getMoney()));
                money3.setText(getString(R.string.base_money, moneyentrylist.get(2).getMoney()));
                money4.setText(getString(R.string.base_money, moneyentrylist.get(3).getMoney()));
                desc1.setText(getString(R.string.base_money_desc, moneyentrylist.get(0).getDesc()));
                desc2.setText(getString(R.string.base_money_desc, moneyentrylist.get(1).getDesc()));
                desc3.setText(getString(R.string.base_money_desc, moneyentrylist.get(2).getDesc()));
                desc4.setText(getString(R.string.base_money_desc, moneyentrylist.get(3).getDesc()));
                // The hint states the allowed range and is reused as the toast text when a typed
                // amount is out of range.
                mInputMoney.setHint(getString(R.string.input_pay_base_money, entity.getMinmoney(), entity.getMaxmoney()));
            } else {
                UIUtils.showToast(mContext, "获取缴费基数失败！");
                mPayBaseContent.setVisibility(View.GONE);
                mPayBaseEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            UIUtils.showToast(mContext, "获取缴费基数失败！");
            mPayBaseContent.setVisibility(View.GONE);
            mPayBaseEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvTitle.setText("选择缴费基数");
        mLastYearSal = findViewById(R.id.last_year_averge_salrage);
        money1 = findViewById(R.id.money1);
        money2 = findViewById(R.id.money2);
        money3 = findViewById(R.id.money3);
        money4 = findViewById(R.id.money4);

        desc1 = findViewById(R.id.desc1);
        desc2 = findViewById(R.id.desc2);
        desc3 = findViewById(R.id.desc3);
        desc4 = findViewById(R.id.desc4);

        LinearLayout llMoney1 = findViewById(R.id.ll_money1);
        LinearLayout llMoney2 = findViewById(R.id.ll_money2);
        LinearLayout llMoney3 = findViewById(R.id.ll_money3);
        LinearLayout llMoney4 = findViewById(R.id.ll_money4);
        llMoney1.setOnClickListener(this);
        llMoney2.setOnClickListener(this);
        llMoney3.setOnClickListener(this);
        llMoney4.setOnClickListener(this);

        mInputMoney = findViewById(R.id.input_pay_base_money);
        TextView completeSelectBase = findViewById(R.id.submit_complete);
        completeSelectBase.setOnClickListener(this);
        mPayBaseContent = findViewById(R.id.pay_base_content);
        mPayBaseEmpty = findViewById(R.id.pay_base_isempty);
        mPayBaseEmpty.setOnClickListener(this);
        mResponseTv = findViewById(R.id.response_problem_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each preset row gets the response's collratio copied onto its entry before being
            // returned, so the caller receives the ratio along with the amount.
            case R.id.ll_money1:
                Intent intent1 = new Intent();
                PayMoneyDesc base1 = moneyentrylist.get(0);
                base1.setCollratio(mPppbni.getCollratio());
                intent1.putExtra("base",base1);
                setResult(100,intent1);
                finish();
                break;
            case R.id.ll_money2:
                Intent intent2 = new Intent();
                PayMoneyDesc base2 = moneyentrylist.get(1);
                base2.setCollratio(mPppbni.getCollratio());
                intent2.putExtra("base",base2);
                setResult(100,intent2);
                finish();
                break;
            case R.id.ll_money3:
                Intent intent3 = new Intent();
                PayMoneyDesc base3 = moneyentrylist.get(2);
                base3.setCollratio(mPppbni.getCollratio());
                intent3.putExtra("base",base3);
                setResult(100,intent3);
                finish();
                break;
            case R.id.ll_money4:
                Intent intent4 = new Intent();
                PayMoneyDesc base4 = moneyentrylist.get(3);
                base4.setCollratio(mPppbni.getCollratio());
                intent4.putExtra("base",base4);
                setResult(100,intent4);
                finish();
                break;
            // A typed amount is accepted only within the inclusive bounds. For example, with min
            // 3000 and max 15000, "3000" is returned, while "15000.5" shows the range hint.
            case R.id.submit_complete:
                String baseMoney = mInputMoney.getText().toString();
                if (!TextUtils.isEmpty(baseMoney)) {
                    try {
                        // Non-numeric text such as "12a" throws NumberFormatException, which lands
                        // in the catch below and shows the format message.
                        double bm = Double.valueOf(baseMoney);
                        double minMoney = Double.valueOf(mPppbni.getMinmoney());
                        double maxMoney = Double.valueOf(mPppbni.getMaxmoney());
                        if (bm >= minMoney && bm <= maxMoney) {
                            Intent intent = new Intent();
                            // A fresh entry is built, and money keeps the text exactly as typed
                            // (for example "5000.0"), not the parsed double.
                            PayMoneyDesc base = new PayMoneyDesc();
                            base.setCollratio(mPppbni.getCollratio());
                            base.setMoney(baseMoney);
                            base.setDesc();
                            intent.putExtra("base",base);
                            setResult(100,intent);
                            finish();
                        } else {
                            UIUtils.showToast(mContext,mInputMoney.getHint().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.showToast(mContext,"缴费基数格式不正确！");
                    }
                } else {
                    UIUtils.showToast(mContext,"请输入缴费基数！");
                }
                break;
            // The empty view doubles as a retry button that repeats the query.
            case R.id.pay_base_isempty:
                getPayBaseInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetworkProView() {

    }

}
