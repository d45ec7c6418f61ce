/*
 * Runs the checkout screen for one payment order. It creates or reloads the order through
 * request.orderWithMedicare, shows the amount, merchant data, a countdown and a list of pay
 * methods, then walks the user through verification and hands off to a card, browser, wallet, bank
 * or third-party payment SDK. Every request registers this activity as listener; onSuccess and
 * onError route each reply by tag to the next step, and onStartCallBack and onRequstFinish decide
 * whether the progress dialog shows or stays up across steps. The fields entity, channelType,
 * businessTypes, payToken, cards and otherParamsEntity carry state between steps, and
 * TimeoutConfig.isTimeout, driven by the countdown, gates most actions. The usual path is submit,
 * changeFundId, showValDialog, onValFinish, the verifyPayPassword reply, showValSuccess, then a
 * channel launch whose outcome returns through onActivityResult or a callback and ends on
 * GActivity.
 */
package com.ralvafen.paysdk.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.bean.ICBCDataBean;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.MedicarePayEntity;
import com.ralvafen.paysdk.bean.OtherParamsEntity;
import com.ralvafen.paysdk.bean.PayOrderWithMedicareEntity;
import com.ralvafen.paysdk.bean.PayOrderWithMedicareEntity.BusinessTypes;
import com.ralvafen.paysdk.bean.PayOrderWithMedicareEntity.MedicareTypes;
import com.ralvafen.paysdk.bean.PayResult;
import com.ralvafen.paysdk.bean.PrePayEntity;
import com.ralvafen.paysdk.bean.QueryBindingEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity.MedicareOrderEntity;
import com.ralvafen.paysdk.bean.VerifyPayPwdEntity;
import com.ralvafen.paysdk.fragment.ChooseDialogFragment;
import com.ralvafen.paysdk.fragment.PDialogFragment;
import com.ralvafen.paysdk.fragment.UnBinderListFragment;
import com.ralvafen.paysdk.location.LocationManager;
import com.ralvafen.paysdk.location.LocationManager.UseProvider;
import com.ralvafen.paysdk.location.MyLocationListener;
import com.ralvafen.paysdk.manager.PayConfig;
import com.ralvafen.paysdk.net.VolleyLog;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.ActivityHelper;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.utils.DensityUtil;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.PermissionsUtils;
import com.jl.util.StringUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.view.VerifyDialog;
import com.ralvafen.paysdk.view.VerifyDialog.ClickListenerInterface;
import com.valrevan.ebao.web.WebFormActivity;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ThirdPayReq;
import com.jl.service.SCardService;
import com.jl.service.ServiceConller;
import com.livedetect.LiveDetectActivity;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the callbacks of the password dialog, the card chooser and the unbind list, so those
 * fragments drive payment steps through the methods below rather than through results of their
 * own.
 */
public class IActivity extends SDKBaseActivity implements PDialogFragment.OnPayDialogListener, ChooseDialogFragment.OnChooseDialogListener, UnBinderListFragment.OnUnBindListClickListener {
	/**
	 * Fund id given to all three aggregated pay entries built in showJuhePayAway; changeFundId
	 * later sends it to the server through businessTypes.getFundId().
	 */
	private static final String EPAY_KF_ZYY = "EPAY_KF_ZYY";
	/**
	 * The request codes are matched in onActivityResult, so each must stay distinct from the
	 * others and from START_LIVEDETECT, which is 6.
	 */
	private static final int REQUEST_CODE_AUTH = 3;
	private static final int REQUEST_CODE_MEDICVAL = 4;
	private static final int REQUEST_CODE_PASSVAL = 2;
	private static final int REQUEST_CODE_PAYH5 = 5;
	private static final int REQUEST_CODE_UNBIND = 1;

	/**
	 * Stays hidden until initData or defaultData has run, so the user never sees an empty form
	 * while the first order request is pending.
	 */
	private View contentLayout;
	private TextView timeTv, moneyTv, desTv, shTv, numTv, skfTv, userTv;
	/**
	 * Shown only when the loaded order has service line type "0"; initData toggles it on every
	 * render.
	 */
	private View logoutTv;

	/**
	 * Main submit button; initData enables it only for a non-null order, and submit relies on that
	 * when it reads entity without a null check.
	 */
	private View btn1;
	// -------------有关银行卡业务的变量-----------------
	private LinearLayout payLayout, bottomLayout;
	/**
	 * Holds the bottom area, visible only while a non-null order is rendered.
	 */
	private View bottomLayout0;
	// -------------有关银行卡业务的变量-----------------

	private PayOrderWithMedicareEntity.BusinessTypes businessTypes;
	/**
	 * Copied from entity.getUsePayChannelType() in showPayMoney and showRealValDialog; values "1",
	 * "2" and "3" select branches in the validation steps and in the progress dialog handling of
	 * onStartCallBack and onRequstFinish.
	 */
	private String channelType;
	/**
	 * Bound cards from the queryCardList reply; the jbCard branch removes an unbound card from
	 * this same list before reopening the unbind list.
	 */
	private List<CardInfoEntity> cards;
	/**
	 * At most one countdown runs, because every path that creates or resets the timer cancels the
	 * previous one first.
	 */
	private CountDownTimer timer;
	/**
	 * Current order; it stays null until a createPayOrder reply arrives and becomes null again if
	 * initData receives null.
	 */
	private PayOrderWithMedicareEntity entity;
	/**
	 * Set by the preparePay reply and read by startOtherChannel, which has no null check, so that
	 * method must only run after the reply.
	 */
	private OtherParamsEntity otherParamsEntity;
	/**
	 * time holds seconds left; -1 means not yet computed, which makes initData derive it from the
	 * order, while any other value lets a re-render resume from the last tick.
	 */
	private long payTimes, time = -1;

	/**
	 * unbindId is set by unBindRequest and consumed by the jbCard reply; payToken comes from
	 * password verification or from the unbind result and is sent with later payment requests.
	 */
	private String unbindId, bankId, payToken;

	/**
	 * Created in onCreate before the first order request and set to null in onDestroy, so later
	 * location helpers check it for null.
	 */
	private LocationManager locManager;
	/**
	 * Last fix delivered to locationListener; changeFundId sends it as coordinates when present.
	 */
	private Location curLocation;

	private IntentFilter intentFilter;
	private MyBroadcastReceiver myBroadcastReceiver;

	/**
	 * Setup order matters: views are looked up before initConfig writes userTv, initTime resets
	 * time so the first order computes a fresh countdown, and locManager exists before order() so
	 * the createPayOrder reply can start location updates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts, ids and drawables are resolved by name through mResource throughout this class
		// rather than through generated R constants.
		setContentView(mResource.layout("activity_i"));
		tvTitle.setText("付款详情");
		// 监控添加
		EBaoPayApi.getApi().onEvent(this, "Pay_FK_1");

		// These areas stay hidden until initData fills them from a loaded order.
		bottomLayout0 = findViewById(mResource.id("bottomLayout0"));
		bottomLayout0.setVisibility(View.GONE);
		payLayout = (LinearLayout) findViewById(mResource.id("payLayout"));
		bottomLayout = (LinearLayout) findViewById(mResource.id("bottomLayout"));
		contentLayout = findViewById(mResource.id("contentLayout"));
		contentLayout.setVisibility(View.GONE);
		userTv = (TextView) findViewById(mResource.id("userTv"));
		moneyTv = (TextView) findViewById(mResource.id("moneyTv"));
		timeTv = (TextView) findViewById(mResource.id("timeTv"));
		shTv = (TextView) findViewById(mResource.id("shTv"));
		desTv = (TextView) findViewById(mResource.id("desTv"));
		numTv = (TextView) findViewById(mResource.id("numTv"));
		skfTv = (TextView) findViewById(mResource.id("skfTv"));
		findViewById(mResource.id("lineImg")).setVisibility(View.GONE);
		btn1 = findViewById(mResource.id("btn1"));
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		logoutTv = findViewById(mResource.id("logoutTv"));
		logoutTv.setVisibility(View.GONE);
		logoutTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		// initConfig must run after userTv is found because it writes the masked user code into
		// it.
		LoginEntity info = initConfig();
		initTime();

		String orderId = null;

		// On recreation the saved order id is reused, so order() reloads the same order instead of
		// creating another.
		if (savedInstanceState != null) {
			orderId = savedInstanceState.getString("payOrderId");
		}

		// 获取地址信息
		locManager = new LocationManager(getApplicationContext());

		// Requests the order; the createPayOrder reply calls initData, which fills the screen and
		// starts the countdown.
		order(info.getAccountId(), orderId);

		imgBtnRight.setImageResource(mResource.drawable("ic_right_more"));
		imgBtnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});
		// The right button gets a click listener above, but showOrHideRightBtn always hides it.
		showOrHideRightBtn();
		// Registers the receiver that opens the result page when its action is broadcast.
		registerMyReceiver();
	}

	private void showOrHideRightBtn() {
		imgBtnRight.setVisibility(View.GONE);
	}

	/**
	 * Shows the masked user code when an account id exists, else "--", and returns the user info
	 * so callers can take the account id; onNewIntent later compares userTv's text with the masked
	 * code to detect a different user.
	 */
	private LoginEntity initConfig() {
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if (!TextUtils.isEmpty(info.getAccountId())) {
			userTv.setText(StringUtils.phone2Hide(info.getUserCode()));
		} else {
			userTv.setText("--");
		}
		return info;
	}

