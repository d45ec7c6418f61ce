/*
 * Estimates a planned-birth operation allowance from an entered average contribution base and a
 * week option taken from a server dictionary. On creation the activity asks for the dictionary
 * entries, which fill the picker's labels and ids and preselect the first entry. On the confirm
 * tap it divides the base by 30 to get a daily figure, shows that figure at once and sends it with
 * the chosen id to the calculator service. Both requests report back through onCallBack, where the
 * tag picks the branch, and the pay days returned by the second are multiplied by the stored daily
 * figure.
 */
package com.valrevan.ebao.ui.calculator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.base.calculator.CalculatorManager;
import cn.valrevan.base.calculator.CalculatorParamsHelper;
import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.calculator.BirthOperattionResult;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DigitalUtil;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算器
 */

public class BirthPlanCalculatorActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView mCalEveryDay, mCalDays, mCalAmount;
    private EditText mEditText;
    private TextView weekTv;
    private RoundListDialog mDialog;
    /**
     * Dictionary id of the chosen week option, sent as the week type; it is set to the first entry
     * when the dictionary loads and replaced on each picker choice.
     */
    private String week_type;
    /**
     * names and types are filled together from the dictionary, so one picker position indexes both
     * the label and its id.
     */
    private List<String> names = new ArrayList<>();
    private List<String> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_js_calculator);

        initView();

        getDictData();
    }



    private void initView() {
        mContext = this;
        tvTitle.setText(R.string.js_calculator_title);

        weekTv = (TextView) findViewById(R.id.weekTv);
        weekTv.setOnClickListener(this);
        findViewById(R.id.ylj_ensure).setOnClickListener(this);

        mCalEveryDay = (TextView) findViewById(R.id.result0);
        mCalDays = (TextView) findViewById(R.id.result1);
        mCalAmount = (TextView) findViewById(R.id.result2);

        mEditText = (EditText) findViewById(R.id.input_base);
    }

    /**
     * The activity registers itself on the shared calculator manager before the request, so the
     * result comes back in onCallBack under the calculatorPlanBirthOperationBounty tag.
     */
    private void calFromNet(String week_type,
                                         String standard) {
        RequestParams params = CalculatorParamsHelper.getPlanBirthOperationBountyParams(
                week_type, standard);
        CalculatorManager manager = CalculatorManager.getInstance();
        manager.addListener(this);
        manager.calculatorPlanBirthOperationBounty(params);
    }

    /**
     * 点击开始计算
     * @param v
     */
    private void startCalculator(View v) {
         // An empty field stops here with a toast, and no request is sent.
         if (TextUtils.isEmpty(mEditText.getText())) {
            UIUtils.showToast(mContext, "平均缴费基数不能为空");
            return;
        }
        Double base = 0.0;
        try {
            // Text that Double.valueOf cannot parse, such as "12a", falls into the catch and
            // aborts with a toast.
            base = Double.valueOf(mEditText.getText().toString());
        } catch (Exception e) {
            UIUtils.showToast(mContext, "请输入正确格式的平均缴费基数");
            return;
        }
        SoftInputUtils.closeInput(mContext, v);
        // The standard sent is the daily figure, the base over 30, so a base of 3000 sends
        // "100.0".
        calFromNet(week_type, String.valueOf(base/30));
        mCalEveryDay.setText(""+DigitalUtil.keepTwoDecimal(base / 30));
        // Kept for onCallBack, which multiplies it by the returned pay days; at 100 per day and 15
        // pay days the amount shown is 1500.
        days = DigitalUtil.keepTwoDecimal(base / 30);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weekTv:
                popSelectedType(weekTv);
                break;
            case R.id.ylj_ensure:
                startCalculator(view);
                break;
        }
    }

    /**
     * 时间
     *
     */
    private void popSelectedType(final TextView textView) {
        // The dialog is built on the first tap and then reused. Its handler writes the id at the
        // tapped position into week_type and the matching label into the text view.
        if (mDialog == null) {
            mDialog = new RoundListDialog(mContext);
            mDialog.setPhoneList(names);
            mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {

                @Override
                public void clickDialogItem(String item, int position) {
                    mDialog.dismiss();
                    week_type = types.get(position);
                    textView.setText(names.get(position));
                }
            });
        }
        mDialog.show();
    }

    /**
     * Asks for the FP_WEEK_ID entries; the reply arrives in onCallBack with the getDictionary tag,
     * and its items are read from the "calculator" key.
     */
    private void getDictData() {
        RequestParams params = CommonSthParamsHelper.getDictionaryParams("calculator", "FP_WEEK_ID");
        CommonSthManager manager = CommonSthManager.getInstance();
        manager.addListener(this);
        manager.getDictionary(params);
    }

    Double days;
    @Override
    public void onCallBack(String tag, int error, BaseEntity result, String... params) {
        super.onCallBack(tag, error, result, params);
        if ("getDictionary".equals(tag)) {
            if (error == 0) {
                DictInfo info = (DictInfo) result;
                List<DictInfo.DictItem> mList = info.getDicts().get("calculator");
                int len = mList == null ? 0 : mList.size();
                // A missing or empty list leaves the picker lists and week_type as they were.
                if (mList != null && len > 0) {
                    for (int i = 0; i < len; i++) {
                        names.add(mList.get(i).getDisp_name());
                        types.add(mList.get(i).getDict_id());
                    }
                    // Preselects the first entry, so a calculation can run without opening the
                    // picker.
                    week_type = types.get(0);
                    weekTv.setText(names.get(0));
                }
            }
        } else if ("calculatorPlanBirthOperationBounty".equals(tag)) {
            if (error == 0) {
                BirthOperattionResult operattionResult = (BirthOperattionResult) result;
                // Pay days come back as a string; it is shown as it is and parsed as a double for
                // the amount.
                mCalDays.setText(operattionResult.getPay_days());
                mCalAmount.setText(DigitalUtil.keepTwoDecimal(String.valueOf(days * Double.parseDouble(operattionResult.getPay_days()))));
            }
        }
    }
}
