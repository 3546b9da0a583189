package utils;

public class Utils {

	/**
	 * Returns the text before the first occurrence: ("a_b_c", "_") gives "a".
	 */
	public static String getFilter(String str, String pattern) {
		if(str.contains(pattern))
		{
			String[] split = str.split(pattern);
			str=split[0];
		}
		return str;
	}
	 
}
