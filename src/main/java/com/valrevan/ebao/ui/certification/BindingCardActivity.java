/*
 * Drives a bank-card real-name verification screen. The user enters a card number, ID number, name
 * and phone, requests an SMS code and confirms. Confirming validates the code with the server,
 * re-checks the inputs, and then either binds the card directly or first compares the entered name
 * and ID with the stored real-name record. A successful bind opens a dialog that routes on to an
 * ID-card screen or finishes with result 5678. User info and the match flag live in the
 * UserDateManager singleton, and each request goes through a new CommonUser whose
 * SingleCallBackManager delivers the reply to onCallBack or to a dedicated callback.
 */
package com.valrevan.ebao.ui.certification;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.RealInfoBySerialId;
import com.valrevan.app.vo.security.RealInfo_;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.ActionManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseCodeAgent;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.ui.account.EbaoAgreementActivity;
import com.valrevan.ebao.ui.account.RemoveIdentityCardActivity;
import com.valrevan.ebao.util.BandCardEditText;
import com.jl.util.StringUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.Utiles;
import com.valrevan.kf.R;
import com.idcard.CardInfo;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.util.ValidateUtils;
import com.jl.util.permission.MPermissions;
import com.turui.bank.ocr.CaptureActivity;

/**
 * Implements OnClickListener, so the single onClick below serves the send, confirm, checkbox,
 * agreement and both scan views.
 */
public class BindingCardActivity extends BaseActivity implements View.OnClickListener {

	private EditText name;
	private EditText siCard;
	BandCardEditText bankCard;
	private EditText phoneEt;
	private EditText codeEt;
	private Button sendBt;
	private Button ensureBtn;
	private CheckBox checkBox;
	/**
	 * Read from the "isAutho" intent extra; after a successful bind it decides whether
	 * ActionManager.startAction is called once the screen finishes.
	 */
	private boolean isAuth = false;// 是否是在授权之后进入认证

	private TRECAPIImpl engineDemo;
	/**
	 * Cached result of the first engine start-up; goToScan never starts the engine again once this
	 * is set, so a timed-out or failed status is reported on every later scan tap.
	 */
	private TStatus tStatus;
	private RealInfo_ mDimrealInfo;

