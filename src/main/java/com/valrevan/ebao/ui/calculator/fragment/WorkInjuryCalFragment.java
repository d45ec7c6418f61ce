/*
 * Runs a work-injury compensation calculator screen: it collects a year, an injury grade, a nurse
 * grade and the user's own salary, then passes them with server-supplied average salaries to
 * WorkInjuryResultActivity. Becoming visible triggers two asynchronous requests, one for the
 * average salaries through CalculatorManager and one for the nurse-grade dictionary through
 * CommonSthManager. Both replies come back through onCallBack and fill the fields that
 * startCalculator later checks. Picking a year in the dialog fetches the salaries again, and
 * picking the first injury grade disables the nurse grade and salary inputs. The inflated view is
 * kept in mView and reused by both onCreate and onCreateView.
 */
package com.valrevan.ebao.ui.calculator.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.valrevan.base.calculator.CalculatorManager;
import cn.valrevan.base.calculator.CalculatorParamsHelper;
import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.ui.calculator.WorkInjuryResultActivity;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

import java.util.Arrays;
import java.util.List;

public class WorkInjuryCalFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private Context mContext;
    private RoundListDialog mDialog;
    private TextView mHeaderTag;
    private TextView mHappTime;

    /**
     * Passed to popSelectedType in place of an array resource id so that the year list is built in
     * code; it must differ from the array ids handled there.
     */
    private final static int HAPPEN_TIME_TAG = 2222;
    /**
     * Parsed from the text of DateUtils.getCurYear when the object is built and again in onAttach;
     * a non-numeric year string would throw NumberFormatException.
     */
    private int currYear = Integer.parseInt(DateUtils.getCurYear());
    private LastSalaryInfo mLastSalaryInfo;
    private DictInfo mDictInfo;
    private String locaSalary;
    private String conIncome;
    private EditText mBaseLine;
    /**
     * minBase and maxBase bound the own-salary input; both stay 0 until a salary reply arrives,
     * and an empty bound from the server also becomes 0.
     */
    private int maxBase;
    private int minBase;
    private TextView injuryGradeTv;
    private TextView nurseGradeTv;
    /**
     * Becomes true only after a successful reply that carries both the local and the national
     * average salary; startCalculator refuses to run while it is false.
     */
    private boolean isGetSocSal = false;
    /**
     * Dict id of the chosen nurse grade; it stays null until the dictionary reply sets it to the
     * first item, and startCalculator checks for that null.
     */
    private String nurseRank;
    /**
     * nurseId and nurseName are parallel arrays filled in one loop by setDicIntoView, so one
     * dialog position indexes both.
     */
    private String[] nurseId;
    private String[] nurseName;
    /**
     * Starts at "1" and is replaced by the dialog position, as text, whenever a grade other than
     * the first is picked.
     */
    private String injuryRank = "1";
    private boolean isDead = false;
    /**
     * Starts as the current year; it changes only when getSoclialSalary is given a year.
     */
    private String deadYear = currYear + "";

    private void initView() {
        mContext = getActivity();
        mHeaderTag = (TextView) mView.findViewById(R.id.header_tag);
        mHappTime = (TextView) mView.findViewById(R.id.happen_time);
        mHappTime.setOnClickListener(this);
        injuryGradeTv = (TextView) mView.findViewById(R.id.injuryGradeTv);
        injuryGradeTv.setOnClickListener(this);
        nurseGradeTv = (TextView) mView.findViewById(R.id.nurseGradeTv);
        nurseGradeTv.setOnClickListener(this);
        mView.findViewById(R.id.ylj_ensure).setOnClickListener(this);
        mBaseLine = (EditText) mView.findViewById(R.id.my_slary);
        TextView showTip = (TextView) mView.findViewById(R.id.show_tip);
        ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        // Touching the scroll area hides the keyboard; returning false leaves the event to the
        // ScrollView, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });

        // The current year is shown by default, which matches the starting value of deadYear.
        mHappTime.setText(DateUtils.getCurYear());
    }

    @Override
    public void onClick(View v) {
        hideSoftInput();
        switch (v.getId()) {
            case R.id.happen_time:
                popSelectedType(HAPPEN_TIME_TAG, mHappTime);
                break;
            case R.id.injuryGradeTv:
                popSelectedType(R.array.injury_grade, injuryGradeTv);
                break;
            case R.id.nurseGradeTv:
                popSelectedType(R.array.nurse_grade, nurseGradeTv);
                break;
            case R.id.ylj_ensure:
                startCalculator();
                break;
        }
    }

    /*** 获得护理等级 */
    private void getNurseGrade() {
        // The reply arrives in onCallBack under "getDictionary" because this fragment registers
        // itself as a listener first.
        RequestParams params = CommonSthParamsHelper.getDictionaryParams("calculator", "NURSE_LVL_ID");
        CommonSthManager mProManager = CommonSthManager.getInstance();
        mProManager.addListener(this);
        mProManager.getDictionary(params);
    }

    /**
     * Checks run in a fixed order: salary data loaded, nurse grade loaded, then own salary, but
     * only while the salary field is enabled. With bounds 2000 and 10000, "1500" fails the range
     * check and "abc" fails parsing. In the death case salaryBase stays 0.0 and is sent as "0.0".
     */
    private void startCalculator() {
        if (!isGetSocSal) {
            UIUtils.showToast(mContext, "获取上年本市社平工资失败，暂不能计算");
            return;
        }

        if (nurseRank == null) {
            UIUtils.showToast(mContext, "获取护理等级信息失败，暂不能计算");
            return;
        }


        // 记录信息
        Double salaryBase = 0.0;
        if (mBaseLine.isEnabled()) {
            boolean empty = TextUtils.isEmpty(mBaseLine.getText());
            if (empty) {
                UIUtils.showToast(mContext, "本人工资不能为空");
                return;
            }
            try {
                salaryBase = Double.valueOf(mBaseLine.getText().toString());
            } catch (Exception e) {
                UIUtils.showToast(mContext, "请输入正确格式的缴费基数");
                return;
            }
            // Both ends of the range are inclusive, and the toast reuses the hint that
            // setViewValueAboutSocSal wrote with both bounds.
            if (salaryBase < minBase || salaryBase > maxBase) {
                UIUtils.showToast(mContext, "请输入" + mBaseLine.getHint());
                return;
            }
        }
        // Every extra is a string except the boolean deadFlg; the salary is sent as the Double's
        // text, so 5000 becomes "5000.0".
        Intent intent = new Intent();
        intent.setClass(mContext, WorkInjuryResultActivity.class);
        // 记录日期信息
        intent.putExtra("deadyear", deadYear);
        // 本地平均工资
        intent.putExtra("local_salary", locaSalary);
        // 全国平均工资
        intent.putExtra("contry_income", conIncome);

        // 本人工资
        intent.putExtra("salary", salaryBase + "");
        // 取编号
        intent.putExtra("inj_lvl_id", injuryRank);
        intent.putExtra("nurse_lvl_id", nurseRank);
        intent.putExtra("deadFlg", isDead);

        startActivity(intent);
    }

    /**
     * 弹出一个Dialog
     */
    private void popSelectedType(final int Id, final TextView textView) {
        // The year list holds currYear and the two years before it, the nurse grades come from the
        // server, and any other id is read as an array resource.
        String[] itemsType = null;
        if (Id == HAPPEN_TIME_TAG) {
            itemsType = new String[]{currYear + "", (currYear - 1) + "", (currYear - 2) + ""};
        } else if (Id == R.array.nurse_grade) {
            // 护理等级直接使用服务器返回的数据
            if (nurseName == null) {
                UIUtils.showToast(mContext, "获取护理等级信息失败，暂不能计算");
                return;
            }
            itemsType = nurseName;
        } else {
            itemsType = getResources().getStringArray(Id);
        }

        // One dialog is reused; each call replaces its click listener and item list, so the
        // callback captures this call's Id, textView and items.
        if (mDialog == null) {
            mDialog = new RoundListDialog(mContext);
        }

        final String[] items = itemsType;

        mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {

            @Override
            public void clickDialogItem(String value, int pos) {
                mDialog.dismiss();
                // The chosen label is written to the clicked TextView before any branch-specific
                // handling.
                textView.setText(items[pos]);
                if (Id == HAPPEN_TIME_TAG) {
                    getSoclialSalary(items[pos]);
                } else if (Id == R.array.injury_grade) {
                    // 第一项为死亡赔偿，不需要护理等级和本人工资
                    if (pos == 0) {
                        nurseGradeTv.setEnabled(false);
                        // setFlags replaces all paint flags, so setting DEV_KERN_TEXT_FLAG in the
                        // other branch is what removes the strike-through.
                        nurseGradeTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        nurseGradeTv.setBackgroundResource(R.color.prey_caculator);
                        isDead = true;
                        mBaseLine.setEnabled(false);
                    } else {
                        nurseGradeTv.setEnabled(true);
                        nurseGradeTv.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
                        nurseGradeTv.setBackgroundResource(R.drawable.bg_ylj_edit);
                        isDead = false;
                        injuryRank = pos + "";
                        mBaseLine.setEnabled(true);
                    }
                } else if (Id == R.array.nurse_grade) {
                    // The position maps to the id at the same index because nurseName and nurseId
                    // were filled together.
                    nurseRank = nurseId[pos];
                }
            }
        });
        mDialog.setPhoneList(Arrays.asList(itemsType));
        mDialog.show();
    }

    /**
     * Stores the year before sending the request, so the year later sent as "deadyear" is the last
     * one asked for. The reply arrives asynchronously in onCallBack under
     * "calculatorLastAverageIncome".
     */
    private void getSoclialSalary(String deadyear) {
        this.deadYear = deadyear;
        CalculatorManager manager = CalculatorManager.getInstance();
        manager.addListener(this);
        manager.calculatorLastAverageIncome(CalculatorParamsHelper.getLastAverageIncomeParams("410200", "1", deadyear));
    }

    private void setViewValueAboutSocSal(LastSalaryInfo info) {
        // 本地平均工资
        locaSalary = info.getLocal_salary();
        // 全国平均工资
        conIncome = info.getContry_income();

        mHeaderTag.setText(getString(R.string.jobhurt_header_tag, locaSalary, conIncome));
        // 记录下最低基数和最高基数
        minBase = TextUtils.isEmpty(info.getDown()) ? 0 : Integer.parseInt(info.getDown());
        maxBase = TextUtils.isEmpty(info.getUp()) ? 0 : Integer.parseInt(info.getUp());

        mBaseLine.setHint(getString(R.string.old_jiao_fei_jishu, minBase, maxBase));
    }

    private void hideSoftInput() {
        // Uses the window token of the salary field; it is called from both touch and click
        // handlers.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBaseLine.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mBaseLine.getWindowToken(), 0);
    }

    @Override
    public void onCallBack(String fromManager, int returnCode, BaseEntity result, String... args) {
        super.onCallBack(fromManager, returnCode, result, args);
        // Only replies whose first argument is "1", the same value passed in getSoclialSalary, are
        // handled here. A nonzero return code changes nothing, and the return skips the dictionary
        // branch.
        if ("calculatorLastAverageIncome".equals(fromManager) && (args != null)) {
            if (args[0].equals("1")) {
                if (returnCode == 0) {
                    LastSalaryInfo json = (LastSalaryInfo) result;
                    mLastSalaryInfo = json;
                    // A reply with an empty local or national salary still updates the views, but
                    // calculation stays blocked.
                    isGetSocSal = TextUtils.isEmpty(json.getLocal_salary()) || TextUtils.isEmpty(json.getContry_income()) ? false
                            : true;
                    setViewValueAboutSocSal(json);
                }
                return;
            }

        }

        // Keeping the reply in mDictInfo stops setUserVisibleHint from requesting the dictionary
        // again.
        if ("getDictionary".equals(fromManager) && returnCode == 0) {
            mDictInfo = (DictInfo) result;
            setDicIntoView(mDictInfo);
        }

    }

    private void setDicIntoView(DictInfo result) {
        // Only the "calculator" group is read; a missing or empty list leaves nurseRank and
        // nurseName as they were.
        List<DictInfo.DictItem> items = (List) result.getDicts().get("calculator");
        if (items != null && items.size() > 0) {
            DictInfo.DictItem itemFirst = items.get(0);
            // The first item becomes the default selection, so calculation can proceed without
            // opening the nurse dialog.
            nurseRank = itemFirst.getDict_id();
            nurseGradeTv.setText(itemFirst.getDisp_name());
            int itemlSize = items.size();
            nurseName = new String[itemlSize];
            nurseId = new String[itemlSize];
            for (int i = 0; i < itemlSize; ++i) {
                DictInfo.DictItem temp = items.get(i);
                nurseName[i] = temp.getDisp_name();
                nurseId[i] = temp.getDict_id();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the year again on attach, so the year list and default request use the date at
        // attach time.
        currYear = Integer.parseInt(DateUtils.getCurYear());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mView == null) {
            // When onCreate runs first, the view is inflated with the activity's
            // cal_content_detail container supplying layout params only, and onCreateView then
            // returns it.
            mView= getActivity().getLayoutInflater().inflate(R.layout.activity_workinjury_calculator,(ViewGroup)getActivity().findViewById(R.id.cal_content_detail),false);
            initView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_workinjury_calculator, container, false);
            initView();
        }
        // A reused view may still sit in an earlier parent; clearing that parent's children lets
        // the same view be returned and added again.
        ViewGroup p = (ViewGroup) mView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("WorkInjuryCalFragment", "isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {
            // Requests run only for data not yet received; mLastSalaryInfo is set only on a
            // successful reply, so a failed fetch is tried again the next time the page becomes
            // visible.
            if (mLastSalaryInfo == null) {
                getSoclialSalary(currYear + "");
            }
            if (mDictInfo == null) {
                getNurseGrade();
            }
        } else {
            if (mView != null) {
                // When hidden, the keyboard is closed so it does not stay open over another page.
                SoftInputUtils.closeInput(getActivity(), mView);
            }
        }
    }

}
