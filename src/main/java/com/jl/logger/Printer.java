/*
 * Logger contract: init or getSettings yields Settings, t sets a tag and method count for the next
 * call, and the level methods format message arguments.
 */
package com.jl.logger;

public interface Printer {
	Settings init(String tag);
	Settings getSettings();
	Printer t(String tag, int methodCount);	
	void d(String message, Object... args);
	void e(String message, Object... args);
	void e(Throwable throwable, String message, Object... args);	
	void w(String message, Object... args);
	void i(String message, Object... args);
	void v(String message, Object... args);
	void wtf(String message, Object... args);
	void json(String json);	
	void xml(String xml);	
	void clear();
}
