/*
 * Builds SpannableStrings whose whole text is covered by an ImageSpan, so a bitmap shows in place
 * of the text, and inserts such spans at an EditText's cursor. It also reads an InputStream fully
 * into a byte array. The two-argument getBitmapMime scales the image to
 * WindowUtils.getViewWidth(), which stays 0 until WindowUtils.setViewWidth has been called on a
 * laid-out view.
 */
package utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Spanutils {

	/**
	 * Inserts at the selection start and then moves the cursor just past the insert. For example,
	 * a cursor at 5 and a span of length 12 leave the cursor at 17. With no selection,
	 * getSelectionStart returns -1 and insert throws.
	 */
	public static void insertIntoEditText(SpannableString ss, EditText edit) {
		Editable et = edit.getText();
		int start = edit.getSelectionStart();
		et.insert(start, ss);
		edit.setText(et);
		edit.setSelection(start + ss.length());

	}

	/**
	 * path is not read. The whole of text is covered by the image.
	 */
	public static SpannableString getBitmapMime(Bitmap pic, Uri path,
			String text) {
		SpannableString ss = new SpannableString(text);
		ImageSpan imgSpan = new ImageSpan(pic);
		ss.setSpan(imgSpan, 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * The path string is itself the spanned text, so the text keeps the path while the scaled
	 * image is what gets displayed.
	 */
	public static SpannableString getBitmapMime(Bitmap pic, String path) {
		SpannableString ss = new SpannableString(path);
		System.out.println("====utils" + WindowUtils.WindowWidth);
		Bitmap picmap = BitmapThumbnailHelper.zoomBitmap(pic,
				WindowUtils.getViewWidth(), 0);
		ImageSpan imgSpan = new ImageSpan(picmap);
		ss.setSpan(imgSpan, 0, path.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Reads in 100 KB chunks until read returns -1. An IOException returns null instead of partial
	 * data. The stream is left open, so the caller must close it.
	 */
	public static byte[] getByte(InputStream is) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[100 * 1024];
		byte[] toByteArray = null;
		try {
			int len;
			while (true) {
				len = is.read(b);
				if (len == -1)
					break;
				bos.write(b, 0, len);
			}
			toByteArray = bos.toByteArray();
			System.out.println("====+" + toByteArray.length);
		} catch (IOException e) {
			// a failed read yields null
		}
		return toByteArray;
	}

}
