/*
 * Marks one view as selected by swapping image or background resources, builds circular
 * image-loading options for the xUtils loader, crops bitmaps to circles, places compound drawables
 * on TextViews and renders drawables to bitmaps. changeImageSelect keeps static state shared by
 * every caller: the last view it saw and the index of the next resource to show. The group
 * selection helpers first reset every view in the array to its unselected resource and then set
 * the chosen view, so the chosen view keeps the selected look. TOP, BOTOOM, RIGHT and LEFT choose
 * the side used by drawTextView.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parentsclient.R;

import java.util.List;

import org.xutils.image.ImageOptions;

public class ImageUils {
	/**
	 * Shared by all callers of changeImageSelect: the view it last changed and the index into
	 * resouce that the next call on that view will show.
	 */
	public static ImageView imageView;
	public static int count = 0;

	/**
	 * Steps v through resouce on each call, wrapping at the end. With three ids, calls on the same
	 * view show ids 0, 1, 2, 0 and so on. Passing a different view restarts at index 0. An empty
	 * array throws.
	 */
	public static void changeImageSelect(ImageView v, int[] resouce) {
		if (imageView != v) {
			imageView = v;
			count = 0;
		}
		v.setImageResource(resouce[count]);
		count++;
		if (count > resouce.length - 1) {
			count = 0;
		}
	}

	public static void ChangeImagesSelect(ImageView[] views, ImageView v,
			int[] resouce) {
		for (int i = 0; i < views.length; i++) {
			views[i].setImageResource(resouce[0]);
		}
		v.setImageResource(resouce[1]);
	}

	/**
	 * resource[i] holds the {unselected, selected} pair for views[i]. Every view is reset to its
	 * own unselected id, then v gets its selected id and its position is returned. If v is not in
	 * views, index stays 0, so v gets resource[0][1] and 0 is returned.
	 */
	public static int ChangeImageSelect(ImageView[] views, ImageView v,
			int[][] resource) {
		int index = 0;
		for (int i = 0; i < views.length; i++) {
			views[i].setImageResource(resource[i][0]);
		}
		for (int i = 0; i < views.length; i++) {
			if (views[i] == v) {
				index = i;
			}
		}
		v.setImageResource(resource[index][1]);
		return index;
	}

	public static void ChangeViewSelect(List<TextView> views, View v,
			int[] resouce) {
		int size = views.size();
		for (int i = 0; i < size; i++) {
			views.get(i).setBackgroundResource(resouce[0]);
		}
		v.setBackgroundResource(resouce[1]);
	}

	public static void ChangeViewSelect(View[] views, View v, int[] resouce) {
		for (int i = 0; i < views.length; i++) {
			views[i].setBackgroundResource(resouce[0]);
		}
		v.setBackgroundResource(resouce[1]);
	}

	/**
	 * Every child is cast to TextView, so any other child type throws ClassCastException. The same
	 * listener is attached to each child.
	 */
	public static TextView[] getChildTextViewsByGroup(ViewGroup group,
			View.OnClickListener clickListener) {
		TextView[] views = new TextView[group.getChildCount()];
		for (int i = 0; i < views.length; i++) {
			views[i] = (TextView) group.getChildAt(i);
			views[i].setOnClickListener(clickListener);
		}
		return views;
	}

	public static View[] getChildViewsByGroup(ViewGroup group,
			View.OnClickListener clickListener) {
		View[] views = new View[group.getChildCount()];
		for (int i = 0; i < views.length; i++) {
			views[i] = group.getChildAt(i);
			views[i].setOnClickListener(clickListener);
		}
		return views;
	}

	/**
	 * Fixed 100x100 circular output with GIFs ignored and the head icon shown while loading and on
	 * failure. RGB_565 uses 2 bytes per pixel, compared with 4 for ARGB_8888.
	 */
	public static ImageOptions getRoundImageOptions() {
		ImageOptions imageOptions = new ImageOptions.Builder().
		setImageScaleType(ImageView.ScaleType.FIT_XY).setSize(100, 100)
				.setCircular(true).setIgnoreGif(true)
				.setLoadingDrawableId(R.drawable.icon_head)
				.setFailureDrawableId(R.drawable.icon_head)
				.setConfig(Bitmap.Config.RGB_565).build();
		return imageOptions;

	}

	/**
	 * Same options as the fixed version, with round used for both width and height.
	 */
	public static ImageOptions getRoundImageOptions(int round) {
		ImageOptions imageOptions = new ImageOptions.Builder().
		setImageScaleType(ImageView.ScaleType.FIT_XY).setSize(round, round)
				.setCircular(true).setIgnoreGif(true)
				.setLoadingDrawableId(R.drawable.icon_head)
				.setFailureDrawableId(R.drawable.icon_head)
				.setConfig(Bitmap.Config.RGB_565).build();
		return imageOptions;

	}

	/**
	 * The bitmap is scaled to 100x100 unless it is already that size, with no aspect ratio kept,
	 * so a 200x100 source is squashed. An opaque circle of radius 50 centred at (50,50) is drawn
	 * first. The source is then drawn with SRC_IN, so only pixels inside the circle survive.
	 */
	public static Bitmap getCropped2Bitmap(Bitmap bmp) {
		Bitmap scaledSrcBmp;
		int radius = 50;
		int diameter = radius * 2;
		if (bmp.getWidth() == diameter && bmp.getHeight() == diameter) {
			scaledSrcBmp = bmp;
		} else {
			scaledSrcBmp = Bitmap.createScaledBitmap(bmp, diameter, diameter,
					false);

		}
		Bitmap output = Bitmap.createBitmap(scaledSrcBmp.getWidth(),
				scaledSrcBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, scaledSrcBmp.getWidth(),
				scaledSrcBmp.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// Clears the ARGB_8888 canvas to transparent so the corners outside the circle stay at
		// alpha 0.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.parseColor("#BAB399"));
		canvas.drawCircle(scaledSrcBmp.getWidth() / 2,
				scaledSrcBmp.getHeight() / 2, scaledSrcBmp.getWidth() / 2,
				paint);
		// SRC_IN keeps source pixels only where the circle already has alpha; the circle's colour
		// itself is replaced.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(scaledSrcBmp, rect, rect, paint);
		return output;
	}

	/**
	 * A resource of 0 removes all four compound drawables. An orientation outside 0 to 3 changes
	 * nothing.
	 */
	public static void drawTextView(TextView textView, int resource,
			int orientation) {
		if (resource == 0) {
			textView.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable drawable = textView.getContext().getResources()
					.getDrawable(resource);
			// setCompoundDrawables draws only within the drawable's bounds, so they are set to its
			// minimum size here.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			if (orientation == TOP) {
				textView.setCompoundDrawables(null, drawable, null, null);
			} else if (orientation == RIGHT) {
				textView.setCompoundDrawables(null, null, drawable, null);
			} else if (orientation == BOTOOM) {
				textView.setCompoundDrawables(null, null, null, drawable);
			} else if (orientation == LEFT) {
				textView.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}

	/**
	 * The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic size reports
	 * -1, and createBitmap then throws. ARGB_8888 is used unless the drawable reports itself
	 * opaque.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Side codes accepted by drawTextView's orientation argument.
	 */
	public static final int TOP = 0;
	public static final int BOTOOM = 1;
	public static final int RIGHT = 2;
	public static final int LEFT = 3;

	private static final int CODE_GALLERY_REQUEST = 0xa0;
	private static final int CODE_CAMERA_REQUEST = 0xa1;
	private static final int CODE_RESULT_REQUEST = 0xa2;
	private static int output_X = 480;
	private static int output_Y = 480;

}
