/*
 * Handles taps on the function-hall grid and picks what to do from the tapped view's id, not from
 * its position. Most entries pass a page label and a target activity to the shared
 * AuthorityManager through setParams and then call startAuthority. Other entries start an activity
 * directly, build a query URL from the logged-in user's ID number and name, or show a fixed notice
 * dialog. The wallet and retirement-declaration entries make asynchronous HTTP calls, and their
 * callbacks later open a web form or a confirmation popup. The retirement path saves the tapped
 * view in anchorView before its request, because the popup it shows needs that view as an anchor.
 */
package com.valrevan.ebao.home.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.data.UserDateManager;

import com.ralvafen.hosplibrary.activity.HomeActivity;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.valrevan.app.vo.EbaoPackagebEean;
import com.valrevan.app.vo.VerifyDTO;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.AuthorityManager;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.employ.KnowleageActivity;
import com.valrevan.ebao.loan.CertificateMailingActivity;
import com.valrevan.ebao.sicard.OnLinePreviewActivity;
import com.valrevan.ebao.sicard.QuerySiCardProgressActivity;
import com.valrevan.ebao.sicard.QuerySiCardStateActivity;
import com.valrevan.ebao.sipay.OnLinePaySiActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.ui.analyse.CostStatisticActivity;
import com.valrevan.ebao.ui.analyse.DiagnoseRecordActivity;
import com.valrevan.ebao.ui.calculator.SICalculatorActivity;
import com.valrevan.ebao.ui.expcheck.OnLineLiveValidateActivity;
import com.valrevan.ebao.ui.find.FindDrugStoreActivity;
import com.valrevan.ebao.ui.find.FindHospitalActivity;
import com.valrevan.ebao.ui.find.FindOrgActivity;
import com.valrevan.ebao.ui.flexibleemployment.FlexibleEmploymentActivity;
import com.valrevan.ebao.ui.knowledge.CatalogueListActivity;
import com.valrevan.ebao.ui.knowledge.KnowLedgeListActivity;
import com.valrevan.ebao.ui.lifeServer.InsuranceServiceActivity;
import com.valrevan.ebao.ui.lifeServer.ShowSerachResultActivity;
import com.valrevan.ebao.ui.lifeServer.TaiKangActivity;
import com.valrevan.ebao.ui.lifeServer.UnlockActivity;
import com.valrevan.ebao.ui.query.BirthAllowanceActivity;
import com.valrevan.ebao.ui.query.EbaoAcountActivity;
import com.valrevan.ebao.ui.query.EditNameAndIDActivity;
import com.valrevan.ebao.ui.query.FwBaseInfoActivity;
import com.valrevan.ebao.ui.query.FwBirthCostActivity;
import com.valrevan.ebao.ui.query.FwPaymentActivity;
import com.valrevan.ebao.ui.query.FwYBPaymentActivity;
import com.valrevan.ebao.ui.query.FwYLBaseInfoActivity;
import com.valrevan.ebao.ui.query.PayStandardActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.web.CCBBankActivity;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.ebao.web.WebFormActivity;
import com.valrevan.ebao.web.WebViewActivity;
import com.valrevan.kf.R;
import com.valrevan.pharmacy.sdk.activity.StartActivity;
import com.google.gson.Gson;
import com.jl.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能大厅的点击事件
 * **/
