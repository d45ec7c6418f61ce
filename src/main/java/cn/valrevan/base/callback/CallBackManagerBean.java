/*
 * Abstract contract for relaying request start and finish events to OnResultCallBack listeners,
 * with methods to add, remove and stop listeners.
 */
package cn.valrevan.base.callback;

import com.valrevan.app.vo.base.BaseEntity;

public abstract class CallBackManagerBean {
	
	public abstract void addListener(OnResultCallBack lister);

	public abstract void removeListener(OnResultCallBack lister);
	
	public abstract void stopCallback();

	public abstract void startCallBack(String... requestkey);

	public abstract void finishCallBack(String requestkey, int type, BaseEntity succData, String... params);
}
