package com.jl.logger;

/**
 * FULL prints every log and NONE suppresses all output.
 */
public enum LogLevel {

	/**
	 * Prints all logs
	 */
	FULL,

	/**
	 * No log will be printed
	 */
	NONE
}
