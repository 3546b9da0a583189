/*
 * Handles the result of an xUtils image load. On success it scales the Drawable to the screen
 * width and shows it in the held ImageView. Cancel, error and finish events do nothing.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

public class ImageCommonCallback implements Callback.CommonCallback<Drawable> {

	private ImageView imageView;

	private Context context;

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public ImageCommonCallback(Context context, ImageView image) {
		this.imageView = image;
		this.context = context;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {

	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(Drawable arg0) {
		// setImageView may replace the view at any time; if it is null, the loaded image is
		// dropped.
		if (this.imageView != null) {
			// The context is cast to Activity to read the window width, so it must be an Activity.
			int width = WindowUtils.getWindowsPixelWidth((Activity) context);
			Bitmap bitmap = BitmapThumbnailHelper.drawableToBitmap(arg0, width, 0);
			this.imageView.setImageBitmap(bitmap);
		}
	}

}
