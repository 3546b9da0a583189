package utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run across its rows and then its columns.
 */
public class FastBlur {

	/**
	 * Each pixel becomes the mean of the (2 * radius + 1) squared pixels around it, edges
	 * repeated. The bitmap itself is blurred when canReuseInBitmap is true and it is mutable;
	 * otherwise a copy is.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] turned = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		blurRows(pixels, turned, w, h, radius);
		blurRows(turned, pixels, h, w, radius);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Blurs each row of in and writes it as a column of out, so out is in turned over. */
	private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
		int window = radius * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int[] sum = new int[4];
			for (int i = -radius; i <= radius; i++) {
				add(sum, in[row + Math.min(Math.max(i, 0), width - 1)], 1);
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = (sum[0] / window) << 24 | (sum[1] / window) << 16
						| (sum[2] / window) << 8 | sum[3] / window;
				add(sum, in[row + Math.min(x + radius + 1, width - 1)], 1);
				add(sum, in[row + Math.max(x - radius, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		sum[0] += sign * (color >>> 24);
		sum[1] += sign * (color >> 16 & 0xff);
		sum[2] += sign * (color >> 8 & 0xff);
		sum[3] += sign * (color & 0xff);
	}
}
