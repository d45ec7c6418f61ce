/*
 * Base screen that hooks each activity into shared services: the activity stack, the
 * result-callback registry, analytics, screen-key and anti-hijacking handlers, and a proxy warning
 * on resume. It offers a lazily built progress dialog, a top bar found by fixed view ids after
 * setContentView, and a network-problem view that replaces the inflated content while keeping its
 * first child. Requests go through loadForPost, which shows the dialog, posts via RequestManager,
 * parses the reply bytes into the requested class, and sends success to the caller's callback or
 * failure to handleError. The mResumed flag, set in onResume and cleared in onPause, gates error
 * toasts and callbacks from CallBackManager.
 */
package com.valrevan.ebao.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.callback.OnResultCallBack;

import com.baidu.location.BDLocation;
import com.ralvafen.hosplibrary.util.Anti_hijackingUtils;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.kf.MyAppliction;
import com.valrevan.ebao.receiver.ScreenKeyManager;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.ui.calculator.SICalculatorActivity;
import com.valrevan.ebao.ui.mine.MyAccountActivity;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.kf.R;
import com.android.volley.VolleyError;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.DialogUtils;
import com.jl.util.JsonUtil;
import com.jl.util.NetworkUtils;
import com.jl.util.UIUtils;
import com.jl.util.permission.MPermissions;
import com.jl.util.permission.PermissionProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends com.jl.base.BaseActivity implements MyAppliction.MyLocListener,
		OnResultCallBack, PermissionProxy {

	/**
	 * Set to this in onCreate, so getContentView and the dialogs must not run before it.
	 */
	protected Context mContext;
	/**
	 * Root inflated by getContentView; showNetworkProView rebuilds its children, so it only has an
	 * effect when this root is the view actually set as content.
	 */
	private ViewGroup mAllContentView;
	protected ImageButton btnLeft;
	protected TextView tvLeft;
	protected TextView tvTitle;
	protected ImageButton btnRight;
	protected TextView tvRight;
	/**
	 * Set only when the root's first child is a ViewGroup; it is put back at the top when
	 * showNetworkProView clears the root.
	 */
	private View mToolBarView;

	protected CustomProgressDialog mProgressDialog;
	/**
	 * Starts true, so callbacks that arrive before the first onResume are still handled.
	 */
	private boolean mResumed = true;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Read only when the dialog is first built, so setDiaLogmessage must be called before the
	 * first getProgressDialog to change the text.
	 */
	private String diaLogmessage="请稍候...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Putting this screen on the shared stack lets ActivityHelper.popActivity close it later,
		// as the proxy dialog's confirm button does.
		ActivityHelper.getInstance().pushActivity(this);
		// Registered here and removed in onDestroy, so CallBackManager reaches onStartCallBack and
		// onFinishCallBack only while the screen exists.
		CallBackManager.getInstance().addListener(this);
	}

	@Override
	protected void onResume() {
		//检查当前是否设置了http代理，如处于代理模式则弹框提示用户，确认后关闭当前界面
		String httpHost = System.getProperty("http.proxyHost");
		String httpPort = System.getProperty("http.proxyPort");
		// Both properties must be set; a host without a port does not show the warning.
		if ((httpHost != null) && (httpPort != null)) {
			DialogUtils.showCloseDialog(BaseActivity.this, "当前网络环境异常，继续操作会造成风险，是否继续", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityHelper.getInstance().popActivity();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//取消关闭    不作任何动作
				}
			}).show();
		}
		mResumed = true;
		MobclickAgent.onResume(this);
		ScreenKeyManager.handleScreenKey(this);
		Anti_hijackingUtils.getinstance().onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// From here, handleError stays silent and onCallBack is held back unless
		// isNetDataTransmission is overridden.
		mResumed = false;
		Anti_hijackingUtils.getinstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallBackManager.getInstance().removeListener(this);
	}

	public void showProgressDialog() {
		// getProgressDialog builds the dialog on first use, so mProgressDialog is non-null by the
		// time show runs; a finishing activity shows nothing.
		if (!this.isFinishing() && !this.getProgressDialog().isShowing()) {
			this.mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Null when no dialog was ever requested, so there is nothing to dismiss.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public Dialog getProgressDialog() {
		if (this.mProgressDialog == null) {
			this.mProgressDialog = new CustomProgressDialog(this);
			this.mProgressDialog.setMessage(this.diaLogmessage);
			this.mProgressDialog.setCanceledOnTouchOutside(false);
		}
		return this.mProgressDialog;
	}
	protected void  setDiaLogmessage(String msgtip){
		this.diaLogmessage=msgtip;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar up arrow closes the screen, like the default left button.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Any top-bar id missing from the layout leaves its field null, so subclasses must null-check
	 * before use; only the left button gets a default click handler.
	 */
	protected void initTopbar() {
		btnLeft = (ImageButton) findViewById(R.id.leftBtn);
		if (btnLeft != null) {
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickLeftBack();
				}
			});
		}
		btnRight = (ImageButton) findViewById(R.id.rightBtn);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.rightTv);
		tvLeft = (TextView) findViewById(R.id.leftTv);
	}

	/**
	 * Override to change what the left top-bar button does.
	 */
	public void onClickLeftBack() {
		finish();
	}

	@Override
	public void onResumeCallBack( ) {};

	@Override
	public void setContentView(int layoutResID) {
		// Inflating here keeps a reference to the root for showNetworkProView; initTopbar runs
		// after, once the views are attached.
		if (getContentView(layoutResID) != null) {
			super.setContentView(mAllContentView);
		} else {
			super.setContentView(layoutResID);
		}
		initTopbar();
	}

	public View getContentView(int layoutResID) {
		// The root must be a ViewGroup or the cast fails; with no parent given, the XML root's
		// layout params are not applied.
		mAllContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(
				layoutResID, null);
		// Example: a layout whose first child is a LinearLayout toolbar records it; a TextView as
		// first child leaves mToolBarView unchanged.
		if (mAllContentView.getChildCount() > 0
				&& mAllContentView.getChildAt(0) instanceof ViewGroup) {
			mToolBarView = mAllContentView.getChildAt(0);
		}
		return mAllContentView;

	}

	@Override
	public void onFinishLocate(BDLocation location) {
		// Only closes the dialog that startLoc opened; subclasses override to use the location.
		dismissProgressDialog();
	}

	public void startLoc() {
		// With no network, no permission request or locating happens; the problem view shows
		// instead.
		if (NetworkUtils.isNetworkAvailable()) {
			MPermissions.requestLocationPermission(this, this);
			showProgressDialog();
			MyAppliction app = (MyAppliction) getApplication();
			app.startLoc(this);
		}else {
			showNetworkProView();
		}
	}

	@Override
	public void onStartCallBack(String... tag) {
		// The dialog only appears in the foreground, while onFinishCallBack dismisses it in any
		// state.
		if (mResumed) {
			showProgressDialog();
		}
	}

	@Override
	public final void onFinishCallBack(String methodTag, int responseCode,BaseEntity entity, String... tag) {
		// Dismissed even when paused, so a dialog opened in the foreground never stays up.
		dismissProgressDialog();
		if (mResumed) {
			ResponseCodeAgent.handleCode(mContext,methodTag,responseCode,entity,tag);
			if(responseCode == VolleyErrorHelper.CODE_NO_CONNECTION){
				showNetworkProView();
			}
		}

		// Default mirrors mResumed; overriding isNetDataTransmission lets a subclass receive
		// onCallBack while paused.
		if(isNetDataTransmission()){
			onCallBack(methodTag, responseCode, entity, tag);
		}
	}

	/**
	 * The one hook for CallBackManager results, because onFinishCallBack is final.
	 */
	public void onCallBack(String methodTag, int responseCode,BaseEntity entity, String... tag) {}

	public void showNetworkProView() {
		// HomeActivity, SICalculatorActivity, MyAccountActivity and LoginActivity keep their
		// content.
		if(isShowNetworkProblemView(this))
		{
			ViewGroup networkRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_network_problem,null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			if(mAllContentView!=null)
			{
				// All children are removed, then the saved toolbar goes back at index 0 and the
				// problem layout fills the rest; the old content is not restored here.
				mAllContentView.removeAllViews();
				if(mToolBarView!=null)
				{
					mAllContentView.addView(mToolBarView,0);
				}
				mAllContentView.addView(networkRoot,layoutParams);
			}
		}

	}
	private boolean isShowNetworkProblemView(Object obj)
	{
		if (!(obj instanceof HomeActivity)&& !(obj instanceof SICalculatorActivity) && !(obj instanceof MyAccountActivity) && !(obj instanceof LoginActivity)) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 网络请求. The reply is mapped onto clasz; a BaseEntity with a code other than 0, like a
	 * failed request, goes to handleError(flag, ...). Flag 8888 sends without the progress dialog.
	 */
	public <T> void loadForPost(final int flag, String urlTag, Object tag, RequestParams params,
			final Class<T> clasz, final RequestCallBack<T> listener, String... progressMsg) {
		if (flag != 8888) {
			showProgressDialog();
		}
		// Without network the dialog closes at once and handleError gets CODE_NO_CONNECTION; no
		// request is sent.
		if (!NetworkUtils.isNetworkAvailable()) {
			dismissProgressDialog();
			handleError(flag, new RequestError(VolleyErrorHelper.CODE_NO_CONNECTION, getString(R.string.exception)));
			return;
		}
		RequestManager.post(urlTag, tag, params, new RequestListener() {
			@Override
			public void requestSuccess(Object data, Object t, Class<?> cls, String... apiAndLib) {
				dismissProgressDialog();
				T result = null;
				try {
					// The reply bytes are decoded as UTF-8 and mapped onto clasz; the cast expects
					// RequestManager to deliver byte[].
					result = JsonUtil.jsonToBean(new String((byte[]) data, "UTF-8"), clasz);
				} catch (java.io.UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Three outcomes: an unparsed reply becomes CODE_SERVER, a BaseEntity with a
				// nonzero code passes on its own code and message, and anything else reaches the
				// listener with the same flag; with a null listener, success is dropped.
				if (result == null) {
					handleError(flag, new RequestError(VolleyErrorHelper.CODE_SERVER, getString(R.string.generic_error)));
				} else if (result instanceof BaseEntity && ((BaseEntity) result).getCode() != 0) {
					BaseEntity entity = (BaseEntity) result;
					handleError(flag, new RequestError(entity.getCode(), entity.getMessage()));
				} else if (listener != null) {
					listener.requestSuccess(flag, result);
				}
			}

			@Override
			public void requestError(VolleyError error, Object t, Class<?> cls, String... apiAndLib) {
				dismissProgressDialog();
				// Volley failures become a code and a message, then share handleError with parse
				// failures.
				handleError(flag, new RequestError(VolleyErrorHelper.getCode(error), VolleyErrorHelper.getMessage(error, mContext)));
			}

			@Override
			public void onResumeCallBack() {
			}

			@Override
			public void onStartCallBack(String... apiAndLib) {
			}
		}, clasz, progressMsg);
	}

	/**
	 * The request is tagged with the class name, so it is cancelled when this screen stops.
	 */
	public <T> void loadForPost(final int flag, String urlTag, RequestParams params,
			final Class<T> clasz, final RequestCallBack<T> listener, String... progressMsg) {
		loadForPost(flag, urlTag, getClass().getName(), params, clasz, listener, progressMsg);
	}

	/**
	 * 错误返回处理: shows the error as ResponseCodeAgent does; subclasses add their own handling.
	 */
	public void handleError(int flag, RequestError error) {
		// No tag is passed and the method tag is "loadForPost", so ResponseCodeAgent's tag and
		// method-name skips never match here.
		if (mResumed) {
			ResponseCodeAgent.handleCode(mContext, "loadForPost", error.getCode(),
					new BaseEntity(error.getCode(), error.getMessage()));
		}
	}

	public boolean isNetDataTransmission()
	{
		return mResumed;
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes this as the proxy, so MPermissions can report back through
		// OnPermissionProxyResult.
		MPermissions.onRequestPermissionsResult(requestCode, permissions,grantResults, this);
	}

	@Override
	public void OnPermissionProxyResult(int sign, int requstcode) {
		// Each request code picks its own toast text; only sign 65536 shows one, and other signs
		// or codes are ignored.
		if (requstcode == 255) {
			if (sign == 65536) {
				UIUtils.showToast(this, "很抱歉，定位权限被禁止，请在权限管理中打开！");
			}
		} else if (requstcode == 256) {
			if (sign == 65536) {
				UIUtils.showToast(this, "很抱歉，相机权限被禁止，请在权限管理中打开！");
			}
		} else if (requstcode == 257) {
			if (sign == 65536) {
				UIUtils.showToast(this, "很抱歉，读写内存卡权限被禁止，请在权限管理中打开！");
			}
		} else if (requstcode == 258) {
			if (sign == 65536) {
				UIUtils.showToast(this, "很抱歉，读取手机信息权限被禁止，请在权限管理中打开！");
			}
		}
	}

}
