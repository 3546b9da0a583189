/*
 * Stand-in for the push SDK's callback (the SDK is not served by any registry here).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 means the alias was set. */
	void gotResult(int code, String alias, Set<String> tags);
}
