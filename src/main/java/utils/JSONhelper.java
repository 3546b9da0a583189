package utils;

import application.App;

import com.alibaba.fastjson.JSON;

/**
 * Reads the server's answers, each {"header":{"flag":true|false,"msg":"…", …payload}}.
 */
public class JSONhelper {

	/** The header object's text. */
	public static String getHeader(String json) {
		return getString(json, "header");
	}

	/** The flag of a header's text. */
	public static boolean getFlag(String header) {
		return JSON.parseObject(header).getBooleanValue("flag");
	}

	/** Toasts the header's msg when it has one, and returns the header's text. */
	public static String showMsg(String json) {
		String header = getHeader(json);
		String msg = getString(header, "msg");
		if (!StringUtils.isEmpty(msg)) {
			App.ToastMgr.builder.display(msg, 0);
		}
		return header;
	}

	public static boolean getHeaderFlag(String json) {
		return getFlag(getHeader(json));
	}

	public static String getHeaderKey(String json, String key) {
		return getString(getHeader(json), key);
	}

	public static String getHeaderKeyArray(String json, String key) {
		return getString(getHeader(json), key);
	}

	public static String getString(String json, String key) {
		return JSON.parseObject(json).getString(key);
	}

	public static int getInt(String json, String key) {
		return JSON.parseObject(json).getIntValue(key);
	}
}
