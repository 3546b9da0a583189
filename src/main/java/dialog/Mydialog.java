/*
 * Builds and shows the app's dialogs through static methods that share one Dialog field and one
 * EditText field, so callers read typed text from editText and close dialogs with disMiss. Most
 * builders do nothing while the shared dialog is showing, which stops dialogs from stacking.
 * showEditDialog, showChildDialog and the five-argument showNormalDialog overwrite the field
 * without that check. showPhotoDialog keeps its own local dialog. Each builder inflates a layout
 * and hands one caller listener to all its buttons, so the listener must tell the buttons apart by
 * id.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.newbean.Child;

import com.bumptech.glide.Glide;
import com.example.parentsclient.R;

import fragment.ChildWorkFragment;

import java.io.File;
import java.util.List;

import utils.LogUtil;
import utils.ResourceUtils;
import utils.StringUtils;
import utils.ViewUtils;

public class Mydialog {

	/**
	 * Holds only the most recently built dialog; disMiss and the showing checks act on this one.
	 */
	public static Dialog dialog;
	/**
	 * Points at the input field of the last edit dialog built, so callers read it from their click
	 * listener.
	 */
	public static EditText editText;

	public static void showNormalDialog(int Resource, Context context,
			String msg, int bgResource, OnClickListener clickListener, boolean cancled){
		showNormalDialog(Resource, context, msg, bgResource, null, null, clickListener, cancled);
	}
	/**
	 * 可以修改按钮上的文字
	 */
	public static void showNormalDialog(int Resource, Context context,
			String msg, int bgResource, String left, String right,
			OnClickListener clickListener, boolean iscancled) {
		if ((dialog == null) || (!dialog.isShowing())) {
			dialog = new Dialog(context, R.style.Dialog);
			View view = LayoutInflater.from(context).inflate(Resource, null);
			Button button1 = (Button) view.findViewById(R.id.buttontwo_1);
			Button button2 = (Button) view.findViewById(R.id.buttontwo_2);
			TextView tv_msg = (TextView) view.findViewById(R.id.dialog_title);
			ImageView imageView = (ImageView) view.findViewById(R.id.bg);
			// A value of 0 means no image was given, and the layout's own background stays.
			if(bgResource != 0)
				imageView.setImageResource(bgResource);
			button1.setOnClickListener(clickListener);
			button2.setOnClickListener(clickListener);
			tv_msg.setText(msg);

			dialog.setContentView(view);
			dialog.setCancelable(iscancled);
			// The left label goes to buttontwo_2 and the right label to buttontwo_1.
			if (!StringUtils.isEmpty(left))
				button2.setText(left);
			if (!StringUtils.isEmpty(right))
				button1.setText(right);
			// Replaces the style's window background with R.color.touming behind the inflated
			// view.
			dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
			dialog.show();
		}
	}

	/**
	 * 可以输入的dialog
	 * 
	 * @param isCancled
	 *            是否可以取消
	 */
	public static void showEditDialog(int Resouce, Context context, String msg,
			OnClickListener clickListener, boolean cancelable, boolean isCancled) {

		// There is no showing check here, so a dialog already open stays on screen while the field
		// moves to this new one.
		dialog = new Dialog(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(Resouce, null);
		TextView dialog_title = (TextView) view
				.findViewById(R.id.dialog_title);
		dialog_title.setText(msg);
		Button button2 = (Button) view.findViewById(R.id.send_message);
		editText = (EditText) view.findViewById(R.id.edit1);
		button2.setOnClickListener(clickListener);
		dialog.setContentView(view);
		dialog.setCancelable(isCancled);
		dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
		dialog.show();
	}

	public static void showEditDialog2(int background, int Resouce,
			Context context, String msg, OnClickListener clickListener,
			boolean isCancled) {
		if ((dialog == null) || (!dialog.isShowing())) {
			dialog = new Dialog(context, R.style.Dialog);
			View view = LayoutInflater.from(context).inflate(Resouce, null);
			ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
			if(background!=0)
				img_bg.setImageResource(background);
			Button button1 = (Button) view.findViewById(R.id.buttontwo_1);
			Button button2 = (Button) view.findViewById(R.id.buttontwo_2);
			editText  = (EditText) view.findViewById(R.id.phone_code);
			// Phone input type brings up a numeric phone keypad.
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			// The message becomes the input hint, not a title.
			editText.setHint(msg);
			button1.setOnClickListener(clickListener);
			button2.setOnClickListener(clickListener);
			dialog.setContentView(view);
			dialog.setCancelable(isCancled);
			dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
			dialog.show();
		}
	}
	/**
	 * 可以自定义按钮上的字
	 */
	public static void showEditDialog2(int background, int Resouce,
			Context context, String msg,String left,String right, OnClickListener clickListener,
			boolean isCancled) {
		if ((dialog == null) || (!dialog.isShowing())) {
			dialog = new Dialog(context, R.style.Dialog);
			View view = LayoutInflater.from(context).inflate(Resouce, null);
			ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
			if(background!=0)
				img_bg.setImageResource(background);
			Button button1 = (Button) view.findViewById(R.id.buttontwo_1);
			Button button2 = (Button) view.findViewById(R.id.buttontwo_2);
			// Same mapping as showNormalDialog: the left label goes to buttontwo_2 and the right
			// label to buttontwo_1.
			if (!StringUtils.isEmpty(left))
                button2.setText(left);
            if (!StringUtils.isEmpty(right))
                button1.setText(right);
			editText  = (EditText) view.findViewById(R.id.phone_code);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			editText.setHint(msg);
			button1.setOnClickListener(clickListener);
			button2.setOnClickListener(clickListener);
			dialog.setContentView(view);
			dialog.setCancelable(isCancled);
			dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
			dialog.show();
		}
	}

	public static void showEditDialog_Text(int background, int Resouce,
			Context context, String msg, OnClickListener clickListener,
			boolean isCancled) {
		if ((dialog == null) || (!dialog.isShowing())) {
			dialog = new Dialog(context, R.style.Dialog);
			View view = LayoutInflater.from(context).inflate(Resouce, null);
			ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
			if(background!=0)
				img_bg.setImageResource(background);
			Button button1 = (Button) view.findViewById(R.id.buttontwo_1);
			Button button2 = (Button) view.findViewById(R.id.buttontwo_2);
			// No input type is set here, unlike showEditDialog2, so the layout's own input type
			// applies.
			editText  = (EditText) view.findViewById(R.id.phone_code);
			editText.setHint(msg);
			button1.setOnClickListener(clickListener);
			button2.setOnClickListener(clickListener);
			dialog.setContentView(view);
			dialog.setCancelable(isCancled);
			dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
			dialog.show();
		}
	}

	/**
	 * A shared click record that disMiss resets to 0.
	 */
	public static int currentClick;
	@SuppressLint("InflateParams") public static void showChilworkDialog(
			Activity context, 
			OnClickListener clickListener, List<Child> childs, int v_offect,
			int offect) {
		if ((dialog == null) || (!dialog.isShowing())) {
			dialog = new Dialog(context, R.style.Dialog);
			View view = LayoutInflater.from(context).inflate(
					R.layout.pop_childwork, null);
			ViewGroup group_child = (ViewGroup) view.findViewById(R.id.gp_child);
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow
					.getAttributes();
			Rect outRect = new Rect();
			// Uses the activity's visible display frame, so the size excludes screen areas the
			// window cannot use.
			context.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(outRect);
			int width = outRect.width();
			int height = outRect.height();
			final LayoutInflater inflater = LayoutInflater
					.from(context);
			// An empty list gives a dialog with no entries.
			int size = childs.size();
			for (int i = 0; i < size; i++) {
				// A 10-pixel line goes between consecutive entries only, never before the first
				// one.
				if(i > 0){
					LinearLayout.LayoutParams params = 
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
					View view2 = inflater.inflate(R.layout.line, null);
					group_child.addView(view2, params);
				}
				Child children = childs.get(i);
				TextView tv = ViewUtils.createTextView(context,
						children.getUname(), 0);
				// Every entry shares the TAGID id, and the tag stores the list index, so the
				// listener finds the chosen child from the tag.
				tv.setId(ChildWorkFragment.TAGID);
				tv.setTag(i);
				group_child.addView(tv);
				tv.setOnClickListener(clickListener);
			}
			// The content must be set before measuring, so the measured height is the real content
			// height.
			dialog.setContentView(view);
			LogUtil.log.e("offect" + offect);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// Unspecified specs let the view report its natural size, which the vertical offset
			// needs.
			view.measure(widthSpec, heightSpec);
			int height2 = view.getMeasuredHeight();
			// The x offset moves the window right of its default position. With a 1080-pixel width
			// and dp2px(80) returning 240, x = 540 - 240 = 300.
			lp.x = width / 2 - ResourceUtils.dp2px(80, context);
			// With a centered window, height 1920, v_offect 600 and height2 400, y = -(960 - 600 -
			// 200) = -160. That puts the dialog's center at 800, so its top lands 600 pixels down,
			// at v_offect.
			lp.y = -(height / 2 - v_offect - height2/2);
			dialogWindow.setAttributes(lp);
			dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
			dialog.show();
		}

	}

	/**
	 * No showing check, cancel setting or window background is applied, so the style's defaults
	 * stay in effect.
	 */
	public static void showChildDialog(Context context,
			OnClickListener clickListener) {
		dialog = new Dialog(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_child_two, null);
		TextView button1 = (TextView) view.findViewById(R.id.buttontwo_1);
		TextView button2 = (TextView) view.findViewById(R.id.buttontwo_2);
		TextView button3 = (TextView) view.findViewById(R.id.buttontwo_3);
		button1.setOnClickListener(clickListener);
		button2.setOnClickListener(clickListener);
		button3.setOnClickListener(clickListener);
		dialog.setContentView(view);
		dialog.show();
	}

	// 普通的Dialog
	public static void showNormalDialog(int Resource, Context context,
			String msg, OnClickListener clickListener, boolean cancled) {

		dialog = new Dialog(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(Resource, null);
		Button button1 = (Button) view.findViewById(R.id.buttontwo_1);
		Button button2 = (Button) view.findViewById(R.id.buttontwo_2);
		TextView tv_msg = (TextView) view.findViewById(R.id.dialog_title);
		button1.setOnClickListener(clickListener);
		button2.setOnClickListener(clickListener);
		// The title is optional, so layouts without dialog_title also work.
		if (tv_msg != null)
			tv_msg.setText(msg);

		dialog.setCancelable(cancled);
		dialog.setContentView(view);
		dialog.show();
	}

	public static Dialog showLoadDilalog(Context context) {
		// If any dialog from this class is already showing, that dialog is returned instead of a
		// new loading one.
		if ((dialog != null) && (dialog.isShowing())) {
		} else {
			dialog = new Dialog(context, R.style.Dialog);
			View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_gif, null);
			ImageView imgView = (ImageView) view
					.findViewById(R.id.dialog_gif);
			// Glide loads R.drawable.gif into the image view.
			Glide.with(context).load(R.drawable.gif).into(imgView);
			dialog.setContentView(view);
			// The loading dialog can't be cancelled, so it has to be closed through disMiss or the
			// returned Dialog.
			dialog.setCancelable(false);
			dialog.show();
		}
		return dialog;
	}

	public static void showPhotoDialog(final Activity context) {
		// This dialog is local and not stored in the shared field, so disMiss cannot close it.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_camera, null);
		Button in_photo = (Button) view.findViewById(R.id.in_photo);
		Button in_camera = (Button) view.findViewById(R.id.in_camera);
		in_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
				getImage.addCategory(Intent.CATEGORY_OPENABLE);
				getImage.setType("image/*");
				// Request code 1 marks a gallery pick in the activity's onActivityResult.
				context.startActivityForResult(getImage, 1);
				dialog.dismiss();
			}
		});
		in_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 拍照结果保存到外部存储根目录下的 camera.jpg
				intentFromCapture
						.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"camera.jpg")));
				// Request code 9 marks a camera capture, and the photo is written to camera.jpg in
				// external storage.
				context.startActivityForResult(intentFromCapture, 9);
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 关闭当前对话框并重置点击记录
	 */
	public static void disMiss() {
		// The field is still null before any dialog has been built.
		if (dialog != null)
			dialog.dismiss();
		// The click record is reset even when there is no dialog to close.
		currentClick = 0;
	}

}
