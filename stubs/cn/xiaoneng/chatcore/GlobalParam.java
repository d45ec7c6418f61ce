// Stand-in for the xiaoneng chat SDK (cn.xiaoneng.chatcore.GlobalParam): the SDK's global state.
package cn.xiaoneng.chatcore;

public class GlobalParam {

	private static final GlobalParam INSTANCE = new GlobalParam();

	public boolean _initSDK;

	public static GlobalParam getInstance() {
		return INSTANCE;
	}
}
