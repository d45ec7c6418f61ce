/*
 * Drives the mine tab. It swaps between a login block and a user block depending on whether
 * UserDateManager holds a user, and routes each entry's click to a screen or action. The user
 * block is refreshed on every onResume and whenever UserInfoChangeManager reports a change, which
 * can happen only between onCreate and onDestroy. Entries that need login go through
 * AuthorityManager; the others start their activity directly.
 */
package com.valrevan.ebao.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;

import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.common.IEbaoUpdateListener;
import com.ralvafen.update.download.UpdateManager;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.authority.AuthorityManager;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.mine.action.IMineAction;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.ui.account.RegisterActivity;
import com.valrevan.ebao.ui.mine.FeedBackActivity;
import com.valrevan.ebao.ui.mine.MyAboutActivity;
import com.valrevan.ebao.ui.mine.MyAccountActivity;
import com.valrevan.ebao.ui.mine.MyPushMessageActivity;
import com.valrevan.ebao.ui.mine.NewcomerGuideListActivity;
import com.valrevan.ebao.ui.mine.SettingActivity;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

/**
 * 我的: logged out it offers login and register; logged in it shows the person and opens the
 * account screen. Its entries open the mine screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, IMineAction, UserInfoChangeListener {

	private View mLoginLayout;
	private View mUserLayout;
	private TextView mUserName;
	private TextView mUserPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate rather than onCreateView so changes are heard for the fragment's
		// whole life, even while its view is torn down; onDestroy removes it.
		UserInfoChangeManager.getInstance().addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UserInfoChangeManager.getInstance().removeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in the view field and returned again on later calls, so the
		// lookups and click wiring below run once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_mine, null);
			((TextView) view.findViewById(R.id.tv_title)).setText(R.string.mine);
			mLoginLayout = view.findViewById(R.id.mine_login_layout);
			mUserLayout = view.findViewById(R.id.mine_user_layout);
			mUserName = (TextView) view.findViewById(R.id.mine_user_name);
			mUserPhone = (TextView) view.findViewById(R.id.mine_user_phone);
			// Every id here must exist in fragment_mine, or findViewById returns null and
			// setOnClickListener throws.
			int[] ids = { R.id.mine_login, R.id.mine_register, R.id.mine_user_layout, R.id.mine_message,
					R.id.mine_guide, R.id.mine_propose, R.id.mine_setting, R.id.mine_update,
					R.id.mine_recommend, R.id.mine_evaluation, R.id.mine_about };
			for (int id : ids) {
				view.findViewById(id).setOnClickListener(this);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the user on each resume, so returning from another screen shows the current
		// login state.
		showUser(UserDateManager.getInstance().getUserInfo());
	}

	@Override
	public void changeUserInfo(UserInfo userInfo, int state) {
		showUser(userInfo);
	}

	private void showUser(UserInfo info) {
		// Change notices can arrive before onCreateView has built the view. They are ignored, and
		// the next onResume shows the user.
		if (view == null) {
			return;
		}
		if (info == null) {
			mLoginLayout.setVisibility(View.VISIBLE);
			mUserLayout.setVisibility(View.GONE);
		} else {
			mLoginLayout.setVisibility(View.GONE);
			mUserLayout.setVisibility(View.VISIBLE);
			String name = info.getReal_name();
			if (TextUtils.isEmpty(name)) {
				// The fallback order is real name, then nickname, then phone. With both names
				// empty, the phone number appears in both the name and phone fields.
				name = TextUtils.isEmpty(info.getNickname()) ? info.getPhone_no() : info.getNickname();
			}
			mUserName.setText(name);
			mUserPhone.setText(info.getPhone_no());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_login:
			actionLogin();
			break;
		case R.id.mine_register:
			actionRegister();
			break;
		case R.id.mine_user_layout:
			actionMyAccount();
			break;
		case R.id.mine_message:
			openWithLogin("我的消息", MyPushMessageActivity.class);
			break;
		case R.id.mine_guide:
			startActivity(new Intent(mContext, NewcomerGuideListActivity.class));
			break;
		case R.id.mine_propose:
			actionPropose();
			break;
		case R.id.mine_setting:
			startActivity(new Intent(mContext, SettingActivity.class));
			break;
		case R.id.mine_update:
			actionUpdate();
			break;
		case R.id.mine_recommend:
			actionRecommend();
			break;
		case R.id.mine_evaluation:
			actionEvaluation();
			break;
		case R.id.mine_about:
			actionAbout();
			break;
		default:
			break;
		}
	}

	/**
	 * Through the authority gate: logged out it opens the login screen first.
	 */
	private void openWithLogin(String title, Class<?> cls) {
		AuthorityManager manager = AuthorityManager.getInstance(mContext);
		manager.setParams("0", title, cls);
		manager.startAuthority();
	}

	@Override
	public void actionEvaluation() {
		// Asks an app market for this package's page. The market URI works only when some
		// installed app handles it, hence the catch.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UIUtils.showToast(mContext, "未找到应用市场");
		}
	}

	@Override
	public void actionPropose() {
		openWithLogin("意见反馈", FeedBackActivity.class);
	}

	@Override
	public void actionUpdate() {
		// A newer version opens the update dialog by itself; otherwise the server's answer shows.
		UpdateManager.setUpdateListener(new IEbaoUpdateListener() {
			@Override
			public void onUpdate(int what, EbaoUpdateInfo info) {
				// A what of 1 shows the message from EbaoUpdateInfo; any other value shows the
				// fixed failure text.
				UIUtils.showToast(mContext, what == 1 ? info.message : "检查更新失败，请稍后再试");
			}
		});
		// Started after setUpdateListener so the listener is in place when the check reports.
		UpdateManager.start2(mContext);
	}

	@Override
	public void actionAbout() {
		startActivity(new Intent(mContext, MyAboutActivity.class));
	}

	@Override
	public void actionRecommend() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The app name comes from resources, so the shared text matches the installed label.
		intent.putExtra(Intent.EXTRA_TEXT, "我在用“" + getString(R.string.app_name) + "”办理社保业务，推荐你也试试！");
		// createChooser lets the user pick the target app each time.
		startActivity(Intent.createChooser(intent, "推荐给好友"));
	}

	@Override
	public void actionMyAccount() {
		// Checked here as well as in showUser, so a click with no user goes to login instead of
		// the account screen.
		if (UserDateManager.getInstance().getUserInfo() == null) {
			actionLogin();
		} else {
			startActivity(new Intent(mContext, MyAccountActivity.class));
		}
	}

	@Override
	public void actionRegister() {
		startActivity(new Intent(mContext, RegisterActivity.class));
	}

	@Override
	public void actionLogin() {
		startActivity(new Intent(mContext, LoginActivity.class));
	}
}
