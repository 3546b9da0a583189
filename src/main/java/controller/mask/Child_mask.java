/*
 * Shows a one-time highlighted tip over a view and records on the server that tip step 1 has been
 * seen. postRunnable checks the user's recorded steps and, only when step 1 is missing, queues
 * showTipMask on the view. showTipMask highlights res_id, places the tip layout below it, and then
 * calls Mask.postMask.
 */
package controller.mask;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import application.App;

import com.example.parentsclient.R;
import com.jock.lib.HighLight;

import java.util.List;

public class Child_mask extends Mask {

	/** 步骤id */
	private static final int step = 1;

	/**
	 * 显示提示遮罩并记录步骤
	 */
	public static void showTipMask(Context context, int res_id, App app) {
		HighLight mHightLight = new HighLight(context).addHighLight(res_id,
				R.layout.zhezhao_bc, new HighLight.OnPosCallback() {
					@Override
					public void getPos(float rightMargin, float bottomMargin,
							RectF rectF, HighLight.MarginInfo marginInfo) {
						// 提示 View 放在高亮区域的正下方，左对齐
						marginInfo.leftMargin = rectF.right - rectF.width();
						marginInfo.topMargin = rectF.bottom;

					}
				});
		mHightLight.show();
		// The App's step list only gains step 1 if the request succeeds, so the tip can reappear
		// after a failed post.
		postMask(app.getParent().getUser_id(), step,app);
	}

	public static void postRunnable(final View view, List<Integer> mask,
			final App app, final int res_id) {
		// A null step list shows nothing.
		if (mask != null && !mask.contains(step)) {
			// Posting to the view waits until layout, so the highlighted bounds are known.
			view.post(new Runnable() {
				@Override
				public void run() {
					showTipMask(view.getContext(), res_id, app);
				}
			});
		}
	}

}
