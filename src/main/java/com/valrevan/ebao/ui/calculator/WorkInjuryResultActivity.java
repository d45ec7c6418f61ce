/*
 * Shows work injury benefits for the inputs passed in the starting intent. Creation binds the
 * views first, then reads the extras, which choose between the living and death layouts and fill
 * their headings, and then sends the same values to the calculator service. The reply reaches
 * onCallBack under the calculatorWorkInjury tag and fills the month and money fields through
 * format strings.
 */
package com.valrevan.ebao.ui.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.calculator.CalculatorManager;
import cn.valrevan.base.calculator.CalculatorParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.calculator.InjTreatmentResult;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

public class WorkInjuryResultActivity extends BaseActivity {

    /**
     * Request inputs copied from the intent extras; a string is null when the intent lacks its
     * key, and isDead defaults to false.
     */
    private String localSal;
    private String conIncome;
    private String salary;
    private String injRank;
    private String nurseRank;
    private boolean isDead;

    private TextView injurtText;
    private TextView nursetText;
    private TextView mInjuryMoths;
    private TextView mMedMonths;
    private TextView mInMoney;
    private TextView mMeMoney;
    private TextView mOneInjury;
    private TextView mOneNurse;
    private LinearLayout liveLayout, deadLayout;
    private TextView mShowTip, mDeadMoney, mDeadTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsdy_result);

        // Must run before getIntentData, which sets visibility and text on the views bound here.
        initView();

        getIntentData();

        // Runs after getIntentData because the request is built from the extras that call stored.
        getDataFromNet();
    }

    private void getIntentData() {
        localSal = getIntent().getStringExtra("local_salary");
        conIncome = getIntent().getStringExtra("contry_income");
        salary = getIntent().getStringExtra("salary");
        injRank = getIntent().getStringExtra("inj_lvl_id");
        nurseRank = getIntent().getStringExtra("nurse_lvl_id");
        isDead = getIntent().getBooleanExtra("deadFlg", false);
        // INVISIBLE rather than GONE, so the hidden layout still takes up its space on the page.
        if (!isDead) {
            liveLayout.setVisibility(View.VISIBLE);
            deadLayout.setVisibility(View.INVISIBLE);
            mShowTip.setText(getResources().getString(R.string.job_hurt_tip));
            // The rank ids from the intent are shown through format strings, with injRank and
            // nurseRank as the arguments.
            injurtText.setText(getString(R.string.injury_rank, injRank));
            nursetText.setText(getString(R.string.nurse_rank, nurseRank));
        } else {
            liveLayout.setVisibility(View.INVISIBLE);
            deadLayout.setVisibility(View.VISIBLE);
            mShowTip.setText(getResources().getString(R.string.job_hurt_dead_tip));
            // The death year comes straight from the "deadyear" extra and is used only in this
            // label, not in the request.
            mDeadTime.setText(getString(R.string.dead_time, getIntent().getStringExtra("deadyear")));
        }

    }

    private void initView() {
        tvTitle.setText("计算结果");

        injurtText = (TextView) findViewById(R.id.injur_rank);
        nursetText = (TextView) findViewById(R.id.nurse_rank);
        mInjuryMoths = (TextView) findViewById(R.id.injury_months);
        mMedMonths = (TextView) findViewById(R.id.medical_months);
        mInMoney = (TextView) findViewById(R.id.injury_money);
        mMeMoney = (TextView) findViewById(R.id.medical_money);
        mOneInjury = (TextView) findViewById(R.id.injury_per_month);
        mOneNurse = (TextView) findViewById(R.id.nurse_per_month);

        liveLayout = (LinearLayout) findViewById(R.id.live);
        deadLayout = (LinearLayout) findViewById(R.id.dead);
        mShowTip = (TextView) findViewById(R.id.show_tips);
        mDeadMoney = (TextView) findViewById(R.id.dead_money);
        mDeadTime = (TextView) findViewById(R.id.dead_time);

    }

    private void getDataFromNet() {
        RequestParams params = CalculatorParamsHelper.getWorkInjuryParams(localSal,
                conIncome, salary, injRank, nurseRank, String.valueOf(isDead));
        CalculatorManager manager = CalculatorManager.getInstance();
        manager.addListener(this);
        manager.calculatorWorkInjury(params);
    }

    @Override
    public void onCallBack(String tag, int error, BaseEntity result, String... params) {
        super.onCallBack(tag, error, result, params);
        if ("calculatorWorkInjury".equals(tag)) {
            // A non-zero error leaves the result fields as the layout set them.
            if (error == 0) {
                InjTreatmentResult treatmentResult = (InjTreatmentResult) result;

                mInjuryMoths.setText(getString(R.string.confirm_months, treatmentResult.getInj_months()));
                mInMoney.setText(getString(R.string.confirm_money, treatmentResult.getInj_subsidy()));
                mMedMonths.setText(getString(R.string.confirm_months, treatmentResult.getMe_months()));
                mMeMoney.setText(getString(R.string.confirm_money, treatmentResult.getMe_subsidy()));

                // Both the living and the death fields are filled whatever isDead is; only the
                // visible layout shows them.
                mDeadMoney.setText(getString(R.string.onetime_jobdead, treatmentResult.getDead_subsidy()));
                mOneInjury.setText(getString(R.string.shangcan_jietie, treatmentResult.getInj_remuneration()));
                mOneNurse.setText(getString(R.string.nurse_jintie, treatmentResult.getNurse_amount()));
            }
        }
    }
}
