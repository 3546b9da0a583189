/*
 * Provides string helpers: null-or-empty tests, comma-separated integer parsing, formatting
 * ItemList contents as numbered lines, and a mobile-number pattern check.
 */
package utils;

import bean.ItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Returns true when the string has content, which is the opposite of isEmpty.
	 */
	public static boolean strIsnull(String resource) {
		if (resource == null || resource.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * An index out of range throws. A null element gives null, so the result is the same as
	 * list.get(index).
	 */
	public static String getStringByList(List<String> list, int index) {
		if (list.get(index) != null) {
			return list.get(index);
		}
		return null;

	}

	/**
	 * Items holding ["a","b"] and ["c"] give "(1)a\t\tb\t\t\n(2)c\t\t\n". An item with an empty
	 * list adds its number but no newline. The check compares the exact class of the first
	 * element, so a subclass yields "".
	 */
	public static String returnItemListString(List<ItemList> list) {
		String itemString = "";
		int size = list.size();
		if (size > 0) {
			if (list.get(0).getClass() == ItemList.class) {
				for (int i = 0; i < size; i++) {
					itemString += "(" + (i + 1) + ")";
					ItemList itemList = list.get(i);
					List<String> strs = itemList.getList();
					int strsSize = strs.size();
					if (strsSize > 0) {
						for (int j = 0; j < strs.size(); j++) {
							itemString += strs.get(j) + "\t" + "\t";
						}
						itemString += ("\n");
					}

				}
			}

		}
		return itemString;

	}

	public static boolean isEmpty(String str) {
		if (str == null || str.equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * "1,2,3" gives [1,2,3], and null or "" gives an empty list. "1, 2" and "1,,2" throw
	 * NumberFormatException. A trailing comma, as in "1,2,", is dropped by split, giving [1,2].
	 */
	public static List<Integer> getListIntegar(String str) {
		List<Integer> list = new ArrayList<Integer>();
		if (!isEmpty(str)) {
			if (str.contains(",")) {
				String[] strs = str.split(",");
				for (int i = 0, length = strs.length; i < length; i++) {
					list.add(Integer.parseInt(strs[i]));
				}
			} else {
				list.add(Integer.parseInt(str));
			}
		}
		return list;

	}

	/**
	 * Matches exactly 11 digits starting with 13x, 15x except 154, or 180 or 185 to 189.
	 * "13812345678" matches and "15412345678" does not. A null argument throws.
	 */
	public static boolean isMobileNum(String mobiles) {
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

}
