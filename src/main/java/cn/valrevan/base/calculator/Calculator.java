package cn.valrevan.base.calculator;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

/**
 * Contract for the six calculations. Results never come back as return values; they arrive through
 * the callback manager passed to setCallBack.
 */
public abstract class Calculator extends AbsBaseObj{

	/**
	 * 核定最近一次年平均工资
	 * @param mParams
	 */
	public abstract void calculatorLastAverageIncome(RequestParams mParams);

	/**
	 * 核定养老金待遇
	 * @param mParams
	 */
	public abstract void calculatorOld(RequestParams mParams);
	/**
	 * 核定计划生育手术费和一次性标准
	 * @param mParams
	 */
	public abstract void calculatorPlanBirthOperationBounty(RequestParams mParams);

	/**
	 * 核定生育费和生育补助金
	 * @param mParams
	 */
	public abstract void calculatorBirthBounty(RequestParams mParams);

	/**
	 * 核定工伤待遇
	 * @param mParams
	 */
	public abstract void calculatorWorkInjury(RequestParams mParams);

	/**
	 * 核定失业待遇
	 * @param mParams
	 */
	public abstract void calculatorLoseJob(RequestParams mParams);

}
