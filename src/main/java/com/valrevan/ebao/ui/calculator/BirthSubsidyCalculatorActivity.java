/*
 * Estimates a maternity allowance from an average contribution base, the number of babies, a
 * yes/no option and a pregnancy period drawn from a server dictionary. Creation loads the
 * dictionary, whose labels and ids fill the period picker and preselect its first entry. One
 * reused dialog serves all three pickers; each tap stores the choice in childCount, dystociaFlg or
 * birthCount and shows its label. Confirming divides the base by 30, shows that daily figure and
 * sends it with the three choices to the calculator service. In onCallBack the returned pay days
 * are multiplied by the daily figure.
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
import com.valrevan.app.vo.calculator.BiRemunerationResult;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DigitalUtil;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BirthSubsidyCalculatorActivity extends BaseActivity implements View.OnClickListener {


    private Context mContext;
    private RoundListDialog mDialog;
    private TextView mEveryDay, mDays,mAmount;
    private EditText mEditText;
    private TextView timeTv,ncTv,numberTv;

    /**
     * Defaults used until a picker changes them: one baby and a flag of true, sent as the strings
     * "1" and "true".
     */
    private int childCount = 1;
    private boolean dystociaFlg = true;
    /**
     * birthCount holds the dictionary id of the chosen pregnancy period.
     */
    private String birthCount,birthStand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sy_calculator);

        initView();

        getDictData();
    }

    private void initView() {
        mContext = this;
        tvTitle.setText(R.string.sy_title);

        timeTv = (TextView) findViewById(R.id.timeTv);
        timeTv.setOnClickListener(this);
        ncTv = (TextView) findViewById(R.id.ncTv);
        ncTv.setOnClickListener(this);
        numberTv = (TextView) findViewById(R.id.numberTv);
        numberTv.setOnClickListener(this);
        findViewById(R.id.ylj_ensure).setOnClickListener(this);

        mEditText = (EditText) findViewById(R.id.birth_stand);
        mEveryDay = (TextView) findViewById(R.id.result0_day);
        mDays = (TextView) findViewById(R.id.result1_day);
        mAmount = (TextView) findViewById(R.id.result2_amount);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.timeTv:
                // The period picker shows a snapshot of the dictionary labels. The other two
                // pickers pass null, so their labels come from their string arrays.
                popSelectedType(R.array.time_range, timeTv, names.toArray(new String[0]));
                break;
            case R.id.ncTv:
                popSelectedType(R.array.is_injury, ncTv,null);
                break;
            case R.id.numberTv:
                popSelectedType(R.array.baby_number, numberTv,null);
                break;
            case R.id.ylj_ensure:
                startCalculator(view);
                break;
        }
    }

    /**
     * 点击开始计算
     * @param view
     */
    private void startCalculator(View view) {
        final String s = getResources().getString(R.string.baby_number);

        // If the baby-number view still shows its placeholder string, no count has been picked
        // yet.
        if (numberTv.getText().toString().equals(s)) {
            UIUtils.showToast(mContext, "请输入胎儿个数");
            return;
        }
        if (TextUtils.isEmpty(mEditText.getText())) {
            UIUtils.showToast(mContext, "平均缴费基数不能为空");
            return;
        }
        Double base = 0.0;
        try {
            base = Double.valueOf(mEditText.getText().toString());
        } catch (Exception e) {
            UIUtils.showToast(mContext, "请输入正确格式的平均缴费基数");
            return;
        }
        SoftInputUtils.closeInput(mContext, view);
        // Every argument goes out as a string: a base of 4500 becomes a standard of "150.0", a
        // childCount of 2 becomes "2", and the flag becomes "true" or "false".
        getDataFromNet(String.valueOf(childCount), String.valueOf(base/30), String.valueOf(birthCount), String.valueOf(dystociaFlg));
        mEveryDay.setText(""+DigitalUtil.keepTwoDecimal(base / 30));
        // Stored for onCallBack, which multiplies it by the returned pay days.
        days = DigitalUtil.keepTwoDecimal(base / 30);
    }

    private void getDataFromNet(String childCount, String birtStand,
                              String birthCount, String dyFlg) {
        RequestParams params = CalculatorParamsHelper.getBirthBountyParams(childCount, birtStand, birthCount, dyFlg);
        CalculatorManager manager = CalculatorManager.getInstance();
        manager.addListener(this);
        manager.calculatorBirthBounty(params);
    }
    /**
     * 选择
     *
     * @param itemsId
     */
    private void popSelectedType(final int itemsId, final TextView textView, String[] types) {
        // itemsId also serves as the picker key: the click handler compares it to decide which
        // field a choice updates.
        String[] tmpItems = getResources().getStringArray(itemsId);
        if (types == null) {
            // Only a null array falls back to the resources. An empty names array, before the
            // dictionary loads, still counts as given, so the period picker then has no items.
            types = tmpItems;
        }
        if (mDialog == null) {
            mDialog = new RoundListDialog(mContext );
        }
        // Because the dialog is shared, its list and click handler are replaced on every open, so
        // a tap acts on the picker just opened.
        mDialog.setPhoneList(Arrays.asList(types));
        final String[] temps = types;
        mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {

            @Override
            public void clickDialogItem(String item, int position) {
                mDialog.dismiss();
                if (itemsId == R.array.time_range) {
                    // The parameter named types hides the field, so the qualified name is needed
                    // to reach the dictionary ids. The position indexes them because names and
                    // types are filled in step.
                    birthCount = BirthSubsidyCalculatorActivity.this.types.get(position);
                } else if (itemsId == R.array.is_injury) {
                    // Position 0 sets true and position 1 sets false; any other position leaves
                    // the flag unchanged.
                    if (position == 0) {
                        dystociaFlg = true;
                    } else if (position == 1) {
                        dystociaFlg = false;
                    }
                } else if (itemsId == R.array.baby_number) {
                    // Positions start at 0, so the first entry gives one baby and the third gives
                    // three.
                    childCount = position+1;
                }
                textView.setText(temps[position]);
            }
        });
        mDialog.show();
    }

    /**
     * ========================================================================
     * 参加生育保险期间孕期
     * ========================================================================
     */
    private void getDictData() {
        // Requests the PREG_SEQ_ID entries; onCallBack reads them under the "calculator" key.
        RequestParams params = CommonSthParamsHelper.getDictionaryParams("calculator", "PREG_SEQ_ID");
        CommonSthManager manager = CommonSthManager.getInstance();
        manager.addListener(this);
        manager.getDictionary(params);
    }

    private List<String> names = new ArrayList<>();
    private List<String> types = new ArrayList<>();

    private Double days;
    @Override
    public void onCallBack(String tag, int error, BaseEntity result, String... params) {
        super.onCallBack(tag, error, result, params);
        if ("getDictionary".equals(tag)) {
            if (error == 0) {
                DictInfo info = (DictInfo) result;
                List<DictInfo.DictItem> mList = info.getDicts().get("calculator");
                int len = mList == null ? 0 : mList.size();
                // With no entries, birthCount stays unset and the period label keeps its layout
                // text.
                if (mList != null && len > 0) {
                    for (int i = 0; i < len; i++) {
                        names.add(mList.get(i).getDisp_name());
                        types.add(mList.get(i).getDict_id());
                    }
                    birthCount = types.get(0);
                    timeTv.setText(names.get(0));
                }
            }
        } else if ("calculatorBirthBounty".equals(tag)) {
            if (error == 0) {
                BiRemunerationResult remunerationResult = (BiRemunerationResult) result;
                mDays.setText(remunerationResult.getPay_days());
                // The amount is the stored daily figure times the parsed pay days: 150 per day
                // over 98 days gives 14700.
                mAmount.setText(DigitalUtil.keepTwoDecimal(String.valueOf(days * Double.parseDouble(remunerationResult.getPay_days()))));
            }
        }
    }
}
