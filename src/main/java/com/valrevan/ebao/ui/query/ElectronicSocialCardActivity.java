/*
 * Queries an electronic social card by the card number and name passed in the launching Intent,
 * and the reply comes back through onCallBack because the activity registers itself as the
 * SocialInsuranceManager listener. On a successful sign query, the server's sign string is handed
 * to EsscSDK. The SDK's JSON result then decides the next step: action types "001" and "003" send
 * a sign/re-sign request and update the cached UserInfo. The name, id and UserInfo are captured
 * once in initData and read later inside the SDK callback.
 */
package com.valrevan.ebao.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.ElectronicSocialCard;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.app.vo.sicard.ElectronicBean;
import com.valrevan.ebao.base.BaseActivity;
import com.jl.util.JsonUtil;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class ElectronicSocialCardActivity extends BaseActivity {


    /**
     * Set in initData and read later when the SDK result arrives.
     */
    private SocialInsuranceManager mSIManager;
    private String actionType;
    private String nameStr;
    private String idStr;
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_social_card);
        initData();
    }

    private void initData(){
        userInfo = UserDateManager.getInstance().getUserInfo();
        Intent intent = getIntent();
        // A missing extra gives null, which is put into the request and later copied into UserInfo
        // unchanged.
        idStr = intent.getStringExtra("cardNo");
        nameStr = intent.getStringExtra("xm");
        mSIManager = SocialInsuranceManager.getInstance();
        // The listener is registered before the query is sent so that its reply can reach
        // onCallBack.
        mSIManager.addListener(this);
        RequestParams mRp = new RequestParams();
        mRp.put("cardNo", idStr);
        mRp.put("xm", nameStr);
        mSIManager.queryElectronicSocialCard(mRp);
    }

    @Override
    public void onCallBack(final String function, final int errorcode, BaseEntity obj, String... params) {
        super.onCallBack(function, errorcode, obj, params);
        if ("queryElectronicSocialCardSign".equals(function)) {//查询签约
            // Only error code 0 starts the SDK; any other code is ignored here.
            if(errorcode == 0){
                ElectronicSocialCard electronicSocialCard = (ElectronicSocialCard) obj;
                // The SDK URL is the Biap main URL, a "?", and the sign string from the server as
                // the query part.
                EsscSDK.getInstance().startSdk(mContext, Biap.getInstance().getMainUrl()+ "?" + electronicSocialCard.getSignstr(), new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String jsonStr) {
                        ElectronicBean electronicBean = JsonUtil.jsonToBean(jsonStr, ElectronicBean.class);
                        actionType = electronicBean.getActionType();
                        //signReSign
                        if(actionType.equals("001") || actionType.equals("003")){
                            RequestParams rp = new RequestParams();
                            rp.put("actionType", electronicBean.getActionType());
                            rp.put("signLevel", electronicBean.getSignLevel());
                            rp.put("signNo", electronicBean.getSignNo());
                            rp.put("validDate", electronicBean.getValidDate());
                            rp.put("aab301", electronicBean.getAab301());
                            rp.put("signDate", electronicBean.getSignDate());
                            rp.put("qrcodePay", electronicBean.getQrcodePay());
                            rp.put("busiSeq", electronicBean.getBusiSeq());
                            rp.put("xm", nameStr);
                            rp.put("idNo",idStr);
                            // This reads the real-name status before the branch below overwrites
                            // it with "1", so the request carries the value from before signing.
                            rp.put("realNmaeStatus",userInfo.getRealNameStatus());
                            mSIManager.querySignReSign(rp);
                        }if(actionType.equals("001")){
                            userInfo.setFlag("1");
                            userInfo.setRealNameStatus("1");
                            userInfo.setReal_name(nameStr);
                            userInfo.setId_cert_no(idStr);
                        }else if(actionType.equals("003")){
                            userInfo.setFlag("0");
                            userInfo.setRealNameStatus("1");
                        }

                    }
                });
            }
        }else if("signReSign".equals(function)){
            Log.e("sssssssssssssssssss","sssssssssssssssssssssssssssssssssss");
        }
    }
}
