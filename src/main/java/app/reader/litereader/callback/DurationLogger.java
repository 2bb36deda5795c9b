/*
 * Static debug timing logger that writes only while the enabled flag is set. logDurationStart
 * writes a start-tagged line with the current time and the milliseconds since the last start, then
 * restarts the clock. logDurationEnd writes the same line under the end tag without restarting it.
 * Both write only when a ReaderManager launcher host is available. logDuration and logEvent
 * forward to the end and start methods.
 */
package app.reader.litereader.callback;

import android.content.Context;
import android.util.Log;

import app.encoding.util.Utils;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;

public abstract class DurationLogger {
	public static boolean enabled;
	public static String endTag;
	public static String startTag;

	public static ReaderViewHost cachedHost;
	/**
	 * Time of the last logDurationStart call made while enabled, or of class loading; every logged
	 * duration is measured from it.
	 */
	private static long startTime;
	public static void logDurationEnd(String func) {
		if (DurationLogger.enabled) {
			// The static initializer's lookup can yield null, so each call retries until a host is
			// cached.
			if (DurationLogger.cachedHost == null)
				DurationLogger.cachedHost = ReaderManager.getInstance((Context) null).launcher;
			if (DurationLogger.cachedHost != null)
				Log.d(DurationLogger.endTag,
						Utils.joinToBuilder(" -function-- ", func, " -startTime--")
								.append(System.currentTimeMillis())
								.append(" -duration--")
								.append(System.currentTimeMillis() - DurationLogger.startTime)
								.toString());
		}
	}
	static {
		DurationLogger.startTag = "--kqm--duration--start--";
		DurationLogger.endTag = "--kqm--duration--end--";
		DurationLogger.cachedHost = ReaderManager.getInstance((Context) null).launcher;
		DurationLogger.startTime = System.currentTimeMillis();
	}
	public static void logDurationStart(String func) {
		if (DurationLogger.enabled) {
			if (DurationLogger.cachedHost == null)
				DurationLogger.cachedHost = ReaderManager.getInstance((Context) null).launcher;
			if (DurationLogger.cachedHost != null)
				Log.d(DurationLogger.startTag,
						Utils.joinToBuilder(" -function-- ", func, " -startTime--")
								.append(System.currentTimeMillis())
								.append(" -duration--")
								.append(System.currentTimeMillis() - DurationLogger.startTime)
								.toString());
			// The clock is reset after logging and even when no host is present. For example,
			// starts at 1000 ms and 1400 ms give the second start line a duration of 400.
			DurationLogger.startTime = System.currentTimeMillis();
		}
	}

	/** Logs the end of a timed step (the name the loaders use). */
	public static void logDuration(String func) {
		logDurationEnd(func);
	}

	/** Logs that a step happened (at its start tag). */
	public static void logEvent(String func) {
		logDurationStart(func);
	}
}
