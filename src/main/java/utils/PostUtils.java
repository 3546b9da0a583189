/*
 * post takes a url, a string and a tag, but its body is empty, so a call returns at once without
 * using them.
 */
package utils;

public class PostUtils {

	public static void post(String url, String str, String tag) {
	}
}
