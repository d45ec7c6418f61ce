/*
 * Mutable holder pairing an id string with a name string.
 */
package com.valrevan.ebao.view.obj;

public class CheckObj {

	public String id;

	public String name;

	public CheckObj() {
	}

	public CheckObj(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
