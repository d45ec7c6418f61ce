/*
 * Holds the options LoggerPrinter reads on every call, with setters that return this so they
 * chain. A fresh instance logs at FULL, shows thread info and has a method count of 2.
 */
package com.jl.logger;

/**
 * Logging options, set in a chain after Logger.init.
 */
public final class Settings {

	private int methodCount = 2;
	private boolean showThreadInfo = true;
	private LogLevel logLevel = LogLevel.FULL;
	private LogTool logTool;

	public Settings hideThreadInfo() {
		showThreadInfo = false;
		return this;
	}

	public Settings setMethodCount(int methodCount) {
		// Negative counts are clamped to 0.
		this.methodCount = Math.max(0, methodCount);
		return this;
	}

	public Settings logLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	public Settings logTool(LogTool logTool) {
		this.logTool = logTool;
		return this;
	}

	public int getMethodCount() {
		return methodCount;
	}

	public boolean isShowThreadInfo() {
		return showThreadInfo;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public LogTool getLogTool() {
		if (logTool == null) {
			logTool = new AndroidLogTool();
		}
		return logTool;
	}
}
