/*
 * Shows one pushed message. onCreate reads the title, url, message id and group id from the
 * launching intent and shows them in the title bar and an embedded web view. It then reports the
 * message as read for the logged-in user. When the callback for the updateMsgReadFlag tag returns
 * code 0, it shows a progress dialog and pulls the latest messages from the server. initView must
 * run before setHaveRead, because it fills the msgId and groupId that the read report sends.
 */
package com.valrevan.ebao.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.push.msg.PushMsgManager;
import cn.valrevan.base.push.msg.PushMsgParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.message.ModifyMessageState;
import com.valrevan.app.vo.message.ReadMsg;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.JsonUtil;
import com.jl.util.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity {
	/**
	 * Intent extra keys; NotificationReceiver copies a tapped notification's extras into these
	 * before starting this screen.
	 */
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String MESSAGE_ID = "msgID";
	public static final String MSG_GROUP_ID = "groupID";

	private PushMsgManager msgManager = PushMsgManager.getInstance();

	private String msgId;
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden on entry; initView also closes it against the web view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_msg_detail);
		initView();
		setHaveRead();
	}

	/**
	 * Skipped when no user is logged in, so no read flag is sent and onCallBack never starts the
	 * pull. Otherwise it sends a one-element read list built from msgId and groupId, which are
	 * null if the intent lacked those extras.
	 */
	private void setHaveRead() {
		UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			ModifyMessageState result = new ModifyMessageState();
			List<ReadMsg> readMsgs = new ArrayList<ReadMsg>();
			ReadMsg readMsg = new ReadMsg();
			readMsg.setMsgGropId(groupId);
			readMsg.setMsgId(msgId);
			readMsgs.add(readMsg);
			result.setReadMsgs(readMsgs);
			result.setUserid(userInfo.getUser_id());
			Logger.d("MessageDetail...readMsg..." + JsonUtil.objectToJson(result));
			msgManager.updateMsgReadFlag(PushMsgParamsHelper.getUpdateReadFlagParams(JsonUtil
					.objectToJson(result)));
		}
	}

	private void initView() {
		InsertWebView insertWebView = (InsertWebView) findViewById(R.id.webview);
		if (getIntent() != null) {
			msgId = getIntent().getStringExtra(MESSAGE_ID);
			groupId = getIntent().getStringExtra(MSG_GROUP_ID);
			String title = getIntent().getStringExtra(TITLE);
			Logger.d("======title===" + title);
			// A missing or empty title shows as empty text rather than null.
			tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
			String url = getIntent().getStringExtra(URL);
			Logger.d("======url===" + url);
			// Without a url the web view is left unloaded.
			if (!TextUtils.isEmpty(url)) {
				insertWebView.load(url);
			}
			SoftInputUtils.closeInput(mContext, insertWebView);
		}
	}

	@Override
	public void onCallBack(String tag, int code, BaseEntity obj, String... keys) {
		super.onCallBack(tag, code, obj, keys);
		// Only a successful read-flag update (code 0) triggers the pull; other tags and codes get
		// only the base class handling.
		if ("updateMsgReadFlag".equals(tag)) {
			if (code == 0) {
				// 信息已发送到服务端，则可以获取服务端最新的信息提供给用户
				getMessageFromServer();
			}
		}
	}

	/**
	 * 信息已发送到服务端，则可以获取服务端最新的信息提供给用户
	 */
	private void getMessageFromServer() {
		PushMsgManager manager = PushMsgManager.getInstance();
		UserInfo user = UserDateManager.getInstance().getUserInfo();
		// With no logged-in user neither the dialog nor the pull happens.
		if (user != null) {
			showProgressDialog();
			manager.pullMsgFromServer(PushMsgParamsHelper.getPullMsgFromServerParams(user
					.getUser_id()));
		}
	}



}
