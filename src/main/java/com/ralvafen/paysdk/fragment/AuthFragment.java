/*
 * Drives an SMS check that confirms the real-name identity behind a social security card. On view
 * creation it requests the user's real-name record. When the "queryRealNameInfo" reply arrives, it
 * fills either the bank-card panel or the login-phone text, shows the masked phone and enables the
 * send-code button. Sending a code starts a 50-second countdown, and typing exactly six characters
 * enables verify, which submits user id, card number, phone and code. Replies are routed by tag
 * through onSuccess and onError, and authEntity is the shared state: both sending and verifying
 * read its phone, so they depend on the query having succeeded first.
 */
package com.ralvafen.paysdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.bean.AuthEntity;
import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.AbsSSCardApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.ImageHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.ui.VerifyActivity;
import com.jl.util.StringUtils;
import com.ralvafen.paysdk.utils.ToastUtils;

/**
 * 社保卡实名认证
 *
 */
public class AuthFragment extends SDKBaseFragment {

	private VerifyActivity activity;
	private AuthEntity authEntity = null;
	//社保卡账号
	private String socialSecurityId;
	//用户的身份证
	private String shsy;
	private String systemId;
	//商户号
	private String appId;
	// 验证码
	private TextView codeTv;
	private TextView btnSendCode;
	private View btnVerify;

	private OnAuthListener listener;

	// 银行
	private View bankLayout;
	private ImageView ivBank;
	private TextView bankTv;
	// 尾号
	private TextView numTv;
	// 类型
	private TextView typeTv;

	private TextView phoneTx;
	// 手机号
	private TextView phoneTv;
	// 修改手机号
	private View tvChangePhone;
	
