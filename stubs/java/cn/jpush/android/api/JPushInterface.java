/*
 * Stand-in for the push SDK (not served by any registry here, and its push service can't be
 * had): it reports the alias the app registers as set, and delivers nothing. A push
 * reaches the app as the SDK's broadcast when its notification is opened: the action
 * "cn.jpush.android.intent.NOTIFICATION_OPENED" with the extra "cn.jpush.android.EXTRA".
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		callback.gotResult(0, alias, null);
	}
}
