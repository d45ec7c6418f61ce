/*
 * Logging contract with one method per Android log level, each taking a tag and a message.
 */
package com.jl.logger;

public interface LogTool {
	public void d(final String tag, String message);

	public void e(final String tag, String message);

	public void w(final String tag, String message);

	public void i(final String tag, String message);

	public void v(final String tag, String message);

	public void wtf(final String tag, String message);
}
