/*
 * Supplies a shared base screen for activities: each instance goes title-less, caches the
 * application object in onCreate and is forced back to portrait in onResume. Navigation helpers
 * build explicit intents with optional string or int extras and choose transition animations.
 * Click and swipe handling run through the inner listener objects, which forward to the
 * overridable click and touch hooks; swipe coordinates are kept in downX and upX. A tap outside a
 * focused EditText hides the soft keyboard before normal dispatch continues.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import application.App;

import com.example.parentsclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseActivity extends FragmentActivity
{

	/**
	 * Values for the animationType argument of intent(Class, int): HONRI gives the slide
	 * transition, ALPHA the fade.
	 */
	public static final int HONRI = 0;
	public static final int ALPHA = 1;
	public App app;
	private String TAG = getClass().getName() + "====";
	protected Context context;
	/**
	 * A shared listener that subclasses can attach to views; every click it receives goes to
	 * click(View).
	 */
	public OnClick click = new OnClick();
	private Ontouch ontouch;

	/**
	 * Written by the Ontouch listener: downX on ACTION_DOWN, upX on ACTION_UP, so touch() can
	 * compare them to tell swipe direction.
	 */
	public float downX, upX;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = BaseActivity.this;
		// Created here, so getOntouch() returns non-null only once onCreate has run.
		ontouch = new Ontouch();

		initApp();

	}

	public void listClear(List<String> urls)
	{
		urls.clear();
	}

	public void listStringAdd(List<String> list, String str)
	{
		if (list == null)
		{
			list = new ArrayList<>();
		}
		list.add(str);
	}

	public String getIntentString(String key)
	{
		return getIntent().getStringExtra(key);
	}

	public String getIntentDataString()
	{
		return null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 横竖屏设置判断
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void initApp()
	{
		app = (App) getApplication();
	}

	public <T> void intentType(Class<T> cs, int type)
	{
		Intent intent = new Intent();
		intent.setClass(this, cs);
		// The extra is read back by getIntentType() in the started activity, which falls back to 0
		// when it is absent.
		intent.putExtra("intentType", type);
		startActivity(intent);
	}

	public int getIntentType()
	{
		return getIntent().getIntExtra("intentType", 0);
	}

	public Intent putIntentString(String key, String value, Class<?> cs)
	{
		Intent intent = new Intent();
		intent.setClass(this, cs);
		intent.putExtra(key, value);
		Log("" + this);
		startActivity(intent);
		// Must come straight after startActivity so the fade-in and the app's own "left" animation
		// apply to this transition.
		overridePendingTransition(R.anim.abc_fade_in, R.anim.left);
		return intent;
	}

	// 设置页眉
	public void setTab(BaseActivity context, String str, boolean isback)
	{
		TextView textView = (TextView) context.findViewById(R.id.tab_text);
		ImageView imageView = (ImageView) context.findViewById(R.id.tab_image_back);
		// The back image finishes the passed activity, not necessarily this one.
		imageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				context.finish();
			}
		});
		textView.setText(str);
		if (isback)
		{
			imageView.setVisibility(View.VISIBLE);
		} else
		{
			// INVISIBLE hides the arrow but keeps its space, so the title does not shift.
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	public void Log(String url)
	{
		Log.i(TAG, url);
	}

	public void showShortToast(String msg)
	{
		App.ToastMgr.builder.display(msg, 0);
	}

	/**
	 * Returns count ids counting up from rsId, which holds only if the resources were generated
	 * consecutively; for example rsId R with count 3 gives {R, R+1, R+2}. A count of 0 gives an
	 * empty array.
	 */
	public int[] getImageResouce(int rsId, int count)
	{
		int[] imageviews = new int[count];
		int id = rsId;
		for (int i = 0; i < count; i++)
		{
			imageviews[i] = id;
			id++;
		}
		return imageviews;
	}

	// 界面跳转
	public void intent(Class<?> cs, int animationType)
	{
		Intent intent = new Intent();

		intent.setClass(this, cs);
		Log("" + this);
		startActivity(intent);
		// Any other animationType value leaves the system's default transition in place.
		if (animationType == HONRI)
		{
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (animationType == ALPHA)
		{
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}

	}

	public void intentString(Class cs, String data, String key)
	{
		Intent intent = new Intent();
		intent.setClass(this, cs);
		intent.putExtra(key, data);
		startActivity(intent);
	}

	// create一个弹出菜单
	public PopupWindow popupWindow;

	/**
	 * Only builds the window, sized to its content; callers must still show it. Inflating with a
	 * null root drops the layout_ attributes of the layout's root view.
	 */
	public void OnCreatePopup_Windows(int layoutResouce)
	{
		// 获取layout
		View contentView = LayoutInflater.from(context).inflate(layoutResouce, null);

		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public class OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			click(v);
		}
	}

	public void click(View v)
	{

	}

	/**
	 * Swaps the field only; listeners already attached to views keep the old object.
	 */
	public void createClick(OnClick click)
	{
		this.click = click;
	}

	public String getSystemTime()
	{
		Date data = new Date();
		// The time is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, shown
		// as a toast and also returned.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strTime = sd.format(data);
		showShortToast(strTime);
		return strTime;
	}

	public void setTab(View view, String str)
	{
		TextView textView = (TextView) view.findViewById(R.id.tab_text);
		textView.setText(str);
	}

	// 滑动事件
	public void touch(View v, MotionEvent event)
	{

	}

	public Ontouch getOntouch()
	{
		return ontouch;
	}

	public void setOntouch()
	{
		ontouch = new Ontouch();
	}

	public class Ontouch implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// 获得坐标
				downX = event.getX();
				Log.i("========>", downX + "");
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				Log.i("========>2", upX + "");
				touch(v, event);
				break;
			}
			// Returning true consumes every event, including ACTION_MOVE and actions not listed,
			// so the view under this listener gets no further default touch handling.
			return true;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only ACTION_DOWN is checked, so the keyboard is hidden once per tap, before the event is
		// dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev))
			{
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event)
	{
		if (v != null && (v instanceof EditText))
		{
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// Strict comparisons make the edge count as outside: for an EditText at left 100 with
			// width 200, right is 300, so a tap at x = 300 hides the keyboard.
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}

		// With null focus or focus outside an EditText, the keyboard is left alone.
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS does not close a keyboard that the user opened explicitly.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 自定义Toast
	 */
	public void ToastShow(Context context, String tvString)
	{
		View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(tvString);
		Toast toast = new Toast(context);
		// The custom toast layout is centred on screen and stays for the long duration.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	
}
