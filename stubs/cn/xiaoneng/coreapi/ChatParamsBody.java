// Stand-in for the xiaoneng chat SDK (cn.xiaoneng.coreapi.ChatParamsBody): parameters of a chat window.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {

	public String erpParam = "";
}
