/*
 * Builds xUtils requests with JSON headers, optionally with a connect timeout, and turns a string
 * map into a form-style body. Callers fill the map from getMap, then pass it to getBody.
 */
package base;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

/*

 * 第一步将集合的数据以map<"key","value">封装
 * 第二部用XPost.getBody(map)方法转换
 * 
 * */
public class XPost
{

	public String TAG = "XPOST==";

	/* 获取数据封装方法 */
	public static Map<String, String> map;

	/**
	 * All callers share one static map, and each call clears it, so a map taken earlier is emptied
	 * too.
	 */
	public static Map<String, String> getMap()
	{
		if(map == null)
		{
			map = new HashMap<String, String>();
		}else {
			map.clear();
		}
		return map;
	}

	public static RequestParams addHeader(String url)
	{
		RequestParams rp = new RequestParams(url);
		rp.addHeader("Content-Type", "application/json;charset=utf-8");
		rp.addHeader("Accept", "application/json");
		return rp;
	}
	public static RequestParams addHeader(String url,int time)
	{
		RequestParams rp = new RequestParams(url);
		rp.addHeader("Content-Type", "application/json;charset=utf-8");
		rp.addHeader("Accept", "application/json");
		rp.setConnectTimeout(time);
		return rp;
	}

	/*
	 * 展现形式：key1=value1&key2=value2
	 */
	public static String getBody(Map<String, String> map)
	{
		StringBuffer sb = new StringBuffer();
		// 循环获取map集合值
		Set<String> set = map.keySet();
		Iterator<String> it = set.iterator();
		// Pairs come out in HashMap order, not insertion order. Keys are not encoded.
		while (it.hasNext())
		{
			String key = it.next();
			String value = map.get(key);
			if (value == null)
			{
				Log.i("XPOST==", "空键位==" +key);
				// A null value becomes "key=" with nothing after the equals sign.
				sb.append(key).append("=").append("&");
			} else
			{
				try
				{
					// Values are URL-encoded as UTF-8, so {a: "x y"} becomes "a=x+y"; if encoding
					// threw, the pair would be left out.
					sb.append(key).append("=").append(URLEncoder.encode(value, "utf-8")).append("&");
				} catch (UnsupportedEncodingException e)
				{
				}
			}
			System.out.println(key);
		}

		int index = sb.lastIndexOf("&");
		// 空map时没有结尾的&
		if (index >= 0)
		{
			// Removes only the last separator: "a=1&b=2&" becomes "a=1&b=2".
			sb.deleteCharAt(index);
		}
		String str = sb.toString();
		System.out.println("==str==" + str);
		return str;
	}
}
