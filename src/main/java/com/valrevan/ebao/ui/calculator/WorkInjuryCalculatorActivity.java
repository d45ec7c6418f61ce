/*
 * Collects work-injury inputs and hands them to a result screen; no calculation is done here. On
 * creation it loads the salary figures for the current year with type "1", along with the
 * nurse-grade dictionary. Picking another accident year reloads the figures for that year. Picks
 * in the injury-grade and nurse-grade dialogs update injuryRank, nurseRank and isDead, and
 * choosing death disables the nurse and salary fields. The confirm button checks that both replies
 * arrived, validates the salary when its field is enabled, and starts the result activity with
 * every value passed as an extra.
 */
package com.valrevan.ebao.ui.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.UIUtils;
import com.jl.view.SpringScrollView;

import java.util.List;

/**
 * 工伤待遇-计算器
 */
public class WorkInjuryCalculatorActivity extends BaseActivity implements View.OnClickListener {

	private TextView mHappTime;
	/**
	 * Dialog key for the accident-year list; popSelectedType compares its type argument against
	 * this and against the two array resource ids.
	 */
	private static final int HAPPEN_TIME_TAG = 2222;
	private TextView injuryGradeTv;
	private TextView nurseGradeTv;
	private TextView mHeaderTag;
	private EditText mBaseLine;
	
	private Context mContext;
	
