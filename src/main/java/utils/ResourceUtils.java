/*
 * Thin lookups into the context's resources: colours, dimensions, and dp-to-pixel conversion.
 */
package utils;

import android.content.Context;

public class ResourceUtils {

	public static int getColor(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}

	public static int dp2px(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5, plus 0.5 is
		// 5.
		return (int) (dp * density + 0.5f);
	}

	/** The dimension in pixels. */
	public static float getDimension(Context context, int dimenId) {
		return context.getResources().getDimension(dimenId);
	}
}
