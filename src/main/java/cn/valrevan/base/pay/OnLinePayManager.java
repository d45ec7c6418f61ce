/*
 * Public entry point for online pay, a lazily created singleton that holds the DefaultOnLinePay
 * instance and forwards each call to it unchanged. getInstance must be used before any call,
 * because it is what fills mPay and hands the shared CallBackManager to it through setCallBack.
 */
package cn.valrevan.base.pay;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;

import com.jl.request.RequestParams;

public class OnLinePayManager extends AbsManager {
    private static OnLinePayManager mInstance;
    /**
     * Typed as the abstract OnLinePay, and only getInstance assigns it.
     */
    private OnLinePay mPay;

    private OnLinePayManager() {
    }

    public static OnLinePayManager getInstance() {
        if (mInstance == null) {
            mInstance = new OnLinePayManager();
        }
        // Runs before the mPay branch so that setCallBack below receives a non-null callback
        // manager.
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        if (mInstance.mPay == null) {
            mInstance.mPay = DefaultOnLinePay.getInstance();
            // Runs only when mPay is first assigned, so a callback manager replaced later is not
            // passed on to mPay.
            mInstance.mPay.setCallBack(mInstance.mCallbackManager);
        }
        return mInstance;
    }

    /**
     * Takes no params and passes null, so the empty object from
     * OnLinePayParamsHelper.judgeOldCanPayParams is not used on this path.
     */
    public void judgeOldCanPay() {
        mPay.judgeOldCanPay(null);
    }

    public void queryPayMonth(RequestParams mParams) {
        mPay.queryPayMonth(mParams);
    }

    public void queryPayBase(RequestParams mParams) {
        mPay.queryPayBase(mParams);
    }

    public void newAddPayApplyNote(RequestParams mParams) {
        mPay.newAddPayApplyNote(mParams);
    }

    public void queryPayNoteDetail(RequestParams mParams) {
        mPay.queryPayNoteDetail(mParams);
    }

    public void queryPayRecordList(RequestParams mParams) {
        mPay.queryPayRecordList(mParams);
    }

    public void cancelPayNote(RequestParams mParams) {
        mPay.cancelPayNote(mParams);
    }

	public void clickPayForGoodsInfo(RequestParams mParams) {
		 mPay.clickPayForGoodsInfo(mParams);
	}

	public void queryNoPayApplyListNum(RequestParams mParams) {
		mPay.queryNoPayApplyListNum(mParams);
	}

	public void paySuccessCallBack(RequestParams mParams) {
		mPay.paySuccessCallBack(mParams);
	}
}
