/*
 * Wraps android.util.Log with one fixed tag through a single shared instance, at error, debug and
 * info levels.
 */
package utils;

import android.util.Log;

/**
 * Logs under one tag: LogUtil.log.e("…").
 */
public class LogUtil {
	public static final LogUtil log = new LogUtil();
	private static final String TAG = "parentsclient";

	public void e(String msg) {
		Log.e(TAG, msg);
	}

	public void d(String msg) {
		Log.d(TAG, msg);
	}

	public void i(String msg) {
		Log.i(TAG, msg);
	}
}
