/*
 * Single entry point for the six benefit calculations: each public method forwards its
 * RequestParams to the Calculator returned by CalculatorFactory, and results come back through the
 * shared CallBackManager that listeners join via AbsManager.addListener.
 */
package cn.valrevan.base.calculator;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.calculator.obj.CalculatorFactory;
import cn.valrevan.base.callback.CallBackManager;

import com.jl.request.RequestParams;

public class CalculatorManager extends AbsManager {


    private static CalculatorManager mInstance;


    private Calculator mCalculator;

    private CalculatorManager() {
    }

    /**
     * Builds the instance lazily and fills each missing piece in order; the callback manager must
     * be set before the calculator, because the new calculator is handed mCallbackManager right
     * away.
     */
    public static CalculatorManager getInstance() {
        if (mInstance == null)
            mInstance = new CalculatorManager();

        if (mInstance.mCallbackManager == null)
            mInstance.mCallbackManager = CallBackManager.getInstance();

        // setCallBack runs only when the calculator is first created, so later calls leave the
        // calculator's manager unchanged.
        if (mInstance.mCalculator == null) {
            mInstance.mCalculator = CalculatorFactory.getCalculator();
            mInstance.mCalculator.setCallBack(mInstance.mCallbackManager);
        }

        return mInstance;
    }

    /**
     * 核定最近一次年平均工资
     *
     * @param mParams
     */
    public void calculatorLastAverageIncome(RequestParams mParams) {
        // Returns at once; the result arrives later as a callback tagged
        // calculatorLastAverageIncome.
        mCalculator.calculatorLastAverageIncome(mParams);
    }

    /**
     * 核定养老金待遇
     *
     * @param mParams
     */
    public void calculatorOld(RequestParams mParams) {
        mCalculator.calculatorOld(mParams);
    }

    /**
     * 核定计划生育手术费和一次性标准
     *
     * @param mParams
     */
    public void calculatorPlanBirthOperationBounty(RequestParams mParams) {
        mCalculator.calculatorPlanBirthOperationBounty(mParams);
    }

    /**
     * 核定生育费和生育补助金
     *
     * @param mParams
     */
    public void calculatorBirthBounty(RequestParams mParams) {
        mCalculator.calculatorBirthBounty(mParams);
    }

    /**
     * 核定工伤待遇
     *
     * @param mParams
     */
    public void calculatorWorkInjury(RequestParams mParams) {
        mCalculator.calculatorWorkInjury(mParams);
    }

    /**
     * 核定失业待遇
     *
     * @param mParams
     */
    public void calculatorLoseJob(RequestParams mParams) {
        mCalculator.calculatorLoseJob(mParams);
    }

}
