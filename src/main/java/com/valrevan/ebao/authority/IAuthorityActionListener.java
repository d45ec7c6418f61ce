/*
 * Callback that ActionManager calls synchronously each time an action starts.
 */
package com.valrevan.ebao.authority;

public interface IAuthorityActionListener {
	public void actionFinish();
}
