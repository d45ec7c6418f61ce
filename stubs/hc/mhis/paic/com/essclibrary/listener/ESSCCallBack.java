// Stand-in for the e-social-card SDK (hc.mhis.paic.com.essclibrary.listener.ESSCCallBack).
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {

	void onESSCResult(String jsonStr);
}
