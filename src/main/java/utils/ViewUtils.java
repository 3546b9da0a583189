/*
 * Sets visibility from this class's own codes, shows a byte array as an ImageView's bitmap, and
 * creates a fixed-layout TextView for a LinearLayout.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewUtils {
	/**
	 * These codes differ from View's own values (VISIBLE 0, INVISIBLE 4, GONE 8). Passing
	 * View.VISIBLE (0) therefore sets GONE, and values other than 2, 1 and 0 leave the view
	 * unchanged.
	 */
	private static int VISIBLE = 2;
	private static int INVISIBLE = 1;
	private static int GONE = 0;

	public static void setVisibility(View v, int is) {
		if (is == VISIBLE) {
			v.setVisibility(View.VISIBLE);
		} else if (is == INVISIBLE) {
			v.setVisibility(View.INVISIBLE);
		} else if (is == GONE) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * decodeByteArray returns null for data it cannot decode, which clears the image instead of
	 * throwing. A null array throws.
	 */
	public static void setImgBybyte(ImageView top_iv, byte[] img) {
		Bitmap decodeByteArray = BitmapFactory
				.decodeByteArray(img, 0, img.length);
		top_iv.setImageBitmap(decodeByteArray);
	}

	/**
	 * Height is 30dp, but margin and padding are raw pixels.
	 */
	public static TextView createTextView(Context context, String string,
			int backgroundResource) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(string);
		tv.setBackgroundResource(backgroundResource);
		// These are LinearLayout parameters, so the margins take effect only when tv is added to a
		// LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(30, context));
		layoutParams.setMargins(20, 0, 0, 0);
		tv.setLayoutParams(layoutParams);
		tv.setPadding(0, 10, 10, 10);
		return tv;

	}

}
