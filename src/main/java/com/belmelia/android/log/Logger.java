/*
 * Binds a tag once and forwards each call to android.util.Log at info, warn, error or debug level.
 */
package com.belmelia.android.log;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag.
 */
public class Logger {

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public void info(String message) {
		Log.i(tag, message);
	}

	public void warn(String message) {
		Log.w(tag, message);
	}

	public void error(Throwable throwable) {
		// getMessage can be null, and String.valueOf then passes the text "null" as the message.
		Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
	}

	public void log(Object object) {
		Log.d(tag, String.valueOf(object));
	}
}
