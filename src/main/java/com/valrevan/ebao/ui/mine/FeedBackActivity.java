/*
 * Collects free-text feedback and sends it, with device details, through UserManager.advise. A
 * TextWatcher updates a character counter, switches its color at 500 characters and re-checks the
 * submit button, which is enabled only while the trimmed text is non-empty. A successful "advise"
 * reply shows a thank-you toast and finishes the activity.
 */
package com.valrevan.ebao.ui.mine;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.AppUtils;
import com.jl.util.UIUtils;

/**
 * 意见反馈页面
 * 
 */
public class FeedBackActivity extends BaseActivity {

	private Context mContext;
	private TextView totalTv;
	private EditText contentTv;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTopbar();
		mContext = this;
		tvTitle.setText(R.string.feedback);
		totalTv = (TextView) findViewById(R.id.totalTv);
		contentTv = (EditText) findViewById(R.id.contentTv);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		contentTv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				// The color changes at exactly 500 (>=), while submit rejects only trimmed text
				// longer than 500, so 500 characters are still accepted.
				if (length >= 500) {
					totalTv.setTextColor(getResources().getColor(R.color.limit_count_color));
				} else {
					totalTv.setTextColor(getResources().getColor(R.color.unlimit_count_color));
				}
				totalTv.setText(length + "/500");
				btnStateChange();
			}
		});
		// Called once at startup so the button starts disabled while the field is empty.
		btnStateChange();
	}

	/**
	 * 按钮状态改变
	 */
	private void btnStateChange() {
		if (TextUtils.isEmpty(contentTv.getText().toString().trim())) {
			submitBtn.setEnabled(false);
		} else {
			submitBtn.setEnabled(true);
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		// The length check uses trimmed text, so leading and trailing spaces do not count toward
		// the limit.
		if (contentTv.getText().toString().trim().length() > 500) {
			UIUtils.showToast(this, "最多支持输入500个字符");
			return;
		}
		// Sends the trimmed text, the app version name, the device model, the screen size as
		// height x width (for example "1920x1080"), the OS release and the fixed value "1".
		RequestParams params = UserParamsHelper.getAdviseParams(contentTv.getText().toString().trim(), AppUtils.getVersionName(this), Build.MODEL,
				UIUtils.getScreenHeight(this) + "x" + UIUtils.getScreenWidth(this), Build.VERSION.RELEASE, "1");
		UserManager mUserManager = UserManager.getInstance();
		// The listener is added on each submit, just before the request, so the reply reaches
		// onCallBack.
		mUserManager.addListener(this);
		mUserManager.advise(params);
	}

	@Override
	public void onCallBack(String method, int errCode, BaseEntity info, String... netFlags) {
		super.onCallBack(method, errCode, info, netFlags);
		if ("advise".equals(method)) {
			if (errCode == 0) {
				UIUtils.showToast(mContext, "建议已提交，感谢您为我们提供宝贵的意见");
				finish();
			}
		}
	}
}
