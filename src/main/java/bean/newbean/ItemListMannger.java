/*
 * Converts lists of ItemList to and from one string: each group starts with the ☉ tag, and its
 * entries are joined by #. Decoding prefixes each entry after a group's first with ';', so a round
 * trip does not give back the same strings.
 */
package bean.newbean;

import bean.ItemList;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

public class ItemListMannger {
	private static final String tag = "☉";

	/**
	 * For [[a,b],[c]] the loop builds ☉a#b#☉c#, then only the final # is removed, giving ☉a#b#☉c;
	 * an empty list yields an empty string.
	 */
	public static String toString(List<ItemList> items) {

		int fSize = items.size();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < fSize; i++) {
			buffer.append(tag);
			ItemList item = items.get(i);

			int sSize = item.getList().size();
			for (int j = 0; j < sSize; j++) {
				String str = item.getList().get(j);
				buffer.append(str).append("#");
			}
		}
		int index = buffer.lastIndexOf("#");
		if (index >= 0)
			buffer.deleteCharAt(index);
		System.out.println("toString==" + buffer.toString());
		return buffer.toString();
	}

	public static List<ItemList> getBeanFromString(String str) {

		List<ItemList> items = new ArrayList<ItemList>();
		// 这个字符串里面包涵集合
		if (str.contains(tag)) {
			List<String> list = null;
			// For ☉a#b#☉c the pieces are ☉a, b and ☉c; a tagged piece opens a group minus its
			// first character, and an untagged one joins the latest group, giving [[a,;b],[c]].
			String[] strs = str.split("#");
			int length = strs.length;
			for (int i = 0; i < length; i++) {
				String string = strs[i];
				if (string.contains(tag)) {
					StringBuffer buffer = new StringBuffer(string);
					buffer.deleteCharAt(0);

					ItemList itemList = new ItemList();
					list = new ArrayList<String>();
					list.add(buffer.toString());
					itemList.setList(list);

					items.add(itemList);
				} else {
					list.add(";" + string);
				}
			}

			return items;
		}
		// 普通的String 转字符串
		ItemList itemList = new ItemList();
		List<String> list = new ArrayList<String>();
		if (str.contains("#")) {

			int start = 0;
			int end = 0;

			int length = str.length();

			for (int i = 0; i < length; i++) {
				char aChar = str.charAt(i);
				if (aChar == '#') {
					end = i;
					subString(start, end, str, list);
					start = i + 1;
				}
			}
			subString(start, length, str, list);
		} else {
			list.add(str);
		}
		itemList.setList(list);
		items.add(itemList);

		return items;

	}

	/**
	 * Empty pieces become 略; for a##b the list is a, ;略, ;b.
	 */
	private static void subString(int start, int end, String str, List<String> list) {
		String text = str.substring(start, end);
		if (StringUtils.isEmpty(text))
			text = "略";
		if (start == 0)
			list.add(text);
		else
			list.add(";" + text);
	}

}
