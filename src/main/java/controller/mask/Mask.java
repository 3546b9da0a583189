/*
 * Records a finished tip step for a user on the server without blocking. The request body is built
 * from an XPost map holding user_id and step. Only a successful response adds the step to the
 * App's in-memory list, which tip code such as Child_mask.postRunnable checks before showing a tip
 * again.
 */
package controller.mask;

import android.util.Log;
import android.view.View;

import application.App;

import base.XPost;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class Mask {

	/**
	 * 记录新手提示步骤，下次进来时不再提示
	 */
	public static void postMask(String user_id, final int step,
			final App app) {
		RequestParams requestParams = XPost
				.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/user/step");
		Map<String, String> map = XPost.getMap();
		map.put("user_id", user_id);
		// The step is sent as decimal text, so step 1 becomes "1".
		map.put("step", step + "");
		String body = XPost.getBody(map);
		requestParams.setBodyContent(body);

		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable e, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				Log.i("Mask", result);
				// This runs only on success; errors and cancellations leave the list unchanged, so
				// the same tip may be shown again.
				app.getStep().add(step);
			}
		});

	}

	public static void postRunnable(final View view, final List<Integer> mask) {

	}

}
