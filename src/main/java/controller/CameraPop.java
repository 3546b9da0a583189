/*
 * Builds the content view of a popup that offers two ways to get a head image: picking one from
 * the gallery or taking one with the camera. Both buttons share one Click listener. The caller
 * inflates the view with setPop and then passes the resulting PopupWindow to setPopupWindow. A tap
 * can then dismiss the popup before it launches the picker or camera. Both results are delivered
 * to the host Activity's onActivityResult.
 */
package controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.parentsclient.R;

import java.io.File;

/**
 * 头像相机window弹窗
 */

public class CameraPop {
	private PopupWindow popupWindow;
	/**
	 * Click is an inner class, so it reads this instance's popupWindow and context when a button
	 * is pressed.
	 */
	private Click click = new Click();
	private static final int CODE_CAMERA_REQUEST = 0;
	private static final int CODE_GALLERY_REQUEST = 1;
	private static final int CODE_RESULT_REQUEST = 162;
	private Activity context;

	public CameraPop(Activity context) {
		System.out.println("=========TaskHomeWork" + context);
		this.context = context;
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public View setPop(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pop_camera, null);

		Button in_photo = (Button) view.findViewById(R.id.in_photo);
		Button in_camera = (Button) view.findViewById(R.id.in_camera);

		in_photo.setOnClickListener(click);
		in_camera.setOnClickListener(click);
		return view;
	}

	/**
	 * Does nothing when no window has been set or the window is already hidden, so clicks before
	 * setPopupWindow still launch their intents.
	 */
	private void dissMiss() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

		}
	}

	private void choseHeadImageFromCameraCapture() {
		// 用户点击了从照相机获取
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full picture to camera.jpg at the external
		// storage root instead of returning it in the result. The host must read that file when
		// request code 9 comes back.
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "camera.jpg")));
		context.startActivityForResult(intentFromCapture, 9);

	}

	public class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.in_photo:
				dissMiss();
				// Gallery pick: any image MIME type, openable content only. The result returns
				// under CODE_GALLERY_REQUEST, which is 1.
				Intent intentFromGallery = new Intent();
				// 设置文件类型
				intentFromGallery.setType("image/*");
				intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
				intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);

				context.startActivityForResult(intentFromGallery,
						CODE_GALLERY_REQUEST);
				break;
			case R.id.in_camera:
				dissMiss();
				choseHeadImageFromCameraCapture();
				break;

			}

		}
	}
}
