package utils;

import java.text.DecimalFormat;
import java.text.Format;

public class FormatUtils {
	/**
	 * 将数字格式化为整数字符串
	 * 
	 * @param number
	 * @param geshi
	 *            未使用
	 * @return
	 */
	public static String formatNum(int number, String geshi) {
		Format format = new DecimalFormat("0");
		return format.format(Integer.valueOf(number));
	}

}
