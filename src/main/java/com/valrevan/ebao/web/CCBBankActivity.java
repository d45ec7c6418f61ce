/*
 * Sets the title and starts the bank URL request as soon as the screen is created, then waits for
 * the result in onCallBack. Only results carrying the CCB_BANK tag are handled. Code 0 replaces
 * this screen with the web screen loaded with the returned URL. Any other code except
 * no-connection shows the entity's message in the notice text.
 */
package com.valrevan.ebao.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.config.UserConfig;

import com.jl.net.VolleyErrorHelper;
import com.valrevan.app.vo.CCBEntity;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

/**
 * 建设银行社保卡服务: asks the server for the bank's page and opens it in the app's web screen; a
 * refusal stays on this screen with the server's message, and no connection leaves the base
 * screen's network view.
 */
public class CCBBankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_page);
		tvTitle.setText("建设银行");
		// The request is fired on every creation, so recreating the screen sends it again.
		UserManager.getInstance().getCCBBankRequestBank();
	}

	@Override
	public void onCallBack(String methodTag, int responseCode, BaseEntity entity, String... tag) {
		// Results for other requests also arrive here, so the tag filter keeps them from being
		// taken as this one.
		if (!UserConfig.CCB_BANK.equals(methodTag)) {
			return;
		}
		// The entity is only cast to CCBEntity on code 0. finish removes this screen, so going
		// back from the web page skips it.
		if (responseCode == 0) {
			startActivity(new Intent(this, EbaoWebViewActivity.class)
					.putExtra(EbaoWebViewActivity.ExtraWebViewURL, ((CCBEntity) entity).getUrl()));
			finish();
		} else if (responseCode != VolleyErrorHelper.CODE_NO_CONNECTION) {
			((TextView) findViewById(R.id.tv_notice)).setText(entity.getMessage());
		}
	}
}