	/**
	 * Set in onCreate from DateUtils; the year list and the first salary request both read it.
	 */
	private int currYear;
	/**是否获取到上年本市社平工资,上年底全国城镇非私营单位在岗职工平均工资*/
	private boolean isGetSocSal = false;
	private String locaSalary;
	private String conIncome;
	private int maxBase, minBase;
	private String[] nurseName;
	/**
	 * Parallel to nurseName: the entry at the tapped index is stored as nurseRank.
	 */
	private String[] nurseId;
	private String nurseRank;
	/**伤残等级*/
	private String injuryRank = "1";
	/**是否死亡*/
	private boolean isDead = false;
	/**亡故年份*/
	private String deadYear = String.valueOf(currYear);
	private TextView mShowTip;
	private SpringScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workinjury_calculator);
		// the layout is shared with the calculator pager, whose own bar stands over its pages
		findViewById(R.id.cal_top_bar).setVisibility(View.VISIBLE);

		initView();
		// Must run before getSoclialSalary and before any year dialog opens, since both read
		// currYear.
		currYear = Integer.parseInt(DateUtils.getCurYear());
		getSoclialSalary("410200",String.valueOf(currYear));
		getNurseGrade();
	}
	
	

	private void initView() {
		mContext = this;
		mHeaderTag = (TextView) findViewById(R.id.header_tag);
		tvTitle.setText(R.string.gs_calculator_title);
		mHappTime = (TextView) findViewById(R.id.happen_time);
		mHappTime.setOnClickListener(this);
		injuryGradeTv = (TextView) findViewById(R.id.injuryGradeTv);
		injuryGradeTv.setOnClickListener(this);
		nurseGradeTv = (TextView) findViewById(R.id.nurseGradeTv);
		nurseGradeTv.setOnClickListener(this);
		findViewById(R.id.ylj_ensure).setOnClickListener(this);
		mBaseLine = (EditText) findViewById(R.id.my_slary);
		mShowTip = (TextView) findViewById(R.id.show_tip);
		
		scrollView = (SpringScrollView) findViewById(R.id.scrollView);
		// Returning false lets the scroll view still handle the touch after the keyboard is
		// hidden.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		hideSoftInput();
		switch (v.getId()) {
		case R.id.happen_time: // 事故发生时间
			popSelectedType(HAPPEN_TIME_TAG, mHappTime);
			break;
		case R.id.ylj_ensure:	// 确定
			startCalculator();
			break;
		case R.id.injuryGradeTv:
			popSelectedType(R.array.injury_grade, injuryGradeTv);
			break;
		case R.id.nurseGradeTv:
			popSelectedType(R.array.nurse_grade, nurseGradeTv);
			break;
		}
	}
	
	/**
	 * 获取护理等级字典值
	 */
	private void getNurseGrade() {
		RequestParams params = new RequestParams();
        params.put("dict_name", "calculator");
        params.put("dict_inputval", "NURSE_LVL_ID");
        
		this.loadForPost(-1, "http://app.service.example/api/common/dict.htm", params, DictInfo.class, new RequestCallBack() {
			
			@Override
			public void requestSuccess(int requestCode, Object datas) {
				loadNurseGrades(requestCode, (DictInfo) datas);
			}
			
			public void loadNurseGrades(int requestCode, DictInfo result) {
				// The list under the "calculator" key is cast without a check; a missing or empty
				// list returns early and leaves nurseRank null, which blocks calculation.
				List<DictInfo.DictItem> nurseList = (List) result.getDicts().get("calculator");
				if (nurseList == null || nurseList.size() <= 0) {
					return;
				}
				// The first entry becomes the default grade, so calculation can proceed without
				// opening the nurse dialog.
				DictInfo.DictItem nurseDefault = nurseList.get(0);
				nurseRank = nurseDefault.getDict_id();
				nurseGradeTv.setText(nurseDefault.getDisp_name());
				int size = nurseList.size();
				nurseName = new String[size];
				nurseId = new String[size];
				for (int i = 0; i < nurseName.length; i++) {
					DictInfo.DictItem nurse = nurseList.get(i);
					nurseName[i] = nurse.getDisp_name();
					nurseId[i] = nurse.getDict_id();
				}							
			}
			
		});
	}
	
	/**开始计算*/
	private void startCalculator() {
		if (isGetSocSal == false) {
			UIUtils.showToast(mContext, "获取上年本市社平工资失败，暂不能计算");
			return;
		}
		
		if (nurseRank == null) {
			UIUtils.showToast(mContext, "获取护理等级信息失败，暂不能计算");
			return;
		}
		
		Double value = 0.0;
		// When death was chosen the field is disabled and validation is skipped, so value stays
		// 0.0 and "0.0" is sent as the salary.
		if (mBaseLine.isEnabled()) {
			if (TextUtils.isEmpty(mBaseLine.getText())) {
				UIUtils.showToast(mContext, "本人工资不能为空");
				return;
			}
			
			try {
				value = Double.valueOf(mBaseLine.getText().toString());
			} catch (Exception e) {
				UIUtils.showToast(mContext, "请输入正确格式的缴费基数");
				return;
			}
			
			// Same inclusive range as the hint; it reflects the year last requested, because each
			// reply resets minBase and maxBase.
			if ((value < minBase) || (value > maxBase)) {
				UIUtils.showToast(mContext, "请输入"+mBaseLine.getHint());
				return;
			}
		}
		
		Intent intent = new Intent();
		intent.setClass(mContext, WorkInjuryResultActivity.class);
		intent.putExtra("deadyear", deadYear);
		intent.putExtra("local_salary", locaSalary);
		intent.putExtra("contry_income", conIncome);
		intent.putExtra("salary", String.valueOf(value));
		intent.putExtra("inj_lvl_id", injuryRank);
		intent.putExtra("nurse_lvl_id", nurseRank);
		// deadFlg is a boolean extra, while the other extras are strings.
		intent.putExtra("deadFlg", isDead);
		startActivity(intent);
	}

	private void popSelectedType(final int type, final TextView target) {
		String[] show = null; // 要显示的集合
		if (HAPPEN_TIME_TAG == type) {
			// For a current year Y the list is Y, Y-1, Y-2, in that order.
			show = new String[] { String.valueOf(currYear), String.valueOf(currYear - 1), String.valueOf(currYear - 2) };
		} else if (R.array.nurse_grade == type) {
			show = nurseName;
		} else {
			show = this.getResources().getStringArray(type);
		}
		// Copied into a final local so the listener can index the same array the dialog shows.
		final String[] captured = show;
		final AlertDialog dlg = new AlertDialog.Builder(this).setItems(captured, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				target.setText(captured[which]);
				if (HAPPEN_TIME_TAG == type) {			//事故发生时间回调
					getSoclialSalary("410200", captured[which]);
				} else if (R.array.injury_grade == type) {	//伤残等级回调
					// Index 0 of the injury-grade array stands for death; for any other index the
					// index itself becomes injuryRank, e.g. the third item gives "2".
					if (which == 0) {	//第一项表示死亡
						nurseGradeTv.setEnabled(false);
						// setFlags replaces all paint flags, so the strike-through here and the
						// kerning flag in the other branch each overwrite the previous state.
						nurseGradeTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						nurseGradeTv.setBackgroundResource(R.color.prey_caculator);
						isDead = true;
						// In the death branch injuryRank keeps its last value.
						mBaseLine.setEnabled(false);
					} else {	//仅死亡置灰
						nurseGradeTv.setEnabled(true);
						nurseGradeTv.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);//取消设置的的划线
						nurseGradeTv.setBackgroundResource(R.drawable.bg_ylj_edit);
						isDead = false;
						injuryRank = String.valueOf(which);
						mBaseLine.setEnabled(true);
					}
				} else if (R.array.nurse_grade == type) {	//护理等级回调
					nurseRank = nurseId[which];
				}
			}
		}).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);
		dlg.show();
	}
	
	private void getSoclialSalary(String reginId, String year) {
		// deadYear follows the requested year as soon as the request is made, before the reply
		// arrives.
		deadYear = year;
		RequestParams params = new RequestParams();
		params.put("regn_id", reginId);
		params.put("type", "1");					// 类型：0 职工养老，1 工伤，2 失业
		params.put("year", year);
		this.loadForPost(0, "http://app.service.example/api/calculator/querylastssargsalary.htm", params, LastSalaryInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object datas) {
				applySocialSalary(requestCode, (LastSalaryInfo) datas);
			}
			
			public void applySocialSalary(int requestCode, LastSalaryInfo result) {
				// Both the local salary and the national income must be present; otherwise the
				// flag is cleared and calculation is refused, even if an earlier year succeeded.
				if(!TextUtils.isEmpty(result.getLocal_salary()) && !TextUtils.isEmpty(result.getContry_income())){
					isGetSocSal = true;
				} else {
					isGetSocSal = false;
				}
				// Applied even when the flag is false, so the header and the range show the latest
				// reply.
				setViewValueAboutSocSal(result);
			}
			
		});
	}
	
	private void setViewValueAboutSocSal(LastSalaryInfo result) {
		locaSalary = result.getLocal_salary();
		conIncome = result.getContry_income();
		mHeaderTag.setText(getString(R.string.jobhurt_header_tag, locaSalary, conIncome));
		minBase = TextUtils.isEmpty(result.getDown()) ? 0 : Integer.parseInt(result.getDown());
		maxBase = TextUtils.isEmpty(result.getUp()) ? 0 : Integer.parseInt(result.getUp());
		mBaseLine.setHint(getString(R.string.old_jiao_fei_jishu, minBase, maxBase));
	}
	
	/**
	 * Touches that no view consumes also dismiss the keyboard before normal handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideSoftInput();
		return super.onTouchEvent(event);
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
        imm.hideSoftInputFromWindow(mBaseLine.getWindowToken(), 0); 
        imm.hideSoftInputFromWindow(mBaseLine.getWindowToken(), 0); 
	}
	
}
