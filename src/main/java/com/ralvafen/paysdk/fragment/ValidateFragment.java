/*
 * Collects a bank card number, the phone number reserved with the bank and a 6-digit SMS code,
 * plus an ID number and name when the stored user's real-name status is not "1", and submits them
 * as a real-name authentication request. The host activity is cast to OnValSuccessListener on
 * attach, and onCreate builds the request object from the fragment arguments. Text watchers re-run
 * the button-enabling rules on each edit. Sending a code or submitting both pass through checkArgs
 * first. Server callbacks arrive in onSuccess or onError, which start the resend countdown, update
 * the shared user info and notify the activity, or offer a retry.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.AuthEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.keyboard.CustomKeyboardView;
import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.CardUtils;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.ui.CActivity;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.jl.util.StringUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;
import com.ralvafen.paysdk.view.EditTextWithDelete;
import com.ralvafen.paysdk.view.VerifyDialog;
import com.ralvafen.paysdk.view.VerifyImageDialog;

/**
 * 校验
 */
public class ValidateFragment extends SDKBaseFragment implements View.OnClickListener, TextWatcher,
		View.OnFocusChangeListener {

	public static String ARG_ITME_TYPE = "arg_itme_type";
	public static String ARG_ITME_MSG = "arg_itme_msg";

	/**
	 * These three values are read from the arguments "shsy", "appid" and "systemid" in onCreate
	 * and passed to RequestFactory both for the auth request and for each code-sending request.
	 */
	private String shsy;
	private String appId;
	private String systemId;
	private AbsPayApiRequest request;

	/**
	 * The fields ending in 0 show the stored card number and name read-only for an already
	 * verified user. idLayout, nameLayout and their lines hold the editable inputs shown
	 * otherwise, as switched by showOrHideView.
	 */
	private TextView persionTv;
	private View idLayout0;
	private TextView idTv0;
	private View nameLayout0;
	private TextView nameTv0;
	private EditTextWithDelete cardTv;
	private View idLayout;
	private View idLine;
	private EditTextWithDelete idTv;
	private View nameLayout;
	private View nameLine;
	private EditTextWithDelete nameTv;
	private EditTextWithDelete etPhone;
	private EditTextWithDelete etValidate;
	private TextView linkTv;
	private CheckBox tb;
	private View phoneTipIv;
	private TextView btnSendCode;
	private Button btnNext;

	/**
	 * Created lazily on the first showKeyboard call and reused after that; hideKeyboard tolerates
	 * it still being null.
	 */
	private CustomKeyboardView keyboardView;

	private CountDownTimer count;
	/**
	 * Stays true while the resend countdown runs, so changeBtnStatu does not re-enable the send
	 * button mid-countdown.
	 */
	private boolean isCount;

	private OnValSuccessListener listener;

	/**
	 * The host activity must implement this, since onAttach casts the activity to it without a
	 * check.
	 */
	public interface OnValSuccessListener {

		void onValSuccess(String token, int authFlag);

		void onValFail();
		
		void onLinkListener();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement the interface makes this cast throw
		// ClassCastException.
		listener = (OnValSuccessListener) activity;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		appId = args.getString("appid");
		shsy = args.getString("shsy");
		systemId = args.getString("systemid");
		// 实名认证请求
		request = RequestFactory.getRequest(appId, shsy, systemId);
		// This request object is the one auth() uses. sendCheckCode builds a separate request
		// object for each send.
		request.addListener(ValidateFragment.this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout and view ids are looked up by name through mResource rather than through
		// generated R constants.
		View rootView = inflater.inflate(mResource.layout("pay_fragment_validate"), null);
		persionTv = (TextView) rootView.findViewById(mResource.id("persionTv"));
		idLayout0 = rootView.findViewById(mResource.id("idLayout0"));
		idTv0 = (TextView) rootView.findViewById(mResource.id("idTv0"));
		nameLayout0 = rootView.findViewById(mResource.id("nameLayout0"));
		nameTv0 = (TextView) rootView.findViewById(mResource.id("nameTv0"));
		cardTv = (EditTextWithDelete) rootView.findViewById(mResource.id("cardTv"));
		idLayout = rootView.findViewById(mResource.id("idLayout"));
		idLine = rootView.findViewById(mResource.id("idLine"));
		idTv = (EditTextWithDelete) rootView.findViewById(mResource.id("idTv"));
		nameLayout = rootView.findViewById(mResource.id("nameLayout"));
		nameLine = rootView.findViewById(mResource.id("nameLine"));
		nameTv = (EditTextWithDelete) rootView.findViewById(mResource.id("nameTv"));
		etPhone = (EditTextWithDelete) rootView.findViewById(mResource.id("phoneTv"));
		etValidate = (EditTextWithDelete) rootView.findViewById(mResource.id("et_check_phone_number_code"));
		linkTv = (TextView) rootView.findViewById(mResource.id("linkTv"));
		linkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkTv.getPaint().setAntiAlias(true);
		linkTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onLinkListener();
			}
		});
		tb = (CheckBox) rootView.findViewById(mResource.id("tb"));
		// Ticking or unticking the checkbox re-evaluates the submit button, because submitting
		// requires the box to be checked.
		tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				changeConfirmBtn();
			}
		});
		phoneTipIv = rootView.findViewById(mResource.id("phoneTipIv"));
		phoneTipIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhoneTip();
			}
		});
		btnSendCode = (TextView) rootView.findViewById(mResource.id("btn_count_down"));
		btnSendCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCheckCode();

			}
		});
		btnNext = (Button) rootView.findViewById(mResource.id("btn1"));
		btnNext.setText("提交");
		btnNext.setOnClickListener(this);
		initView();
		return rootView;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the custom keyboard so it is not left on screen once the fragment stops.
		hideKeyboard();
	}

	private void hideKeyboard() {
		if (keyboardView != null) {
			keyboardView.hideKeyboard();
		}
	}

	/**
	 * Suppresses the system input method, clears focus from the other inputs and binds the custom
	 * keyboard's callbacks to v, so every key edits whichever field asked for it.
	 */
	private void showKeyboard(final View v) {
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(v.getWindowToken(), 0);
		cardTv.clearFocus();
		nameTv.clearFocus();
		etPhone.clearFocus();
		etValidate.clearFocus();
		if (keyboardView == null)
			keyboardView = new CustomKeyboardView(mContext);
		keyboardView.setCallBack(new CustomKeyboardView.OnKeyCallBack() {

			@Override
			public void input(CharSequence keyCode) {
				((EditText) v).getText().insert(((EditText) v).getSelectionStart(), keyCode);
			}

			@Override
			public void deleteAll() {
				((EditText) v).setText("");
			}

			@Override
			public void delete() {
				// Removes the character just before the cursor. With text "1101" and the cursor at
				// 4, index 3 is deleted. At position 0, or with empty text, nothing happens.
				Editable edit = ((EditText) v).getText();
				int start = ((EditText) v).getSelectionStart();
				if (edit != null && edit.length() > 0 && start > 0) {
					edit.delete(start - 1, start);
				}
			}
		});
		keyboardView.setRandom(false);
		keyboardView.setType(2);
		keyboardView.showKeyboard(v);
	}

	private void initView() {
		// Status "1" means the user is already verified, so the stored identity is shown.
		// Otherwise the ID field uses the custom keyboard through its own focus listener, while
		// the card and name fields go through onFocusChange, which hides that keyboard for them.
		if ("1".equals(EbaoInfoUtils.getSdkInfo().getUserInfo().getRealNameStatus())) {
			showOrHideView(false);
		} else {
			showOrHideView(true);
			cardTv.setOnFocusChangeListener(this);
			nameTv.setOnFocusChangeListener(this);
			EbaoUtils.disableShowSoftInput(idTv);
			idTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						showKeyboard(v);
					}
				}
			});
		}
		// Any character other than a digit, x or X is replaced with nothing, and the length filter
		// caps the ID at 18 characters.
		idTv.setRegEx("[^0-9xX]");
		idTv.setReplaceStr("");
		InputFilter[] filtersIdTv = { new InputFilter.LengthFilter(18) };
		idTv.setFilters(filtersIdTv);
		idTv.setOnKeyListener(null);
		InputFilter[] filtersNameTv = { new InputFilter.LengthFilter(25) };
		nameTv.setFilters(filtersNameTv);
		// A plain text key listener lets the name field take letters of any kind, capped at 25
		// characters.
		nameTv.setKeyListener(TextKeyListener.getInstance());
		etValidate.setEnabled(true);
		// The code field only re-checks the submit button, not the send button, so typing a code
		// never changes whether a new code can be requested.
		etValidate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				changeConfirmBtn();
			}
		});
		etValidate.setOnFocusChangeListener(this);
		// The other four inputs share this fragment's afterTextChanged, which runs changeBtnStatu.
		cardTv.addTextChangedListener(this);
		idTv.addTextChangedListener(this);
		nameTv.addTextChangedListener(this);
		etPhone.addTextChangedListener(this);
		etPhone.setOnFocusChangeListener(this);
		// Any spaces the formatter adds to the card text are stripped again in auth and checkArgs
		// before the length check and the request.
		CardUtils.formatCard(cardTv);
		initData();
	}

	private void initData() {
		LoginEntity loginEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if (!TextUtils.isEmpty(loginEntity.getAccountId())) {
			// The check is on the account id, but the text shown is the user code masked by
			// phone2Hide. "--" is shown when there is no account id.
			persionTv.setText(StringUtils.phone2Hide(loginEntity.getUserCode()));
		} else {
			persionTv.setText("--");
		}
		if ("1".equals(loginEntity.getRealNameStatus())) {
			idTv0.setText(loginEntity.getRealNameCardNo());
			nameTv0.setText(loginEntity.getRealNameName());
		}
	}

	/**
	 * true shows the editable ID and name inputs and hides the read-only ones. false does the
	 * reverse.
	 */
	private void showOrHideView(boolean isShow) {
		idLayout0.setVisibility(isShow ? View.GONE : View.VISIBLE);
		nameLayout0.setVisibility(isShow ? View.GONE : View.VISIBLE);
		idLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		nameLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		idLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
		nameLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Logs a different event key for verified and unverified users before submitting.
		if ("1".equals(EbaoInfoUtils.getSdkInfo().getUserInfo().getRealNameStatus())) {
			EBaoPayApi.getApi().onEvent(mContext, "Pay_SM_1_003_02");
		} else {
			EBaoPayApi.getApi().onEvent(mContext, "Pay_SM_1_005_01");
		}
		auth();
	}

	private void auth() {
		LoginEntity loginEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
		request.addListener(this);
		String strCardNo = cardTv.getText().toString().trim();
		String strNum = idTv.getText().toString().trim();
		String strName = nameTv.getText().toString().trim();
		String strPhone = etPhone.getText().toString().trim();
		String strCode = etValidate.getText().toString().trim();
		strCardNo = strCardNo.replace(" ", "");
		// checkArgs(0) also requires a 6-character code. If any check fails, a toast is shown and
		// no request is sent.
		if (checkArgs(0)) {
			request.auth(loginEntity.getUserId(), strCardNo, strPhone, strName, strNum, strCode);
		}
	}

	private void showPhoneTip() {
		VerifyImageDialog phoneDialog = new VerifyImageDialog(mContext, "手机号说明",
				"银行预留的手机号是办理该银行卡时所填写的手机号码。\n没有预留、手机号忘记或者已停用，请联系银行客服更新处理", mResource
						.drawable("pay_ic_phone_dialog"));
		phoneDialog.setCancelable(false);
		phoneDialog.setCanceledOnTouchOutside(false);
		phoneDialog.show();
	}

	/**
	 * Both buttons are disabled while the card or phone is empty, or, for an unverified user,
	 * while the name or ID is empty. Otherwise the send button is enabled unless a countdown is
	 * running, and changeConfirmBtn decides the submit button.
	 */
	private void changeBtnStatu() {
		LoginEntity loginEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if (isEmpty(cardTv) || isEmpty(etPhone)) {
			btnSendCode.setEnabled(false);
			btnNext.setEnabled(false);
		} else if (!"1".equals(loginEntity.getRealNameStatus()) && (isEmpty(nameTv) || isEmpty(idTv))) {
			btnSendCode.setEnabled(false);
			btnNext.setEnabled(false);
		} else {
			if (!isCount) {
				btnSendCode.setEnabled(true);
			}
			changeConfirmBtn();
		}
	}

	/**
	 * Submit is enabled only when the card and phone are filled, the code is numeric with exactly
	 * 6 characters and the checkbox is ticked. An unverified user also needs the name and ID
	 * filled. For example, the code "12345" keeps it disabled.
	 */
	private void changeConfirmBtn() {
		LoginEntity loginEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if (isEmpty(cardTv) || isEmpty(etPhone)) {
			btnNext.setEnabled(false);
		} else {
			if (ValidateUtils.isNumber(etValidate.getText().toString()) && etValidate.getText().length() == 6) {
				if (tb.isChecked()) {
					if ("1".equals(loginEntity.getRealNameStatus())) {
						btnNext.setEnabled(true);
					} else {
						if (isEmpty(nameTv) || isEmpty(idTv))
							btnNext.setEnabled(false);
						else
							btnNext.setEnabled(true);
					}
				} else {
					btnNext.setEnabled(false);
				}
			} else {
				btnNext.setEnabled(false);
			}
		}
	}

	private boolean isEmpty(EditText edit) {
		return TextUtils.isEmpty(edit.getText());
	}

	private void countDown() {
		// Cancelling any running timer first prevents two countdowns from writing the same label.
		if (count != null) {
			count.cancel();
		}
		isCount = true;
		// 50 seconds with one tick per second. Integer division turns 49800 ms left into "49s".
		// onFinish restores the label, clears isCount and re-enables the button.
		count = new CountDownTimer(50 * 1000, 1000) {

			@Override
			public void onFinish() {
				btnSendCode.setText("获取验证码");
				isCount = false;
				btnSendCode.setEnabled(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				btnSendCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
				isCount = true;
				btnSendCode.setEnabled(false);
			}
		};
		count.start();
	}

	private void sendCheckCode() {
		// When TimeoutConfig reports a timeout, the method returns with no request and no message.
		if (TimeoutConfig.isTimeOut(mContext)) {
			return;
		}
		// Type 1 skips the SMS code check, since no code exists yet. A new request object with
		// this fragment as listener is built for each send.
		if (checkArgs(1)) {
			String strPhone = etPhone.getText().toString().trim();
			AbsPayApiRequest request = RequestFactory.getRequest(appId, shsy, systemId);
			request.addListener(ValidateFragment.this);
			request.sendCheckCode(strPhone, "5");
		}
	}

	private void changeSendBtnOrEdit(boolean flag, boolean editFlag) {
		if (flag && count != null) {
			count.cancel();
		}
		if (flag) {
			btnSendCode.setText("获取验证码");
			etValidate.setEnabled(false);
			etValidate.setText("");
		} else {
			etValidate.setEnabled(true);
			etValidate.setText("");
		}
		btnSendCode.setEnabled(flag);
		if (!editFlag) {
			cardTv.clearFocus();
			idTv.clearFocus();
			nameTv.clearFocus();
			etPhone.clearFocus();
			etValidate.requestFocus();
		}
		cardTv.setEnabled(editFlag);
		idTv.setEnabled(editFlag);
		nameTv.setEnabled(editFlag);
		etPhone.setEnabled(editFlag);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which shows a toast and focuses
	 * the field, except for the card check. The card must have 14 to 21 characters once spaces are
	 * removed, so "6222 0200 1234 5678" passes with 16. Next come the ID and name for unverified
	 * users, then the phone, and for type 0 a 6-character code.
	 */
	private boolean checkArgs(int type) {
		String strCardNo = cardTv.getText().toString().trim();
		String strNum = idTv.getText().toString().trim();
		String strName = nameTv.getText().toString().trim();
		String strPhone = etPhone.getText().toString().trim();
		String strCode = etValidate.getText().toString().trim();
		strCardNo = strCardNo.replace(" ", "");
		if (strCardNo.length() < 14 || strCardNo.length() > 21) {
			ToastUtils.makeText(mContext, "卡号输入格式不符，请重新输入");
			return false;
		}
		if (!"1".equals(EbaoInfoUtils.getSdkInfo().getUserInfo().getRealNameStatus())) {
			if (!ValidateUtils.isIdCard(strNum)) {
				idTv.requestFocus();
				ToastUtils.makeText(mContext, "身份证输入格式不符，请重新输入");
				return false;
			} else if (!ValidateUtils.isName(strName)) {
				nameTv.requestFocus();
				ToastUtils.makeText(mContext, "姓名输入格式不符，请重新输入");
				return false;
			}
		}
		if (!ValidateUtils.isMobile(strPhone)) {
			etPhone.requestFocus();
			ToastUtils.makeText(mContext, "手机号输入格式不符，请重新输入");
			return false;
		} else if (type == 0) {
			if (TextUtils.isEmpty(strCode) || strCode.length() != 6) {
				etValidate.requestFocus();
				ToastUtils.makeText(mContext, "验证码错误，请重新输入");
				return false;
			}
		}
		return true;
	}

	@Override
	public void onSuccess(String method, String data, Object object, String... extra) {
		// The countdown starts only after the server confirms the code was sent, so a failed send
		// leaves the button usable.
		if ("realNameAuth".equals(method)) {
			showSuccess((AuthEntity) object);
		} else if ("sendmessage".equals(method)) {
			// 发送成功开始倒计时
			countDown();
			ToastUtils.makeText(getActivity(), "验证码已成功下发");
		}
	}

	@Override
	public void onError(String method, String errCode, Object object, String... extra) {
		// Only the listed error codes open a dialog: a mismatch with the bank's records, or a card
		// type that cannot be verified. Other codes, and failed code sends, show nothing here.
		if ("realNameAuth".equals(method)) {
			// 请求失败
			if ("30126".equals(errCode) || "30124".equals(errCode) || "13036".equals(errCode)) {
				// 银行反馈,信息有误
				showFail("继续认证", "取消认证", "填写信息与银行预留信息不匹配");
			} else if ("31002".equals(errCode) || "30125".equals(errCode)) {
				// 不支持该类型的银行卡的认证
				showFail("换证认证", "取消认证", "此银行卡暂且不支持实名认证");
			} else if ("60004".equals(errCode)) {
			} else if ("60006".equals(errCode)) {
			}
		} else if ("sendmessage".equals(method)) {
			// 验证码请求失败
		}
	}

	/**
	 * Emptying the fields fires the text watchers, which disable both buttons again.
	 */
	private void clearEdit() {
		cardTv.setText("");
		idTv.setText("");
		nameTv.setText("");
		etPhone.setText("");
		etValidate.setText("");
		cardTv.requestFocus();
	}

	private void showSuccess(final AuthEntity authEntity) {
		LoginEntity currentUser = EbaoInfoUtils.getSdkInfo().getUserInfo();
		// The old status is captured before it is overwritten with "1". The activity then gets
		// flag RESET4 if the user was already verified, and RESET5 otherwise.
		final String status = currentUser.getRealNameStatus();
		currentUser.setRealNameCardNo(authEntity.getRealNameCardNo());
		currentUser.setRealNameName(authEntity.getRealNameName());
		currentUser.setRealNameStatus("1");
		// When isAuth is true, the activity is notified at once. Otherwise a success dialog is
		// shown first, and the notification happens when it is confirmed.
		if (EbaoInfoUtils.getSdkInfo().isAuth()) {
			EbaoInfoUtils.getSdkInfo().setUserInfo(currentUser);
			if ("1".equals(status)) {
				listener.onValSuccess(authEntity.getToken(), CActivity.EXTRA_FLAG_RESET4);
			} else {
				listener.onValSuccess(authEntity.getToken(), CActivity.EXTRA_FLAG_RESET5);
			}
		} else {
			EbaoInfoUtils.getSdkInfo().setUserInfo(currentUser);
			final VerifyDialog confirmDialog = new VerifyDialog(mContext, "认证成功", "知道了", "", "恭喜您已实名认证成功");
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.show();
			confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {

				@Override
				public void doConfirm() {
					confirmDialog.dismiss();
					if ("1".equals(status)) {
						listener.onValSuccess(authEntity.getToken(), CActivity.EXTRA_FLAG_RESET4);
					} else {
						listener.onValSuccess(authEntity.getToken(), CActivity.EXTRA_FLAG_RESET5);
					}
				}

				@Override
				public void doCancel() {
				}
			});
		}
	}

	/**
	 * The confirm button clears the form so the user can retry. The cancel button hands control
	 * back to the activity through onValFail.
	 */
	private void showFail(String okStr,String cancelStr,String failStr){
		final VerifyDialog confirmDialog = new VerifyDialog(mContext, "认证失败", okStr, cancelStr, failStr);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				confirmDialog.dismiss();
				clearEdit();
			}

			@Override
			public void doCancel() {
				listener.onValFail();
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires for the card, ID, name and phone fields, which register this fragment as their
		// watcher.
		changeBtnStatu();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 网络开始
	 */
	@Override
	public void onStartCallBack(String method, String... extra) {
		// A progress dialog is shown only for the auth request. Other methods, such as code
		// sending, get the base fragment's handling.
		if ("realNameAuth".equals(method)) {
			DialogUtils.showProgressDialog(mContext, "认证中，请稍候…");
		} else {
			super.onStartCallBack(method, extra);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// This listener is attached only to the card, name, phone and code fields. All four ids
		// are excluded below, so each of them hides the custom keyboard, while the ID field shows
		// it through its own listener.
		if (hasFocus) {
			if (mResource.id("nameTv") != view.getId() && mResource.id("cardTv") != view.getId()
					&& mResource.id("phoneTv") != view.getId()
					&& mResource.id("et_check_phone_number_code") != view.getId())
				showKeyboard(view);
			else {
				hideKeyboard();
			}
		}
	}
}
