/*
 * Holds the string keys that DefaultLoan sends with each loan request. The values are used exactly
 * as written, and checkzxsyjfw and addzxsyjfw differ in letter case from their method names.
 */
package cn.valrevan.base.loan;

public class LoanConfig {

	/**
	 * 个人小额贷款查询
	 */
	public final static String personalLoanQuery = "personalLoanQuery";

	/**
	 * 公共小额贷款查询
	 */
	public final static String publicLoanQuery = "publicLoanQuery";

	/**
	 * 公共小额贷款批次
	 */
	public final static String publicLoanBatch = "publicLoanBatch";

	/**
	 * 查询征信是否授予全市服务
	 */
	public final static String checkzxsyjfw = "checkzxsyjfw";

	/**
	 * 添加征信授予全市服务
	 */
	public final static String addzxsyjfw = "addZxsyjfw";
}
