/*
 * Calculates a payment amount and duration from a count of contribution months and the city's
 * current payment standard, through the shared CalculatorManager. On first becoming visible it
 * requests the standard under key "2". The reply stores the standard text in mStandText and sets
 * isGetSocSal. The confirm button checks that flag and the month count before sending both values,
 * and the calculation reply fills the months and money views. Registration with the manager
 * happens in onAttach, and the root view is inflated once and reused.
 */
package com.valrevan.ebao.ui.calculator.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.base.calculator.CalculatorManager;
import cn.valrevan.base.calculator.CalculatorParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.app.vo.calculator.OutofworkTreatmentResult;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

public class JobMissCalFragment extends BaseFragment {
    private View mView;
    private Context mContext;

    private CalculatorManager manager;
    private TextView mStandard;
    private EditText mMonths;
    private TextView mResMonths;
    private TextView mResMoney;
    /**
     * Non-null only after a successful standard reply; setUserVisibleHint uses it to decide
     * whether to request again.
     */
    private LastSalaryInfo mLastSalaryInfo;
    private boolean isGetSocSal = false;
    /**
     * Raw standard text from the last accepted reply, sent unchanged with the month count.
     */
    private String mStandText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mView == null) {
            mView = getActivity().getLayoutInflater().inflate(R.layout.activity_shiye_calculator, (ViewGroup) getActivity().findViewById(R.id.cal_content_detail), false);
            initView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_shiye_calculator, container, false);
            initView();
        }
        // Detaches the cached view from any earlier container so returning it again does not give
        // it a second parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers early so the standard requested on first visibility has a listener for its
        // reply.
        initManager();
    }

    private void initManager() {
        manager = CalculatorManager.getInstance();
        manager.addListener(this);
    }

    private void initView() {
        mContext = getActivity();
        mView.findViewById(R.id.ylj_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Guards against calculating before the standard is known, since mStandText would
                // still be null.
                if (!isGetSocSal) {
                    UIUtils.showToast(mContext, "获取本市当前发放标准额度失败，暂不能计算");
                    return;
                }
                if (TextUtils.isEmpty(mMonths.getText())) {
                    UIUtils.showToast(mContext, "累计缴费月数不能为空");
                    return;
                }
                // The limit is inclusive: 1200 months passes and 1201 is refused.
                if (Integer.parseInt(mMonths.getText().toString()) > 1200) {
                    UIUtils.showToast(mContext, "你输入的缴费月数过大");
                    return;
                }
                SoftInputUtils.closeInput(mContext, arg0);
                getDataFromNet();
            }
        });
        mStandard = (TextView) mView.findViewById(R.id.standard);
        mMonths = (EditText) mView.findViewById(R.id.months_job_miss);
        mResMonths = (TextView) mView.findViewById(R.id.result1_month);
        mResMoney = (TextView) mView.findViewById(R.id.result2_money);
    }

    private void getSoclialSalary() {
        //获取最新的社平工资时
        final RequestParams params = CalculatorParamsHelper.getLastAverageIncomeParams("410200", "2", null);
        // Covers a call made before onAttach has created the manager.
        if (manager == null) {
            initManager();
        }
        manager.calculatorLastAverageIncome(params);
    }

    private void setViewValueAboutSocSal(LastSalaryInfo socialSalary) {
        // Kept apart from the formatted label because getDataFromNet sends this raw value.
        mStandText = socialSalary.getStandard();
        mStandard.setText(getString(R.string.current_standard, socialSalary.getStandard()));

    }

    /**
     * 获取服务器返回的数据
     */
    private void getDataFromNet() {
        // Reads the months field again at send time; the reply arrives in onCallBack as
        // calculatorLoseJob.
        final RequestParams params = CalculatorParamsHelper.getLoseJobParams(mMonths.getText().toString(), mStandText);
        manager.calculatorLoseJob(params);
    }

    @Override
    public void onCallBack(String methodName, int state, BaseEntity obj, String... args) {
        super.onCallBack(methodName, state, obj, args);
        // Only salary replies whose args[0] is "2", the value sent in getSoclialSalary, are taken,
        // so a reply meant for another listener is ignored; a failing state or empty standard
        // leaves isGetSocSal false.
        if ("calculatorLastAverageIncome".equals(methodName) && args != null && args[0].equals("2"))//失业金（args[0]）=2；
        {
            if (state == 0) {
                final LastSalaryInfo info = (LastSalaryInfo) obj;
                if (!TextUtils.isEmpty(info.getStandard())) {
                    this.isGetSocSal = true;
                    this.mLastSalaryInfo = info;
                    this.setViewValueAboutSocSal(info);
                }
            }

        } else if ("calculatorLoseJob".equals(methodName) && state == 0) {
            final OutofworkTreatmentResult result = (OutofworkTreatmentResult) obj;
            // Amount and months are shown as returned, with no empty-value fallback.
            mResMoney.setText(result.getAmount());
            mResMonths.setText(result.getMonths());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("JobMissCalFragment", "isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {

            // A failed earlier request leaves mLastSalaryInfo null, so each show retries until one
            // succeeds.
            if (mLastSalaryInfo == null) {
                getSoclialSalary();
            }
        } else {
            // The null check covers hints that arrive before the view is inflated; hiding
            // dismisses the months keyboard.
            if (mView != null) {
                SoftInputUtils.closeInput(getActivity(), mView);
            }

        }
    }
}