	private TextView tv_notify;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a VerifyActivity that also implements OnAuthListener, or these casts
		// throw ClassCastException when the fragment attaches.
		this.activity = (VerifyActivity) activity;
		listener = (OnAuthListener) activity;
	}

	/**
	 * Callbacks into the host activity; onAuth is called from onSuccess once the
	 * "socialSecurityReal" request succeeds.
	 */
	public interface OnAuthListener {

		public void onAuth();

		public void onAuthPhone();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must have been set, because getArguments() is used without a null check.
		// Missing keys fall back to an empty string, so the request factory receives "" rather
		// than null.
		Bundle args=getArguments();
		//接收商户号
		appId=args.getString("appId","");
		//接收用户的身份证号码
		shsy=args.getString("shsy","");
		systemId=args.getString("systemId","");
		//社保卡号
		socialSecurityId=args.getString("socialSecurityId","");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Layouts and ids are looked up by name through mResource, not through generated R
		// constants.
		View view = inflater.inflate(mResource.layout("pay_fragment_auth"), null);
		btnVerify = view.findViewById(mResource.id("btn_done"));
		btnVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				socialSecurityReal();

			}
		});
		btnSendCode = (TextView) view.findViewById(mResource.id("count_down"));
		// Stays disabled until the real-name query succeeds, so no code can be requested before
		// authEntity holds the phone number.
		btnSendCode.setEnabled(false);
		btnSendCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendCheckCode();

			}
		});

		bankLayout = view.findViewById(mResource.id("bankLayout"));
		ivBank = (ImageView) view.findViewById(mResource.id("iv_bank"));
		bankTv = (TextView) view.findViewById(mResource.id("bankTv"));
		numTv = (TextView) view.findViewById(mResource.id("numTv"));
		typeTv = (TextView) view.findViewById(mResource.id("typeTv"));
		tv_notify = (TextView) view.findViewById(mResource.id("tv_notify"));
		phoneTx = (TextView) view.findViewById(mResource.id("phoneTx"));
		phoneTv = (TextView) view.findViewById(mResource.id("phoneTv"));
		codeTv = (TextView) view.findViewById(mResource.id("et_check_phone_number_code"));

		codeTv.clearFocus();
		codeTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only a trimmed length of exactly 6 enables verify, so both "12345" and "1234567"
				// leave it disabled.
				if (s.toString().trim().length() == 6) {
					btnVerify.setEnabled(true);
				} else {
					btnVerify.setEnabled(false);
				}

			}
		});

		tvChangePhone = view.findViewById(mResource.id("tv_changephone"));
		tvChangePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Initial real-name query; its reply comes back to onSuccess with the tag
		// "queryRealNameInfo".
		AbsPayApiRequest request = RequestFactory.getRequest(appId,shsy,systemId);
		request.addListener(this);
		request.getAuthData(EbaoInfoUtils.getSdkInfo().getUserInfo().getUserId());
		return view;
	}

	@Override
	public void onSuccess(String tag, String requestId, Object data, String... args) {

		// Every reply from the three requests arrives here and is told apart only by its tag
		// string.
		if ("queryRealNameInfo".equals(tag)) {
			{
				authEntity = (AuthEntity) data;
				//1.实名认证渠道(1：银行卡 2：手机)
				if("1".equals(authEntity.getRealNameChannel())){
					String num = authEntity.getRealNameBankNo();
					// Keeps only the last four characters, so "6222021234567890" is shown as
					// "尾号7890". A number of four or fewer characters is shown unchanged.
					if (!TextUtils.isEmpty(num) && num.length() > 4) {
						num = num.substring(num.length() - 4);
					}
					numTv.setText("尾号"+num);

					if (TextUtils.isEmpty(authEntity.getBankName()) || TextUtils.isEmpty(authEntity.getBankTypeName())) {
						bankTv.setVisibility(View.GONE);
						typeTv.setVisibility(View.GONE);

						// When either the bank name or the card type is missing, both labels are
						// hidden and numTv is re-anchored right of the icon and centered
						// vertically. The -1 is RelativeLayout.TRUE.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.RIGHT_OF, mResource.id("iv_bank"));
						params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
						numTv.setLayoutParams(params);
					}
					bankTv.setText(authEntity.getBankName());
					typeTv.setText(authEntity.getBankTypeName());
					ImageHelper.setUrl(activity, authEntity.getBankIcon(), ivBank, mResource.drawable("pay_ic_auth"),
							mResource.drawable("pay_ic_auth"));
					tv_notify.setText("为了确保账户安全，需要向你实名认证的银行预留手机号下发短信验证码，以便完成医保个人账户的身份验证");
					phoneTx.setText("银行预留手机号:");
					bankLayout.setVisibility(View.VISIBLE);
				}else{
					bankLayout.setVisibility(View.GONE);
					tv_notify.setText("为了确保账户安全，需要向你登录的手机号，下发短信验证码，以便完成医保个人账户的身份验证");
					phoneTx.setText("登录手机号:");
				}

				String phoneNum = authEntity.getRealNamePhone();
				phoneTv.setText(StringUtils.phone2Hide(phoneNum));

				// Enabled only at this point, after authEntity and the phone have been set.
				btnSendCode.setEnabled(true);

			}
		} else if ("sendmessage".equals(tag)) {

			// 倒计时timer
			CountDownTimer timer = new CountDownTimer(50000, 1000) {
				public void onTick(long millisUntilFinished) {
					btnSendCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
				}

				public void onFinish() {
					btnSendCode.setText("获取验证码");
					btnSendCode.setEnabled(true);
				}
			};
			timer.start();
			ToastUtils.makeText(getActivity(), "验证码已成功下发");
			codeTv.setText("");
			codeTv.setEnabled(true);
			codeTv.requestFocus();
		} else if ("socialSecurityReal".equals(tag)) {
			// 成功
			listener.onAuth();
		}

	}

	@Override
	public void onError(String tag, String requestId, Object data, String... args) {

		super.onError(tag, requestId, data, args);
		if ("sendmessage".equals(tag)) {
			// On a failed send, the button is re-enabled at once so the user can retry; no
			// countdown runs.
			btnSendCode.setEnabled(true);
		} else if ("socialSecurityReal".equals(tag)) {
			// 认证失败时清空验证码，需重新获取
			codeTv.setText("");
			codeTv.clearFocus();
			// The input stays disabled until the next successful send re-enables it in onSuccess.
			codeTv.setEnabled(false);
		}

	}

	/**
	 * 发送验证码
	 */
	private void sendCheckCode() {
		// When TimeoutConfig reports a timeout, nothing is sent and both controls keep their
		// current state.
		if (TimeoutConfig.isTimeOut(mContext)) {
			return;
		}

		// Both controls are locked while the request is in flight. onSuccess re-enables the input
		// now and the button after the countdown; onError re-enables only the button.
		codeTv.setEnabled(false);
		btnSendCode.setEnabled(false);

		AbsPayApiRequest request = RequestFactory.getRequest(appId,shsy,systemId);
		request.addListener(this);
		request.sendCheckCode(authEntity.getRealNamePhone(), "7");
	}

	/**
	 * 社保卡实名接口
	 */
	protected void socialSecurityReal() {
		// Without the queried record there is no phone number to submit, so the tap is ignored.
		if (authEntity == null) {
			return;
		}
		AbsSSCardApiRequest request = RequestFactory.getSSCardRequest(appId,shsy,systemId);
		String smsCode=codeTv.getText().toString().trim();
		String userId = EbaoInfoUtils.getSdkInfo().getUserInfo().getUserId();
		request.addListener(this);
		// The reply comes back to onSuccess or onError with the tag "socialSecurityReal".
		request.socialSecurityReal(userId,socialSecurityId,authEntity.getRealNamePhone(),smsCode);
	}
}
