/*
 * Listener interface that receives a request's start keys, its finish result with type and entity,
 * and a resume signal.
 */
package cn.valrevan.base.callback;

import com.valrevan.app.vo.base.BaseEntity;

public interface OnResultCallBack {

	public abstract void onStartCallBack(String... requestkey);

	public abstract void onFinishCallBack(String requestkey, int type, BaseEntity succData,String... params);

	public abstract void onResumeCallBack();
}
