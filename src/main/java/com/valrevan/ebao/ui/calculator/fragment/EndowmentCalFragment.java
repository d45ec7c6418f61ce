/*
 * Computes two payment amounts for a contribution base the user enters, through the shared
 * CalculatorManager singleton, in two round trips. When the fragment first becomes visible it
 * requests last year's average salary. The reply stores the allowed range in minBase and maxBase
 * and sets isGetSocSal. Only then does the confirm button accept an in-range base and request the
 * calculation, whose reply fills the two result views. The fragment registers as a manager
 * listener in onAttach, and onCallBack filters replies by method name and key because every
 * listener receives them.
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
import com.valrevan.app.vo.calculator.EiPayResult;
import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

import java.util.Arrays;

public class EndowmentCalFragment extends BaseFragment
{
    private View mView;
    private TextView typeTv;
    private TextView typeThirdTv;
    private Context mContext;
    private CalculatorManager manager;
    /**
     * Sent as the calculation's state type: 1 by default or after tapping typeTv, 0 after tapping
     * typeThirdTv.
     */
    private int staffType = 1;
    /**
     * Inclusive bounds for the entered base, taken from the salary reply; both stay 0 until it
     * arrives.
     */
    private int minBase;
    private int maxBase;
    /**
     * Labels indexed by staff type, so changeType shows items[0] for 0 and items[1] for 1.
     */
    private String[] items;
    private RoundListDialog mPld;
    private TextView mLastSocialSalary;
    private EditText mEditText;
    private TextView mResult1;
    private TextView mResult2;
    private LastSalaryInfo mInfo;
    /**
     * Set only when a salary reply with a non-empty local salary arrives; the confirm handler
     * refuses to calculate until then.
     */
    private boolean isGetSocSal;

    public EndowmentCalFragment()
    {
        items = new String[] { "灵活就业人员", "企业职工" };
        isGetSocSal = false;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Registers as soon as the fragment is attached, so the salary request issued on first
        // visibility has a listener for its reply.
        this.initManager();
        Log.i("EndowmentCalFragment", "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i("EndowmentCalFragment", "onCreate");
        if (mView == null)
        {
            mView = getActivity().getLayoutInflater().inflate(R.layout.activity_yl_calculator,
                    (ViewGroup) getActivity().findViewById(R.id.cal_content_detail), false);
            initView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("EndowmentCalFragment", "isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser)//相当于fragment的onResume
        {
            // Requests only while mInfo is null: after a successful reply later shows make no
            // request, while a failed or empty reply leaves mInfo null and the next show retries.
            if (mInfo == null)
            {
                getSoclialSalary();
            }
        }
        else
        {//相当于Fragment的onPause
            if (mView != null)
            {
                SoftInputUtils.closeInput(getActivity(), mView);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.i("EndowmentCalFragment", "onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.i("EndowmentCalFragment", "onCreateView");
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.activity_yl_calculator, container, false);
            initView();
        }
        // Detaches the cached view from any earlier container so it can be returned again without
        // the framework throwing on a second parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
        {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }

    private void initManager()
    {
        this.manager = CalculatorManager.getInstance();
        this.manager.addListener(this);
    }

    private void getSoclialSalary()
    {
        // onCallBack accepts a salary reply only when keys[0] is "0", matching the second argument
        // sent here.
        final RequestParams params = CalculatorParamsHelper.getLastAverageIncomeParams("410200", "0", null);
        // Covers a request made before onAttach has created the manager.
        if (this.manager == null)
        {
            this.initManager();
        }
        this.manager.calculatorLastAverageIncome(params);
    }

    private void countOldFeePayment(final String stateType, final String base)
    {
        final RequestParams params = CalculatorParamsHelper.getOldParams(stateType, base);
        // The reply arrives asynchronously in onCallBack under the method name calculatorOld.
        this.manager.calculatorOld(params);
    }

    private void setViewValueAboutSocSal(final LastSalaryInfo json)
    {
        // The range is also written into the input hint, which the confirm handler reuses in its
        // out-of-range toast.
        this.mLastSocialSalary.setText(this.getString(R.string.last_scial_salary, new Object[] { json.getLocal_salary() }));
        // Empty bounds count as 0; any other bound must be a whole-number string, or parseInt throws.
        this.minBase = TextUtils.isEmpty(json.getDown()) ? 0 : Integer.parseInt(json.getDown());
        this.maxBase = TextUtils.isEmpty(json.getUp()) ? 0 : Integer.parseInt(json.getUp());
        this.mEditText.setHint(this.getString(R.string.old_jiao_fei_jishu, new Object[] { this.minBase, this.maxBase }));
    }

    private void initView()
    {
        this.mContext = this.getActivity();
        this.mView.findViewById(R.id.ylj_ensure).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View arg0) {
                if (!isGetSocSal) {//防止未能得到社平工资时就进行计算
                    UIUtils.showToast(mContext, "获取上年本市社平工资失败，暂不能计算");
                    return;
                }
                if (TextUtils.isEmpty(mEditText.getText())) {
                    UIUtils.showToast(mContext, "缴费基数不能为空");
                    return;
                }
                Double value = 0.0;
                // Any text Double.valueOf rejects, such as "12a", ends here with a format toast.
                try{
                    value = Double.valueOf(mEditText.getText().toString());
                }catch (Exception e){
                    UIUtils.showToast(mContext, "请输入正确格式的缴费基数");
                    return;
                }
                // With minBase 2000 and maxBase 10000, both 2000 and 10000 pass while 1999.5 is
                // rejected.
                if (value < minBase || value > maxBase) {
                    UIUtils.showToast(mContext, "请输入" + mEditText.getHint());
                    return;
                } else {
                    SoftInputUtils.closeInput(mContext, arg0);
                    // The base is resent from the parsed double, so an entry of 3000 goes out as
                    // "3000.0", and staffType goes out as "1" or "0".
                    countOldFeePayment(String.valueOf(staffType), String.valueOf(value));
                }
            }
        });
        this.typeTv = (TextView) this.mView.findViewById(R.id.jf_type);
        this.typeThirdTv = (TextView) this.mView.findViewById(R.id.jf_type_third);
        // The two type buttons act as a radio pair: each sets staffType and swaps the checked and
        // unchecked backgrounds.
        this.typeTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                staffType = 1;
                typeThirdTv.setBackgroundResource(R.drawable.uncheck_button);
                typeTv.setBackgroundResource(R.drawable.check_button);
            }
        });
        this.typeThirdTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                staffType = 0;
                typeTv.setBackgroundResource(R.drawable.uncheck_button);
                typeThirdTv.setBackgroundResource(R.drawable.check_button);;
            }
        });
        this.mLastSocialSalary = (TextView) this.mView.findViewById(R.id.last_social_salary);
        this.mEditText = (EditText) this.mView.findViewById(R.id.base_d_value);
        this.mResult1 = (TextView) this.mView.findViewById(R.id.result1);
        this.mResult2 = (TextView) this.mView.findViewById(R.id.result2);
    }

    private void popSelectedType()
    {
        // Builds the list dialog on first use and reuses it afterwards.
        if (this.mPld == null)
        {
            (this.mPld = new RoundListDialog(this.mContext)).setPhoneList(Arrays.asList(this.items));
        }
        this.mPld.show();
    }

    /**
     * Expects 0 or 1, since the value indexes the two-element items array.
     */
    private void changeType(final int type)
    {
        this.staffType = type;
        this.typeTv.setText(this.items[type]);
    }

    @Override
    public void onCallBack(final String methodName, final int state, final BaseEntity obj, final String... keys)
    {
        super.onCallBack(methodName, state, obj, keys);
        // Every registered listener receives each reply, so this one matches by method name and,
        // for salary, by keys[0]; a failing state or an empty local salary changes nothing.
        if ("calculatorLastAverageIncome".equals(methodName) && keys != null && keys[0].equals("0"))//养老金（keys[0]）=0；
        {
            if (state == 0)
            {
                final LastSalaryInfo info = (LastSalaryInfo) obj;
                if (!TextUtils.isEmpty(info.getLocal_salary()))
                {
                    this.isGetSocSal = true;
                    this.mInfo = info;
                    this.setViewValueAboutSocSal(info);
                }
            }
        }
        else if ("calculatorOld".equals(methodName) && state == 0)
        {
            final EiPayResult rlt = (EiPayResult) obj;
            // Empty amounts are shown as "0" rather than left blank.
            this.mResult1.setText(TextUtils.isEmpty(rlt.getOrg_amount()) ? "0" : rlt.getOrg_amount());
            this.mResult2.setText(TextUtils.isEmpty(rlt.getP_amout()) ? "0" : rlt.getP_amout());
        }
    }
}