public class MyShowItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Set once in the constructor. Every activity start, dialog, inflation and HTTP callback in
	 * this class uses it.
	 */
	private Context mContext;
	/**
	 * Shared instance from getInstance. Every case that uses it calls setParams immediately before
	 * startAuthority, so each tap stores its own parameters first.
	 */
	private AuthorityManager mAuthorityManager;
	/**
	 * Popup created by showSurePop. The cancel button dismisses it and sets this field back to
	 * null.
	 */
	private PopupWindow   popupWindow;
	/** Attached view used as the window anchor when the popup is shown. */
	private View anchorView;
	 

	/**
	 * The context is kept for the whole life of the listener, and the authority manager is looked
	 * up from that same context.
	 */
	public MyShowItemClickListener(Context mCon) {
		mContext = mCon;
		mAuthorityManager = AuthorityManager.getInstance(mCon);
	}

	/**
	 * Each case either starts an activity, shows a dialog, hands off to the authority manager, or
	 * starts an HTTP request. Nothing runs after the switch, so a return inside a case has the
	 * same effect as break.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Read once here for the case below that branches on personal and privilege type. A null
		// value means no user is logged in.
		UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
		// Cases are matched against resource ids of the grid items. Any id not listed falls to
		// default and the tap is ignored.
		switch (v.getId()) {
		// 个人信息
		case 16777260:
			// The analytics event is recorded before the authority check, so it is counted even if
			// the user never reaches the screen.
			MobclickAgent.onEvent(mContext, "DT_1_SB_001");
			// The label passed here is the item's own visible text, taken from getShowMsg.
			mAuthorityManager.setParams("", getShowMsg(v), FwBaseInfoActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777266:
			MobclickAgent.onEvent(mContext, "SH_1_003");
			// Parameters are set before the user check so that the null-user branch below can call
			// startAuthority with them.
			mAuthorityManager.setParams("", getShowMsg(v), TaiKangActivity.class);
			// A null user goes through startAuthority. Personal type "1" with any privilege type
			// other than "2" opens the screen directly. Every other combination gets the same
			// "service not yet available" tip.
			if(userInfo!=null){
				if(userInfo.getPersonal_type().equals("1")){
					if(userInfo.getPriv_type().equals("2")){
						ResponseDialogUtils.showTitleAndTextTip("提示",
								"暂不提供服务，敬请期待！", mContext, new ResponseDialogUtils.OnClickIKnowListener() {
									@Override
									public void clickIKnow() {
									}
								}, Gravity.CENTER);
						// Dialog with an empty acknowledge callback; closing it does nothing else.
						return;
					}else{
						mContext.startActivity(new Intent(mContext,TaiKangActivity.class));
					}
				}else{					
					ResponseDialogUtils.showTitleAndTextTip("提示",
							"暂不提供服务，敬请期待！", mContext, new ResponseDialogUtils.OnClickIKnowListener() {
								@Override
								public void clickIKnow() {
								}
							}, Gravity.CENTER);
				}			
			}else{
				// Only a missing user reaches this call, and it uses the parameters set above.
				mAuthorityManager.startAuthority();
			}			
			break;
		case 16777297:
			mAuthorityManager.setParams("", getShowMsg(v),
					FwYBPaymentActivity.class);
			mAuthorityManager.startAuthority();
			break;
		// 养老保险======================================================
		// 个人信息
		case 16777296:
			mAuthorityManager.setParams("",
					getShowMsg(v), FwYLBaseInfoActivity.class);
			mAuthorityManager.startAuthority();
			break;				
		
		case 16777293:
			System.out.println("人员参保信息https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/personInsurance.html");
			// This overload of setParams takes a page URL as well as the label, so WebFormActivity
			// receives both.
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/personInsurance.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777294:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/personInfo.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777286:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/jiaofeichaxunmx.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777287:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/qianfeijiaofeichaxunmx.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777290:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaoPay.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;			
		case 16777291:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaoRetreat.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777288:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaoAdjust.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777292:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaozhanghu.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777289:
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaojin.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
			
			
		// Ten consecutive item ids map to function codes "101" through "110". startWebView turns
		// each code into a query URL.
		case 16777315:
			startWebView("101", v);
			break;
		case 16777316:
			startWebView("102", v);
			break;
		case 16777317:
			startWebView("103", v);
			break;
		case 16777318:
			startWebView("104", v);
			break;
		case 16777319:
			startWebView("105", v);
			break;
		case 16777320:
			startWebView("106", v);
			break;
		case 16777321:
			startWebView("107", v);
			break;
		case 16777322:
			startWebView("108", v);
			break;
		case 16777323:
			startWebView("109", v);
			break;
		case 16777324:
			startWebView("110", v);
			break;
		// 我的钱包
		case 16777298:
			// Wallet flow: login check, then real-name check, then a signed request. See
			// actionWalllet.
			actionWalllet();
			break;
		case 16777267:
			Toast.makeText(mContext, "请您敬请期待", Toast.LENGTH_SHORT).show();
			break;
		// 电子社保卡
		case 16777256:
			// Uses a fixed label instead of the item text, so renaming the grid item does not
			// change the title passed on.
			mAuthorityManager.setParams("", "我的电子社保卡",EditNameAndIDActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777241:
			// Declared inside this case, but switch cases share one scope, so later cases reassign
			// this same variable without declaring it again.
			Intent intent = new Intent();
			intent.setClass(mContext, KnowLedgeListActivity.class);
			// The "type" extra tells KnowLedgeListActivity which list to show. The three cases
			// that open it pass 0, 1 and 2.
			intent.putExtra("type", 0);
			mContext.startActivity(intent);
			break;					
		case 16777250:
			UIUtils.showToast(mContext, "功能建设中，敬请期待！");
			break;
		// 就业
		case 16777238:
			// Opens a web page in EbaoWebViewActivity, with the URL passed under its
			// ExtraWebViewURL key.
			intent=new Intent(mContext,EbaoWebViewActivity.class);
			intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL, "https://jobs.service.example/wgw-mobile/#/jobFair?status=0%3Dscene");
			mContext.startActivity(intent);
			break;						
		case 16777237:
				
            intent = new Intent(mContext, EbaoWebViewActivity.class);
            intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL, "https://jobs.service.example/wgw-mobile/#/searchJob");
            mContext.startActivity(intent);
            break;		
		case 16777239:
			mContext.startActivity(new Intent(mContext,
					QuerySiCardProgressActivity.class));
			break;
		case 16777240:
			mContext.startActivity(new Intent(mContext,
					QuerySiCardStateActivity.class));
			break;
		case 16777244:
			intent = new Intent(mContext,
					WebViewActivity.class);
			// WebViewActivity reads the page address from its own ExtraWebViewURL key. The three
			// knowledge pages differ only in the URL.
			intent.putExtra(
					WebViewActivity.ExtraWebViewURL,
					"https://app.social-service.example/ebao123/knowledge/illnessknowledge.htm");
			mContext.startActivity(intent);
			break;
		case 16777245:
			intent = new Intent(mContext,
					WebViewActivity.class);
			intent.putExtra(
					WebViewActivity.ExtraWebViewURL,
					"https://app.social-service.example/ebao123/knowledge/drug.htm?tabid=DRUG_WEST");
			mContext.startActivity(intent);
			break;
		case 16777246:
			intent = new Intent(mContext,
					WebViewActivity.class);
			intent.putExtra(
					WebViewActivity.ExtraWebViewURL,
					"https://app.social-service.example/ebao123/knowledge/checklevel.htm");
			mContext.startActivity(intent);
			break;
		case 16777242:
			intent = new Intent();
			intent.setClass(mContext, KnowLedgeListActivity.class);
			intent.putExtra("type", 1);
			mContext.startActivity(intent);
			break;
		case 16777243:
			intent = new Intent();
			intent.setClass(mContext, KnowLedgeListActivity.class);
			intent.putExtra("type", 2);
			mContext.startActivity(intent);
			break;
		case 16777248:
			intent = new Intent(mContext,
					CatalogueListActivity.class);
			// The cases that open CatalogueListActivity differ only in the "jump" extra, which is
			// 1, 2 or 3.
			intent.putExtra("jump", 1);
			mContext.startActivity(intent);
			break;
		case 16777285:										          
			intent=new Intent(mContext,EbaoWebViewActivity.class);
			intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL, "https://app.social-service.example/ebao123/skill/index.html");
			mContext.startActivity(intent);
			break;
		case 16777247:
			intent = new Intent(mContext,
					CatalogueListActivity.class);
			intent.putExtra("jump", 2);
			mContext.startActivity(intent);
			break;
		case 16777249:
			intent = new Intent(mContext,
					CatalogueListActivity.class);
			intent.putExtra("jump", 3);
			mContext.startActivity(intent);		
			break;
		// 找医院
		case 16777224:
			MobclickAgent.onEvent(mContext, "SY_1_011");
			// No filter extra here. The next case opens the same screen with "ent_cat_id" set to
			// "6".
			mContext.startActivity(new Intent(mContext,
					FindHospitalActivity.class));
			break;
		case 16777225:
			MobclickAgent.onEvent(mContext, "SY_1_012");
			intent = new Intent(mContext,
					FindHospitalActivity.class);
			intent.putExtra("ent_cat_id", "6");
			mContext.startActivity(intent);
			break;
		// 找药店
		case 16777226:
			MobclickAgent.onEvent(mContext, "SY_1_013");
			mContext.startActivity(new Intent(mContext,
					FindDrugStoreActivity.class));
			break;
		// 线上预检
		case 16777216:
			MobclickAgent.onEvent(mContext, "SY_1_003");
			// The first argument to setParams differs between entries: "3", "2", "0", "",
			// "hospital", "pharmacy" or "paySi". It is passed through unchanged.
			mAuthorityManager.setParams("3",
					getShowMsg(v), OnLineLiveValidateActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777229:
			MobclickAgent.onEvent(mContext, "DT_1_SB_008");
			mAuthorityManager.setParams("2",
					getShowMsg(v), EbaoAcountActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777222:
			MobclickAgent.onEvent(mContext, "DT_1_SB_009");
			mAuthorityManager.setParams("2",
					getShowMsg(v), DiagnoseRecordActivity.class);
			mAuthorityManager.startAuthority();
			break;

		case 16777223:
			MobclickAgent.onEvent(mContext, "DT_1_SB_010");
			mAuthorityManager.setParams("2",
					getShowMsg(v), CostStatisticActivity.class);
			mAuthorityManager.startAuthority();
			break;

		// 社保数据查询暂停使用的提示
		case 16777230:
			MobclickAgent.onEvent(mContext, "DT_1_SB_006");
			// Dialog with a button text and a null listener, shown centered. The same
			// social-insurance notice is shown for five ids, each logging its own analytics event
			// first.
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省社保局关于河南省社会保障信息系统上线的统一安排，养老、工伤和失业保险的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777232:
			MobclickAgent.onEvent(mContext, "DT_1_SB_011");
			mAuthorityManager.setParams("3",
					getShowMsg(v), BirthAllowanceActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777233:
			MobclickAgent.onEvent(mContext, "DT_1_SB_012");
			mAuthorityManager.setParams("3",
					getShowMsg(v), FwBirthCostActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777231:
			MobclickAgent.onEvent(mContext, "DT_1_SB_007");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省社保局关于河南省社会保障信息系统上线的统一安排，养老、工伤和失业保险的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777234:
			MobclickAgent.onEvent(mContext, "DT_1_SB_013");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省社保局关于河南省社会保障信息系统上线的统一安排，养老、工伤和失业保险的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777217:
			MobclickAgent.onEvent(mContext, "DT_1_SB_014");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省社保局关于河南省社会保障信息系统上线的统一安排，养老、工伤和失业保险的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777235:
			MobclickAgent.onEvent(mContext, "DT_1_SB_015");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省社保局关于河南省社会保障信息系统上线的统一安排，养老、工伤和失业保险的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777236:
			MobclickAgent.onEvent(mContext, "DT_1_SB_016");
			mAuthorityManager.setParams("0", getShowMsg(v), PayStandardActivity.class);
			mAuthorityManager.startAuthority();
			break;

		case 16777228:
			MobclickAgent.onEvent(mContext, "SY_1_002");
			mAuthorityManager.setParams("",
					getShowMsg(v), FwPaymentActivity.class);
			mAuthorityManager.startAuthority();
			break;

		case 16777227:
			MobclickAgent.onEvent(mContext, "SY_1_001");
			mAuthorityManager.setParams("",
					getShowMsg(v), EditNameAndIDActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777258:
			MobclickAgent.onEvent(mContext, "SY_1_004");
			mAuthorityManager.setParams("hospital",
					getShowMsg(v), HomeActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777259:
			MobclickAgent.onEvent(mContext, "SY_1_005");
			mAuthorityManager.setParams("pharmacy",
					getShowMsg(v), StartActivity.class);
			mAuthorityManager.startAuthority();
			break;

		case 16777265:
			mContext.startActivity(new Intent(mContext, UnlockActivity.class));
			break;

		case 16777264:
			MobclickAgent.onEvent(mContext, "SH_1_001");
			mContext.startActivity(new Intent(mContext,
					InsuranceServiceActivity.class));
			break;

		case 16777268:

			intent = new Intent();
			intent.setClass(mContext, OnLinePreviewActivity.class);
			mContext.startActivity(intent);
			break;

		case 16777295://失业金申领
			mAuthorityManager.setParams("",
					"https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/UnemploymentPay.html",
					getShowMsg(v), WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777299:// 伤病认定记录
			mAuthorityManager.setParams("", "https://app.social-service.example/ebao123/dist/injury-cognizance-record.html",
							getShowMsg(v), "1", WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777300:// 伤病鉴定记录
			mAuthorityManager.setParams("", "https://app.social-service.example/ebao123/dist/injury-appraisal-record.html",
							getShowMsg(v), "1", WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777301:// 伤病认定查询
			mAuthorityManager.setParams("", "https://app.social-service.example/ebao123/dist/injury-cognizance-search.html", 
	    			getShowMsg(v),"1",WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777303:// 伤病鉴定查询
			mAuthorityManager.setParams("", "https://app.social-service.example/ebao123/dist/injury-appraisal-search.html",
							getShowMsg(v), "1", WebFormActivity.class);
			mAuthorityManager.startAuthority();
			break;
			
		case 16777304:
			// For ShowSerachResultActivity, the second argument is a number string from "1" to
			// "10", one per item id, followed by the label and "1".
			mAuthorityManager.setParams("", "1",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777305:
			mAuthorityManager.setParams("", "2",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777306:
			mAuthorityManager.setParams("", "3",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777307:
			mAuthorityManager.setParams("", "4",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777308:
			mAuthorityManager.setParams("", "5",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777309:
			mAuthorityManager.setParams("", "6",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777310:
			mAuthorityManager.setParams("", "7",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777311:
			mAuthorityManager.setParams("", "8",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777312:
			mAuthorityManager.setParams("", "9",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777313:
			mAuthorityManager.setParams("", "10",getShowMsg(v), "1", ShowSerachResultActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777261:
			MobclickAgent.onEvent(mContext, "DT_1_SB_002");
			mAuthorityManager.setParams("", getShowMsg(v),FwPaymentActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777314:// 灵活就业人员退休申报
			// Read again here instead of using the value from the top of the method. A null user
			// is sent to LoginActivity and the request never starts.
			UserInfo currentUserInfo = UserDateManager.getInstance().getUserInfo();
			if (currentUserInfo == null) {
				Intent surIntent = new Intent();
				surIntent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(surIntent);
				return;
			}
			// A flag of "0" shows the bind-electronic-card dialog, whose OK button opens
			// EditNameAndIDActivity. The lookup request is then skipped.
			if ("0".equals(currentUserInfo.getFlag())) {
				ResponseDialogUtils.showBindElectronicCard(mContext,
						new ResponseDialogUtils.OnClickRealInfoAuthListener() {

							@Override
							public void clickOK() {
								mContext.startActivity(new Intent(mContext, EditNameAndIDActivity.class));
							}

							@Override
							public void clickCancel() {
							}
						});
				return;
			}
			// Must be set before getTXID. The popup is shown later from the HTTP callback and uses
			// this view as its anchor.
			anchorView = v;
			getTXID();
			
			break;
		case 16777221:
			// Same URL-extra pattern as the other EbaoWebViewActivity entries.
			intent = new Intent(mContext, EbaoWebViewActivity.class);
			intent.putExtra(EbaoWebViewActivity.ExtraWebViewURL,
					"https://jobs.service.example/wgw-mobile/#/oddJob");
			mContext.startActivity(intent);
			break;
		case 271:
			MobclickAgent.onEvent(mContext, "SY_1_009");
			mContext.startActivity(new Intent(mContext, CertificateMailingActivity.class));
			break;
		case 16777275:
			mContext.startActivity(new Intent(mContext, CCBBankActivity.class));
			break;
		case 16777218:
			// Goes through the authority manager with the "paySi" argument, unlike the directly
			// started screens around it.
			mAuthorityManager.setParams("paySi", getShowMsg(v), OnLinePaySiActivity.class);
			mAuthorityManager.startAuthority();
			break;
		case 16777219:
			MobclickAgent.onEvent(mContext, "SY_1_006");
			mContext.startActivity(new Intent(mContext, SICalculatorActivity.class));
			break;
		case 16777220:
			MobclickAgent.onEvent(mContext, "SY_1_010");
			mContext.startActivity(new Intent(mContext, FindOrgActivity.class));
			break;
		case 16777251:
			MobclickAgent.onEvent(mContext, "SY_1_008");
			mContext.startActivity(new Intent(mContext, KnowleageActivity.class));
			break;
		// 就业数据查询暂停使用的提示
		case 16777262:
			MobclickAgent.onEvent(mContext, "DT_1_RL_003");
			// Employment-data notice shown for seven ids, each logging its own analytics event
			// first. Works like the social-insurance notice above.
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777252:
			MobclickAgent.onEvent(mContext, "DT_1_RL_004");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777253:
			MobclickAgent.onEvent(mContext, "DT_1_RL_005");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777254:
			MobclickAgent.onEvent(mContext, "DT_1_RL_006");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777255:
			MobclickAgent.onEvent(mContext, "DT_1_RL_007");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777263:
			MobclickAgent.onEvent(mContext, "DT_1_RL_008");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		case 16777257:
			MobclickAgent.onEvent(mContext, "DT_1_RL_009");
			ResponseDialogUtils.showTitleAndTextTip("提示",
					"根据省就业局关于河南省就业创业信息系统上线的统一安排，就业的相关数据查询功能暂停使用。",
					"我知道了", mContext, null, Gravity.CENTER);
			break;
		// Unlisted ids, including any new grid item, do nothing until a case is added.
		default:
			break;
		}
	}

	/**
	 * 查询菜单跳转公共方法 startWebView
	 * @param function function
	 * @param view
	 */
	private void startWebView(String function,View view){
		// Needs a logged-in user because the URL carries the user's ID number and real name.
		// Without one, the login screen opens instead.
		UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
		if (userInfo==null) {
			mContext.startActivity(new Intent(mContext,
					LoginActivity.class));
			return;
		}
		// Values are appended as returned, without encoding. For example, code "101" gives the
		// base URL followed by functioncode=101&aac147=<ID number>&aac003=<real name>.
		StringBuilder url = new StringBuilder("https://app.social-service.example/ebaokfapi/apirest?");
		url.append("functioncode="+function);
		url.append("&aac147="+userInfo.getId_cert_no());
		url.append("&aac003="+userInfo.getReal_name());
		Intent intent =new Intent(mContext, WebFormActivity.class);
		// The title comes from the tapped item's text. The full URL is passed under
		// WebFormActivity.CXJM.
		intent.putExtra("showtitle", getShowMsg(view));
		intent.putExtra(WebFormActivity.CXJM, url.toString());
		mContext.startActivity(intent);
		
	}
	/**
	 * Looks up item_hall_text inside the tapped item view and strips line breaks, so a two-line
	 * label "A\nB" becomes "AB". Returns an empty string when the item has no such TextView.
	 */
	private String getShowMsg(View view) {
		
		TextView textView = (TextView) view.findViewById(R.id.item_hall_text);
		if (textView!=null) {
			return textView.getText().toString().replace("\n", "");
		}
		return "";
	}
	
	/**
	 * Three outcomes. With no user, it opens login with isAutho true, showtip set to the wallet
	 * label and mark "0". With flag "0", it shows the bind-card dialog. Otherwise it requests a
	 * signed string and opens it in WebFormActivity.
	 */
	private void actionWalllet(){
		 
		
		UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
		// The extras go to LoginActivity and tell it the login was started from the wallet entry.
		if (null == userInfo) {
			Intent intent = new Intent();
			intent.putExtra("isAutho",true);
			intent.putExtra("showtip", "我的钱包");
			intent.putExtra("mark", "0");
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else {
			// getFlag is compared with equals on the returned value here, while the retirement
			// case uses "0".equals.
			if (userInfo.getFlag().equals("0")) {
				ResponseDialogUtils.showBindElectronicCard(mContext,
						new ResponseDialogUtils.OnClickRealInfoAuthListener() {

							@Override
							public void clickOK() {
								mContext.startActivity(new Intent(mContext,EditNameAndIDActivity.class));
							}

							@Override
							public void clickCancel() {

							}
						});
			} else {
				// The progress dialog is dismissed in both onError and onResponse, so it closes
				// whether the request succeeds or fails.
				DialogUtils.showProgressDialog(mContext);
				String id_cert_no = userInfo.getId_cert_no();
				String userCode = userInfo.getUserCode();
				String real_name = userInfo.getReal_name();
				// GET request with the user's code as mobileNo, the ID number as idcode and the
				// real name as name. Both callbacks reuse mContext to show UI.
				OkHttpUtils.get().url("https://app.social-service.example/ebao123/security/getGSYHSDK.htm").addParams("mobileNo", userCode)
						.addParams("idcode", id_cert_no).addParams("name", real_name).build().execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								 
								DialogUtils.dismissProgressDialog();
							}

							@Override
							public void onResponse(String response, int id) {
								DialogUtils.dismissProgressDialog();
								Gson gson = new Gson();
								// Gson returns null for an empty response body. The null check
								// below then sends that case to the failure toast.
								EbaoPackagebEean ebaoPackagebEean = gson.fromJson(response, EbaoPackagebEean.class);
								// Only code 0 counts as success. The signstr value is passed to
								// WebFormActivity under ExtraWebViewURLJS, with no title extra.
								if (ebaoPackagebEean != null && ebaoPackagebEean.getCode() == 0) {
									String signstr = ebaoPackagebEean.getSignstr();
									Intent intent = new Intent(mContext, WebFormActivity.class);
									intent.putExtra(WebFormActivity.ExtraWebViewURLJS, signstr);
									mContext.startActivity(intent);
								} else {
									// Any nonzero code or null parse result shows a generic
									// failure toast. The progress dialog is already gone at this
									// point.
									ToastUtils.show(mContext, "请求失败");
								}
							}
						});

			}
		}
	
	}


	/**
	 * Called only from the retirement case, after it has checked for a non-null user and a flag
	 * other than "0". It sends the user's name and ID number for verification, and the response
	 * decides which popup appears.
	 */
	private void getTXID() {
		System.out.println(UserDateManager.getInstance().getUserInfo());
		Map<String,String> params=new HashMap<>();
		// The user info is fetched again for each parameter. The map keys TX_NAME and TX_CARD_ID
		// are the form field names sent in the POST.
		params.put("TX_NAME", UserDateManager.getInstance().getUserInfo().getReal_name());
		params.put("TX_CARD_ID",UserDateManager.getInstance().getUserInfo().getId_cert_no());
		 OkHttpUtils.post().url("https://app.social-service.example/ebaokfapi/txgl_rest/verify").params(params).build().execute(new StringCallback() {
			 
			@Override
			public void onResponse(String response, int id) {
				// objectFromData parses the raw response. The checks below decide between the
				// found and not-found popups.
				VerifyDTO objectFromData = VerifyDTO.objectFromData(response);
				 
				// The null check must stay first so the later calls are skipped for a null result;
				// when the code is "0" an empty list is skipped, because only the first entry
				// is read.
				if(objectFromData!=null&&objectFromData.getCode().equals("0")&&!objectFromData.getTxgl_List().isEmpty()&&objectFromData.getTxgl_List().get(0).getBlag().equals("0")){
					// The archive id from the first list entry is passed to the popup. It becomes
					// an extra on the FlexibleEmploymentActivity intent.
					String txdahid = objectFromData.getTxgl_List().get(0).getTX_DAH_ID();
					showSurePop(0, txdahid);
					
				}else{
					// Not found, a nonzero code, an empty list or a blag value other than "0" all
					// show the same status-1 popup with an empty id.
					showSurePop(1, "");
				}
				 
			}
			
			// On failure nothing is shown, so the tap has no visible result.
			@Override
			public void onError(Call call, Exception e, int id) {
				
			}
		});
		
	}
    
    /**
     * Status 0 means a record was found. In that case the cancel button both closes the popup and
     * opens FlexibleEmploymentActivity with TX_DAH_ID. Status 1 only closes it. The button labeled
     * cancel is the only listener set here.
     */
    private void showSurePop(final int status,final String TX_DAH_ID) {

		View contentView = LayoutInflater.from(mContext).inflate(R.layout.sure, null);

		TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_cancel);
		TextView tvtitle = (TextView) contentView.findViewById(R.id.tv_pai);
		TextView tvSelect = (TextView) contentView.findViewById(R.id.tv_select);
		tvCancle.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
					// The null check keeps a second click from dismissing twice. Resetting the
					// field lets the next showSurePop build a new popup.
					if (popupWindow != null) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					if (status==0) {
						// TX_DAH_ID is final so the click listener can capture it. It is empty
						// only when status is 1, and that case never starts this activity.
						mContext.startActivity(new Intent(mContext, FlexibleEmploymentActivity.class).putExtra("TX_DAH_ID", TX_DAH_ID));
					} 
			}
		});
	 
		// Status 1 shows the "no archive found" text. Any other status shows the explanation of
		// who may declare retirement here and which months can be chosen.
		if(status==1){
			tvSelect.setText("您好，未查到您的档案信息!请携带身份证原件至服务大厅2楼a区1、2窗口核实。咨询咨询电话:0000-00000000");
		}else{
			tvSelect.setText("本功能仅为养老金为个人缴纳的参保人员办理退休申报，申报退休月份仅可选择当前月份的次月或次次月。如为企业缴费人员，请到服务大厅2楼a区1、2窗口咨询办理。咨询咨询电话:0000-00000000");
		}
	
		
		tvtitle.setText("提示");
		
		// The popup fills the whole screen, and the layout's own views make up the visible dialog.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Not focusable and not outside-touchable, while still touchable. Taps go to the popup's
		// views but do not dismiss it.
		popupWindow.setFocusable(false);
		// A background drawable is set together with the touch flags above.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		// Shown centered on anchorView's window, with zero offsets. anchorView must still be
		// attached when the response arrives.
		popupWindow.showAtLocation(anchorView,	Gravity.CENTER, 0, 0);
 
	}

}
