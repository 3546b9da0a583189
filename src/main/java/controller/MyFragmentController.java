/*
 * Handles head-picture upload between a view and Model_Myfragment. saveHeader passes the user id
 * and image to the model, which is built with this controller so it can report back through
 * saveSuccess. When the reply's flag is true, the returned head_picture URL is shown in the view.
 */
package controller;

import controller.iface.MyFragmentModel;
import controller.iface.MyFragmentView;

import model.Model_Myfragment;

import utils.JSONhelper;

public class MyFragmentController {
	private MyFragmentView view;
	private MyFragmentModel model;

	public MyFragmentController(MyFragmentView view) {
		this.view = view;
		this.model = new Model_Myfragment(MyFragmentController.this);
	}

	public void saveHeader(String user_id, String head) {
		model.saveComplete(user_id, head);
	}

	public void saveSuccess(String result) {
		System.out.println(result);
		String body = JSONhelper.getHeader(result);

		if (JSONhelper.getFlag(body)) {
			String url = JSONhelper.getString(body, "head_picture");
			view.setImage(url);
		} else {
			// A false flag is only printed; the view is not told about the failure.
			System.out.println("上传失败");
		}
	}
}
