package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import dialog.Mydialog;

import fragment.ChildWorkFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import utils.BundleUtils;

/**
 * Runs each test as a fresh install against a fresh stand-in server, reached through the JVM's
 * proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// A fresh process: xUtils keeps the first Application it saw, and the app's statics stay
		// from one test to the next.
		Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, RuntimeEnvironment.getApplication());
		Mydialog.dialog = null;
		ChildWorkFragment.childs = null;
		BundleUtils.setIsJupushIntent(false);
	}

	@After
	public void stopServer() {
		server.stop();
		// The app's crash handler ends the JVM: keep it to the test that installed it.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** The stand-in's record in the list whose key has the value. */
	protected JSONObject stored(String list, String key, String value) {
		for (Object item : server.data().getJSONArray(list)) {
			if (value.equals(((JSONObject) item).getString(key))) {
				return (JSONObject) item;
			}
		}
		throw new AssertionError("no " + key + " " + value + " in " + list);
	}

	/** Runs the main looper for a moment: its queue, and the frames that lay out and draw. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper, where xUtils calls back from its own threads, until it holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one, checks which, and opens it. */
	protected static <T extends Activity> T opened(Activity from, Class<T> expected) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static Login login(String phone, String pwd) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_pwd, pwd);
		tap(login.getWindow().getDecorView(), R.id.login);
		return login;
	}

	/** The main screen of the seeded parent, logged in through the login screen. */
	protected static MainActivity loggedIn() {
		return opened(login("13800000001", "123456"), MainActivity.class);
	}

	/** Opens the main screen's "me" tab and returns its view. */
	protected static View meTab(MainActivity main) {
		main.findViewById(R.id.tab3).performClick();
		idle();
		return main.findViewById(R.id.outlogin).getRootView();
	}

	/** Drags the list up past its end, as a user loads the next page. */
	protected static void pullUp(PullToRefreshListView list) {
		ListView inner = list.getRefreshableView();
		// The last row, above the loading footer
		inner.setSelection(inner.getCount() - 2);
		idle();
		float x = list.getWidth() / 2f;
		float y = list.getHeight() * 0.8f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// In small steps, so the list passes "pull" before "release to refresh"
		for (int i = 1; i <= 30; i++) {
			touch(list, MotionEvent.ACTION_MOVE, x, y - i * 20);
		}
		touch(list, MotionEvent.ACTION_UP, x, y - 30 * 20);
	}

	protected static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	protected static application.App app() {
		return (application.App) RuntimeEnvironment.getApplication();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Whether the activity keeps a volume key from the system. */
	protected static boolean takesVolumeKey(Activity activity) {
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
	}

	protected static void tap(View root, int id) {
		root.findViewById(id).performClick();
	}
}