	/**
	 * Filled only by the bank-name listener on the card field; verifyInput checks the
	 * supported-bank list against this text.
	 */
	private String BANKNAME = "";
	/**
	 * Copied from UserDateManager when a bind succeeds; compareRealInfoWithBindInfo stores 2 when
	 * the comparison passes and 1 on status 66666, and the success dialog routes on these values.
	 */
	int realInfoMatchFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_card);
		init();
		// The camera permission is requested up front because both scan buttons open the camera
		// capture screen.
		MPermissions.requestCameraPermission(BindingCardActivity.this, this);//使用动态权限，申请相机权限
	}

	private void init() {

		// Keeps the keyboard closed when the screen opens, even though a text field may hold
		// focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (getIntent() != null) {
			isAuth = getIntent().getBooleanExtra("isAutho", false);
		}

		mContext = this;
		tvTitle.setText("银行卡信息验证");

		TextView userPhoneText = (TextView) findViewById(R.id.userPhoneText);
		if (UserDateManager.getInstance().getUserInfo() != null) {
			userPhoneText.setText(UserDateManager.getInstance().getUserInfo().getPhone_no());
		}

		bankCard = (BandCardEditText) findViewById(R.id.bank_card);
		// The card field reports the bank it recognises; on failure BANKNAME keeps whatever it
		// held before.
		bankCard.setBankNameListener(new BandCardEditText.BankNameListener() {
			
			@Override
			public void success(String value) {
				BANKNAME = value.toString();
			}

			@Override
			public void failure() {
			}
		});
		// All five text fields use the same watcher pattern, so any edit re-evaluates both buttons
		// through btnStateChange.
		bankCard.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});
		siCard = (EditText) findViewById(R.id.si_card);
		siCard.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});

		name = (EditText) findViewById(R.id.name);
		name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});

		phoneEt = (EditText) findViewById(R.id.phone);

		phoneEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});

		codeEt = (EditText) findViewById(R.id.verifyEditText);
		codeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});

		sendBt = (Button) findViewById(R.id.verifyButton);
		sendBt.setOnClickListener(this);

		ensureBtn = (Button) findViewById(R.id.certificationBtn);
		ensureBtn.setOnClickListener(this);

		// The checkbox uses a click listener rather than a change listener, so onClick routes it
		// to btnStateChange.
		checkBox = (CheckBox) findViewById(R.id.service_item);
		checkBox.setOnClickListener(this);

		TextView onclickServeItem = (TextView) findViewById(R.id.onclick_serve_item);
		onclickServeItem.setOnClickListener(this);
		
	    findViewById(R.id.img_bank_scan).setOnClickListener(this);
	    findViewById(R.id.img_id_scan).setOnClickListener(this);
	}

	private void getData() {
		UserInfo info = UserDateManager.getInstance().getUserInfo();

		if (null != info) {
			// Sends the bind request; its reply returns to onCallBack with the "BindBankCard"
			// action. Without logged-in user info, only a toast is shown.
			SingleCallBackManager callback = new SingleCallBackManager();
			callback.addListener(this);

			CommonUser user = new CommonUser();
			user.setCallBack(callback);

			// Spaces are stripped from the card number only; phone, name and ID are sent exactly
			// as typed.
			user.bindBankCard(UserParamsHelper.getBingCardParams(
					info.getSericalNum(),
					removeAllSpace(bankCard.getText().toString()),
					phoneEt.getText().toString(),
					name.getText().toString(),
					siCard.getText().toString()
					));
			
		} else {
			UIUtils.showToast(mContext, "用户未登录，请登录！");
		}
	}

	/**
	 * Removes every space, so "6221 8860 1234" becomes "622188601234".
	 */
	public String removeAllSpace(String str) {
		return str.replace(" ", "");
	}

	@Override
	public void onCallBack(String action, int status, BaseEntity result, String... params) {
		super.onCallBack(action, status, result, params);
		// Every reply closes the progress dialog first, whichever action it belongs to.
		dismissProgressDialog();

		// A successful SMS send needs no handling, because fetchCode starts the countdown before
		// the request goes out.
		if ("SendSMS".equals(action)) {
		} else if ("ValidateSMS".equals(action)) {
			// The fields are validated again here because they can change between sending the code
			// and confirming. A user with no ID number on record is bound directly, and anyone
			// else first goes through the real-name comparison.
			if ((status == 0) && verifyInput()) {
				if(TextUtils.isEmpty(UserDateManager.getInstance().getUserInfo().getId_no())){
					getData();
				}else{
					compareRealInfoWithBindInfo();
				}				
			}
		} else if ("BindBankCard".equals(action)) {
			String mText = "知道了" ;
			if (status == 0) {
				// Kept so that jumpIntoBindingIdCardActivity can pair the server's name and ID
				// number with what was typed.
				mDimrealInfo = (RealInfo_) result;// 为利用后台返回的realName和索引ID
				String mark = getIntent().getStringExtra("mark");

				UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
				realInfoMatchFlag = UserDateManager.getInstance().isRealInfoMatchSiCard(); // 实名信息与社保卡匹配标识位
				if (userInfo != null) {
					userInfo.setRealNameStatus("1");
					UserDateManager.getInstance().setUserInfo(userInfo);
					try {
						// The button label is switched to the second text when mark is one of the
						// three listed values and either no ID number is stored or the match flag
						// is not 2.
						if ("".equals(mark) || "2".equals(mark)|| "3".equals(mark)) {
							if (TextUtils.isEmpty(userInfo.getId_no()) || realInfoMatchFlag != 2){
								mText = "下一步";								
							}							
						}	
					} catch (NullPointerException e) {
					}
					ResponseDialogUtils.showTitleAndTextTip("认证成功", "恭喜您已实名认证成功", mText, mContext,
							new ResponseDialogUtils.OnClickIKnowListener() {

								@Override
								public void clickIKnow() {
									// Example: with mark "2", flag 1 and a stored ID number,
									// RemoveIdentityCardActivity opens. With no ID number it goes
									// to BindingIdCardActivity. Otherwise the screen just
									// finishes, and startAction(1) runs if isAuth is set.
									if ("".equals(mark) || "2".equals(mark) || "3".equals(mark)) {
										if (realInfoMatchFlag == 1 && !TextUtils.isEmpty(UserDateManager.getInstance().getUserInfo()
														.getId_no())) {
											Intent intent = new Intent(
													BindingCardActivity.this,
													RemoveIdentityCardActivity.class);
											startActivity(intent);
											// Every branch of the dialog sets result 5678 before
											// finishing, so the calling screen sees the same code
											// whichever route is taken.
											setResult(5678);
											finish();
										} else if (TextUtils.isEmpty(UserDateManager
												.getInstance().getUserInfo().getId_no())) {
											Intent intent = new Intent(
													BindingCardActivity.this,
													BindingIdCardActivity.class);
											startActivity(intent);
											setResult(5678);
											finish();
										} else {
											setResult(5678);
											finish();
											if (isAuth) {
												ActionManager.getInstance()
														.startAction(1);
											}
										}
									} else {
										setResult(5678);
										finish();
										if (isAuth) {
											ActionManager.getInstance().startAction();
										}
									}
								}
							}, Gravity.CENTER);
				}
			} else {
				Utiles.DialogOnClickListener listener = new Utiles.DialogOnClickListener() {
					@Override
					public void onClick() {

					}
				};
				// On a failed bind, the server message is shown in a dialog whose button does
				// nothing beyond closing it.
				Utiles.popDialog(mContext, "提示", result.getMessage(), "知道了", listener);
			}

		}else if ("unbindUserByIdNo".equals(action)) {
			if (status == 0) {
				// Navigation here reads mDimrealInfo, so it relies on an earlier successful
				// BindBankCard reply.
				jumpIntoBindingIdCardActivity();
			}
		}
	}

	/**
	 * 解绑成功后保存实名信息，并跳转到绑定身份证页面
	 */
	public void jumpIntoBindingIdCardActivity() {
		// Stores the server's name and ID number beside the typed ones so the ID-card screen can
		// use both, then replaces this screen with that one.
		RealInfoBySerialId realInfoBySerialId = new RealInfoBySerialId();
		realInfoBySerialId.setDimRealName(mDimrealInfo.getRealName());// 后台返回的真实姓名
		realInfoBySerialId.setDimUserIdCardNo(mDimrealInfo.getRealNameCardNo());// 后台返回的证件号
		realInfoBySerialId.setRealName(name.getText().toString());// 输入的姓名
		realInfoBySerialId.setUserIdCardNo(siCard.getText().toString());// 输入的证件号
		UserDateManager.getInstance().setRealInfoBySerialId(realInfoBySerialId);
		Intent intent = new Intent();
		intent.setClass(mContext, BindingIdCardActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The send button needs bank card, id, name and phone. The confirm button also needs a code
	 * and the checked agreement box. Each text field, the bank card included, re-runs this check
	 * on every change, and the checkbox re-runs it on click.
	 */
	private void btnStateChange() {
		// If any field is still unassigned, confirm is disabled and the send button is left as it
		// is.
		if(null!=bankCard&&
				null!=siCard&&
				null!=name&&
				null!=phoneEt&&
				null!=codeEt){
		}else{
			ensureBtn.setEnabled(false);
			return;
		}
		
		String textBankCard = bankCard.getText().toString();
		String textISiCard = siCard.getText().toString();
		String textName = name.getText().toString();
		String textPhone = phoneEt.getText().toString();
		String textCode = codeEt.getText().toString();

		if (!TextUtils.isEmpty(textBankCard) && !TextUtils.isEmpty(textISiCard) && !TextUtils.isEmpty(textName)
				&& !TextUtils.isEmpty(textPhone) ) {
			sendBt.setEnabled(true);
			sendBt.setTextColor(getResources().getColor(R.color.bt_disallow));
			
			if(!TextUtils.isEmpty(textCode) && checkBox.isChecked()){
				ensureBtn.setEnabled(true);
			}else{
				ensureBtn.setEnabled(false);
			}
		} else {
			sendBt.setEnabled(false);
			sendBt.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
			ensureBtn.setEnabled(false);
		}

		
	}

	/**
	 * Counts down 120000 ms in 1000 ms ticks. The label shows the whole seconds left, so 119500 ms
	 * displays as 119s.
	 */
	private CountDownTimer timer = new CountDownTimer(2 * 60 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			sendBt.setEnabled(false);			
			sendBt.setText("重新获取"+ millisUntilFinished / 1000 + "s");	
			// The phone field stays locked during the countdown, so the number sent with the code
			// in submit is the one the code went to.
			changeEditTextState(phoneEt, false);
		}

		@Override
		public void onFinish() {
			sendBt.setEnabled(true);
			sendBt.setText("获取验证码");
			changeEditTextState(phoneEt, true);
		}
	};

	private void fetchCode() {
		if(null!=phoneEt){
			String phone = phoneEt.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				UIUtils.showToast(mContext, "手机号不能为空！");
				return;
			} else if (!ValidateUtils.isMobile(phone)) {
				UIUtils.showToast(mContext, R.string.phone_error);
				return;
			}
	
			// The countdown starts before the request, so repeated taps are blocked even while the
			// send is still pending.
			if (null != timer) {
				timer.start();
			}
	
			SingleCallBackManager callback = new SingleCallBackManager();
			callback.addListener(this);
	
			CommonUser user = new CommonUser();
			user.setCallBack(callback);
	
			user.sendSMScode(UserParamsHelper.getSendSmsCodeParams(phone, "5"));
		}
	}

	/**
	 * Sends the phone number and code for server validation. The reply arrives as "ValidateSMS",
	 * and binding only continues from there.
	 */
	private void submit() {
		RequestParams params = UserParamsHelper.getValSmsParams(
				phoneEt.getText().toString(), codeEt.getText().toString(), "5");

		SingleCallBackManager callback = new SingleCallBackManager();
		callback.addListener(this);

		CommonUser user = new CommonUser();
		user.setCallBack(callback);

		user.validateSMScode(params);
	}

	/**
	 * Disables focus as well as input, so a locked field cannot be tapped into while the countdown
	 * runs.
	 */
	private void changeEditTextState(EditText editText, boolean state) {
		if (null != editText) {
			editText.setEnabled(state);
			editText.setFocusable(state);
			editText.setFocusableInTouchMode(state);
		}
	}

	/**
	 * The checks run in a fixed order: card format, supported bank, ID number, name and then
	 * phone. The first failure shows a toast and returns false.
	 */
	private boolean verifyInput() {

		// 银行校检
		boolean isLegal = bankCard.checkTextRight();
		if (!isLegal) {
			ToastUtils.show(this, "银行卡输入格式不正确，请重新输入");
			return false;
		}
		// A card passes if the recognised bank name contains one of the six listed names, or if
		// the typed card text contains the grouped prefix "6221 8860". The & operator evaluates
		// every term, but the result matches &&.
		if (!BANKNAME.contains("农业银行") & !BANKNAME.contains("建设银行") & !BANKNAME.contains("中国银行")
				& !BANKNAME.contains("工商银行") & !BANKNAME.contains("邮政银行") & !BANKNAME.contains("交通银行") 
				& !bankCard.getText().toString().trim().contains("6221 8860")) {
			ToastUtils.show(this, "该银行卡暂不支持，请使用\"工行，农行，中国银行，建设银行，交通银行或邮政银行卡\"");
			return false;
		}

		// 身份证校检
		boolean isLegalPerson = StringUtils.personIdValidation(siCard.getText()
				.toString());
		if (!isLegalPerson) {// 格式错误
			ToastUtils.show(this, "身份证输入格式不正确，请重新输入");
			return false;
		}

		// 姓名校检
		boolean isLegalName = StringUtils.checkNameChese(name.getText()
				.toString());
		if (!isLegalName) {// 格式错误
			ToastUtils.show(this, "姓名输入格式不正确，请重新输入");
			return false;
		}

		// 手机号校检
		boolean isMobile = StringUtils.isPhoneNumberValid(phoneEt.getText()
				.toString());
		if (!isMobile) {
			ToastUtils.show(this, "手机号输入格式不正确，请重新输入");
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verifyButton:// 获取短信验证码
			if (verifyInput()) {
				fetchCode();
			}
			break;
		case R.id.certificationBtn:// 确定
			// Confirm does no validation of its own here, because verifyInput runs again once the
			// server accepts the code.
			submit();
			break;
		case R.id.service_item:
			btnStateChange();
			break;
		case R.id.onclick_serve_item:
			Intent intent = new Intent(mContext, EbaoAgreementActivity.class);
			intent.putExtra("flag", "realInfoAuth");
			startActivity(intent);
			break;
		case R.id.img_bank_scan:
			goToScan(TengineID.TIDBANK);
			break;
		case R.id.img_id_scan:
			goToScan(TengineID.TIDCARD2);
			break;
		default:
			break;
		}

	}

	private void goToScan(TengineID cardType) {
		// The recognition engine is created and started lazily on the first scan, and the same
		// instance is reused afterwards.
		if (null == tStatus) {
			if (engineDemo == null)
				engineDemo = new TRECAPIImpl();
			tStatus = engineDemo.TR_StartUP(BindingCardActivity.this,
					engineDemo.TR_GetEngineTimeKey());
		}
		if (tStatus == TStatus.TR_TIME_OUT) {
			Toast.makeText(getBaseContext(), "引擎过期", Toast.LENGTH_SHORT).show();
			return;
		} else if (tStatus == TStatus.TR_FAIL) {
			Toast.makeText(getBaseContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// The capture screen reads its card type and prompt texts from static fields, so these are
		// set just before it is launched.
		CaptureActivity.tengineID = cardType;
		CaptureActivity.ShowCopyRightTxt = "";// 开始扫描界面信息。
		CaptureActivity.ShowBANKText = "将银行卡正面置于此区域，并对齐扫描边框";
		CaptureActivity.ShowIDCText = "将身份证正面置于此区域，并对齐扫描边框";

		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra("engine", engineDemo);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early when the capture screen sends no data, for example when it is left without
		// a scan.
		if (data == null) {
			return;
		}
		CardInfo cardinfo = (CardInfo) data.getSerializableExtra("cardinfo");
		// The branch is chosen by resultCode, and requestCode is ignored. Setting the text fires
		// the field watchers, so the buttons update after a scan.
		if (resultCode == CaptureActivity.RESULT_SCAN_BANK_OK) {
			if (null != cardinfo) {
				String cardInfoStr = cardinfo.getAllinfo();
				bankCard.setText(OCRCommonUtil.getValueByKey(cardInfoStr, "银行卡号"));
			}
		} else if (resultCode == CaptureActivity.RESULT_SCAN_IDCAD_OK) {// 读取身份证信息
			if (null != cardinfo) {
				String cardInfoStr = cardinfo.getAllinfo();
				name.setText(OCRCommonUtil.getValueByKey(cardInfoStr, "姓名"));
				siCard.setText(OCRCommonUtil.getValueByKey(cardInfoStr, "号码"));
			}
		}
	}

	/**
	 * The comparison uses its own callback instead of onCallBack, so the bind that follows is
	 * triggered from here.
	 */
	private void compareRealInfoWithBindInfo() {
		UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
		UserDateManager.getInstance().getRealInfoBySerialId();
		if (userInfo == null)
			return;

		OnResultCallBack callback = new OnResultCallBack() {

			@Override
			public void onFinishCallBack(String action, final int status, BaseEntity result, String... params) {
				// The shared response handler and the closing of the progress dialog run before
				// the status is inspected.
				ResponseCodeAgent.handleCode(mContext, action, status, result, params);
				((BaseActivity) mContext).dismissProgressDialog();

				if (action.equals("compareRealInfoWithBindInfo")) {
					// Status 0 and status 70022 both lead straight to getData; only status 0
					// records match flag 2.
					if (status == 0) {
						UserDateManager.getInstance().setIsRealInfoMatchSiCard(2);
						getData();
					} else if(status == 66666){
						UserDateManager.getInstance().setIsRealInfoMatchSiCard(1);
						// The dialog offers two choices: bind the card anyway, or clear all five
						// fields and start over.
						ResponseDialogUtils.showIdentifyInfoNotMatch_(
								mContext,
								new ResponseDialogUtils.OnClickUnBindSiCardOrRefillRealNameListener() {
									/*
									 * 不解绑社保卡直接添加银行卡
									 */
									@Override
									public void clickUnBindSiCard() {
										getData();										
									}

									/*
									 * 清空输入框数据，重新输入信息
									 */
									@Override
									public void clickRefillRealName() {
										clearMsg();
									}
								});
					}else if (status == 70022) {
						getData();
					}
				} 
			}

			@Override
			public void onStartCallBack(String... params) {

			}

			@Override
			public void onResumeCallBack() {

			}
		};

		SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
		singleCallBackManager.addListener(callback);
		CommonUser commonUser = new CommonUser();
		commonUser.setCallBack(singleCallBackManager);
		commonUser.compareRealInfoWithBindInfo(UserParamsHelper.getCompareRealInfoWithBindInfoParams(
				name.getText().toString(), siCard.getText().toString()));
	}

	/**
	 * Emptying the fields fires their watchers, which disables confirm and, since the card field
	 * is now empty, the send button too.
	 */
	private void clearMsg() {
		bankCard.setText("");
		siCard.setText("");
		name.setText("");
		phoneEt.setText("");
		codeEt.setText("");
	}

	@Override
	protected void onDestroy() {
		// The recognition engine is released before the activity's own teardown.
		if (null != engineDemo) {
			engineDemo.TR_ClearUP();
		}
		super.onDestroy();
	}
}
