/*
 * Always returns the DefaultCalculator singleton as the Calculator.
 */
package cn.valrevan.base.calculator.obj;

import cn.valrevan.base.calculator.Calculator;

public class CalculatorFactory {

	public static Calculator getCalculator(){
		return DefaultCalculator.getInstance();
	}
}
