/*
 * deepToString prints nested arrays by content, so one call yields a single readable entry.
 */
package android.log;

import java.util.Arrays;

/**
 * Writes its arguments as one error line to Android's log.
 */
public class Log {
	private static final String TAG = "Log";

	public static void e(Object... args) {
		android.util.Log.e(TAG, Arrays.deepToString(args));
	}
}
