/*
 * Reads the screen size and sizes views from it. WindowWidth is refreshed on each
 * getWindowsPixelWidth call. ViewWidth is set by setViewWidth and returned by getViewWidth, which
 * Spanutils uses to scale images. Both fields are 0 until set.
 */
package utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WindowUtils {

	public static int WindowWidth;
	public static int ViewWidth;
	public static int getWindowsPixelWidth(Activity context) {
		@SuppressWarnings("deprecation")
		Display defaultDisplay = context.getWindowManager()
				.getDefaultDisplay();
		int windowsWidth = defaultDisplay.getWidth();
		WindowWidth = windowsWidth;
		return windowsWidth;
	}

	public static int getWindowsPixelHeight(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * The height is the screen height divided by s, for example 1920 / 4 = 480 px. An s of 0
	 * throws ArithmeticException. The view's existing layout params are replaced with LinearLayout
	 * params.
	 */
	public static void setHeightByScale(Activity context, View v, int s) {

		int windowHeight = getWindowsPixelHeight(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,windowHeight / s);
		v.setLayoutParams(params);

	}

	/**
	 * getWidth is 0 until the view has been laid out, so this must be called after layout.
	 */
	public static void setViewWidth(View v) {
		ViewWidth = v.getWidth();
	}

	public static int getViewWidth() {
		return ViewWidth;
	}

}
