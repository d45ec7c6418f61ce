// Stand-in for the Getui push SDK's constants (com.igexin.sdk.PushConsts): the keys of what the SDK hands on
// to the app's receiver.
package com.igexin.sdk;

public class PushConsts {

	/** The extra that names what the SDK hands on. */
	public static final String CMD_ACTION = "action";
	/** A pass-through message; its bytes are in the extra "payload". */
	public static final int GET_MSG_DATA = 10001;
}
