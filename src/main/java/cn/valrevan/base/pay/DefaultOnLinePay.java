/*
 * Sends each online-pay operation as a POST request through RequestManager to its own fixed
 * endpoint under the einsurance service path. Every method builds a one-element tag array holding
 * TAG and passes the caller's params unchanged. It also passes itself, the matching
 * OnLinePayConfig key and a response class: BaseEntity for plain acknowledgements, specific value
 * objects for queries. The class is a lazily created singleton whose inherited mCallbackManager is
 * filled from CallBackManager. The overrides keep package-private access, so callers outside this
 * package reach them through OnLinePayManager.
 */
package cn.valrevan.base.pay;

import cn.valrevan.base.callback.CallBackManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.pay.GenerateNewPayNoteInfo;
import com.valrevan.app.vo.pay.GoodsInfoForPay;
import com.valrevan.app.vo.pay.NoPayNotesNum;
import com.valrevan.app.vo.pay.PayNoteDetailInfo;
import com.valrevan.app.vo.pay.PayRecordList;
import com.valrevan.app.vo.pay.PensionPayBaseMoneyInfo;
import com.valrevan.app.vo.pay.SiPayCategoryListInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

public class DefaultOnLinePay extends OnLinePay {

    /**
     * Sole element of the tags array sent with every request from this class, so all of its
     * requests carry the same tag.
     */
    public static final String TAG = "DefaultOnLinePay";
    private static DefaultOnLinePay mInstance;

    private DefaultOnLinePay() {
    }

    /**
     * Creates the instance on the first call. On every call it also refills mCallbackManager if
     * that is null, so a returned instance always has a non-null callback manager.
     */
    public static DefaultOnLinePay getInstance() {
        if (mInstance == null) {
            mInstance = new DefaultOnLinePay();
        }
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        return mInstance;
    }

    @Override
    void judgeOldCanPay(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/judgepay.htm",
                OnLinePayConfig.JUDGE_OLD_CAN_PAY,
                mParams,
                this, BaseEntity.class, tags);
    }

    @Override
    void queryPayMonth(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/qmonths.htm",
                OnLinePayConfig.QUERY_PAY_MONTHS,
                mParams,
                this, SiPayCategoryListInfo.class, tags);
    }

    @Override
    void queryPayBase(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/qpaynotebasicmoney.htm",
                OnLinePayConfig.QUERY_PAY_BASE_INFO,
                mParams,
                this, PensionPayBaseMoneyInfo.class, tags);
    }

    @Override
    void newAddPayApplyNote(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/addpaynote.htm",
                OnLinePayConfig.NEW_ADD_PAY_APPLY_NOTE,
                mParams,
                this, GenerateNewPayNoteInfo.class, tags);
    }

    @Override
    void queryPayNoteDetail(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/qpaynotedetail.htm",
                OnLinePayConfig.QUERY_PAY_NOTE_DETAIL,
                mParams,
                this, PayNoteDetailInfo.class, tags);
    }

    @Override
    void queryPayRecordList(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/qpaynoterecords.htm", 
        		OnLinePayConfig.QUERY_PAY_RECORD_LIST,
                mParams,
                this, PayRecordList.class, tags);
    }

    @Override
    void cancelPayNote(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/cancelpaynote.htm", 
        		OnLinePayConfig.CANCEL_PAY_NOTE,
                mParams,
                this, BaseEntity.class, tags);
    }

    @Override
    void queryNoPayApplyListNum(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/qnopaynotenum.htm", 
        		OnLinePayConfig.QUERY_NO_PAY_APPLY_LIST_NUM,
                mParams,
                this, NoPayNotesNum.class, tags);
    }

	@Override
	void clickPayForGoodsInfo(RequestParams params) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/clientpay.htm",
        		OnLinePayConfig.CLICK_PAY_FOR_GOODS_INFO,
                params,
                this, GoodsInfoForPay.class, tags);
	}

	@Override
	void paySuccessCallBack(RequestParams mParams) {
        String[] tags = new String[]{TAG};
        RequestManager.post(
        		"https://app.service.example/service/einsurance/clientpayresp.htm",
        		OnLinePayConfig.PAY_SUCCESS_CALL_BACK,
                mParams,
                this, BaseEntity.class, tags);
	}

}
