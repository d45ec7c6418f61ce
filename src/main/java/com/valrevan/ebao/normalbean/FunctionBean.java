/*
 * Holds a function name and an identifier that are only written here, through setters; both start
 * null.
 */
package com.valrevan.ebao.normalbean;

/**
 * The "function" part of the employment query: function name and identifier.
 */
public class FunctionBean {

	private String functionName;
	private String identifier;

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
