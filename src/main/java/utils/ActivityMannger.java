/*
 * Decodes the picked or shot head photo inside onActivityResult and hands it to the single static
 * listener set beforehand. A cancelled result, an unknown request code, a failed decode or a
 * missing listener each end without a call.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the result of a head photo pick into a bitmap and hands it to the listener: request 1 is
 * the gallery's pick, request 9 the camera's camera.jpg.
 */
public class ActivityMannger {
	private static final int GALLERY_REQUEST = 1;
	private static final int CAMERA_REQUEST = 9;
	/**
	 * Static and single: setting a new listener replaces the old one, and nothing here ever clears
	 * it.
	 */
	private static BitmapListner bitmapListner;

	public interface BitmapListner {
		void getBitmap(Bitmap bp);
	}

	public static void setBitmapListner(BitmapListner listner) {
		bitmapListner = listner;
	}

	public static void OnActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == GALLERY_REQUEST && data != null && data.getData() != null) {
			try {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				LogUtil.log.e("gallery pick unreadable: " + e);
			}
		} else if (requestCode == CAMERA_REQUEST) {
			// Reads the fixed camera.jpg at the external storage root, so the camera must have
			// been told to write exactly there.
			File file = new File(Environment.getExternalStorageDirectory(), "camera.jpg");
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}
		if (bitmap != null && bitmapListner != null) {
			bitmapListner.getBitmap(bitmap);
		}
	}
}
