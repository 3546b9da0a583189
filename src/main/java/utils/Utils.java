/*
 * getFilter returns the part of str before the first literal occurrence of pattern. For example,
 * ("a.b", ".") gives "a" and (".x", ".") gives "". If str consists only of the pattern, split
 * returns an empty array and split[0] throws.
 */
package utils;

import java.util.regex.Pattern;

public class Utils {

	public static String getFilter(String str, String pattern) {
		if(str.contains(pattern))
		{
			String[] split = str.split(Pattern.quote(pattern));
			str=split[0];
		}
		return str;
	}
	 
}
