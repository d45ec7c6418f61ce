/*
 * Receives network results through RequestListener and turns them into callbacks on a shared
 * CallBackManagerBean. requestSuccess hands the raw response to successCallBack, which decodes a
 * byte array or NetworkResponse body as UTF-8 JSON into the given BaseEntity subclass and reports
 * the entity's code under the request tag. requestError goes to handleVolleyError, which reports
 * the error's code and message the same way. setCallBack has to run before results arrive: while
 * no manager is attached, results and start notices are dropped, and it also fills the Context
 * that error messages are built with.
 */
package cn.valrevan.base.abs.obj;

import android.content.Context;
import android.util.Log;

import cn.valrevan.base.callback.CallBackManagerBean;
import cn.valrevan.base.data.UserDateManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.base.ByteEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.jl.application.AndroidApplication;
import com.jl.logger.Logger;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestListener;
import com.jl.util.JsonUtil;

import java.io.UnsupportedEncodingException;

public class AbsBaseObj implements RequestListener{

	protected CallBackManagerBean mCallbackManager;
	private Context mContext;

	/**
	 * The Context is taken from the application only on the first attach; later calls just replace
	 * the manager, so one object can be moved to another callback manager.
	 */
	public void setCallBack(CallBackManagerBean callbackManager){
		if(mContext == null){
			mContext = AndroidApplication.getInstance().getApplicationContext();
		}
		mCallbackManager = callbackManager;
	}

	public void removeCallBack(){
		mCallbackManager = null;
	}

	/**
	 * Nothing happens while no manager is attached; a null tag is reported under the fixed
	 * placeholder text so listeners still get a string tag.
	 */
	private void successCallBack(Object response,Object tag, Class<?> clazz,String... keys){
		if(mCallbackManager != null){
			if(tag == null)
				tag = "NO REQUEST TAG";
			if(response instanceof byte[]){
				byte[] data = (byte[]) response;
				String json = null;
				// With a result class the bytes are parsed as JSON into it; without one the raw
				// bytes are wrapped in a ByteEntity and reported with code 0.
				if(clazz != null){
					try {
						json = new String(data,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						this.handleVolleyError(new VolleyError(), tag, clazz, keys);
					}

					Logger.t("ResponseResult").d("===============" + tag.toString() + "===============\n" + json + "\nMappingObjectClassName:" + clazz.getName() + "\n===============" + tag.toString() + "===============");
					com.orhanobut.logger.Logger.json(json);
					BaseEntity entity = (BaseEntity) JsonUtil.jsonToBean(json,clazz);
					// When JsonUtil returns null, no callback is sent for this request.
					if(entity != null){
						// The autoLogin tag is rerouted through handleAutoLoginFail, so listeners
						// see that result under GetUserInfo, never under autoLogin.
						if("autoLogin".equals(tag.toString())){
							this.handleAutoLoginFail(entity,keys);
						}else{
							mCallbackManager.finishCallBack(tag.toString(), entity.getCode(), entity,keys);
						}
					}
				}else{
					mCallbackManager.finishCallBack(tag.toString(), 0, new ByteEntity(data),keys);
				}
			}else if(response instanceof NetworkResponse){
				NetworkResponse vResponse = (NetworkResponse) response;
				String cookie = vResponse.headers.get("Set-Cookie");
				byte[] data = vResponse.data;
				String  json = null;
				try {
					json = new String(data,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					this.handleVolleyError(new VolleyError(), tag, clazz, keys);
				}
				BaseEntity entity = (BaseEntity) JsonUtil.jsonToBean(json,clazz);
				if(entity != null){
					// keep the session cookie of a successful login
					if(cookie != null&&cookie.length()>0&&"Login".equals(tag.toString())&&entity.getCode() == 0){
						AndroidApplication.setCookie(cookie);
						Logger.e("===================Login.Response.Cookie================================");
					}
					mCallbackManager.finishCallBack(tag.toString(), entity.getCode(), entity,keys);
				}
			}

		}
	}
	/**
	 * Failures use the same finishCallBack as successes, so listeners tell them apart only by
	 * code; the code and message both come from VolleyErrorHelper and are wrapped in a plain
	 * BaseEntity.
	 */
	private void handleVolleyError(VolleyError e,Object tag,Class<?> clazz,String... keys){
		if (mCallbackManager == null)
			return;
		Logger.t("ResponseResult").d("===============" + tag.toString() + "===============\n" + "RequestErrorMessage:" + VolleyErrorHelper.getMessage(e,mContext) + "\n===============" + tag.toString() + "===============");
		Log.e("xzw", VolleyErrorHelper.getMessage(e, mContext));
		mCallbackManager.finishCallBack(tag.toString(),VolleyErrorHelper.getCode(e),new BaseEntity(VolleyErrorHelper.getCode(e),VolleyErrorHelper.getMessage(e,mContext)),keys);
	}


	@Override
	public void onResumeCallBack() {

	}

	@Override
	public void onStartCallBack(String... keys) {
		// Start notices are skipped while no manager is attached, matching the success and error
		// paths.
		if (mCallbackManager != null) 
			mCallbackManager.startCallBack(keys);
	}

	@Override
	public void requestSuccess(Object response, Object tag,
							   Class<?> clazz, String... keys) {
		this.successCallBack(response, tag, clazz,keys);
	}

	@Override
	public void requestError(VolleyError error, Object tag,
							 Class<?> clazz, String... keys) {
		this.handleVolleyError(error, tag, clazz,keys);

	}

	/**
	 * Code 0 keeps the refreshed user and passes the entity and keys through. Code 100 stays 100
	 * and any other code becomes 1000; both send an empty entity and no keys.
	 */
	protected void handleAutoLoginFail(BaseEntity mBaseEntity,String... keys){
		if(mBaseEntity.getCode() == 0) {
			UserDateManager.getInstance().setUserInfo((UserInfo) mBaseEntity);
			mCallbackManager.finishCallBack("GetUserInfo", 0, mBaseEntity,keys);
		}
		else if(mBaseEntity.getCode() == 100)
			mCallbackManager.finishCallBack("GetUserInfo", 100, new BaseEntity());
		else
			mCallbackManager.finishCallBack("GetUserInfo", 1000, new BaseEntity());
	}

}
