/*
 * Collects a card holder's ID number, name and phone, plus expiry and CVV2 for card type "2". It
 * requests an SMS code, confirms the payment, then queries the result. The form feeds two paths:
 * the send-code button runs sendCheckCode, which validates and locks the form, and the confirm
 * button runs submit, which validates again including the six-digit code. Responses return through
 * onStartCallBack, onSuccess and onError, keyed by method name. A confirm success, or certain
 * confirm errors, schedule getPayResult five seconds later, and the query outcome goes to the
 * host, which must implement OnSFinishListener and OnMFinishListener because mContext is cast to
 * both.
 */
package com.ralvafen.paysdk.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.BankTypeEntity;
import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity;
import com.ralvafen.paysdk.bean.QueryOrderEntity;
import com.ralvafen.paysdk.fragment.SFragment.OnSFinishListener;
import com.ralvafen.paysdk.keyboard.CustomKeyboardView;
import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;
import com.ralvafen.paysdk.view.EditTextWithDelete;
import com.ralvafen.paysdk.view.VerifyImageDialog;
import com.google.gson.Gson;

import java.util.List;

public class CMFragment extends SDKBaseFragment implements TextWatcher, OnFocusChangeListener {

	/**
	 * Packs every argument into a Bundle under fixed keys that onCreate reads back, so the system
	 * can recreate the fragment. A fragment made with the plain constructor has no arguments, and
	 * onCreate would then throw on getArguments.
	 */
	public static CMFragment newInstance(String payToken, String merOrderId, String payOrderId, BankTypeEntity type, String appId, String shsy,
			String systemId) {
		CMFragment fragment = new CMFragment();
		Bundle bundle = new Bundle();
		bundle.putString("payToken", payToken);
		bundle.putString("merOrderId", merOrderId);
		bundle.putString("payOrderId", payOrderId);
		bundle.putSerializable("type", type);
		bundle.putString("appid", appId);
		bundle.putString("shsy", shsy);
		bundle.putString("systemid", systemId);
		fragment.setArguments(bundle);
		return fragment;
	}

