/*
 * Lazily created singleton Calculator that posts each calculation's params through RequestManager,
 * giving itself as the listener together with a CalculatorConfig tag and the result class the JSON
 * is mapped into. Responses then pass through AbsBaseObj's requestSuccess or requestError to the
 * shared callback manager and are reported under that tag.
 */
package cn.valrevan.base.calculator.obj;

import cn.valrevan.base.calculator.Calculator;
import cn.valrevan.base.calculator.config.CalculatorConfig;

import com.valrevan.app.vo.calculator.BiRemunerationResult;
import com.valrevan.app.vo.calculator.BirthOperattionResult;
import com.valrevan.app.vo.calculator.EiPayResult;
import com.valrevan.app.vo.calculator.InjTreatmentResult;
import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.app.vo.calculator.OutofworkTreatmentResult;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultCalculator extends Calculator {

	private static DefaultCalculator mDefaultCalculator;

	private DefaultCalculator(){

	}

	/**
	 * Once created, the instance is kept in the static field for the rest of the process and
	 * returned on every call.
	 */
	public static DefaultCalculator getInstance(){
		if (mDefaultCalculator == null) {
			mDefaultCalculator = new DefaultCalculator();
		}
		return mDefaultCalculator;
	}

	/**
	 * 核定最近一次年平均工资
	 */
	@Override
	public void calculatorLastAverageIncome(RequestParams mParams) {

		// Only this request passes an extra key: the type value from the params comes back in
		// finishCallBack, so listeners can tell which type a result belongs to.
		RequestManager.post("https://calc.example/app/calculator/querylastssargsalary.htm",
				CalculatorConfig.CALCULATOR_LAST_AVERAGEINCOME, mParams, this,LastSalaryInfo.class,false,false,
				mParams.getValue("type"));

	}

	/**
	 * 核定养老金待遇
	 */
	@Override
	public void calculatorOld(RequestParams mParams) {

		// No keys are passed, so finishCallBack receives an empty keys array for this result, as
		// it does for the four requests below.
		RequestManager.post("https://calc.example/app/calculator/eipaycalculate.htm",
				CalculatorConfig.CALCULATOR_OLD, mParams, this,EiPayResult.class,false,false
				);

	}

	/**
	 * 核定计划生育手术费和一次性标准
	 */
	@Override
	public void calculatorPlanBirthOperationBounty(RequestParams mParams) {

		RequestManager.post("https://calc.example/app/calculator/birthoperatsubcalculate.htm",
				CalculatorConfig.CALCULATOR_PLANBIRTH_OPERATIONBOUNTY, mParams, this,BirthOperattionResult.class,false,false
				);

	}

	/**
	 * 核定生育费和生育补助金
	 */
	@Override
	public void calculatorBirthBounty(RequestParams mParams) {

		RequestManager.post("https://calc.example/app/calculator/biremunerationcalculate.htm",
				CalculatorConfig.CALCULATOR_BIRTH_BOUNTY, mParams, this,BiRemunerationResult.class,false,false
				);

	}

	/**
	 * 核定工伤待遇
	 */
	@Override
	public void calculatorWorkInjury(RequestParams mParams) {

		RequestManager.post("https://calc.example/app/calculator/injtreatmentcalculate.htm",
				CalculatorConfig.CALCULATOR_WORK_INJURY, mParams, this,InjTreatmentResult.class,false,false
				);

	}

	/**
	 * 核定失业待遇
	 */
	@Override
	public void calculatorLoseJob(RequestParams mParams) {

		RequestManager.post("https://calc.example/app/calculator/outofworktreatmentcalculate.htm",
				CalculatorConfig.CALCULATOR_LOSE_JOB, mParams, this,OutofworkTreatmentResult.class,false,false
				);

	}

}
