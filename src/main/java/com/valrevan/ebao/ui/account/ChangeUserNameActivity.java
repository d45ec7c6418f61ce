/*
 * Edits the user's nickname. onCreate limits the field to 18 characters, fills it with the current
 * nickname, places the cursor at the end, and registers for user info changes. On confirm, the
 * trimmed text must pass isTruePattern before UserManager sends the modify request. When the
 * "ModifyUserName" callback reports cmd 0, the new name goes to HandleLoginAgent and to the cached
 * UserInfo, then the screen closes with a toast. The nickName field carries the submitted value
 * from the click to the callback.
 */
package com.valrevan.ebao.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;

import java.util.regex.Pattern;

/**
 * 修改昵称
 */
public class ChangeUserNameActivity extends BaseActivity implements
		View.OnClickListener, UserInfoChangeListener {

	private EditText mEditText;
	private Button mButton;
	private Context mContext;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_username);
		UserInfoChangeManager.getInstance().addListener(this);
		mContext = this;
		tvTitle.setText("修改用户名");
		mEditText = (EditText) findViewById(R.id.sbAccountEt);
		// The 18-character cap matches the upper bound in isTruePattern; names shorter than 4
		// characters are still rejected only on submit.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				18) });
		mButton = (Button) findViewById(R.id.confirm_auth);
		mButton.setOnClickListener(this);
		initUserInfo(UserDateManager.getInstance().getUserInfo());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserInfoChangeManager.getInstance().removeListener(this);
	}

	private void initUserInfo(UserInfo mInfo) {
		if (mInfo != null) {
			String nickName = mInfo.getNickname();
			if (!TextUtils.isEmpty(nickName)) {
				mEditText.setText(nickName);
				Editable etext = mEditText.getText();
				// Moves the cursor to the end of the prefilled name so typing continues after it.
				Selection.setSelection(etext, etext.length());
			}
		} else {
			// Closes the screen when no user info exists, both at start and on a later change
			// notification.
			this.finish();
		}
	}

	private void btnStateChange() {
		if (mEditText != null) {
			String phone = mEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(phone) && isTruePattern(phone)) {
				mButton.setEnabled(true);
			} else {
				mButton.setEnabled(false);
			}
		} else {
			mButton.setEnabled(false);
		}
	}

	/**
	 * 用户名：4到18个字符，首字符须为字母或汉字
	 */
	private boolean isTruePattern(String name) {
		boolean isTrue = false;
		if (TextUtils.isEmpty(name)) {
			isTrue = false;
		} else {
			// Only the first character is tested. "ab12" passes (4 characters, starts with a
			// letter), "1abc" fails on its first character, and "abc" fails on length.
			char ch = name.toCharArray()[0];
			String num = name.substring(0, 1);
			if (name.length() <= 18 && name.length() >= 4) {
				if (Character.isLetter(ch)) {
					isTrue = true;
				} else if (isChinese(num)) {
					isTrue = true;
				} else {
					isTrue = false;
				}
			} else {
				isTrue = false;
			}
		}
		return isTrue;
	}

	private boolean isChinese(String str) {
		// Matches exactly one character in the range U+4E00 to U+9FA5; the caller passes only the
		// first character.
		String reg = "[\\u4e00-\\u9fa5]";
		return Pattern.compile(reg).matcher(str).matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_auth:
			actionChangeUseName();
			break;

		default:
			break;
		}
	}

	private void actionChangeUseName() {
		// Kept in a field because onCallBack needs the same value when the reply arrives.
		nickName = mEditText.getText().toString().trim();
		if (!isTruePattern(nickName)) {
			UIUtils.showToast(mContext, "请输入有效的用户名");
			return;
		}

		RequestParams params = UserParamsHelper
				.getModifyUserNameParams(nickName);
		UserManager mgr = UserManager.getInstance();
		mgr.addListener(this);
		mgr.modifyUserName(params);
	}

	@Override
	public void onCallBack(String caller, int cmd, BaseEntity obj,
			String... args) {
		super.onCallBack(caller, cmd, obj, args);
		if ("ModifyUserName".equals(caller)) {
			if (cmd == 0) {
				HandleLoginAgent.modifyUserName(nickName);
				UserInfo mInfo = UserDateManager.getInstance().getUserInfo();
				mInfo.setNickname(nickName);
				UserDateManager.getInstance().setUserInfo(mInfo);
				// Any non-zero cmd leaves the screen open; only the base class call handles it.
				finish();
				UIUtils.showToast(mContext, "修改用户名成功");
			}
		}
	}

	@Override
	public void changeUserInfo(UserInfo mUserinfo, int state) {
		initUserInfo(mUserinfo);
	}

}
