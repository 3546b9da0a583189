package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapThumbnailHelper {

	/** Draws the drawable at width by height; a height of 0 keeps its aspect. */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (height == 0) {
			height = w > 0 ? width * h / w : width;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Scales the bitmap to width by height; a height of 0 keeps its aspect. */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (height == 0) {
			height = width * bitmap.getHeight() / bitmap.getWidth();
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
