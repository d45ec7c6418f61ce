/*
 * Declares the five loan requests that LoanManager forwards to. The class is package-private, so
 * only code in this package, such as DefaultLoan and LoanManager, can refer to it.
 */
package cn.valrevan.base.loan;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

abstract class Loan extends AbsBaseObj {


	/**
	 * 个人小额贷款查询接口
	 */
	public abstract void personalLoanQuery(RequestParams mParams);

	/**
	 * 公共小额贷款查询
	 */
	public abstract void publicLoanQuery(RequestParams mParams);

	/**
	 * 获取公共小额贷款批次
	 */
	public abstract void publicLoanBatch(RequestParams mParams);

	/**
	 * 查询征信是否授予全市服务
	 */
	public abstract void checkZxsyjfw(RequestParams mParams);

	/**
	 * 添加征信授予全市服务
	 */
	public abstract void addzxsyjfw(RequestParams mParams);
}
