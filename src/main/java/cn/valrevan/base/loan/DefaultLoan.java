/*
 * Sends the loan and credit-service requests as POST requests through RequestManager.post. Each
 * call passes its own endpoint, a LoanConfig key, this object and a reply class. getInstance keeps
 * one shared instance and attaches CallBackManager's shared instance to it. LoanManager reaches
 * these methods through the package-private Loan type.
 */
package cn.valrevan.base.loan;

import cn.valrevan.base.callback.CallBackManager;

import com.valrevan.app.vo.loan.PersonalLoanListInfo;
import com.valrevan.app.vo.loan.PublicLoanBatch;
import com.valrevan.app.vo.loan.PublicLoanListInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultLoan extends Loan {

	private static DefaultLoan mInstance;

	private DefaultLoan() {
	}

	/**
	 * Creates the instance on the first call and refills mCallbackManager whenever it is null;
	 * repeated calls return the same object.
	 */
	public static DefaultLoan getInstance() {
		if (mInstance == null) {
			mInstance = new DefaultLoan();
		}
		if (mInstance.mCallbackManager == null) {
			mInstance.mCallbackManager = CallBackManager.getInstance();
		}
		return mInstance;
	}

	@Override
	public void personalLoanQuery(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/employment/personalpettyloan.htm",
				LoanConfig.personalLoanQuery, mParams, this,
				PersonalLoanListInfo.class);
	}

	@Override
	public void publicLoanQuery(RequestParams mParams) {
		// LoanHelper.publicLoanQuery builds these parameters: batchId, start, count and yearMonth.
		RequestManager.post("https://app.service.example/ebao123/employment/getloanlist.htm",
				LoanConfig.publicLoanQuery, mParams, this,
				PublicLoanListInfo.class);
	}

	@Override
	public void publicLoanBatch(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/employment/getloanbatchmap.htm",
				LoanConfig.publicLoanBatch, mParams, this,
				PublicLoanBatch.class);
	}

	@Override
	public void checkZxsyjfw(RequestParams mParams) {
		// Like publicLoanBatch, both credit-service calls here name PublicLoanBatch as the reply
		// class.
		RequestManager.post("https://app.service.example/ebao123/zcsyjfw/checkZxsyjfw.htm",
				LoanConfig.checkzxsyjfw, mParams, this, PublicLoanBatch.class);
	}

	@Override
	public void addzxsyjfw(RequestParams mParams) {
		RequestManager.post("https://app.service.example/ebao123/zcsyjfw/addZxsyjfw.htm",
				LoanConfig.addzxsyjfw, mParams, this, PublicLoanBatch.class);
	}

}
