/*
 * Forwards the loan requests to the Loan held in mLoan. getInstance fills mLoan with DefaultLoan's
 * shared instance and links it to the shared CallBackManager through setCallBack. The
 * personal-loan and batch queries take no arguments and pass null to the Loan; the other methods
 * forward the caller's RequestParams unchanged.
 */
package cn.valrevan.base.loan;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;

import com.jl.request.RequestParams;

public class LoanManager extends AbsManager {

	private static LoanManager mInstance;

	private Loan mLoan;

	private LoanManager() {

	}

	/**
	 * Fills mCallbackManager before mLoan because setCallBack receives it. The checks run on every
	 * call, so the same objects come back each time.
	 */
	public static LoanManager getInstance() {
		if (mInstance == null) {
			mInstance = new LoanManager();
		}
		if (mInstance.mCallbackManager == null) {
			mInstance.mCallbackManager = CallBackManager.getInstance();
		}
		if (mInstance.mLoan == null) {
			mInstance.mLoan = DefaultLoan.getInstance();
			mInstance.mLoan.setCallBack(mInstance.mCallbackManager);
		}
		return mInstance;
	}

	/**
	 * 个人小额贷款查询接口
	 */
	public void personalLoanQuery() {
		mLoan.personalLoanQuery(null);
	}

	/**
	 * 公共小额贷款查询
	 */
	public void publicLoanQuery(RequestParams mParams) {
		mLoan.publicLoanQuery(mParams);
	}

	/**
	 * 获取公共小额贷款批次
	 */
	public void publicLoanBatch() {
		mLoan.publicLoanBatch(null);
	}

	/**
	 * 查询征信是否授予全市服务
	 */
	public void checkZxsyjfw(RequestParams mParams) {
		mLoan.checkZxsyjfw(mParams);
	}

	/**
	 * 添加征信授予全市服务
	 */
	public void addzxsyjfw(RequestParams mParams) {
		mLoan.addzxsyjfw(mParams);
	}
}
