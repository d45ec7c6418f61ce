/*
 * Base screen for the library's activities: onCreate fixes portrait, registers the screen with
 * ActivityHelper and builds the shared progress dialog, and setContentView then binds the top bar
 * and the empty/error panel that later error handling reuses. On each resume it warns when the
 * network is down and chooses the request base URL from a value stored under "hospitalId" plus the
 * cached user's person id. loadForPost and loadForGet show the dialog, send the request, parse the
 * JSON into the given class and send non-success statuses through onErrorResponse. A 403 status
 * also goes to handle403Error. The shorter overloads tag requests with the class name, so onStop
 * can cancel them.
 */
package com.ralvafen.hosplibrary.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestError;
import com.ralvafen.hosplibrary.request.RequestListener;
import com.ralvafen.hosplibrary.request.RequestManager;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.support.ActivityHelper;
import com.jl.util.JsonUtil;
import com.ralvafen.hosplibrary.util.NetworkUtils;
import com.jl.util.UIUtils;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.jl.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected TextView tvTitle;
    protected ImageButton btnLeft;
    protected Button btnRightText;
    protected ImageButton btnRight;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Panel found by the id empty in initTopbar. Its first child is cast to TextView, which
     * onResume and onErrorResponse fill with an error text and icon.
     */
    protected LinearLayout view;
    /**
     * Created in onCreate and set to null in onDestroy, so showProgressDialog only works between
     * those two calls.
     */
    protected CustomProgressDialog mProgressDialog;
    protected InputMethodManager im;
    protected TextView tvClose;
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //管理activity
        ActivityHelper.getInstance().pushActivity(this);
        // Kept for onTouchEvent, which hides the soft keyboard with it.
        im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mProgressDialog = new CustomProgressDialog(this, "请稍候...");
        mProgressDialog.setCancelable(true);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Cancels pending requests whose tag is this class name, the default tag used by the
    	// shorter load overloads.
    	RequestManager.cancelAll(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 提示网络异常
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // With the panel present the message is shown in the page and the right button hidden;
            // without it a toast is used instead.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                if (btnRight != null)
                    btnRight.setVisibility(View.GONE);
                TextView tv = (TextView) view.getChildAt(0);
                tv.setText(getString(R.string.exception));
                Drawable drawable = getResources().getDrawable(R.drawable.internet_error);
                // setCompoundDrawables draws nothing unless bounds are set, so bounds are taken
                // from the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(null, drawable, null, null);
            } else {
                UIUtils.showToast(this, getString(R.string.exception));
            }
        }
        //网络请求地址
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(BaseActivity.this);
        // With no cached user the key becomes "hospitalId" with nothing appended.
        String personId = userInfo == null ? "" : userInfo.getPersonId();
        String value  = PalmHospApplication.getStringByKey(BaseActivity.this, "hospitalId"+personId);
        
        // The base URL is set again on every resume. "02" and "01" each select their own API path,
        // and other stored values select the default path.
        if("02".equals(value)){
        	RequestConfig.setBaseUrl("https://app.hosp.example:10443/palmhospzhongyiyuan-api");
        }else{
        	if(!value.equals("01")){
        		RequestConfig.setBaseUrl("https://app.hosp.example:10443/palmhosp-api");
        	}else{
        		RequestConfig.setBaseUrl("https://app.hosp.example:10443/palmhosperyuan-api");
        	}
        	
        }
	}
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            // onTouchEvent only gets touches that no child view consumed, so tapping empty space
            // hides the keyboard.
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //管理activity
        ActivityHelper.getInstance().popActivity(this);
        // Dismissed before the field is cleared, so a dialog that is still showing does not
        // outlive its window.
        dismissProgressDialog();
        mProgressDialog = null;
    }

    /**
     * 显示数据加载进度框
     */
    public void showProgressDialog() {
        // Skipped while finishing, because showing a dialog on a window that is going away can
        // fail.
        if (this.isFinishing()) {
            return;
        }
        mProgressDialog.show();

    }

    /**
     * 隐藏进度框
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 初始化顶部栏
     */
    protected void initTopbar() {
        // Each top-bar view may be missing from a layout, so they are looked up one by one and
        // null-checked where used.
        btnLeft = (ImageButton) findViewById(R.id.leftBtn);
        if (btnLeft != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backButtonPressed();
                }
            });
        }
        btnRight = (ImageButton) findViewById(R.id.rightBtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnRightText = (Button) findViewById(R.id.btn_right);
        view = (LinearLayout) findViewById(R.id.empty);
        tvClose = (TextView)findViewById(R.id.tv_close);
        if(tvClose!=null){
        	// The close text routes to onClick, which subclasses override.
        	tvClose.setOnClickListener(this);
        }
    }


    /**
     * 回退
     */
    public void backButtonPressed() {
        finish();
    }
    

    /**
     * Does nothing here; subclasses override it to handle tvClose and any views they register.
     */
    @Override
    public void onClick(View v) {

    }
    

	@Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload binds the top bar, so the fields are ready right after a subclass
        // calls setContentView(layoutResID).
        initTopbar();
    }

	/**
	 * 网络请求
	 */
	public <T> void loadForPost(final int flag, String urlTag, Object tag, RequestParams params,
			final Class<T> clasz, final RequestCallBack<T> listener, String... progressMsg) {
		// flag is both the id handed back to the callback and a mode switch; POST_NOLOADING skips
		// the dialog.
		if(flag!=RequestConfig.POST_NOLOADING){
			showProgressDialog();//开启加载进度
		}
		/**
		 * 判断网络是否可用
		 */
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// When offline the dialog is closed and neither listener method is called.
			UIUtils.showToast(this, getString(R.string.exception));
			dismissProgressDialog();
			return;
		}

		params.printOutParam();
		RequestManager.post(urlTag, tag, params, new RequestListener() {
			@Override
			public void requestSuccess(String results) {// 请求成功
				dismissProgressDialog();
				// Turns every quoted "null" into an empty string before parsing, e.g.
				// {"name":"null"} becomes {"name":""}.
				results = results.replaceAll("\"null\"", "\"\"");
				System.out.println("-------------------------network callback---------------------------------"+results+"--------------------------------------------------------------");
				Logger.json(results);
				if (listener != null) {
					T	data = JsonUtil.jsonToBean(results, clasz);
					
					if ( data instanceof BaseEntity) {
						BaseEntity baseEntity = (BaseEntity) data;
						int status = baseEntity.getStatus();
						String message = baseEntity.getMessage();
						// POST accepts status 1 or 35001 as success, while GET accepts only 1.
						if (status == 1 || status==35001) {
							listener.requestSuccess(flag, data);
						} else {
							// The error is reported first; a 403 then also calls handle403Error.
							// For example, status 403 with message "m" shows the flag's error
							// handling for "m" and then the session handling.
							onErrorResponse(flag, new RequestError(status, message));
							
							  if(status==403){
					        		handle403Error();
					        	}
							
						}
					} else {//是其他一些类型的
						// Results whose class does not extend BaseEntity skip the status check
						// entirely.
						listener.requestSuccess(flag, data);
					}
					
				}
			}

			@Override
			public void requestError(VolleyError error) {
				onErrorResponse(flag, error);
				dismissProgressDialog();
			}
		}, progressMsg);
	}

	/**
	 * Adds userId, userCode and token from the cached user to the caller's params (empty strings
	 * when no user is cached), then uses the class name as the tag.
	 */
	public <T> void loadForPost(final int flag, String urlTag, RequestParams params,
			final Class<T> clasz, final RequestCallBack<T> listener, String... progressMsg) {

		HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(this);
		params.put("userId", userInfo == null ? "" : userInfo.getPersonId());
		params.put("userCode", userInfo == null ? "" : userInfo.getUserCode());
		params.put("token", userInfo == null ? "" : userInfo.getpToken());

		loadForPost(flag, urlTag, this.getClass().getName(), params, clasz, listener, progressMsg);
	}

	
	/**
	 * 网络请求
	 */
	public <T> void loadForGet(final int flag, String urlTag, Object tag, RequestParams params,
			final Class<T> clasz, final RequestCallBack<T> listener, String... progressMsg) {
		if(flag!=RequestConfig.POST_NOLOADING){
			showProgressDialog();
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.showToast(this, getString(R.string.exception));
			dismissProgressDialog();
			return;
		}
			// GET builds the full URL here from RequestConfig.BASE_URL, while POST hands urlTag to
			// RequestManager.post unchanged.
			RequestManager.get(RequestConfig.BASE_URL + urlTag, tag, params,
					new RequestListener() {
						@Override
						public void requestSuccess(String results) {
							// Unlike POST, the "null" strings are not replaced before parsing.
							dismissProgressDialog();
							if (listener != null) {
								T	data = JsonUtil.jsonToBean(results,
										clasz);
								if ( data instanceof BaseEntity) {
									BaseEntity baseEntity=(BaseEntity)data;
									int status =baseEntity.getStatus();
									String message =baseEntity.getMessage();
									if (status == 1 ) {
									
										listener.requestSuccess(flag,data);
									} else {
										onErrorResponse(flag, new RequestError(
												status, message));
									
										 if(status==403){
								        		handle403Error();
								        	}
									}
								} else {
									listener.requestSuccess(flag, data);
								}

							}
						}

						@Override
						public void requestError(VolleyError error) {
							onErrorResponse(flag, error);
							dismissProgressDialog();
						}
					}, progressMsg);
	}

	public <T> void loadForGet(final int flag, String urlTag, RequestParams params,
			final Class<T> clasz, final RequestCallBack<T> listener, String... progressMsg) {
		// Unlike the POST overload, this adds no user fields; it only supplies the default tag.
		loadForGet(flag, urlTag, this.getClass().getName(), params, clasz, listener, progressMsg);
	}

	public void handle403Error(){
		// Passes the "403" code to the application instance and then closes it; it is public so
		// subclasses can override it.
		PalmHospApplication instance = PalmHospApplication.getInstance(this);
		instance.palmHospThrowException("登录失效", "403");
		instance.closePalmHospital();	
	}
	
	/**
	 * 错误返回处理
	 * 
	 * @param flag
	 *            接口标志
	 * @param error
	 *            错误信息
	 */
	private void onErrorResponse(final int flag, VolleyError error) {
		// A RequestError means the server answered with a non-success status. Any other
		// VolleyError is shown as a timeout.
		if (error instanceof RequestError) {// 成功返回，服务器状态非1 情况
			// POST_NOTACTION only toasts a non-empty server message. Flag 1 shows the panel and
			// keeps its current text. Other flags go to handleError for subclasses.
			if (flag == RequestConfig.POST_NOTACTION) {// 只显示服务器返回的消息
				if (!TextUtils.isEmpty(error.getMessage())) {
					UIUtils.showToast(this, error.getMessage());
				}
			} else if (flag == 1) {
				if (view != null) {
					view.setVisibility(View.VISIBLE);
					if (btnRight != null)
						btnRight.setVisibility(View.GONE);
				}
			} else {//进行状态码的内部处理
				handleError( flag,  (RequestError) error);
			}

		} else {// 网络连接超时 提示
			// A timeout is shown in the panel unless the flag is POST_NOTACTION or the panel is
			// absent; in those cases a toast is used.
			if (view != null && flag != RequestConfig.POST_NOTACTION) {
				view.setVisibility(View.VISIBLE);
				if (btnRight != null)
					btnRight.setVisibility(View.GONE);
				TextView tv = (TextView) view.getChildAt(0);
				tv.setText(getString(R.string.timeout));
				Drawable drawable = getResources().getDrawable(R.drawable.internet_error);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(null, drawable, null, null);
			} else {
				UIUtils.showToast(this, getString(R.string.timeout));
			}
		}
	}
    
	/**
	 *  在界面处理对应flag的状态码
	 * @param rquestError
	 */
	public void handleError(int flag,RequestError  rquestError){
		
		
	}

    /**
     * 字符串为“null”时，默认赋值为“”
     */
    protected String getStrings(int resId, String s) {
        // Treats null and "null" (after trimming) as empty before formatting, e.g. " null " gives
        // getString(resId, "").
        if (s != null && !s.toString().trim().equals("null")) {
            return getString(resId, s);
        } else {
            return getString(resId, "");
        }
    }

    protected String getStrings(String s) {
        // Same test, but other values are returned untrimmed, e.g. "abc " stays "abc ".
        if (s != null && !s.toString().trim().equals("null")){
            return s;
        } else {
            return "";
        }
    }
}