	/**
	 * setIntent makes the new extras visible to later getIntent calls. Without a loaded order it
	 * starts over; if the same user is shown it acts on the "action" extra, otherwise it resets
	 * and orders again. Any order() call here replaces entity only when its createPayOrder reply
	 * arrives.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		processData();

		// Closes the password dialog so it does not stay over a screen whose order may change.
		PDialogFragment pdialog = (PDialogFragment) getFragmentManager().findFragmentByTag("pdialog");
		if (pdialog != null) {
			pdialog.dismiss();
		}
		if (entity == null) {
			LoginEntity info = initConfig();
			initTime();
			order(info.getAccountId(), "");
		} else {
			LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
			// A different masked user code means another account signed in, so the else branch
			// starts a new order rather than acting on the extras.
			if (userTv != null && userTv.getText().toString().equals(StringUtils.phone2Hide(info.getUserCode()))) {
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String action = bundle.getString("action");
						if ("eactivity".equals(action)) {
							showValPage();
						} else if ("reorder".equals(action)) {
							initTime();
							order(info.getAccountId(), "");
						} else if ("isunbind".equals(action)) {
							// After an unbind, a new order is requested only when
							// req.serviceLineType is "0".
							if ("0".equals(req.serviceLineType)) {
								initTime();
								order(info.getAccountId(), "");
							}
						} else if ("changecard".equals(action)) {
							onChoose();
						} else if ("resetorder".equals(action)) {
							String orderId = bundle.getString("orderId");
							initTime();
							// buySelf is set to "0" on req before ordering again, and it stays "0"
							// for every later order from this screen.
							req.buySelf = "0";
							order(info.getAccountId(), orderId);
						}
					}
				}
				// Redraws from the order already held, which also refreshes the pay method rows
				// and the countdown from the current time value.
				initData(entity);
			} else {
				initConfig();
				initTime();
				order(info.getAccountId(), "");
			}
		}
	}

	/**
	 * Checks the timeout first. An empty user id clears the session and restarts at AActivity;
	 * allowPament "0" with realNameStatus "1" continues to changeFundId, "0" without it opens
	 * EActivity with flag 4 for the current order, "1" opens CActivity, and any other value does
	 * nothing.
	 */
	private void submit() {
		EBaoPayApi.getApi().onEvent(this, "Pay_FK_1_003");
		boolean isTimeOut = TimeoutConfig.isTimeOut(this);
		if (isTimeOut) {
			return;
		}
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if (TextUtils.isEmpty(info.getUserId())) {
			EbaoInfoUtils.getSdkInfo().clearInfo();
			ActivityHelper.getInstance().popAllActivityExceptOne(null);
			IntentHelper.startActivity(this, AActivity.class, req);
		} else {
			if ("0".equals(info.getAllowPament())) {
				if ("1".equals(info.getRealNameStatus())) {
					changeFundId();
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("flag", 4);
					bundle.putString("payOrderId", entity.getPayOrderId());
					bundle.putString("merOrderId", entity.getMerOrderId());
					IntentHelper.startActivity(this, EActivity.class, req, bundle);
				}
			} else if ("1".equals(info.getAllowPament())) {
				IntentHelper.startActivity(this, CActivity.class, req);
			}
		}
	}

	/**
	 * Asks the server for channel parameters of the current order with the token from password
	 * verification; the reply comes back through onSuccess or onError by tag, and nothing is sent
	 * while entity is null.
	 */
	private void getOtherPayParams(String bankType) {
		if (entity != null) {
			request.addListener(this);
			LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
			request.queryOtherPayParams(entity.getPayOrderId(), payToken, info.getAccountId(), bankType);
		}

	}


	/**
	 * Same request with an extra fund id; showValSuccess passes the fund value mapped from the
	 * selected aggregated entry.
	 */
	private void getOtherPayParams(String bankType, String fundId) {
		if (entity != null) {
			request.addListener(this);
			LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
			request.queryOtherPayParams(entity.getPayOrderId(), payToken, info.getAccountId(), bankType, fundId);
		}

	}

	// ----------------------------------------------------

	private void showValPage() {
		// Clears the chosen card before opening EActivity for the current order, so a later
		// startPay cannot reuse a stale bankId.
		bankId = null;
		Bundle bundle = new Bundle();
		bundle.putString("payOrderId", entity.getPayOrderId());
		bundle.putString("merOrderId", entity.getMerOrderId());
		IntentHelper.startActivity(this, EActivity.class, req, bundle);
	}

	/**
	 * Channel type "1" skips password entry and goes straight to onValFinish; other types show the
	 * SCardService password UI looked up by name, and only its success continues, while onFailure
	 * leaves the flow where it is.
	 */
	private void showValDialog() {
		if ("1".equals(channelType)) {
			onValFinish("");
			Log.d("IActivity", "CommonBean.ChannelType.BPAY.equals(channelType) return");
		} else {
			SCardService s = (SCardService) ServiceConller.getService("SCardService");
			s.showCallBack(this, new SCardService.OnPassWordCallBack() {
				@Override
				public void onSuccess(String result) {
					onValFinish("");
				}

				@Override
				public void onFailure(String error) {

				}
			});
		}
	}

	/**
	 * Reuses a password dialog already attached under "pdialog" instead of stacking a second one,
	 * and makes it non-cancelable so it closes only through its own callbacks.
	 */
	private void showRealValDialog() {
		if (entity == null) {
			return;
		}
		EBaoPayApi.getApi().onEvent(this, "Pay_YZ_1_001");
		// Refreshes channelType from the order so the later showValDialog and showValSuccess
		// branches follow it.
		channelType = entity.getUsePayChannelType();
		PDialogFragment pdialog = (PDialogFragment) getFragmentManager().findFragmentByTag("pdialog");
		if (pdialog == null) {
			pdialog = new PDialogFragment();
		}
		pdialog.setCancelable(false);
		pdialog.show(getFragmentManager(), "pdialog");

	}

	/**
	 * Runs after a successful password check. For channel types "1" and "3" it picks the next
	 * request from the selected entry's channel code; type "2" goes to startMedicareVerify.
	 * onRequstFinish keeps the progress dialog up after verifyPayPassword for types "1" and "3",
	 * so branches that stop here dismiss it themselves.
	 */
	private void showValSuccess() {
		if ("1".equals(channelType) || "3".equals(channelType)) {
			if (businessTypes != null) {
				String code = businessTypes.getChannelCode();
				if ("CCB".equals(code)) {
					// Finds the selected row by its BusinessTypes tag; its parent is the item
					// layout built in showPayAway, whose child 1 is the RadioGroup added only for
					// CCB rows.
					View rowView = payLayout.findViewWithTag(businessTypes);
					View groupView = rowView == null ? null : ((ViewGroup) rowView.getParent()).getChildAt(1);
					if (groupView instanceof RadioGroup) {
						int checkedId = ((RadioGroup) groupView).getCheckedRadioButtonId();
						// The radio buttons were given ids 0 and 1 in showPayAway, so id 0 maps to
						// bank type "1" and id 1 to bank type "2"; no checked button (-1) just
						// closes the progress dialog.
						if (checkedId == 0) {
							getOtherPayParams("1");
						} else if (checkedId == 1) {
							getOtherPayParams("2");
						} else {
							DialogUtils.dismissProgressDialog();
						}
					} else {
						DialogUtils.dismissProgressDialog();
					}
				} else if ("EBZF".equals(code)) {
					// Card list payment first fetches the bound cards; the queryCardList branch of
					// onSuccess stores them and continues with showBankPay.
					getBinkList();
				} else if ("ALI".equals(code) || "BKU".equals(code)
						|| "WECHAT".equals(code) || "UNIONPAY".equals(code)) {
					getOtherPayParams("");
				} else if ("EPAY".equals(code) || "JUHE_ALIPAY".equals(code) || "JUHE_EAPY".equals(code) || "JUHE_WALLET".equals(code) || "JUHE_WECHAT".equals(code)) {
					// Wallet sends fund "eqianbao", JUHE_EAPY sends "1" and JUHE_ALIPAY sends "24"
					// with an empty bank type.
					if ("JUHE_WALLET".equals(businessTypes.getChannelCode())) {
						getOtherPayParams("", "eqianbao");
					} else if ("JUHE_EAPY".equals(businessTypes.getChannelCode())) {
						getOtherPayParams("", "1");
					} else if ("JUHE_ALIPAY".equals(businessTypes.getChannelCode())) {
						getOtherPayParams("", "24");
					}
				}
			}
		} else if ("2".equals(channelType)) {
			startMedicareVerify();
		}
	}

	/**
	 * Second stage after the medicare check: type "2" pays through medicare directly, while type
	 * "3" goes on to the channel launch or, for card list payment, to the card chooser.
	 */
	private void showMedicareValSuccess() {
		if ("2".equals(channelType)) {
			startMedicarePay();
		} else if ("3".equals(channelType)) {
			if (businessTypes != null) {
				String code = businessTypes.getChannelCode();
				if ("CCB".equals(code) || "ALI".equals(code)
						|| "BKU".equals(code) || "JUHE_ALIPAY".equals(code)
						|| "JUHE_EAPY".equals(code) || "JUHE_WALLET".equals(code)
						|| "JUHE_WECHAT".equals(code)
						) {
					// startOtherChannel reads otherParamsEntity, which is only set after the
					// preparePay reply.
					startOtherChannel();
				} else if ("EBZF".equals(code)) {
					onChoose();
				}
			}
		}
	}

	// ----------------------------------------------------
	// 开始发起医保支付
	private void startMedicarePay() {
		// Sends the medicare payment for the current order with the verified payToken; nothing is
		// sent while entity is null.
		if (entity != null) {
			request.addListener(this);
			LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
			request.medicarePay(entity.getPayOrderId(), payToken, info.getAccountId());
		}
	}

	// 发起银行卡支付
	private void startPay() {
		// Pays with the card chosen in onChoosed; it sends the merchant order id from req and the
		// payment order id from entity, so a loaded order is required.
		request.addListener(this);
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		request.payBindCard(payToken, info.getAccountId(), req.orderId, entity.getPayOrderId(), bankId);
	}

	// 获取已绑定银行卡列表
	private void getBinkList() {
		// The empty second argument is passed as is; the reply is handled by tag in onSuccess.
		request.addListener(this);
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		request.queryCardList(info.getAccountId(), "");
	}

