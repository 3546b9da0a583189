/*
 * Exercises the main screen's "me" tab: renaming through a dialog, replacing the head photo from
 * the gallery or the camera, clearing the image cache and logging out. Dialogs are answered
 * through Mydialog's static dialog, and server effects are read back with stored(). photo() writes
 * a JPEG whose colour can still be recognised after the app uploads and blurs it.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dialog.Mydialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import utils.SPUtils;

public class MeTabTest extends Harness {

	/**
	 * Presses buttontwo_1 of the static Mydialog as the confirm button. A dialog must already be
	 * showing, since Harness resets that field to null before each test.
	 */
	private static void confirm() {
		tap(Mydialog.dialog.getWindow().getDecorView(), R.id.buttontwo_1);
	}

	/** A photo as the gallery or the camera leaves it: its left half in the colour, the rest white. */
	private static File photo(File file, int color) throws IOException {
		// The bitmap is 64 by 40 pixels, and columns 0 to 31 get the colour: exactly the left
		// half.
		Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 40; y++) {
				bitmap.setPixel(x, y, color);
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 90 alters pixel values slightly, which is why the check on the shown
			// image uses a threshold.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * uploads counts the uploads made so far in the test. The head URL must end in p1-1.jpg after
	 * the first and p1-2.jpg after the second, and the server's user record must hold the same
	 * URL.
	 */
	private void uploadedAndShown(MainActivity main, int uploads) {
		waitFor(() -> main.app.getHeadurl() != null
				&& main.app.getHeadurl().endsWith("p1-" + uploads + ".jpg"));
		assertEquals(main.app.getHeadurl(), stored("users", "user_id", "p1").getString("head_show_url"));
		// The background shows the photo from the server, blurred: white bleeds into the colour.
		ImageView background = (ImageView) main.findViewById(R.id.img_bg);
		waitFor(() -> background.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
		// Pixel (24, 20) is in the coloured half, 8 pixels from the white edge at x = 32. A blue
		// or red photo has almost no green there, so green above 40 shows white blurred in.
		assertTrue(Color.green(shown.getPixel(24, 20)) > 40);
		// Clearing the drawable makes the next call wait for the new image instead of passing on
		// the old one.
		background.setImageDrawable(null);
	}

	@Test
	public void showsTheParentAndRenamesHim() {
		MainActivity main = loggedIn();
		View tab = meTab(main);
		assertEquals("王芳", ((TextView) tab.findViewById(R.id.name)).getText().toString());
		assertEquals("13800000001", ((TextView) tab.findViewById(R.id.phone)).getText().toString());

		tap(tab, R.id.xiugainame);
		// Confirming with an empty field is refused with a toast, and the dialog stays up for the
		// next entry.
		confirm();
		assertEquals("请输入姓名", toast());
		Mydialog.editText.setText("王芳芳");
		confirm();
		waitFor(() -> "王芳芳".equals(((TextView) tab.findViewById(R.id.name)).getText().toString()));
		assertEquals("王芳芳", stored("users", "user_id", "p1").getString("uname"));
	}

	@Test
	public void newHeadPhotoFromTheGalleryOrTheCameraIsUploadedAndShown() throws IOException {
		MainActivity main = loggedIn();
		View tab = meTab(main);

		tap(tab, R.id.head);
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.in_photo);
		// Robolectric records the intent started for a result; receiveResult feeds it back to
		// onActivityResult with the picked file's Uri, as a gallery would.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picked = photo(new File(main.getCacheDir(), "picked.jpg"), Color.BLUE);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		uploadedAndShown(main, 1);

		tap(tab, R.id.head);
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.in_camera);
		Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera result carries no data, so the captured photo is written beforehand as
		// camera.jpg in external storage.
		photo(new File(Environment.getExternalStorageDirectory(), "camera.jpg"), Color.RED);
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		uploadedAndShown(main, 2);
	}

	@Test
	public void clearCacheEmptiesTheImageCache() throws IOException {
		MainActivity main = loggedIn();
		View tab = meTab(main);
		// The imgs folder under the files directory is filled with one file; clearing must leave
		// it empty and the size row at 0.0K.
		File cache = new File(main.getFilesDir(), "imgs");
		cache.mkdirs();
		photo(new File(cache, "cached.jpg"), Color.GREEN);
		tap(tab, R.id.item5);
		confirm();
		assertEquals(0, cache.list().length);
		assertEquals("0.0K", ((TextView) tab.findViewById(R.id.item5).findViewById(R.id.item_text2))
				.getText().toString());
	}

	@Test
	public void logOutForgetsTheLoginAndOpensLogin() {
		MainActivity main = loggedIn();
		tap(meTab(main), R.id.outlogin);
		confirm();
		// The saved login is removed before Login opens.
		assertFalse(SPUtils.contains(main, "login"));
		opened(main, Login.class);
	}
}
