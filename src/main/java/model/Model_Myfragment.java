/*
 * Uploads a Base64 avatar for a user: saveComplete posts user_id and head_picture to the head
 * upload endpoint and, on success, hands the raw response text to the MyFragmentController given
 * at construction.
 */
package model;

import base.ClientCallBack;
import base.XPost;

import controller.MyFragmentController;
import controller.iface.MyFragmentModel;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Model_Myfragment implements MyFragmentModel {
	MyFragmentController controller;
	public Model_Myfragment(MyFragmentController controller) {
		this.controller=controller;
	}
	@Override
	public void saveComplete(String user_id,String head) {
		RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/upload/head");
		Map<String, String> map = XPost.getMap();
		map.put("user_id", user_id);
		map.put("head_picture", head);
		params.setBodyContent(XPost.getBody(map));
		x.http().post(params, new ClientCallBack<String>() {

			@Override
			public void onSuccess(String response) {
				controller.saveSuccess(response);
			}

		});
	}
}