	// 创建订单
	private void order(String accountId, String payOrderId) {
		// Cancels the old countdown and clears RequestConfig.payOrderId, which initData sets again
		// from the reply. A positive merOrderExpire becomes the remaining span; for example 900
		// minus an ENTRY_TIME of 300 sends "600", while 300 minus 300 marks the order timed out
		// and stops if isTimeOut reports it. Zero counts as expired at once, and a negative value
		// sends null.
		if (timer != null) {
			timer.cancel();
		}
		RequestConfig.payOrderId = null;
		String merOrderExpire = null;
		if (req.merOrderExpire > 0) {
			try {
				long millis = req.merOrderExpire - PayConfig.ENTRY_TIME;
				if (millis <= 0) {
					TimeoutConfig.isTimeout = true;
					if (TimeoutConfig.isTimeOut(this, "订单已失效，请返回商户重新生成订单")) {
						return;
					}
				}
				merOrderExpire = millis + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (req.merOrderExpire == 0) {
			TimeoutConfig.isTimeout = true;
			if (TimeoutConfig.isTimeOut(this, "订单已失效，请返回商户重新生成订单")) {
				return;
			}
		}

		request.addListener(this);
		// An explicit id wins over the loaded order's id; with neither, null is sent and the
		// server creates a new order.
		String orderId = entity == null ? null : entity.getPayOrderId();
		if (!TextUtils.isEmpty(payOrderId)) {
			orderId = payOrderId;
		}
		request
				.orderWithMedicare(accountId, req.orderId, req.goodDes, req.workSpActId, req.amount, req.callbackUrl, req.transBusiType, merOrderExpire,
						req.buySelf, req.transSecBusiType, "", "", req.socialSecurityBindId, orderId, req.orderExtendInfo);
	}

	/**
	 * countDownTime is in milliseconds. Zero or less marks the timeout at once; otherwise each
	 * tick clears TimeoutConfig.isTimeout and onFinish sets it, so the flag follows this timer.
	 */
	private void countDown(long countDownTime, final long countDownInterval) {
		if (timer != null) {
			timer.cancel();
		}
		if (countDownTime <= 0) {
			TimeoutConfig.isTimeout = true;
			time = 0;
			timeTv.setText("00:00:00");
		} else {
			timer = new CountDownTimer(countDownTime, countDownInterval) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Seconds left; this same field is what initData reuses when it re-renders, so
					// the countdown resumes where it was.
					time = millisUntilFinished / 1000;
					Calendar cal = Calendar.getInstance();
					// Calendar normalizes the seconds into hours, minutes and seconds, e.g. 3725
					// becomes 01:02:05; HH wraps at 24 hours, so 90000 seconds shows as 01:00:00.
					cal.set(0, 0, 0, 0, 0, (int) time);
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					String timeStr = sdf.format(cal.getTime());
					timeTv.setText(timeStr);
					TimeoutConfig.isTimeout = false;
				}

				@Override
				public void onFinish() {
					TimeoutConfig.isTimeout = true;
					time = 0;
					timeTv.setText("00:00:00");
				}
			};
			timer.start();
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (locManager != null) {
			locManager.removeUpdates(locationListener);
			locManager = null;
		}

		super.onDestroy();
	}

	@Override
	public void onSuccess(String tag, String resultCode, Object obj, String... params) {
		if ("queryIcbcEpay".equals(tag)) {
			Log.d("onSuccess", obj.toString());
			BaseEntity entity = (BaseEntity) obj;
			Log.d("onSuccess", "resultcode" + entity.getResultCode());
			// Result code "0" sets clickAble, which lets the wallet row in showJuhePayAway be
			// selected instead of opening the web form.
			if ("0".equals(entity.getResultCode())) {
				clickAble = true;
			}
		} else if ("payOrder".equals(tag)) {
			// 无需处理
		} else if ("queryCardList".equals(tag)) {
			cards = ((QueryBindingEntity) obj).getCardList();
			showBankPay();
		} else if ("verifyPayPassword".equals(tag)) {
			ToastUtils.makeText(this, "验证成功");
			VerifyPayPwdEntity entity = (VerifyPayPwdEntity) obj;
			// The token is kept for the channel and card requests that follow in showValSuccess.
			payToken = entity.getPayToken();
			showValSuccess();
		} else if ("prePayOrder1".equals(tag)) {
			PrePayEntity entity = (PrePayEntity) obj;
			Bundle bundle = new Bundle();
			// Flag 3 tells FActivity to continue with the pre-paid order and the card details
			// returned by the server.
			bundle.putInt("flag", 3);
			bundle.putInt("smsConfirm", entity.getSmsConfirm());
			bundle.putString("payOrderId", entity.getPayOrderId());
			bundle.putString("payToken", payToken);
			bundle.putString("merOrderId", req.orderId);
			bundle.putString("bankUrl", entity.getBankIconUrl());
			bundle.putString("bankName", entity.getBankName());
			bundle.putString("cardNo", entity.getCardNo());
			bundle.putString("cardType", entity.getCardType());
			bundle.putString("cardTypeName", entity.getCardTypeName());
			bundle.putString("phone", entity.getPhone());
			IntentHelper.startActivity(this, FActivity.class, req, bundle);
		} else if ("loginout".equals(tag)) {
			EbaoInfoUtils.getSdkInfo().clearInfo();
			IntentHelper.startActivity(this, AActivity.class, req);
		} else if ("jbCard".equals(tag)) {
			ToastUtils.showImageToast(this, "解绑成功");
			// Runs only when both a card list and a pending unbind id exist; the matching card is
			// removed from the local list, and if cards remain the unbind list is rebuilt from it,
			// else the list dialog is closed.
			if (cards != null && cards.size() > 0 && !TextUtils.isEmpty(unbindId)) {
				CardInfoEntity curCardInfo = null;
				for (CardInfoEntity cardInfo : cards) {
					String bindId = cardInfo.getBindId();
					if (unbindId.equals(bindId)) {
						curCardInfo = cardInfo;
						break;
					}
				}
				if (curCardInfo != null) {
					cards.remove(curCardInfo);
				}

				if (cards != null && cards.size() > 0) {
					onUnBinder();
				} else {
					UnBinderListFragment fragment = (UnBinderListFragment) getFragmentManager().findFragmentByTag("unbinder");
					if (fragment != null) {
						fragment.dismiss();
					}
				}
				unbindId = null;
			}
		} else if ("createPayOrder".equals(tag)) {
			PayOrderWithMedicareEntity entity = (PayOrderWithMedicareEntity) obj;
			// The screen is rendered before any interactive dialog, so the order stays visible
			// behind it.
			initData(entity);
			String interactiveCode = entity.getInteractiveCode();
			if ("1001".equals(interactiveCode)) {
				showBindDialog(interactiveCode, "绑定社保卡", "去绑定", "自费支付", entity.getInteractiveDesc());
			} else if ("1002".equals(interactiveCode)) {
				showBindDialog(interactiveCode, "身份信息不匹配", "去解绑", "自费支付", entity.getInteractiveDesc());
			} else if ("1003".equals(interactiveCode) || "1006".equals(interactiveCode) || "1009".equals(interactiveCode) || "1010".equals(interactiveCode)) {
				showBindDialog(interactiveCode, "提示", "返回", "自费支付", entity.getInteractiveDesc());
			} else if ("1004".equals(interactiveCode) || "1007".equals(interactiveCode) || "1008".equals(interactiveCode) || "1011".equals(interactiveCode)) {
				showBindDialog(interactiveCode, "提示", "暂不支付", "自费支付", entity.getInteractiveDesc());
			} else if ("1005".equals(interactiveCode)) {
				// Code "1005" gets an empty second label, and showBindDialog returns on confirm
				// for it without reporting or quitting.
				showBindDialog(interactiveCode, "提示", "知道了", "", entity.getInteractiveDesc());
			}
			// Location starts here because it depends on the GPS flag of the order just loaded.
			startLocation();
		} else if ("confirmPayment".equals(tag)) {
			MedicarePayEntity entity = (MedicarePayEntity) obj;
			// 支付成功
			searchOrder(entity.getAccountId(), entity.getPayOrderId());
			EBaoPayApi.getApi().onEvent(this, "Pay_YB_1_002");
		} else if ("queryTradeInfo".equals(tag)) {
			QueryMedicareOrderEntity entity = (QueryMedicareOrderEntity) obj;
			if (entity != null) {
				List<MedicareOrderEntity> list = entity.getOrderList();
				if (list != null && list.size() > 0) {
					// When the first returned order has status "3" the screen stays and no result
					// page opens; an empty, null or other status goes on to GActivity with the
					// whole reply.
					if ("3".equals(list.get(0).getStatus())) {
						// 状态为 3 时不进入结果页
						return;
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", entity);
			IntentHelper.startActivity(this, GActivity.class, req, bundle);
		} else if ("preparePay".equals(tag)) {
			otherParamsEntity = (OtherParamsEntity) obj;
			// Channel parameters must be stored before showOtherChannle, since startOtherChannel
			// reads them.
			showOtherChannle();
		} else if ("changeFundId".equals(tag)) {
			// A successful fund change leads into the password step.
			showValDialog();
		} else if ("faceRecognition".equals(tag)) {
			// A passed face check continues the medicare flow.
			showMedicareValSuccess();
		}
	}

	/**
	 * Stops when the order timed out. Type "1" launches the channel directly; type "3" goes
	 * through startMedicareVerify, which ends in showMedicareValSuccess and then
	 * startOtherChannel.
	 */
	private void showOtherChannle() {
		boolean isTimeOut = TimeoutConfig.isTimeOut(this);
		if (isTimeOut) {
			return;
		}
		if ("1".equals(channelType)) {
			startOtherChannel();
		} else if ("3".equals(channelType)) {
			startMedicareVerify();
		}
	}

	private void startMedicareVerify() {

		// Continues only when the order lists at least one medicare type; with none, nothing
		// further happens on this path.
		List<MedicareTypes> list = entity.getMedicareTypes();
		if (list != null && list.size() > 0) {
			MedicareTypes t = list.get(0);

			t.getMiIdentityValidateMode();
			showMedicareValSuccess();
		}
	}

	/**
	 * A true result from PermissionsUtils.checkPermissions leads to the camera settings prompt, so
	 * here true stands for a missing grant; only the other branch starts live detection, and only
	 * for a loaded order.
	 */
	private void takePhoto() {
		boolean isFlash = PermissionsUtils.checkPermissions(this, Manifest.permission.CAMERA);
		if (isFlash) {
			final VerifyDialog confirmDialog = new VerifyDialog(this, "提示", "取消", "去设置", "请在设置-应用权限中开启相机权限，以便正常使用拍照功能");
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			// VerifyDialog passes its first button label to doConfirm and the second to doCancel,
			// so the settings action here sits in doCancel.
			confirmDialog.setClicklistener(new ClickListenerInterface() {
				@Override
				public void doConfirm() {
					confirmDialog.dismiss();
				}

				@Override
				public void doCancel() {
					confirmDialog.dismiss();
					Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					localIntent.setData(Uri.parse("package:" + IActivity.this.getPackageName()));
					startActivity(localIntent);
				}
			});
			confirmDialog.show();
		} else {
			EBaoPayApi.getApi().onEvent(this, "Pay_YB_1_001");
			if (entity == null) {
				return;
			}
			goGuominSdk();
		}
	}

	private void startOtherChannel() {
		// Dispatches on the channel code returned by the server, not on the row the user picked; a
		// code that matches no branch, or "WECHAT", does nothing.
		String channel = otherParamsEntity.getChannelCode();
		String params = otherParamsEntity.getChannelParams();
		if ("ALI".equals(channel)) {
			ailiPay(params);
		} else if ("CCB".equals(channel) || "BKU".equals(channel)) {
			Bundle bundle = new Bundle();
			bundle.putString("browser_url", params);
			bundle.putString("payOrderId", entity.getPayOrderId());
			// The browser screen's result returns under REQUEST_CODE_PAYH5, where onActivityResult
			// queries the order status.
			IntentHelper.startActivityForResult(this, OtherBrowserActivity.class, req, REQUEST_CODE_PAYH5, bundle);
		} else if ("WECHAT".equals(channel)) {
			// 暂不处理
		} else if ("UNIONPAY".equals(channel)) {
			UPPayAssistEx.startPay(this, null, null, params, "00");
		} else if ("EPAY1".equals(channel)) {
			Log.e("epay", params);
			Gson gson = new Gson();
			// entity and req in this branch are locals that shadow the order field and the request
			// field, which stay unchanged.
			ICBCDataBean entity = gson.fromJson(params, ICBCDataBean.class);
			PayReq req = new PayReq();
			req.setInterfaceName(entity.getInterfaceName());
			req.setInterfaceVersion(entity.getInterfaceVersion());
			req.setTranData(entity.getTranData());
			req.setMerSignMsg(entity.getMerSignMsg());
			req.setMerCert(entity.getMerCert());
			ICBCAPI.getInstance().sendReq(this, req);
			// The activity finishes right after handing the request to the bank SDK, so no result
			// for this branch comes back here.
			finish();
		} else if ("EPAYeqianbao".equals(channel)) {
			Intent intent = new Intent(this, WebFormActivity.class);
			intent.putExtra(WebFormActivity.ExtraWebViewURLJS, params);
			startActivity(intent);
			// The JS content goes to WebFormActivity as an extra and this screen finishes.
			finish();
		} else if ("EPAY24".equals(channel)) {
			Log.e("epay", params);
			Gson gson = new Gson();
			ICBCDataBean dataBean = gson.fromJson(params, ICBCDataBean.class);
			ailiPayByICBC(dataBean);
		}
	}

	@Override
	public void onError(String tag, String code, Object obj, String... params) {
		if ("verifyPayPassword".equals(tag)) {
			DialogUtils.dismissProgressDialog();
			BaseEntity entity = (BaseEntity) obj;
			// Code "11005" opens the two-button dialog with the forgot-password path; "11010"
			// opens a single-button notice; other codes only close the progress dialog.
			if ("11005".equals(code)) {
				showErrorDialog(0, "密码错误", entity.getResultDesc());
			} else if ("11010".equals(code)) {
				showErrorDialog(1, "密码错误", entity.getResultDesc());
			}
		} else if ("payOrder".equals(tag)) {
			defaultData();
		} else if ("queryCardList".equals(tag)) {
			btn1.setEnabled(true);
		} else if ("queryTradeInfo".equals(tag)) {
			BaseEntity entity = (BaseEntity) obj;
			Bundle bundle = new Bundle();
			// this.entity is the order field, needed because the local entity holds the error
			// reply; status "2" marks a failure for the result page.
			bundle.putString("payOrderId", this.entity.getPayOrderId());
			bundle.putString("status", "2");
			bundle.putString("failStr", entity.getResultDesc());
			bundle.putString("name", "");
			IntentHelper.startActivity(this, GActivity.class, req, bundle);
		} else if ("createPayOrder".equals(tag)) {
			defaultData();
		} else if ("confirmPayment".equals(tag)) {
			DialogUtils.dismissProgressDialog();
		} else if ("faceRecognition".equals(tag)) {
			BaseEntity entity = (BaseEntity) obj;
			// "11013" offers to give up or pay out of pocket; "11014" and "11030" to "11032" offer
			// another try of the face check; any other code shows the server text.
			if ("11013".equals(code)) {
				showTipDialog("2", "验证失败", "放弃支付", "自费支付", entity.getResultDesc());
			} else if ("11014".equals(code) || "11030".equals(code) || "11031".equals(code) || "11032".equals(code)) {
				showTipDialog("1", "验证失败", "继续识别", "取消验证", entity.getResultDesc());
			} else {
				try {
					String desc = entity.getResultDesc();
					// A null reply throws at getResultDesc and the catch shows the default text
					// instead; an empty description also falls back to it.
					ToastUtils.makeText(this, "".equals(desc) ? "人脸识别验证失败" : desc);
				} catch (NullPointerException e) {
					ToastUtils.makeText(this, "人脸识别验证失败");
				}
			}
		} else if ("changeFundId".equals(tag)) {
			DialogUtils.dismissProgressDialog();
			BaseEntity entity = (BaseEntity) obj;
			if ("13112".equals(code)) {
				// Code "13112" asks whether to go back or pay out of pocket; "13113" means
				// location could not be used.
				final VerifyDialog confirmDialog = new VerifyDialog(this, "提示", "返回", "自费支付", entity.getResultDesc());
				confirmDialog.setCancelable(false);
				confirmDialog.setCanceledOnTouchOutside(false);
				confirmDialog.show();
				confirmDialog.setClicklistener(new ClickListenerInterface() {

					@Override
					public void doConfirm() {
						EBaoPayApi.getApi().onEvent(IActivity.this, "Pay_FK_1_001");
						quitPayOrder();
						confirmDialog.dismiss();
						EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);

					}

					@Override
					public void doCancel() {
						confirmDialog.dismiss();
						LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
						// Paying out of pocket sets buySelf to "0" and orders again with a null
						// id, which order() replaces with the loaded order's id.
						req.buySelf = "0";
						order(info.getAccountId(), null);
					}

				});
			} else if ("13113".equals(code)) {
				showNoLocation();
			}
		}
	}

	/**
	 * Queries the order result with an empty first argument; the queryTradeInfo branches in
	 * onSuccess and onError decide whether to open GActivity.
	 */
	private void searchOrder(String accountId, String payOrderId) {
		request.addListener(this);
		request.queryPayOrderWithMedicare("", accountId, payOrderId);
	}

	/**
	 * Stores the order even when null. For a real order it sets the shared payOrderId, the amount
	 * on req and the texts, computes the countdown only when time is -1, then builds the pay
	 * method rows and the money breakdown.
	 */
	private void initData(PayOrderWithMedicareEntity entity) {
		this.entity = entity;
		if (entity != null) {
			if ("0".equals(entity.getServiceLineType())) {
				logoutTv.setVisibility(View.VISIBLE);
			} else {
				logoutTv.setVisibility(View.GONE);
			}
			RequestConfig.payOrderId = entity.getPayOrderId();
			req.amount = entity.getTotalPayMoney();
			String moneyStr = "¥" + entity.getTotalPayMoney();
			moneyTv.setText(moneyStr);
			try {
				// If payTimes is not numeric, the exception skips the rest of this block; time
				// then stays -1 and countDown gets -1000 ms, which marks the timeout at once.
				payTimes = Long.parseLong(entity.getPayTimes());
				long merOrderExpire = req.merOrderExpire;
				// A merOrderExpire of -1 means the order's own payTimes sets the limit. Example:
				// payTimes 900 and ENTRY_TIME 100 give min(800, 900) = 800 seconds; with
				// merOrderExpire 500 the result is min(400, 900) = 400.
				if (merOrderExpire == -1) {
					TimeoutConfig.payTimes = payTimes;
					merOrderExpire = payTimes;
				} else {
					TimeoutConfig.payTimes = merOrderExpire;
				}
				if (time < 0) {
					time = Math.min(merOrderExpire - PayConfig.ENTRY_TIME, payTimes);
					// An expired order returns before the views are filled, so the screen keeps
					// its earlier texts and the countdown is not started.
					if (time <= 0) {
						TimeoutConfig.isTimeout = true;
						TimeoutConfig.isTimeOut(this, "订单已失效，请返回商户重新生成订单");
						time = 0;
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			countDown(time * 1000, 1000);
			shTv.setText(entity.getMerchantName());
			desTv.setText(entity.getGoodsDesc());
			numTv.setText(entity.getMerOrderId());
			skfTv.setText(entity.getSkDesc());
			btn1.setEnabled(true);
			contentLayout.setVisibility(View.VISIBLE);
			// payway "1" with channel type "1" shows the fixed aggregated entries and asks whether
			// the user has a wallet; otherwise the server's list of pay methods is shown.
			if ("1".equals(payway) && entity.getUsePayChannelType().equals("1")) {
				LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
				request.addListener(this);
				request.haveWallet(info.getUserCode());
				showJuhePayAway();
			} else {
				showPayAway();
			}

			showPayMoney();
			bottomLayout0.setVisibility(View.VISIBLE);
		} else {
			// A null order counts as timed out and leaves the screen with placeholders and a
			// disabled button.
			TimeoutConfig.isTimeout = true;
			defaultData();
			bottomLayout0.setVisibility(View.GONE);
			logoutTv.setVisibility(View.GONE);
			btn1.setEnabled(false);
		}

	}

	/**
	 * Also resets time to -1, so the next loaded order computes a fresh countdown; the content
	 * area is shown so the placeholders are visible.
	 */
	private void defaultData() {
		initTime();
		moneyTv.setText("--");
		shTv.setText("--");
		desTv.setText("--");
		numTv.setText("--");
		skfTv.setText("--");
		payTimes = 0;
		timeTv.setText("00:00:00");
		btn1.setEnabled(false);

		contentLayout.setVisibility(View.VISIBLE);
	}

	private void initTime() {
		// time = -1 is the marker that tells initData to recompute the countdown.
		if (timer != null) {
			timer.cancel();
		}
		time = -1;
	}

	// ---------------有关银行卡业务-------------------------

	private void showBankPay() {
		// Runs after the card list arrives; type "1" opens the card chooser right away, while type
		// "3" passes the medicare check first.
		boolean isTimeOut = TimeoutConfig.isTimeOut(this);
		if (isTimeOut) {
			return;
		}
		if ("1".equals(channelType)) {
			onChoose();
		} else if ("3".equals(channelType)) {
			startMedicareVerify();
		}
	}

	/**
	 * With bound cards the chooser dialog opens under tag "cdialog"; with none or a null list,
	 * FActivity opens to bind a new card with the current token and order ids.
	 */
	public void onChoose() {
		if (cards != null && cards.size() > 0) {
			EBaoPayApi.getApi().onEvent(this, "Pay_SY_1_001");
			ChooseDialogFragment dialog = ChooseDialogFragment.newInstance(cards);
			dialog.setCancelable(false);
			dialog.show(getFragmentManager(), "cdialog");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("payToken", payToken);
			bundle.putString("payOrderId", entity.getPayOrderId());
			bundle.putString("merOrderId", entity.getMerOrderId());
			IntentHelper.startActivity(this, FActivity.class, req, bundle);
		}
	}

	/**
	 * Called by the password dialog and by showValDialog; a timed-out order stops here before any
	 * check is sent.
	 */
	@Override
	public void onValFinish(String psw) {
		if (TimeoutConfig.isTimeOut(this)) {
			return;
		}
		checkPsw(psw);
	}

	/**
	 * The reply arrives under tag "verifyPayPassword"; onStartCallBack shows the verifying dialog
	 * for it.
	 */
	public void checkPsw(String psw) {
		request.addListener(this);
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		request.checkPayPwd(psw, info.getAccountId());
	}

	@Override
	public void onUnBinder() {
		UnBinderListFragment unBinder = (UnBinderListFragment) getFragmentManager().findFragmentByTag("unbinder");
		if (unBinder == null) {
			unBinder = new UnBinderListFragment();
		} else {
			unBinder.dismiss();
			unBinder = new UnBinderListFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("cards", (Serializable) cards);
		unBinder.setArguments(bundle);
		unBinder.setCancelable(false);
		unBinder.show(getFragmentManager(), "unbinder");
		EBaoPayApi.getApi().onEvent(this, "Pay_JK_1");
	}

	/**
	 * The chosen bank id is stored before startPay, which sends it.
	 */
	@Override
	public void onChoosed(String bankId) {
		this.bankId = bankId;
		startPay();
	}

	@Override
	public void onNewBind() {
		ChooseDialogFragment choose = (ChooseDialogFragment) getFragmentManager().findFragmentByTag("cdialog");
		if (choose != null) {
			choose.dismiss();
		}
		if (cards != null && EbaoInfoUtils.getSdkInfo().getCardCount() <= cards.size()) {
			showTipDialog();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("payToken", payToken);
			bundle.putString("payOrderId", entity.getPayOrderId());
			bundle.putString("merOrderId", entity.getMerOrderId());
			IntentHelper.startActivity(this, FActivity.class, req, bundle);
		}
	}

	@Override
	public void onForget() {
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 2);
		IntentHelper.startActivityForResult(this, AuthActivity.class, req, REQUEST_CODE_AUTH, bundle);
	}

	/**
	 * Flag 0 shows "forgot password" and "retry" and reopens the password step from either button;
	 * any other flag shows a single acknowledge button with an empty second label and does nothing
	 * more.
	 */
	private void showErrorDialog(final int flag, String title, String message) {
		String ok = "知道了", cancel = "";
		if (flag == 0) {
			ok = "忘记支付密码";
			cancel = "重新输入";
		}
		final VerifyDialog confirmDialog = new VerifyDialog(this, title, ok, cancel, message);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new ClickListenerInterface() {
			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
				if (flag == 0) {
					IActivity.this.onForget();
					showValDialog();
				}
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
				if (flag == 0) {
					IActivity.this.showValDialog();
				}
			}
		});
	}

	/**
	 * Shown when the card limit is reached; confirm opens the unbind list and cancel returns to
	 * the card chooser.
	 */
	private void showTipDialog() {
		final VerifyDialog confirmDialog = new VerifyDialog(this, "绑卡超限", "解绑银行卡", "知道了", "绑定银行卡已达上限" + EbaoInfoUtils.getSdkInfo().getCardCount()
				+ "张，请解绑其他银行卡后再使用新卡支付");
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new ClickListenerInterface() {

			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
				onUnBinder();
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
				onChoose();
			}
		});
	}

	/**
	 * Only the confirm button logs out; the loginout reply clears the session and returns to
	 * AActivity.
	 */
	private void showExitDialog() {
		final VerifyDialog confirmDialog = new VerifyDialog(this, "退出登录", "确定", "取消", "确定退出登录账号？");
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new ClickListenerInterface() {

			@Override
			public void doConfirm() {
				exitLogin();
				confirmDialog.dismiss();
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
			}
		});
	}

	/**
	 * Logs out by user id; onStartCallBack shows the leaving dialog while it runs.
	 */
	private void exitLogin() {
		request.addListener(this);
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		request.logout(info.getUserId());
	}

	/**
	 * The first label ("continue paying") only dismisses; the second one quits the order on the
	 * server and reports "-1" with the current order id through finishPay.
	 */
	private void showBackDialog() {
		final VerifyDialog confirmDialog = new VerifyDialog(this, "放弃付款", "继续支付", "确定", "确定要放弃付款吗？");
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new ClickListenerInterface() {

			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
			}

			@Override
			public void doCancel() {
				EBaoPayApi.getApi().onEvent(IActivity.this, "Pay_FK_1_001");
				quitPayOrder();
				confirmDialog.dismiss();
				EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);
			}
		});
	}

	/**
	 * Sends an empty order id when no order was loaded.
	 */
	private void quitPayOrder() {
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		request.quitPayOrder(info.getAccountId(), entity == null ? "" : entity.getPayOrderId());
	}

	@Override
	public void onBackPressed() {
		showBackDialog();
	}

	@Override
	public void OnUnBindListItemClick(String bindId) {
		EBaoPayApi.getApi().onEvent(this, "Pay_JK_1_003");
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 1);
		bundle.putString("bindId", bindId);
		IntentHelper.startActivityForResult(this, EActivity.class, req, REQUEST_CODE_UNBIND, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_UNBIND) {//解绑页面
				if (data != null) {
					String payToken = data.getStringExtra("payToken");
					String bindId = data.getStringExtra("bindId");
					// The unbind result carries the token and bind id that unBindRequest needs.
					unBindRequest(payToken, bindId);
				}
			} else if (requestCode == REQUEST_CODE_PASSVAL) {
				ChooseDialogFragment choose = (ChooseDialogFragment) getFragmentManager().findFragmentByTag("cdialog");
				if (choose != null) {
					choose.dismiss();
				}
			} else if (requestCode == REQUEST_CODE_MEDICVAL) {
				showMedicareValSuccess();
			} else if (requestCode == REQUEST_CODE_PAYH5) {
				if (entity != null) {
					searchOrder(entity.getAccountId(), entity.getPayOrderId());
					EBaoPayApi.getApi().onEvent(this, "Pay_SY_1_003");
				}
			} else if (requestCode == START_LIVEDETECT && data != null) {
				Bundle b = data.getBundleExtra("result");
				if (b != null) {
					b.getString("mMove");
					b.getString("mRezion");

					// Only a passed check with a non-empty picture is uploaded, as Base64 without
					// line breaks; every other outcome shows the retry dialog.
					if (b.getBoolean("check_pass")) {
						byte[] pic_result = b.getByteArray("pic_result");
						if (pic_result.length > 0) {
							String picStr = Base64.encodeToString(pic_result, Base64.NO_WRAP);
							uploadImg(picStr);
						} else {
							showErrorFaceDialog();
						}
					} else {
						showErrorFaceDialog();
					}

				}

			}
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == REQUEST_CODE_UNBIND) {

				EBaoPayApi.getApi().onEvent(this, "Pay_JK_1_003_01");
			}
		}

		if (data == null) {
			return;
		}
		Bundle extras = data.getExtras();
		// This check runs after every result that has extras, whatever the request or result code.
		if (extras != null && extras.getString("pay_result") != null) {
			if (extras.getString("pay_result").equalsIgnoreCase("success")) {
				searchOrder(entity.getAccountId(), this.entity.getPayOrderId());
			}
		}

	}

	// 解绑请求
	private void unBindRequest(String payToken, String bindId) {
		// Overwrites the payment token with the one from the unbind check and records the bind id
		// so the jbCard reply knows which card to remove.
		this.payToken = payToken;
		request.addListener(this);
		String accountId = EbaoInfoUtils.getSdkInfo().getUserInfo().getAccountId();
		unbindId = bindId;
		request.unBindCard(payToken, bindId, accountId);
	}

	@Override
	public void onStartCallBack(String key, String... params) {
		if ("preparePay".equals(key) || "queryCardList".equals(key) || "quitPayOrder".equals(key) || ("queryTradeInfo".equals(key) && "2".equals(channelType))) {
			// 不显示加载框
		} else if ("verifyPayPassword".equals(key) || "jbCard".equals(key)) {
			DialogUtils.showProgressDialog(this, "验证中，请稍候…");
		} else if ("loginout".equals(key)) {
			DialogUtils.showProgressDialog(this, "退出中，请稍候…");
		} else if (("confirmPayment".equals(key) && "2".equals(channelType)) || "prePayOrder1".equals(key)) {
			DialogUtils.showProgressDialog(this, "付款中，请稍候…");
		} else {
			super.onStartCallBack(key, params);
		}

	}

	@Override
	protected void onRequstFinish(String key, String resultCode, Object obj, String... params) {
		if ("configinfo".equals(key) || "quitPayOrder".equals(key) || ("confirmPayment".equals(key) && "2".equals(channelType))) {
			// 保持加载框
		} else if ("verifyPayPassword".equals(key) && ("1".equals(channelType) || "3".equals(channelType))) {
			// 保持加载框
		} else {
			super.onRequstFinish(key, resultCode, obj, params);
		}
	}

	@Override
	public void OnUnBindListBack() {
		if (cards != null && cards.size() > 0) {
			ChooseDialogFragment dialog = ChooseDialogFragment.newInstance(cards);
			dialog.setCancelable(false);
			dialog.show(getFragmentManager(), "cdialog");
		}
	}

	private void showMenu(View v) {
		// Logs the menu event and opens the phone change screen with the current request.
		EBaoPayApi.getApi().onEvent(this, "Pay_FK_1_002");
		IntentHelper.startActivity(this, ChangePhoneAuthActivity.class, req);
	}

	@Override
	protected void onResume() {
		// Location updates run only while the screen is in the foreground; onPause removes them
		// again.
		super.onResume();
		startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locManager != null) {
			locManager.removeUpdates(locationListener);
		}
	}

	// 获取支付方式
	private void showPayAway() {
		// Rebuilds payLayout: an optional medicare row that cannot be selected, a divider, then a
		// vertical group tagged "bpay" whose children are item layouts and divider views. Each
		// item holds the row view with id = index and tag = its BusinessTypes, plus a RadioGroup
		// for CCB; showValSuccess and selectBPay depend on this exact nesting.
		if (entity == null) {
			return;
		}
		LayoutInflater inflater;
		View view;
		ImageView payImg;
		TextView payName;
		int padding;
		if (payLayout != null) {
			payLayout.removeAllViews();
			List<MedicareTypes> medicareList = entity.getMedicareTypes();
			if (medicareList != null && medicareList.size() > 0) {
				MedicareTypes medicareType = medicareList.get(0);
				inflater = LayoutInflater.from(this);
				view = inflater.inflate(mResource.layout("pay_away_item"), null);
				payImg = (ImageView) view.findViewById(mResource.id("payImg"));
				ImageView selImg = (ImageView) view.findViewById(mResource.id("selImg"));
				// The medicare row keeps its selection image invisible so it takes space but never
				// shows as chosen.
				selImg.setVisibility(View.INVISIBLE);
				payName = (TextView) view.findViewById(mResource.id("payName"));
				ImageHelper.setUrl(this, medicareType.getIconUrl(), payImg, mResource.drawable("pay_ic_yb"), mResource.drawable("pay_ic_yb"));
				payName.setText(medicareType.getBindCardName());

				payLayout.addView(view);
			}

			List<BusinessTypes> typeList = entity.getBusinessTypes();
			if (typeList != null && typeList.size() > 0) {
				if (medicareList != null && medicareList.size() > 0) {
					View line = new View(this);
					line.setBackgroundColor(Color.parseColor("#d8d8d8"));
					// Dividers are 1dp high with a 15dp left inset; they are plain Views, so
					// selectBPay skips them when it looks for LinearLayout items.
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1));
					params.leftMargin = DensityUtil.dip2px(this, 15);
					payLayout.addView(line, params);
				}
				int size = typeList.size();
				LinearLayout group = new LinearLayout(this);
				group.setTag("bpay");
				group.setOrientation(LinearLayout.VERTICAL);
				payLayout.addView(group);
				int imgSource;
				for (int i = 0; i < size; i++) {
					BusinessTypes type = typeList.get(i);
					String code = type.getChannelCode();
					// The drawable picked by channel code is passed twice to ImageHelper.setUrl
					// alongside the icon URL; unknown codes get the medicare icon.
					if ("EBZF".equals(code)) {
						imgSource = mResource.drawable("pay_ic_bank");
					} else if ("BKU".equals(code)) {
						imgSource = mResource.drawable("pay_ic_bku");
					} else if ("ALI".equals(code)) {
						imgSource = mResource.drawable("pay_ic_ali");
					} else {
						imgSource = mResource.drawable("pay_ic_yb");
					}

					LinearLayout itemLayout = new LinearLayout(this);
					itemLayout.setOrientation(LinearLayout.VERTICAL);
					inflater = LayoutInflater.from(this);
					view = (RelativeLayout) inflater.inflate(mResource.layout("pay_away_item"), null);
					view.setId(i);
					// The BusinessTypes tag is how click handlers and showValSuccess find which
					// entry a row stands for.
					view.setTag(type);
					payImg = (ImageView) view.findViewById(mResource.id("payImg"));
					ImageHelper.setUrl(this, type.getIconUrl(), payImg, imgSource, imgSource);

					ImageView selImg = (ImageView) view.findViewById(mResource.id("selImg"));
					payName = (TextView) view.findViewById(mResource.id("payName"));
					payName.setText(type.getChannelName());

					itemLayout.addView(view, new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					group.addView(itemLayout, new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					if (i < size - 1) {
						View line = new View(this);
						line.setBackgroundColor(Color.parseColor("#d8d8d8"));
						LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1));
						params.leftMargin = DensityUtil.dip2px(this, 15);
						group.addView(line, params);
					}

					// With several entries the first one is preselected and every row gets a click
					// handler that updates businessTypes; a single entry is selected silently, its
					// marker hidden and no handler set.
					if (size > 1) {
						if (i == 0) {
							businessTypes = type;
							selImg.setSelected(true);
						}
						view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view2) {
								businessTypes = (BusinessTypes) view2.getTag();
								selectBPay(view2);
							}
						});
						if ("CCB".equals(code)) {
							RadioGroup group0 = new RadioGroup(this);
							// The group is tagged with its row view so a checked change can select
							// that row through selectBPay.
							group0.setTag(view);
							group0.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group, int checkedId) {
									// -1 comes from clearCheck and is ignored so deselecting does
									// not reselect the row.
									if (checkedId != -1) {
										selectBPay((View) group.getTag());
									}
								}
							});
							group0.setBackgroundColor(Color.parseColor("#f4f4f4"));
							padding = DensityUtil.dip2px(this, 8);
							group0.setPadding(padding, 0, padding, 0);
							group0.setGravity(Gravity.CENTER_VERTICAL);
							group0.setOrientation(RadioGroup.HORIZONTAL);
							RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params.leftMargin = DensityUtil.dip2px(this, 55);
							RadioButton radio0 = new RadioButton(this);
							padding = DensityUtil.dip2px(this, 10);
							radio0.setCompoundDrawablePadding(padding);
							radio0.setCompoundDrawablesWithIntrinsicBounds(mResource.drawable("pay_away_selector"), 0, 0, 0);
							radio0.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
							// Ids 0 and 1 are the values showValSuccess maps to bank types "1" and
							// "2".
							radio0.setId(0);
							radio0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							radio0.setText("建行卡");
							radio0.setGravity(Gravity.CENTER_VERTICAL);
							radio0.setTextColor(Color.parseColor("#666666"));
							group0.addView(radio0, params);

							// A weight-1 spacer pushes the second radio button to the right edge.
							params = new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
							TextView tv = new TextView(this);
							group0.addView(tv, params);

							params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							RadioButton radio1 = new RadioButton(this);
							params.leftMargin = 0;
							params.rightMargin = DensityUtil.dip2px(this, 18);
							radio1.setCompoundDrawablePadding(padding);
							radio1.setCompoundDrawablesWithIntrinsicBounds(mResource.drawable("pay_away_selector"), 0, 0, 0);
							radio1.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
							radio1.setId(1);
							radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							radio1.setText("其它银联卡");
							radio1.setGravity(Gravity.CENTER_VERTICAL);
							radio1.setTextColor(Color.parseColor("#666666"));
							group0.addView(radio1, params);
							itemLayout.addView(group0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 51)));
						}
					} else {
						businessTypes = type;
						selImg.setVisibility(View.GONE);
					}
				}
			}
		}
	}


	//请求H5/表单的flag
	private boolean clickAble;

	// 获取支付方式
	private void showJuhePayAway() {
		// Builds the same row structure as showPayAway from three fixed aggregated entries instead
		// of the server list, with no medicare row and no CCB radio group; JUHE_EAPY also shows
		// the payName_bottom line. clickAble, set by the queryIcbcEpay reply, decides whether the
		// wallet row can be chosen.
		if (entity == null) {
			return;
		}
		LayoutInflater inflater;
		View view;
		ImageView payImg;
		TextView payName;
		if (payLayout != null) {
			payLayout.removeAllViews();
			//聚合支付

			BusinessTypes juheBusinessTypes0 = new BusinessTypes();
			juheBusinessTypes0.setChannelCode("JUHE_EAPY");
			juheBusinessTypes0.setChannelName("银行卡支付");
			juheBusinessTypes0.setFundId(EPAY_KF_ZYY);

			BusinessTypes juheBusinessTypes1 = new BusinessTypes();
			juheBusinessTypes1.setChannelCode("JUHE_ALIPAY");
			juheBusinessTypes1.setChannelName("支付宝");
			juheBusinessTypes1.setFundId(EPAY_KF_ZYY);

			BusinessTypes juheBusinessTypes2 = new BusinessTypes();
			juheBusinessTypes2.setChannelCode("JUHE_WALLET");
			juheBusinessTypes2.setChannelName("开通钱包支付");
			juheBusinessTypes2.setFundId(EPAY_KF_ZYY);

			List<BusinessTypes> typeList = new ArrayList<>();
			typeList.add(juheBusinessTypes0);
			typeList.add(juheBusinessTypes1);
			typeList.add(juheBusinessTypes2);
			// The list always has three entries here, so the multi-entry branch below always runs.
			if (typeList.size() > 0) {
				int size = typeList.size();
				LinearLayout group = new LinearLayout(this);
				group.setTag("bpay");
				group.setOrientation(LinearLayout.VERTICAL);
				payLayout.addView(group);
				int imgSource;
				for (int i = 0; i < size; i++) {
					BusinessTypes type = typeList.get(i);
					String code = type.getChannelCode();
					if ("EBZF".equals(code)) {
						imgSource = mResource.drawable("pay_ic_bank");
					} else if ("BKU".equals(code)) {
						imgSource = mResource.drawable("pay_ic_bku");
					} else if ("ALI".equals(code)) {
						imgSource = mResource.drawable("pay_ic_new_alipay");
					} else if ("JUHE_EAPY".equals(code)) {
						imgSource = mResource.drawable("pay_ic_new_icbc");
					} else if ("JUHE_WECHAT".equals(code)) {
						imgSource = mResource.drawable("pay_ic_new_wechat");
					} else if ("JUHE_WALLET".equals(code)) {
						imgSource = mResource.drawable("pay_ic_new_wallet");
					} else if ("JUHE_ALIPAY".equals(code)) {
						imgSource = mResource.drawable("pay_ic_new_alipay");
					} else {
						imgSource = mResource.drawable("pay_ic_yb");
					}

					LinearLayout itemLayout = new LinearLayout(this);
					itemLayout.setOrientation(LinearLayout.VERTICAL);
					inflater = LayoutInflater.from(this);
					view = (RelativeLayout) inflater.inflate(mResource.layout("pay_away_item"), null);
					view.setId(i);
					view.setTag(type);
					payImg = (ImageView) view.findViewById(mResource.id("payImg"));
					ImageHelper.setUrl(this, type.getIconUrl(), payImg, imgSource, imgSource);

					ImageView selImg = (ImageView) view.findViewById(mResource.id("selImg"));
					payName = (TextView) view.findViewById(mResource.id("payName"));
					TextView payNameBottom = (TextView) view.findViewById(mResource.id("payName_bottom"));
					if (type.getChannelCode().equals("JUHE_EAPY")) {
						payNameBottom.setVisibility(View.VISIBLE);
					}
					payName.setText(type.getChannelName());

					itemLayout.addView(view, new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					group.addView(itemLayout, new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					if (i < size - 1) {
						View line = new View(this);
						line.setBackgroundColor(Color.parseColor("#d8d8d8"));
						LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1));
						params.leftMargin = DensityUtil.dip2px(this, 15);
						group.addView(line, params);
					}

					if (size > 1) {
						if (i == 0) {
							businessTypes = type;
							selImg.setSelected(true);
						}
						view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view2) {
								BusinessTypes businessTyp = (BusinessTypes) view2.getTag();
								// While clickAble is false, tapping the wallet row opens
								// WebFormICBCActivi by component name and leaves the current
								// selection unchanged.
								if (businessTyp.getChannelCode().equals("JUHE_WALLET") && !clickAble) {
									ComponentName componentName = new ComponentName(getApplicationContext().getPackageName(), "com.valrevan.ebao.web.WebFormICBCActivi");
									Intent intent = new Intent();
									intent.setComponent(componentName);
									startActivity(intent);
									return;
								} else {
									businessTypes = (BusinessTypes) view2.getTag();
								}

								selectBPay(view2);
							}
						});
					} else {
						businessTypes = type;
						selImg.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private void selectBPay(View view) {
		// Walks the item layouts of the "bpay" group, marks the given row selected and clears all
		// others. Tapping a row that is already selected returns at once. Selecting a CCB row with
		// nothing checked checks radio 0, whose listener calls back here and returns at once
		// because the row is now selected.
		if (payLayout != null) {
			View bpayLayout = payLayout.findViewWithTag("bpay");
			if (bpayLayout != null && bpayLayout instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) bpayLayout;
				View child;
				int childCount;
				for (int i = 0; i < group.getChildCount(); i++) {
					child = group.getChildAt(i);
					if (child instanceof LinearLayout) {
						LinearLayout layout = (LinearLayout) child;
						childCount = layout.getChildCount();
						View child0 = layout.getChildAt(0);
						RadioGroup payTypeGroup = null;
						// An item with two children is a CCB item whose second child is its
						// RadioGroup.
						if (childCount == 2) {
							payTypeGroup = (RadioGroup) layout.getChildAt(1);
						}
						ImageView selImg = (ImageView) child0.findViewById(mResource.id("selImg"));
						if (selImg != null) {
							if (view == child0) {
								if (selImg.isSelected()) {
									return;
								} else {
									selImg.setSelected(true);
									if (payTypeGroup != null && payTypeGroup.getCheckedRadioButtonId() == -1) {
										payTypeGroup.check(0);
									}
								}
							} else {
								selImg.setSelected(false);
								if (payTypeGroup != null) {
									// The listener is detached while clearing so the clear does
									// not fire a selection, then attached again for later taps.
									payTypeGroup.setOnCheckedChangeListener(null);
									payTypeGroup.clearCheck();
									payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(RadioGroup group, int checkedId) {
											if (checkedId != -1) {
												selectBPay((View) group.getTag());
											}
										}
									});
								}
							}
						}
					}
				}
			}
		}
	}

	// 总额的布局
	private void showPayMoney() {
		// Shows the money breakdown unless the service line type is "0". Business types with an
		// empty, non-null medicare list give one bank row; any other non-empty case gives medicare
		// account, fund and bank rows, so a null medicare list with business types also takes the
		// three-row layout.
		if (entity == null) {
			return;
		}
		LayoutInflater inflater;
		View view;
		int childCount = 0;
		if (bottomLayout != null) {
			bottomLayout.removeAllViews();
			String serviceLineType = entity.getServiceLineType();
			if ("0".equals(serviceLineType)) {
				return;
			}
			List<BusinessTypes> bPayTypes = entity.getBusinessTypes();
			List<MedicareTypes> mPayTypes = entity.getMedicareTypes();
			// channelType is refreshed here as well, so it follows each rendered order.
			channelType = entity.getUsePayChannelType();
			if ((bPayTypes != null && bPayTypes.size() > 0 && mPayTypes != null && mPayTypes.size() == 0)) {
				String personalPayMoney = entity.getPersonalPayMoney();
				try {
					inflater = LayoutInflater.from(this);
					view = inflater.inflate(mResource.layout("pay_money_item"), null);
					TextView payNameTv = (TextView) view.findViewById(mResource.id("ybPayTv0"));
					TextView payMoneyTv = (TextView) view.findViewById(mResource.id("ybPayTv"));
					payNameTv.setText("银行卡：");
					String moneyStr = "¥" + StringUtils.formatMoney(personalPayMoney);
					payMoneyTv.setText(moneyStr);
					bottomLayout.addView(view);
				} catch (Exception e) {
					// Each row has its own try, so an error in one row is logged and only that row
					// is missing.
					e.printStackTrace();
				}
			} else if ((bPayTypes != null && bPayTypes.size() > 0) || (mPayTypes != null && mPayTypes.size() > 0)) {
				String text = "";
				String medicarePersonPayMoney = entity.getMedicarePersonPayMoney();
				try {
					text = "医保个人账户：";
					int dp100 = DensityUtil.dp2px(this, 100);
					// childCount holds a label width in pixels, not a count: 100dp after the first
					// row, or 68dp if that row failed, and the bank row reuses it.
					childCount = dp100;
					inflater = LayoutInflater.from(this);
					view = inflater.inflate(mResource.layout("pay_money_item"), null);
					TextView payNameTv = (TextView) view.findViewById(mResource.id("ybPayTv0"));
					payNameTv.setWidth(dp100);
					TextView payMoneyTv = (TextView) view.findViewById(mResource.id("ybPayTv"));
					payNameTv.setText(text);
					String moneyStr = "¥" + StringUtils.formatMoney(medicarePersonPayMoney);
					payMoneyTv.setText(moneyStr);
					bottomLayout.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}

				String insuranceFundPayMoney = entity.getInsuranceFundPayMoney();
				try {
					text = "统筹基金：";
					if (childCount == 0) {
						childCount = DensityUtil.dp2px(this, 68);
					}
					inflater = LayoutInflater.from(this);
					view = inflater.inflate(mResource.layout("pay_money_item"), null);
					TextView payNameTv = (TextView) view.findViewById(mResource.id("ybPayTv0"));
					payNameTv.setWidth(childCount);
					TextView payMoneyTv = (TextView) view.findViewById(mResource.id("ybPayTv"));
					payNameTv.setText(text);
					String moneyStr = "¥" + StringUtils.formatMoney(insuranceFundPayMoney);
					payMoneyTv.setText(moneyStr);
					bottomLayout.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}

				String personalPayMoney = entity.getPersonalPayMoney();
				try {
					text = "银行卡：";
					inflater = LayoutInflater.from(this);
					view = inflater.inflate(mResource.layout("pay_money_item"), null);
					TextView payNameTv = (TextView) view.findViewById(mResource.id("ybPayTv0"));
					if (childCount != 0) {
						payNameTv.setWidth(childCount);
					}
					TextView payMoneyTv = (TextView) view.findViewById(mResource.id("ybPayTv"));
					payNameTv.setText(text);
					String moneyStr = "¥" + StringUtils.formatMoney(personalPayMoney);
					payMoneyTv.setText(moneyStr);
					bottomLayout.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// ----------------------------------------------------

	// 支付宝支付通道
	private void ailiPay(final String params) {
		// PayTask.pay is called on a new thread because it blocks until the payment screen
		// returns. Status "6001", "6002" or "4000" leaves the user here; any other status opens
		// GActivity for the current order, and that start runs on this worker thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(IActivity.this);
				String result = alipay.pay(params, true);
				VolleyLog.v(result);
				PayResult payResult = new PayResult(result);
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "6002") || TextUtils.equals(resultStatus, "4000")) {
					// 取消或失败时不跳转
				} else {
					// 支付成功之后
					Bundle bundle = new Bundle();
					if (entity != null) {
						bundle.putString("payOrderId", entity.getPayOrderId());
					}
					EBaoPayApi.getApi().onEvent(IActivity.this, "Pay_SY_1_003");
					IntentHelper.startActivity(IActivity.this, GActivity.class, req, bundle);
				}

			}
		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void ailiPayByICBC(ICBCDataBean dataBean) {
		// Builds the bank's third-party request with a fixed interface name and version and client
		// type "24", the same value that showValSuccess sends as fund id for JUHE_ALIPAY.
		ThirdPayReq thirdPayReq = new ThirdPayReq();
		thirdPayReq.setInterfaceName("ICBC_WAPB_THIRD");
		thirdPayReq.setInterfaceVersion("1.0.0.0");
		thirdPayReq.setTranData(dataBean.getTranData());
		thirdPayReq.setMerSignMsg(dataBean.getMerSignMsg());
		thirdPayReq.setMerCert(dataBean.getMerCert());
		thirdPayReq.setClientType("24");// 24工行支付宝

		AliPayAPI.getInstance().doAliPay2(this, thirdPayReq, new AliPayAPI.AliPayResultCallBack() {
			@Override
			public void onResp(String resultcode) {
				// Only "9000" opens the result page; "6001" and every other code leave the user on
				// this screen.
				if ("9000".equals(resultcode)) {
					Bundle bundle = new Bundle();
					if (entity != null) {
						bundle.putString("payOrderId", entity.getPayOrderId());
					}
					EBaoPayApi.getApi().onEvent(IActivity.this, "Pay_SY_1_003");
					IntentHelper.startActivity(IActivity.this, GActivity.class, req, bundle);
				} else if ("6001".equals(resultcode)) {
					// 用户中途取消
				}
			}
		});
	}

	// ----------------------------------------------------

	private void showBindDialog(final String interactiveCode, String title, String ok, String cancel, String message) {
		// Confirm reports the outcome and quits the order: "1001" and "1002" send their own codes
		// to finishPay and the rest send "-1", while "1005" only closes the dialog. Cancel, the
		// out-of-pocket choice, just closes it and leaves the order on screen.
		final VerifyDialog confirmDialog = new VerifyDialog(this, title, ok, cancel, message);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new ClickListenerInterface() {

			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
				if ("1005".equals(interactiveCode)) {
					return;
				} else if ("1001".equals(interactiveCode)) {
					EBaoPayApi.getApi().finishPay("9002", "未绑卡", RequestConfig.payOrderId);
				} else if ("1002".equals(interactiveCode)) {
					EBaoPayApi.getApi().finishPay("9003", "已绑卡与实名用户不是同一个人", RequestConfig.payOrderId);
				} else {
					EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);
				}
				quitPayOrder();
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
			}
		});
	}

	// ---------------GPS定位监听-------------------------

	MyLocationListener locationListener = new MyLocationListener() {

		// The listener asks for dialogs when permission or the location service is missing, and
		// each new fix replaces curLocation for changeFundId.
		@Override
		public void requestPermission() {
			// 选择权限
			showLocationPermission();
		}

		@Override
		public void openLocation() {
			// 请求位置
			showOpenLocation();
		}

		@Override
		public void onLocationChanged(Location location) {
			// 位置变化
			curLocation = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

	};

	private void showLocationPermission() {
		// Per VerifyDialog's label order, the first label "cancel" dismisses and the second "go to
		// settings" opens this app's details page in doCancel.
		final VerifyDialog confirmDialog = new VerifyDialog(this, "开启权限", "取消", "去设置",
				"为确保您能更加安全的使用医保支付，请在“设置-应用”选项中，允许获取您的位置");
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setClicklistener(new ClickListenerInterface() {
			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
				Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				localIntent.setData(Uri.parse("package:" + IActivity.this.getPackageName()));
				startActivity(localIntent);
			}
		});
		confirmDialog.show();
	}

	private void showOpenLocation() {
		// doCancel opens the system location settings.
		final VerifyDialog confirmDialog = new VerifyDialog(this, "开启位置", "取消", "去设置", "为确保您能更加安全的使用医保支付，请开启位置服务");
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setClicklistener(new ClickListenerInterface() {
			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
				Intent locIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(locIntent);
			}
		});
		confirmDialog.show();
	}

	private void startLocation() {
		// Updates start only for a loaded order that sets its GPS flag to "1", and only while
		// locManager exists.
		if (locManager != null && entity != null && "1".equals(entity.getGetGpsFlag())) {
			locManager.requestLocationUpdate(UseProvider.GPS_AND_NET, 3000L, 10000L, locationListener);
		}
	}

	private void changeFundId() {
		// Sends the selected entry's fund id with coordinates from the last fix. When the order
		// requires GPS and no fix exists, it stops with a dialog instead: location service off,
		// missing permission, or no position yet. When GPS is not required, null coordinates are
		// sent.
		String code = null;
		if (businessTypes != null) {
			code = businessTypes.getFundId();
		}
		String longitude = null, latitude = null;
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if (curLocation != null) {
			longitude = curLocation.getLongitude() + "";
			latitude = curLocation.getLatitude() + "";
		} else if (locManager != null && entity != null && "1".equals(entity.getGetGpsFlag())) {
			// 判断地理位置是否开启
			if (!locManager.isLocationEnable()) {
				showOpenLocation();
				return;
			}
			// 判断权限
			boolean isChecked = PermissionsUtils.checkPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
			// checkPermissions returning true leads to the permission dialog, as in takePhoto.
			if (isChecked) {
				showLocationPermission();
				return;
			}
			showNoLocation();
			return;
		}
		if (entity != null) {
			request.changeFundId(info.getAccountId(), entity.getPayOrderId(), code, longitude, latitude);
		}
	}

	private void showNoLocation() {
		// doCancel picks the settings page from the location service state: with it on, the app
		// details page for permission; with it off, the location source settings.
		final VerifyDialog confirmDialog = new VerifyDialog(this, "提示", "取消", "去设置", "获取位置失败，无法进行医保支付，请重新开启位置或稍候重试");
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setClicklistener(new ClickListenerInterface() {
			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
				if (locManager.isLocationEnable()) {
					Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					localIntent.setData(Uri.parse("package:" + IActivity.this.getPackageName()));
					startActivity(localIntent);
				} else {
					Intent locIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(locIntent);
				}
			}
		});
		confirmDialog.show();
	}

	private void showTipDialog(final String code, String title, String ok, String cancel, String message) {
		// Code "1" retries live detection on confirm; code "2" quits and reports "-1" on confirm,
		// and on cancel restarts this activity with CLEAR_TOP and SINGLE_TOP so onNewIntent
		// receives "resetorder" with the current order id and orders it again with buySelf "0";
		// code "3" only closes.
		final VerifyDialog confirmDialog = new VerifyDialog(this, title, ok, cancel, message);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new ClickListenerInterface() {

			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
				if ("1".equals(code)) {
					goGuominSdk();
				} else if ("2".equals(code)) {
					quitPayOrder();
					EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);
				} else if ("3".equals(code)) {
					// 无操作
				}

			}

			@Override
			public void doCancel() {
				confirmDialog.dismiss();
				if ("2".equals(code)) {
					Bundle bundle = new Bundle();
					bundle.putString("action", "resetorder");
					bundle.putString("orderId", RequestConfig.payOrderId);
					IntentHelper.startActivity(IActivity.this, IActivity.class, req, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, bundle);
				}
			}
		});
	}

	// ---------------国民sdk---------------------------
	private final int START_LIVEDETECT = 6;

	private void uploadImg(String imageStr) {
		// Stops when the order timed out, then shows the verifying dialog and uploads the Base64
		// image for the current order when an account id exists.
		boolean isTimeOut = TimeoutConfig.isTimeOut(this);
		if (isTimeOut) {
			return;
		}
		DialogUtils.showProgressDialog(this, "验证中，请稍候…");
		LoginEntity info = EbaoInfoUtils.getSdkInfo().getUserInfo();
		String accountId = info.getAccountId();
		if (!TextUtils.isEmpty(accountId)) {
			request.addListener(this);
			request.uploadFaceImg(accountId, imageStr, entity.getPayOrderId());
		}
	}

	private void goGuominSdk() {
		// Starts live detection with its settings bundle under "comprehensive_set"; the outcome
		// returns as a "result" bundle to the START_LIVEDETECT branch of onActivityResult.
		Intent intent = new Intent(this, LiveDetectActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("isRandomable", true);// 是否启用随机动作
		b.putString("actions", "012");
		b.putString("selectActionsNum", "3");// 动作数
		b.putString("singleActionDectTime", "8");// 检测时间
		b.putBoolean("isWaterable", false);// 是否开启数据水印
		b.putBoolean("openSound", true);
		intent.putExtra("comprehensive_set", b);
		startActivityForResult(intent, START_LIVEDETECT);
	}

	private void showErrorFaceDialog() {
		// Closes any progress dialog first, then offers another scan through tip code "1".
		DialogUtils.dismissProgressDialog();
		showTipDialog("1", "验证失败", "继续识别", "取消", "人脸图像采集失败，请重新扫描识别");
	}

	// ---------------------------------------------------

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast matching the registered action opens GActivity with the current
			// request only, without a payment order id.
			IntentHelper.startActivity(IActivity.this, GActivity.class, req);
		}

	}

	private void registerMyReceiver() {
		// From Android 13 on the receiver is registered as not exported, so only broadcasts from
		// this app reach it; older versions have no such flag and use the plain call.
		intentFilter = new IntentFilter();
		intentFilter.addAction("net.deniro.android.MY_BROADCAST");
		myBroadcastReceiver = new MyBroadcastReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myBroadcastReceiver, intentFilter);
		}
	}

}
