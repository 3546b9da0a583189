/*
 * Stand-in for the highlight overlay library (not served by any registry here): it dims the
 * screen around the given views, places each tip layout where its callback says, and a tap
 * anywhere removes the overlay.
 */
package com.jock.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

	public interface OnPosCallback {
		/**
		 * rectF is the highlighted view's place on the overlay; rightMargin and bottomMargin are
		 * its distances to the overlay's right and bottom edges. Sets where the tip goes.
		 */
		void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
	}

	/** The tip layout's offset from the overlay's top left corner. */
	public static class MarginInfo {
		public float leftMargin;
		public float topMargin;
	}

	private final Activity activity;
	private final List<int[]> highLights = new ArrayList<int[]>();
	private final List<OnPosCallback> callbacks = new ArrayList<OnPosCallback>();

	public HighLight(Context context) {
		activity = (Activity) context;
	}

	public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback callback) {
		highLights.add(new int[] { viewId, decorLayoutId });
		callbacks.add(callback);
		return this;
	}

	public void show() {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final Overlay overlay = new Overlay(activity);
		int[] rootPlace = new int[2];
		root.getLocationInWindow(rootPlace);
		for (int i = 0; i < highLights.size(); i++) {
			View target = activity.findViewById(highLights.get(i)[0]);
			int[] place = new int[2];
			target.getLocationInWindow(place);
			float left = place[0] - rootPlace[0];
			float top = place[1] - rootPlace[1];
			RectF rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
			MarginInfo marginInfo = new MarginInfo();
			callbacks.get(i).getPos(root.getWidth() - rect.right, root.getHeight() - rect.bottom,
					rect, marginInfo);
			View tip = LayoutInflater.from(activity).inflate(highLights.get(i)[1], overlay, false);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) marginInfo.leftMargin;
			params.topMargin = (int) marginInfo.topMargin;
			overlay.addView(tip, params);
			overlay.holes.add(rect);
		}
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(overlay);
			}
		});
		root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Dims all but the holes. */
	private static class Overlay extends FrameLayout {
		final List<RectF> holes = new ArrayList<RectF>();
		private final Paint paint = new Paint();

		Overlay(Context context) {
			super(context);
			setWillNotDraw(false);
			paint.setColor(0xB0000000);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
			for (RectF hole : holes) {
				path.addRect(hole, Path.Direction.CW);
			}
			canvas.drawPath(path, paint);
		}
	}
}
