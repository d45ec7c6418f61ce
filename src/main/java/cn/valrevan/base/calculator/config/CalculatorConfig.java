/*
 * Request tags for the six calculations, each equal to its Calculator method name.
 * DefaultCalculator sends the tag with the request and the result callback reports under the same
 * string, so listeners match on these constants.
 */
package cn.valrevan.base.calculator.config;

public class CalculatorConfig {

    /**
     * 核定最近一次年平均工资
     */
    public static final String CALCULATOR_LAST_AVERAGEINCOME = "calculatorLastAverageIncome";

    /**
     * 核定养老金待遇
     */
    public static final String CALCULATOR_OLD = "calculatorOld";

    /**
     * 核定计划生育手术费和一次性标准
     */
    public static final String CALCULATOR_PLANBIRTH_OPERATIONBOUNTY = "calculatorPlanBirthOperationBounty";

    /**
     * 核定生育费和生育补助金
     */
    public static final String CALCULATOR_BIRTH_BOUNTY = "calculatorBirthBounty";

    /**
     * 核定工伤待遇
     */
    public static final String CALCULATOR_WORK_INJURY = "calculatorWorkInjury";

    /**
     * 核定失业待遇
     */
    public static final String CALCULATOR_LOSE_JOB = "calculatorLoseJob";

}
