/*
 * Supplies the CommonSth implementation, always the DefaultCommonSth singleton.
 */
package cn.valrevan.base.commonsth.obj;

import cn.valrevan.base.commonsth.CommonSth;

public class CommonSthFactory {

	public static CommonSth getCommonSth() {
		return DefaultCommonSth.getInstance();
	}

}
