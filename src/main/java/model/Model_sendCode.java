/*
 * Requests SMS codes and checks entered codes for a phone number, reporting success to a
 * SecuritycodeView. sendCode and sendCode_xiugai hit different SMS endpoints but share
 * sendSuccess, which calls sendcodeSuccess only when the response flag is positive.
 * verificationCode calls codeSuccess the same way, and a negative flag produces no callback at
 * all.
 */
package model;

import base.ClientCallBack;
import base.XPost;

import iface.SecuritycodeView;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.JSONhelper;

public class Model_sendCode {
	private SecuritycodeView view;

	public Model_sendCode(SecuritycodeView view) {
		this.view = view;
	}

	public void sendCode(String phone) {
		RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/sms/validate/phone");
		Map<String, String> map = XPost.getMap();
		map.put("phone", phone);
		// Marks the request as coming from the parent profile.
		map.put("profile_name", "parent");
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {
			
			@Override
			public void onError(Throwable throwable, boolean b) {
				// Errors are passed on unchanged to ClientCallBack's own handling.
				super.onError(throwable,b);
			}
			
			@Override
			public void onSuccess(String response) {
				sendSuccess(response);
			}
			
		});
	}
	private void sendSuccess(String response) {
		// Extracts the message from the response and checks its flag; nothing is reported when the
		// flag is false.
		String msg = JSONhelper.showMsg(response);
		if (JSONhelper.getFlag(msg))
			view.sendcodeSuccess();
	}
	
	public void sendCode_xiugai(String phone) {
		RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/sms/send");
		Map<String, String> map = XPost.getMap();
		map.put("phone", phone);
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {
			
			@Override
			public void onError(Throwable throwable, boolean b) {
				super.onError(throwable,b);
			}
			
			@Override
			public void onSuccess(String response) {
				sendSuccess(response);
			}
			
		});
	}
	/**
	 * Posts the login phone under the key "phone" together with the entered code.
	 */
	public void verificationCode(String login, String code) {
		RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/sms/validate");
		Map<String, String> map = XPost.getMap();
		map.put("phone", login);
		map.put("code", code);
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {
			
			@Override
			public void onError(Throwable throwable, boolean b) {
				super.onError(throwable,b);
			}
			
			@Override
			public void onSuccess(String response) {
				String msg = JSONhelper.showMsg(response);
				if (JSONhelper.getFlag(msg)) {
					view.codeSuccess();
				}
			}
			
		});
	}
}
