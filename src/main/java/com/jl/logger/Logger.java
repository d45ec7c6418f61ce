/*
 * Sends every static logging call to one shared LoggerPrinter. The printer reads and clears the
 * calling thread's one-off tag, and drops the call when the level is NONE. Otherwise it formats
 * the message with String.format, puts the thread name in front when asked, appends any
 * throwable's stack trace and hands the text to the settings' LogTool at the matching priority.
 * init replaces both the base tag and the Settings object, so options set on the Settings from an
 * earlier init stop applying. The next log call on the same thread uses up a tag set by t.
 */
package com.jl.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static logging facade: a message is formatted with its args and written through the settings'
 * LogTool under the tag, unless the level is NONE. t(tag) sets a one-off tag for the next call.
 */
public final class Logger {

	/**
	 * One printer for the whole process: the base tag and settings are shared by all threads, and
	 * only the one-off tag is per thread.
	 */
	private static final Printer printer = new LoggerPrinter();

	private Logger() {
	}

	public static Settings init(String tag) {
		return printer.init(tag);
	}

	public static Printer t(String tag) {
		return printer.t(tag, printer.getSettings().getMethodCount());
	}

	public static void d(String message, Object... args) {
		printer.d(message, args);
	}

	public static void e(String message, Object... args) {
		printer.e(message, args);
	}

	public static void i(String message, Object... args) {
		printer.i(message, args);
	}

	public static void w(String message, Object... args) {
		printer.w(message, args);
	}

	public static void json(String json) {
		printer.json(json);
	}

	private static final class LoggerPrinter implements Printer {

		private String tag = "PRETTYLOGGER";
		/**
		 * Kept per thread so that Logger.t("x").d(...) on one thread cannot put its tag on a
		 * message logged by another thread.
		 */
		private final ThreadLocal<String> localTag = new ThreadLocal<String>();
		private Settings settings = new Settings();

		@Override
		public Settings init(String tag) {
			this.tag = tag;
			settings = new Settings();
			return settings;
		}

		@Override
		public Settings getSettings() {
			return settings;
		}

		@Override
		public Printer t(String tag, int methodCount) {
			// A null tag leaves any one-off tag set earlier on this thread in place.
			if (tag != null) {
				localTag.set(tag);
			}
			return this;
		}

		@Override public void d(String message, Object... args) { log(Log.DEBUG, null, message, args); }
		@Override public void e(String message, Object... args) { log(Log.ERROR, null, message, args); }
		@Override public void e(Throwable throwable, String message, Object... args) { log(Log.ERROR, throwable, message, args); }
		@Override public void w(String message, Object... args) { log(Log.WARN, null, message, args); }
		@Override public void i(String message, Object... args) { log(Log.INFO, null, message, args); }
		@Override public void v(String message, Object... args) { log(Log.VERBOSE, null, message, args); }
		@Override public void wtf(String message, Object... args) { log(Log.ASSERT, null, message, args); }

		@Override
		public void json(String json) {
			if (json == null || json.trim().length() == 0) {
				d("Empty/Null json content");
				return;
			}
			try {
				String text = json.trim();
				// A leading [ selects JSONArray, and anything else is parsed as an object;
				// toString(4) indents nested levels by four spaces.
				d(text.startsWith("[") ? new JSONArray(text).toString(4) : new JSONObject(text).toString(4));
			} catch (JSONException e) {
				e(e.getCause() + "\n" + json);
			}
		}

		@Override
		public void xml(String xml) {
			d(xml);
		}

		@Override
		public void clear() {
			settings = new Settings();
		}

		private void log(int priority, Throwable throwable, String message, Object... args) {
			// Read and removed before the level check, so a one-off tag is used up even when
			// nothing is printed.
			String tag = localTag.get();
			localTag.remove();
			if (settings.getLogLevel() == LogLevel.NONE) {
				return;
			}
			// With base tag PRETTYLOGGER and t("Net"), the tag becomes PRETTYLOGGER-Net.
			tag = tag == null ? this.tag : this.tag + "-" + tag;
			// Without args the message is used as it is, so a literal % in it is not read as a
			// format specifier.
			String text = message == null ? "null" : (args == null || args.length == 0 ? message : String.format(message, args));
			if (settings.isShowThreadInfo()) {
				text = "Thread: " + Thread.currentThread().getName() + "\n" + text;
			}
			if (throwable != null) {
				text += " : " + Log.getStackTraceString(throwable);
			}
			// getLogTool creates the default tool on first use, so a tool never set still yields
			// one.
			LogTool tool = settings.getLogTool();
			switch (priority) {
			case Log.ERROR: tool.e(tag, text); break;
			case Log.INFO: tool.i(tag, text); break;
			case Log.VERBOSE: tool.v(tag, text); break;
			case Log.WARN: tool.w(tag, text); break;
			case Log.ASSERT: tool.wtf(tag, text); break;
			default: tool.d(tag, text); break;
			}
		}
	}
}
