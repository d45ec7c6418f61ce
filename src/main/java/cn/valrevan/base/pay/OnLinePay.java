/*
 * Declares the ten pay operations that DefaultOnLinePay implements, each taking a RequestParams
 * and returning nothing. All are package-private, so only classes in this package can call them.
 */
package cn.valrevan.base.pay;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

abstract class OnLinePay extends AbsBaseObj {
    abstract void judgeOldCanPay(RequestParams mParams);

    abstract void queryPayMonth(RequestParams mParams);

    abstract void queryPayBase(RequestParams mParams);

    abstract void newAddPayApplyNote(RequestParams mParams);

    abstract void queryPayNoteDetail(RequestParams mParams);

    abstract void queryPayRecordList(RequestParams mParams);

    abstract void cancelPayNote(RequestParams mParams);
    
    abstract void queryNoPayApplyListNum(RequestParams mParams);
    
    abstract void clickPayForGoodsInfo(RequestParams mParams);
    
    abstract void paySuccessCallBack(RequestParams mParams);
}
