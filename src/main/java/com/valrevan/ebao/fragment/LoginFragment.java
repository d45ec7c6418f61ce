/*
 * Drives a phone-and-password sign-in screen whose login button is enabled only while both fields
 * hold text. A tap on the button checks the input, then either sends a login request at once or,
 * once the server has asked for an image code, checks that code first and logs in only if the
 * check succeeds. All server answers come back through onCallBack, picked out by a tag string. A
 * successful login stores the hashed credentials and the returned user info, then clears the
 * activity stack down to HomeActivity. The tag and tip settings must be applied before the first
 * onCreateView, because the view is built and configured only once.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.abs.obj.ForceLoginAgent;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.base.ByteEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.ActionManager;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.account.FindPwdActivity;
import com.valrevan.ebao.ui.account.LoginActivityAuthZW;
import com.valrevan.ebao.ui.account.RegisterActivity;
import com.valrevan.ebao.view.RoundDialog;
import com.valrevan.ebao.view.toast.SettingEndToast;
import com.valrevan.kf.R;
import com.igexin.sdk.PushManager;
import com.jl.request.RequestParams;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.UIUtils;
import com.jl.util.Utils;
import com.stomhong.library.KeyboardTouchListener;
import com.stomhong.library.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment extends BaseFragment implements View.OnClickListener{
	
	private View mView;
	private View mGuideView;
	private EditText phoneEt ;
	private EditText passEt ;
	private ImageView ivLoginHide;
	private Button loginBtn ;
	/**
	 * Set together with tip and mark through setShowTip. When true and the tip is non-empty,
	 * initView shows the tip area, and a login with a strong password also starts the pending
	 * action.
	 */
	private boolean isShowTip = false;
	private boolean isHidePassword = true;
	private String tip;
	/**
	 * Chooses the tip wording in initView: "0" hides the tip area, "hospital" and "pharmacy" share
	 * one format string, and any other value uses the other one.
	 */
	private String mark;
	/**
	 * Compared with SECOND_LOGIN in initView to hide the reference and logo views; any other
	 * value, including null, shows the alternative login row instead.
	 */
	private String tag;

	private KeyboardUtil keyboardUtil;

	private RoundDialog mRoundDialog;

	public static final String COMMON_LOGIN = "common";
	public static final String SECOND_LOGIN = "findPsd";

    private UserManager mManager;
    private View mInputLayoutVerify;
    private ImageView mVerifyCode,mRefresh;
    private EditText mVerifyEdit;
    private Animation operatingAnim;

	public void setTag(String tag) {
	    this.tag = tag;
    }

	public void setShowTip(boolean isShow,String tip,String key){
		isShowTip = isShow;
		this.tip = tip;
		this.mark = key;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The inflated view is kept and returned on later calls, so initView and listener
		// registration run only once per fragment instance.
		if (null == mView) {
			mView = inflater.inflate(R.layout.fragment_login, container, false);
			initView();
            initManager();
		}

		return mView;
	}

    private void initManager() {
        mManager = UserManager.getInstance();
        // Registers this fragment so that UserManager responses to login, image-code check and
        // image-code fetch reach onCallBack.
        mManager.addListener(this);
    }

	private void initMoveKeyBoard(EditText editText) {
		keyboardUtil = new KeyboardUtil(getContext());
		// Any show or hide of the custom keyboard re-evaluates the login button, since text typed
		// through it may change whether both fields are filled.
		keyboardUtil.setKeyBoardStateChangeListener(new KeyboardUtil.KeyBoardStateChangeListener() {
			@Override
			public void KeyBoardStateChange(int state, EditText editText) {
				btnStateChange();
			}
		});
		editText.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6));
	}

	/**
	 * Initializes the view.
	 */
	private void initView(){
        phoneEt = (EditText) mView.findViewById(R.id.phoneEt);
        // Caps the account field at 18 characters.
        phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the login button in step with every edit of the account field; the
                // password field is covered through the custom keyboard listener instead.
                btnStateChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
		passEt = (EditText) mView.findViewById(R.id.passEt);
		ivLoginHide = (ImageView) mView.findViewById(R.id.iv_login_hide);
		ivLoginHide.setOnClickListener(this);
		initMoveKeyBoard(passEt);

		loginBtn = (Button)mView.findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		
		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.autho);
		
		TextView forgetTv = (TextView) mView.findViewById(R.id.forgetTv);
		forgetTv.setOnClickListener(this);
		TextView fastLogin = (TextView)mView.findViewById(R.id.fast_login);
		fastLogin.setOnClickListener(this);

		if (SECOND_LOGIN.equals(tag))
		{
			mView.findViewById(R.id.login_refence).setVisibility(View.GONE);
			mView.findViewById(R.id.ebao_logo).setVisibility(View.GONE);
		}
		else
		{
			mView.findViewById(R.id.ll_login_other_way).setVisibility(View.VISIBLE);
			((ImageView)mView.findViewById(R.id.iv_login_with_zhengwu)).setOnClickListener(this);
		}

		// The tip block runs only when setShowTip supplied a true flag and non-empty text.
		if(isShowTip && !TextUtils.isEmpty(tip)){
			layout.setVisibility(View.VISIBLE);
			TextView text = (TextView) mView.findViewById(R.id.show_tip);
			switch (mark){
				case "0":
					layout.setVisibility(View.GONE);
					break;
				case "hospital"://医院
				case "pharmacy":
					text.setText(getString(R.string.antho_show_tip_hand,"此"));
					break;
				default:
					text.setText(getString(R.string.antho_show_tip_si,"此"));
					break;
			}

		}

		mInputLayoutVerify = mView.findViewById(R.id.layout_input_login_verify);
		mView.findViewById(R.id.layout_refresh_verifycode).setOnClickListener(this);
		mVerifyCode = (ImageView) mView.findViewById(R.id.img_verify_code);
		mRefresh = (ImageView) mView.findViewById(R.id.refresh_icon);
		mVerifyEdit = (EditText) mView.findViewById(R.id.edit_verify_code);
		// The image-code row starts hidden; its visibility later decides whether login() checks a
		// code before logging in.
		mInputLayoutVerify.setVisibility(View.GONE);
		// Sets the first button state, which is disabled because both fields start empty.
		btnStateChange();
	}
	
	private void btnStateChange(){
		// Covers calls made before the fields are bound.
		if(phoneEt==null||passEt==null){
			loginBtn.setEnabled(false);
			return;
		}
		String shopName = phoneEt.getText().toString();
		String password = passEt.getText().toString();
		if (TextUtils.isEmpty(shopName) || TextUtils.isEmpty(password)) {
			loginBtn.setEnabled(false);
		}else{
			loginBtn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View arg0) {
		
		// One Intent is built per click but used only by the forgot-password and quick-login
		// branches, which both pass the typed account on to the next screen.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.loginBtn://登录
			login();
			break;

		case R.id.my_have_know:
			mRoundDialog.dismiss();
			break;
		case R.id.iv_login_hide:

			// Each tap swaps the eye icon and the input type; setSelection moves the cursor back
			// to the end because changing the input type resets it.
			if(isHidePassword){
				ivLoginHide.setImageResource(R.drawable.eye_login_open);
				passEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passEt.setSelection(passEt.length());
				isHidePassword=false;
			}else{
				passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ivLoginHide.setImageResource(R.drawable.eye_login_close);
				passEt.setSelection(passEt.length());
				isHidePassword=true;
			}
			break;
		case R.id.forgetTv://忘记密码
			MobclickAgent.onEvent(mContext,"DL_1_000_03");
			intent.setClass(mContext, FindPwdActivity.class);
			intent.putExtra("phone", phoneEt.getText().toString());
			startActivity(intent);
			break;
		case R.id.fast_login://快速登录
			MobclickAgent.onEvent(mContext,"DL_1_000_02");
			
			intent.setClass(mContext, RegisterActivity.class);
			intent.putExtra("phone", phoneEt.getText().toString());
			startActivity(intent);
			break;
		case R.id.iv_login_with_zhengwu:
			startActivity(new Intent(mContext, LoginActivityAuthZW.class));
			// Closes the hosting activity so that the alternative login screen replaces this one.
			getActivity().finish();
			break;
		case R.id.layout_refresh_verifycode:
			refreshVerifyCode();
			break;
		default:
			break;
		}
	}

	private void login(){
		MobclickAgent.onEvent(mContext,"DL_1_000_01");
		if(TextUtils.isEmpty(phoneEt.getText().toString())){
			UIUtils.showToast(mContext,"用户名不能为空！");
			return;
		}
		if(TextUtils.isEmpty(passEt.getText().toString())){
			UIUtils.showToast(mContext,"密码不能为空！");
			return;
		}
		// A visible image-code row means the server asked for a code after an earlier failed
		// login. The code is therefore checked first, and the login itself is sent from onCallBack
		// when the check succeeds.
		if(mInputLayoutVerify.getVisibility() == View.VISIBLE){
			if(TextUtils.isEmpty(mVerifyEdit.getText().toString())){
				UIUtils.showToast(mContext,"验证码不能为空");
				return;
			}
			goToCheckVerifyCode();
		}else {
			goToLogin();
		}
	}

	private void goToLogin() {
		// Only the MD5 hash of the password is sent, together with the push client id and a fixed
		// "1".
		RequestParams params = UserParamsHelper.getLoginParams(phoneEt.getText().toString(),
                Utils.md5(passEt.getText().toString()),
                PushManager.getInstance().getClientid(mContext),"1");

		mManager.login(params);
	}

	private void goToCheckVerifyCode() {
		RequestParams params = UserParamsHelper.getCheckVerifyCodeImagParams(mVerifyEdit.getText().toString());
		mManager.checkVerifyCodeImg(params);
	}

	@Override
	public void onCallBack(String tag, int code, BaseEntity obj,
			String... msg) {
		super.onCallBack(tag, code, obj, msg);
		// Responses arrive here by tag: "Login" finishes sign-in, "checkVerifyCodeImg" gates the
		// real login, and "getVerifyCodeImg" delivers the image.
		if ("Login".equals(tag)) {
			if (code == 0) {
                UserInfo userInfo = (UserInfo) obj ;
				userInfo.getcId();

				ForceLoginAgent.setIsLoginSuccess(true);
				SettingEndToast.showSmallImgToast(mContext, "登录成功", true);

				// Keeps the account, hashed password, login time and push client id through
				// HandleLoginAgent.
				SecurityUser user = new SecurityUser();
				user.setUserName(phoneEt.getText().toString());
                user.setPassword(Utils.md5(passEt.getText().toString()));
				user.setLastLoginTime(System.currentTimeMillis());
                user.setClientId(PushManager.getInstance().getClientid(mContext));
				HandleLoginAgent.setSecurityUser(user);

				UserDateManager.getInstance().setUserInfo(userInfo);;

				String pwd = passEt.getText().toString().trim();
				// The password must contain a digit, a lowercase letter and an uppercase letter,
				// and be 6 to 16 characters long. For example, "abc123" fails for lack of an
				// uppercase letter, so a dialog is shown and the stack is cleared only once the
				// user taps to acknowledge it. On that path the pending action is not started.
				if (!pwd.matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,16}$")) {
					ResponseDialogUtils.showTextTip("您的密码过于简单，请及时进行修改", getContext(),new ResponseDialogUtils.OnClickIKnowListener() {
						@Override
						public void clickIKnow() {
							ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
						}
					},Gravity.CENTER);
				}else {
					ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
					if(isShowTip){
						ActionManager.getInstance().startAction();
					}
				}


				
			}
			if (code == 0) {
				ForceLoginAgent.setIsLoginSuccess(true);

			} else if(code > 0) {
				ForceLoginAgent.setIsLoginSuccess(false);
				if (obj.getNeedVerifyCodeFlg() == 1) {
					showVerifyCodeView();
				}
			}

		} else if ("checkVerifyCodeImg".equals(tag)) {
			if (code == 0) {
				goToLogin();
			} else {
				refreshVerifyCode();
			}
		} else if ("getVerifyCodeImg".equals(tag)) {
			if(code == 0 ){
				// Only a ByteEntity carries image bytes; a success with any other type leaves the
				// current image unchanged.
				if( obj instanceof ByteEntity){
                    byte[] b = ((ByteEntity) obj).getDataByte();
					Bitmap map = BitmapFactory.decodeByteArray(b, 0, b.length);
					mVerifyCode.setImageBitmap(map);
				}
			}else {
				mVerifyCode.setImageResource(R.drawable.verifycode_load_fail);
			}
			// Stops the spin that refreshVerifyCode started, whether the fetch worked or not.
			mRefresh.clearAnimation();
		}
	}

	public String getInputPhoneNum(){
		// Returns an empty string before the view has been created.
		return phoneEt!=null ? phoneEt.getText().toString() : "" ;
	}

	public void showVerifyCodeView() {
		mInputLayoutVerify.setVisibility(View.VISIBLE);
		refreshVerifyCode();
	}

	public void refreshVerifyCode() {
		// Loads the spin animation once and reuses it on later refreshes; the spin runs until the
		// getVerifyCodeImg response stops it.
		if (operatingAnim == null) {
			operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.location_icon_refresh);
		}
		mRefresh.startAnimation(operatingAnim);
		mManager.getVerifyCodeImg(null);
	}
}
