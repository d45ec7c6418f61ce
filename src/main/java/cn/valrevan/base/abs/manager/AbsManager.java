/*
 * Base for managers that forwards listener registration and stopCallback to mCallbackManager; a
 * subclass must assign that field before these methods are called.
 */
package cn.valrevan.base.abs.manager;

import cn.valrevan.base.callback.CallBackManagerBean;
import cn.valrevan.base.callback.OnResultCallBack;

public abstract class AbsManager {

	protected CallBackManagerBean mCallbackManager;

	protected void onRefreshObj(){

	}

	public void addListener(OnResultCallBack lister){
		mCallbackManager.addListener(lister);
	}

	public void removeListener(OnResultCallBack lister){
		mCallbackManager.removeListener(lister);
	}

	public void stopCallback(){
		mCallbackManager.stopCallback();
	}

}