	private String payToken;
	private String merOrderId;
	private String payOrderId;
	private BankTypeEntity entity;
	private String appId;
	private String shsy;
	private String systemId;
	private ImageView iv_bank;
	private TextView bankTv;
	private TextView cvvTv0;
	private TextView cvvTv;
	private TextView numTv;
	private TextView typeTv;
	private TextView dateTv0;
	private EditTextWithDelete dateTv;
	private EditTextWithDelete idTv;
	private EditTextWithDelete nameTv;
	private TextView phoneTv;
	private TextView codeTv;
	private CheckBox agreeCheckBox;
	private View btn1;
	private TextView btnSendCode;
	private View cardLayout;
	private CountDownTimer count;
	private TextView linkTv;
	private CustomKeyboardView keyboardView;
	/**
	 * Holds card type "1" or "2", cached from the entity; changeConfirmBtn and changeBtn compare
	 * against it to decide whether expiry and CVV2 are required.
	 */
	private String cardType;
	private View dateTipIv;
	private View cvvTipIv;
	private View phoneTipIv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		payToken = arguments.getString("payToken");
		merOrderId = arguments.getString("merOrderId");
		payOrderId = arguments.getString("payOrderId");
		// When entity is null, cardType stays null, the button logic treats the card like type
		// "1", and sendCheckCode and submit do nothing.
		entity = (BankTypeEntity) arguments.getSerializable("type");
		appId = arguments.getString("appid");
		shsy = arguments.getString("shsy");
		systemId = arguments.getString("systemid");
		if (null != entity) {
			cardType = entity.getCardType();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Layouts and ids are resolved by name through mResource. Inflating with a null parent
		// means the root's XML layout params are not applied.
		View root = inflater.inflate(mResource.layout("pay_fragment_cm"), null);
		iv_bank = (ImageView) root.findViewById(mResource.id("iv_bank"));
		bankTv = (TextView) root.findViewById(mResource.id("bankTv"));
		numTv = (TextView) root.findViewById(mResource.id("numTv"));
		typeTv = (TextView) root.findViewById(mResource.id("typeTv"));

		linkTv = (TextView) root.findViewById(mResource.id("linkTv"));
		linkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkTv.getPaint().setAntiAlias(true);
		linkTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((OnMFinishListener) mContext).onLinkListener();
			}
		});

		dateTv0 = (TextView) root.findViewById(mResource.id("dateTv0"));
		idTv = (EditTextWithDelete) root.findViewById(mResource.id("idTv"));
		nameTv = (EditTextWithDelete) root.findViewById(mResource.id("nameTv"));
		dateTv = (EditTextWithDelete) root.findViewById(mResource.id("dateTv"));
		cvvTv0 = (TextView) root.findViewById(mResource.id("cvvTv0"));
		cvvTv = (TextView) root.findViewById(mResource.id("cvvTv"));
		phoneTv = (TextView) root.findViewById(mResource.id("phoneTv"));
		codeTv = (TextView) root.findViewById(mResource.id("et_check_phone_number_code"));

		// A text change in any of these five fields re-evaluates both buttons through
		// afterTextChanged and changeBtn.
		idTv.addTextChangedListener(this);
		nameTv.addTextChangedListener(this);
		dateTv.addTextChangedListener(this);
		cvvTv.addTextChangedListener(this);
		phoneTv.addTextChangedListener(this);

		// Gaining focus on any of these hides the custom keyboard; idTv gets its listener in
		// initData, where gaining focus shows the keyboard instead.
		codeTv.setOnFocusChangeListener(this);
		nameTv.setOnFocusChangeListener(this);
		cvvTv.setOnFocusChangeListener(this);
		dateTv.setOnFocusChangeListener(this);
		phoneTv.setOnFocusChangeListener(this);

		agreeCheckBox = (CheckBox) root.findViewById(mResource.id("tb"));
		// Ticking or unticking the agreement re-runs changeBtn, because the confirm button needs
		// it checked.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changeBtn();
			}
		});

		btn1 = root.findViewById(mResource.id("btn1"));
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// The code field has its own watcher, which runs changeConfirmBtn rather than changeBtn.
		// Confirm is enabled only when the required fields are filled, the code is six digits and
		// the agreement is checked.
		codeTv.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				changeConfirmBtn();
			}
		});

		btnSendCode = (TextView) root.findViewById(mResource.id("btn_count_down"));
		btnSendCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCheckCode();
			}
		});

		// Each tip icon opens a non-cancelable VerifyImageDialog with a title, an explanation and
		// a picture through showTip; initData makes the expiry tip visible for type "2".
		dateTipIv = root.findViewById(mResource.id("dateTipIv"));
		dateTipIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTip("有效期说明", "有效期是打印在信用卡正面卡号下方，标准格式为月份在前，年份在后的一串数字", mResource.drawable("pay_ic_datetip"));
			}
		});

		cvvTipIv = root.findViewById(mResource.id("cvvTipIv"));
		cvvTipIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTip("CVV2说明", "CVV2是打印在信用卡背面签名栏后的一组数字，一般是后3位或4位数字", mResource.drawable("pay_ic_cvvtip"));
			}
		});
		
		phoneTipIv = root.findViewById(mResource.id("phoneTipIv"));
		phoneTipIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTip("手机号说明",
						"银行预留的手机号是办理该银行卡时所填写的手机号码。\n" + "没有预留、手机号忘记或者已停用，请联系银行客服更新处理",mResource.drawable("pay_ic_phone_dialog"));
			}
		});

		cardLayout = root.findViewById(mResource.id("cardLayout"));

		initData();

		return root;
	}

	private void initData() {
		if (null != entity) {
			ImageHelper.setUrl(getActivity(), entity.getBankIconUrl(), iv_bank, mResource.drawable("pay_ic_auth"),
					mResource.drawable("pay_ic_auth"));
			String type = entity.getCardType();
			bankTv.setText(entity.getBankName());
			// Shows the last four characters of the card number, e.g. "6222021234567890" becomes
			// "尾号7890". A number of four characters or fewer is shown whole.
			String substring = entity.getCardNo();
			if (!TextUtils.isEmpty(substring)) {
				if (substring.length() > 4) {
					substring = substring.substring(substring.length() - 4);
				}
			}
			numTv.setText("尾号" + substring);
			typeTv.setText(entity.getCardTypeName());

			// The ID field takes at most 18 characters and gets a pattern matching anything but
			// digits and x/X, with an empty replacement. System soft input is disabled, so entry
			// comes from the CustomKeyboardView that onFocusChange shows.
			idTv.setRegEx("[^0-9xX]");
			idTv.setReplaceStr("");
			InputFilter[] filters = { new InputFilter.LengthFilter(18) };
			idTv.setFilters(filters);
			idTv.setOnKeyListener(null);
			EbaoUtils.disableShowSoftInput(idTv);
			idTv.setOnFocusChangeListener(this);

			// The name is limited to 25 characters and uses the ordinary text key listener.
			nameTv.setHint("请输入持卡人姓名 ");
			InputFilter[] filters1 = { new InputFilter.LengthFilter(25) };
			nameTv.setFilters(filters1);
			nameTv.setKeyListener(TextKeyListener.getInstance());
			// Type "1" hides cardLayout. Type "2" sets expiry to at most 4 digits and CVV2 to at
			// most 3 digits, the same lengths checkArgs requires. Any other type leaves the layout
			// as inflated.
			if ("1".equals(type)) {
				cardLayout.setVisibility(View.GONE);
			} else if ("2".equals(type)) {
				dateTv0.setText("有效期");
				dateTv.setHint("卡正面有效期");
				dateTv.setOnClickListener(null);
				dateTv.setRegEx(null);
				dateTv.setReplaceStr(null);
				dateTv.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputFilter[] filters2 = { new InputFilter.LengthFilter(4) };
				dateTv.setFilters(filters2);
				dateTv.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
				dateTipIv.setVisibility(View.VISIBLE);
				
				cvvTv0.setText("CVV2");
				cvvTv.setHint("卡背面签名栏后三位数字");
				cvvTv.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputFilter[] filters3 = { new InputFilter.LengthFilter(3) };
				cvvTv.setFilters(filters3);
				cvvTv.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
				cvvTv.setVisibility(View.VISIBLE);

				cardLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * These are callbacks the host activity implements; within this fragment only onLinkListener
	 * is invoked, from linkTv.
	 */
	public interface OnMFinishListener {

		public void onMNext(int result, String merOrderId, String orderId, String desc, String status, String amount, String errCode);

		public void onLinkListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the custom keyboard on pause so it does not stay on screen over whatever comes
		// next.
		hideKeyboard();
	}

	private void hideKeyboard() {
		if (keyboardView != null) {
			keyboardView.hideKeyboard();
		}
	}

	/**
	 * Hides the system IME, forces soft input hidden for the window and clears focus from the
	 * other typed fields before attaching the custom keyboard to v. The keyboard is created once
	 * and reused, but its callback is replaced on each call, so keys always reach the field that
	 * was just focused.
	 */
	private void showKeyboard(final View v) {
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		cvvTv.clearFocus();
		phoneTv.clearFocus();
		codeTv.clearFocus();
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (null == keyboardView) {
			keyboardView = new CustomKeyboardView(mContext);
		}
		keyboardView.setCallBack(new CustomKeyboardView.OnKeyCallBack() {

			// Inserts at the cursor rather than appending, so a cursor moved mid-text edits in
			// place.
			@Override
			public void input(CharSequence string) {
				((EditText) v).getText().insert(((EditText) v).getSelectionStart(), string);
			}

			@Override
			public void deleteAll() {
				((EditText) v).setText("");
			}

			@Override
			public void delete() {
				Editable text1 = ((EditText) v).getText();
				int start = ((EditText) v).getSelectionStart();
				// Removes the one character before the cursor; nothing happens on empty text or
				// with the cursor at position 0.
				if (text1 != null && text1.length() > 0 && start > 0) {
					text1.delete(start - 1, start);
				}
			}
		});
		keyboardView.setRandom(false);
		keyboardView.setType(2);
		keyboardView.showKeyboard(v);
	}

	private void countDown() {
		if (count != null) {
			count.cancel();
		}

		// Counts down 50 seconds, ticking once per second; the label shows whole seconds left,
		// e.g. 37600 ms left displays "重新获取37s". The send button stays disabled until onFinish
		// restores it. Any earlier timer is cancelled first so two timers never fight over the
		// label.
		count = new CountDownTimer(50000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				btnSendCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
				btnSendCode.setEnabled(false);
			}

			@Override
			public void onFinish() {
				btnSendCode.setText("获取验证码");
				btnSendCode.setEnabled(true);
			}
		};
		count.start();
	}

	private void sendCheckCode() {
		// Returns without sending when TimeoutConfig reports a timeout.
		if (TimeoutConfig.isTimeOut(mContext)) {
			return;
		}
		if (null != entity) {
			String cardType = entity.getCardType();
			// Validates with type 1, so the SMS code is not required yet. On failure, checkArgs
			// has already focused the bad field and shown a toast.
			if (checkArgs(cardType, 1)) {
				// Locks the identity fields, disables the send button and moves focus to the code
				// field before the request goes out; a prePayOrder4/5 error unlocks them again
				// through changeSendBtnOrEdit(true, true).
				changeSendBtnOrEdit(false, false);
				String idNo = idTv.getText().toString().trim();
				String name = nameTv.getText().toString().trim();
				String validDate = dateTv.getText().toString().trim();
				String cvv = cvvTv.getText().toString().trim();
				String phone = phoneTv.getText().toString().trim();

				// This fragment is the listener, so responses arrive in onStartCallBack, onSuccess
				// and onError. Type "1" sends ID, name and phone; type "2" also sends expiry and
				// CVV2, in a different argument order.
				AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
				request.addListener(this);
				if ("1".equals(cardType)) {// 储蓄卡
					request.payDepositCardAndVal(payToken, accountId, merOrderId, payOrderId, entity.getCardNo(), "01",
							idNo, name, phone);
				} else if ("2".equals(cardType)) {// 信用卡
					request.payCreditCardAndVal(payToken, accountId, merOrderId, payOrderId, entity.getCardNo(), "01",
							validDate, cvv, phone, idNo, name);
				}
			}
		}

	}

	/**
	 * When isSend is true, this cancels any countdown, restores the label, and disables and clears
	 * the code field; when false, it enables and clears the code field. The send button's enabled
	 * state follows isSend. isShow sets whether the card and identity fields are editable, and
	 * when false, focus moves from them to the code field. Send uses (false, false); failures use
	 * (true, true).
	 */
	private void changeSendBtnOrEdit(boolean isSend, boolean isShow) {
		if (isSend) {
			if (null != count) {
				count.cancel();
			}
		}
		if (isSend) {
			btnSendCode.setText("获取验证码");
			codeTv.setEnabled(false);
			codeTv.setText("");
		} else {
			codeTv.setEnabled(true);
			codeTv.setText("");
		}
		btnSendCode.setEnabled(isSend);
		if (!isShow) {
			idTv.clearFocus();
			nameTv.clearFocus();
			dateTv.clearFocus();
			cvvTv.clearFocus();
			phoneTv.clearFocus();
			codeTv.requestFocus();
		}

		idTv.setEnabled(isShow);
		nameTv.setEnabled(isShow);
		dateTv.setEnabled(isShow);
		cvvTv.setEnabled(isShow);
		phoneTv.setEnabled(isShow);
	}

	private void submit() {
		// The event is recorded before the timeout check, so a tap counts even when nothing is
		// submitted.
		EBaoPayApi.getApi().onEvent(mContext, "Pay_TJ_1_002_02");
		if (TimeoutConfig.isTimeOut(mContext)) {
			return;
		}
		if (null != entity) {
			String cardType = entity.getCardType();
			if (checkArgs(cardType, 0)) {
				String verifiyCode = codeTv.getText().toString().trim();
				AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
				request.addListener(this);

				// Expiry and CVV2 are sent only for type "2"; other types pass null for both.
				String cvv = null;
				String validDate = null;
				if ("2".equals(cardType)) {
					validDate = dateTv.getText().toString().trim();
					cvv = cvvTv.getText().toString().trim();
				}
				request.confirmPay(payToken, accountId, verifiyCode, payOrderId, validDate, cvv);
			}
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first bad one, focusing it and showing a
	 * toast. The order is ID, name, expiry and CVV2 (type "2" only), phone, and finally the code,
	 * which is checked only when type is 0.
	 */
	private boolean checkArgs(String cardType, int type) {
		String idNo = idTv.getText().toString().trim();
		String name = nameTv.getText().toString().trim();
		String validDate = dateTv.getText().toString().trim();
		String cvv = cvvTv.getText().toString().trim();
		String phone = phoneTv.getText().toString().trim();
		String verifiyCode = codeTv.getText().toString().trim();

		if (!ValidateUtils.isIdCard(idNo)) {
			idTv.requestFocus();
			ToastUtils.makeText(mContext, "身份证输入格式不符，请重新输入");
			return false;
		}

		if (!ValidateUtils.isName(name)) {
			nameTv.requestFocus();
			ToastUtils.makeText(mContext, "姓名输入格式不符，请重新输入");
			return false;
		}

		if ("2".equals(cardType)) {
			// Expiry must be four digits starting with 0 or 1; e.g. "0927" passes, while "2709"
			// and "927" fail.
			if (!(ValidateUtils.IsNumber(validDate) && validDate.length() == 4 && (validDate.startsWith("0") || validDate
					.startsWith("1")))) {
				dateTv.requestFocus();
				ToastUtils.makeText(mContext, "有效期输入格式不符，请重新输入");
				return false;
			}
			if (!(ValidateUtils.IsNumber(cvv) && cvv.length() == 3)) {
				cvvTv.requestFocus();
				ToastUtils.makeText(mContext, "CVV2输入格式不符，请重新输入");
				return false;
			}
		}

		if (!ValidateUtils.isMobile(phone)) {
			phoneTv.requestFocus();
			ToastUtils.makeText(mContext, "手机号输入格式不符，请重新输入");
			return false;
		}
		if (type == 0) {
			// Here the code only needs to be exactly six characters; changeConfirmBtn additionally
			// requires them to be digits before confirm can be tapped.
			if (TextUtils.isEmpty(verifiyCode) || verifiyCode.length() != 6) {
				codeTv.requestFocus();
				ToastUtils.makeText(mContext, "验证码输入格式不符，请重新输入");
				return false;
			}
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * This is the shared watcher for the five fields registered in onCreateView.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		changeBtn();
	}

	private void changeConfirmBtn() {
		if ("2".equals(cardType)) {
			if (!TextUtils.isEmpty(idTv.getText()) && !TextUtils.isEmpty(nameTv.getText()) && !TextUtils.isEmpty(dateTv.getText())
					&& !TextUtils.isEmpty(cvvTv.getText()) && !TextUtils.isEmpty(phoneTv.getText()) && ValidateUtils.isNumber(codeTv.getText().toString())
					&& (codeTv.getText().length() == 6) && agreeCheckBox.isChecked()) {
				btn1.setEnabled(true);
			} else {
				btn1.setEnabled(false);
			}

		} else {
			if (!TextUtils.isEmpty(idTv.getText()) && !TextUtils.isEmpty(nameTv.getText()) && !TextUtils.isEmpty(phoneTv.getText())
					&& ValidateUtils.isNumber(codeTv.getText().toString()) && (codeTv.getText().length() == 6)
					&& agreeCheckBox.isChecked()) {
				btn1.setEnabled(true);
			} else {
				btn1.setEnabled(false);
			}
		}
	}

	/**
	 * Checks only that fields are non-empty; formats are checked later by checkArgs. The send
	 * button needs ID, name and phone, plus expiry and CVV2 for type "2". The confirm button
	 * additionally needs a six-digit numeric code and the agreement checked.
	 */
	private void changeBtn() {

		if (!TextUtils.isEmpty(idTv.getText()) && !TextUtils.isEmpty(nameTv.getText()) && !TextUtils.isEmpty(phoneTv.getText())) {
			if ("2".equals(cardType)) {
				if (!TextUtils.isEmpty(dateTv.getText()) && !TextUtils.isEmpty(cvvTv.getText())) {
					btnSendCode.setEnabled(true);
				} else {
					btnSendCode.setEnabled(false);
					btn1.setEnabled(false);
				}
			} else {
				btnSendCode.setEnabled(true);
			}

			if (ValidateUtils.isNumber(codeTv.getText().toString()) && (codeTv.getText().length() == 6) && agreeCheckBox.isChecked()) {
				btn1.setEnabled(true);
			} else {
				btn1.setEnabled(false);
			}

		} else {
			btnSendCode.setEnabled(false);
			btn1.setEnabled(false);
		}
	}

	// 查询订单信息
	private void getPayResult() {
		// Uses the account id from the SDK-wide user info, with an empty first argument. The
		// outcome is handled by the searchPayOrder or queryTradeInfo branch that matches the
		// method name.
		LoginEntity userInfo = EbaoInfoUtils.getSdkInfo().getUserInfo();
		AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
		request.addListener(this);
		request.queryPayOrderWithMedicare("", userInfo.getAccountId(), payOrderId);
	}

	/**
	 * Type 1 reopens the form for editing and shows error dialog mode 0; type 2 shows mode 3 and
	 * leaves the form as it is. Any other type does nothing. Both dialogs share one tag.
	 */
	private void payFail(int type, String msg) {
		if (type == 1) {
			changeSendBtnOrEdit(true, true);
			ErrorDialogFragment confirmDialog = ErrorDialogFragment.newInstance(0,
					"信息错误", msg);
			confirmDialog.setCancelable(false);
			confirmDialog.show(mContext.getFragmentManager(), "errorDialogFragment");
		} else if (type == 2) {
			ErrorDialogFragment alert = ErrorDialogFragment.newInstance(3, "提示", msg);
			alert.setCancelable(false);
			alert.show(mContext.getFragmentManager(), "errorDialogFragment");
		}
	}

	@Override
	public void onSuccess(String method, String responseCode, Object obj, String... params) {
		// A successful send starts the 50-second countdown and enables the code field; the
		// identity fields stay locked from sendCheckCode.
		if ("prePayOrder5".equals(method) || "prePayOrder4".equals(method)) {
			ToastUtils.makeText(getActivity(), "验证码已成功下发");
			countDown();
			codeTv.setEnabled(true);

		} else if ("confirmPayOrder".equals(method)) {
			// A confirm success does not finish the flow here; the result is queried five seconds
			// later through getPayResult.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					getPayResult();
				}
			}, 5000);
		} else if ("searchPayOrder".equals(method)) {
			EbaoUtils.savelog(RequestConfig.context, new Gson().toJson(obj));

			// Status "0" reports success and passes the amount as the fourth argument. Status "1"
			// routes by flowFlag: "2" goes to payFail(2), "1" goes to payFail(1), and anything
			// else goes to onSNext. Any other status passes the description straight through.
			QueryOrderEntity entity = (QueryOrderEntity) obj;
			String orderStatus = entity.getStatus();
			if ("0".equals(orderStatus)) {// 支付成功
				String amount = entity.getAmount();
				((OnSFinishListener) mContext).onSNext(entity.getPayOrderid(), entity.getEbOrderId(), orderStatus,
						amount, entity.getMerchantName());

			} else if ("1".equals(orderStatus)) {// 支付失败
				String errCode = entity.getDescription();

				if ("2".equals(entity.getFlowFlag())) {
					payFail(2, errCode);
				} else if ("1".equals(entity.getFlowFlag())) {
					payFail(1, errCode);
				} else {
					((OnSFinishListener) mContext).onSNext(entity.getPayOrderid(), entity.getEbOrderId(), orderStatus,
							errCode, entity.getMerchantName());
				}

			} else {
				String errCode = entity.getDescription();
				((OnSFinishListener) mContext).onSNext(entity.getPayOrderid(), entity.getEbOrderId(), orderStatus, errCode,
						entity.getMerchantName());
			}
		} else if ("queryTradeInfo".equals(method)) {
			QueryMedicareOrderEntity resultE = (QueryMedicareOrderEntity) obj;
			List<QueryMedicareOrderEntity.MedicareOrderEntity> orderList1 = resultE.getOrderList();
			// Only the first order is inspected. Status "1" returns early when the error code is
			// "13016" or flowFlag is "1" or "2"; every other case, including an empty or null
			// list, hands the whole result to onFinish.
			if (orderList1 != null && orderList1.size() > 0) {
				QueryMedicareOrderEntity.MedicareOrderEntity entity = orderList1.get(0);
				if ("1".equals(entity.getStatus())) {
					String status = entity.getDescription();
					if ("13016".equals(entity.getPayErrorCode())) {
						((OnSFinishListener) mContext).onPayError(false, "银行卡余额不足", payOrderId);
						return;
					}
					if ("2".equals(entity.getFlowFlag())) {
						payFail(2, status);
						return;
					} else if ("1".equals(entity.getFlowFlag())) {
						payFail(1, status);
						return;
					}
				}

			}
			((OnSFinishListener) mContext).onFinish(resultE);
		}
	}

	@Override
	public void onError(String method, String responseCode, Object obj, String... params) {
		// The confirm button is re-enabled first. The listed codes dismiss the progress dialog and
		// report a fixed outcome, while "13008" and "13010" keep it showing and query the result
		// after five seconds. The form is unlocked at the end in every case.
		if ("confirmPayOrder".equals(method)) {
			btn1.setEnabled(true);
			if ("13011".equals(responseCode)) {
				DialogUtils.dismissProgressDialog();
				((OnSFinishListener) mContext).onSNext(payOrderId, "", "1", "订单已过期或已撤销", "");
			} else if ("13012".equals(responseCode)) {
				DialogUtils.dismissProgressDialog();
				((OnSFinishListener) mContext).onSNext(payOrderId, "", "1", "订单金额过低受限", "");
			} else if ("13016".equals(responseCode)) {
				DialogUtils.dismissProgressDialog();
				((OnSFinishListener) mContext).onPayError(true, "银行卡余额不足", payOrderId);
			} else if ("13017".equals(responseCode)) {
				DialogUtils.dismissProgressDialog();
				((OnSFinishListener) mContext).onSNext(payOrderId, "", "1", "支付失败", "");
			} else if ("13008".equals(responseCode) || "13010".equals(responseCode)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getPayResult();
					}
				}, 5000);
			} else {
				DialogUtils.dismissProgressDialog();
			}
			changeSendBtnOrEdit(true, true);
		} else if ("prePayOrder4".equals(method) || "prePayOrder5".equals(method)) {
			DialogUtils.dismissProgressDialog();
			changeSendBtnOrEdit(true, true);

		} else if ("searchPayOrder".equals(method) || "queryTradeInfo".equals(method)) {
			DialogUtils.dismissProgressDialog();
			// The error object is cast to BaseEntity, logged as JSON and reported with status "2"
			// and its result description.
			BaseEntity entity = (BaseEntity) obj;
			EbaoUtils.savelog(RequestConfig.context, new Gson().toJson(entity));
			((OnSFinishListener) mContext).onSNext(payOrderId, "", "2", entity.getResultDesc(), "");
		}
	}

	@Override
	public void onStartCallBack(String method, String... params) {
		// Progress text is set only for prePayOrder4 and confirmPayOrder; prePayOrder5 and other
		// methods go to the base class. The query methods show nothing, which leaves confirm's
		// dialog up while the result is fetched.
		if ("prePayOrder4".equals(method)) {
			DialogUtils.showProgressDialog(mContext, "提交中，请稍候…");
		} else if ("confirmPayOrder".equals(method)) {
			DialogUtils.showProgressDialog(mContext, "付款中，请稍候…");
		} else if ("searchPayOrder".equals(method) || "queryTradeInfo".equals(method)) {
		} else {
			super.onStartCallBack(method, params);
		}
	}

	@Override
	protected void onRequstFinish(String method, String responseCode, Object obj, String... params) {
		// For confirmPayOrder the base onRequstFinish is skipped; every other method still gets
		// it.
		if ("confirmPayOrder".equals(method)) {

		} else {
			super.onRequstFinish(method, responseCode, obj, params);
		}
	}

	private void showTip(String title, String msg2, int tipImg) {
		VerifyImageDialog dialog = new VerifyImageDialog(mContext, title, msg2, tipImg);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus matters: idTv shows the custom keyboard and any other field hides it.
		// Losing focus does nothing, because the next field's gain handles the change.
		int id = v.getId();
		if (hasFocus) {
			if (id == mResource.id("idTv")) {
				showKeyboard(v);
			} else
				hideKeyboard();
		}
	}

}
