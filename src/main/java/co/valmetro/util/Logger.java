/*
 * Static helpers that write formatted messages to the Android log under one fixed tag, skipped
 * while disabled is set.
 */
package co.valmetro.util;

import android.util.Log;

public final class Logger {

	private static volatile boolean disabled = false;
	
	private static void log(int priority, Throwable tr, String fmt, Object... args) {
		if (disabled) {
			return;
		}
		// Formats only when arguments are given, so a bare message containing % signs prints as
		// is.
		String msg = args.length > 0 ? String.format(fmt, args) : fmt;
		if (tr != null) {
			// A null message falls back to the throwable's own message, followed by its stack
			// trace.
			println(priority, String.format("%1$s\n%2$s", 
					(msg == null ? tr.getMessage() : msg), Log.getStackTraceString(tr)));
		} else {
			println(priority, msg);
		}
	}
	
	private static void println(int priority, String msg) {
		final String tag = "LOGGER";
		Log.println(priority, tag, msg);
	}
	
	public static void info(String fmt, Object... args) {
		log(Log.INFO, null, fmt, args);
	}
	
	public static void warn(String fmt, Object... args) {
		log(Log.WARN, null, fmt, args);
	}
}
