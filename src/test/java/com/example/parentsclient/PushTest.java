package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import utils.BundleUtils;
import utils.SPUtils;

/**
 * A push opens the launcher with the SDK's extra while a parent is logged in: the launcher opens
 * the push's screen as it resumes, before its own login goes out; or the SDK tells the app's
 * receiver, whose report push the launcher's login opens.
 */
public class PushTest extends Harness {

	private static Start pushed(String extra) {
		loggedIn();
		// Left by the first launch
		SPUtils.put(app(), "start", true);
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("cn.jpush.android.EXTRA", extra);
		return Robolectric.buildActivity(Start.class, intent).setup().get();
	}

	private static String startedNow(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeworkReminderOpensTheMainScreen() {
		assertEquals(MainActivity.class.getName(), startedNow(pushed("{\"param\":{\"type\":1}}")));
	}

	@Test
	public void reportPushOpensThatReportWhoseBackKeyOpensTheMainScreen() {
		StatisticalReports report = opened(
				pushed("{\"param\":{\"type\":2,\"assignmen_id\":\"d3\",\"class_id\":\"c2\"}}"),
				StatisticalReports.class);
		waitFor(() -> report.pager.getChildCount() == 2);
		for (int page = 0; page < 2; page++) {
			ListView table = (ListView) report.pager.getChildAt(page).findViewById(R.id.item_list);
			// The head and one row for each of the class's four students
			assertEquals(1 + 4, table.getAdapter().getCount());
		}
		while (shadowOf(report).getNextStartedActivity() != null) {
			// what the launcher's own login opened meanwhile
		}
		assertTrue(report.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(MainActivity.class.getName(), startedNow(report));
	}

	@Test
	public void reportPushFromTheNotificationEndsOnThatReportWhoseBackArrowOpensTheMainScreen() {
		loggedIn();
		SPUtils.put(app(), "start", true);
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// what the login opened
		}
		String payload = "{\"param\":{\"type\":2,\"assignmen_id\":\"a12\",\"class_id\":\"c1\"}}";
		app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
				.setPackage(app().getPackageName()).putExtra("cn.jpush.android.EXTRA", payload));
		idle();
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(Start.class.getName(), started.getComponent().getClassName());
		StatisticalReports report = opened(
				Robolectric.buildActivity(Start.class, started).setup().get(), StatisticalReports.class);
		assertEquals(payload, report.getIntent().getStringExtra("pushData"));
		waitFor(() -> report.pager.getChildCount() == 2
				&& ((ListView) report.pager.getChildAt(0).findViewById(R.id.item_list)).getAdapter() != null);
		assertNull(shadowOf(report).getNextStartedActivity());

		report.findViewById(R.id.tab_image_back).performClick();
		assertEquals(MainActivity.class.getName(), startedNow(report));
		assertFalse(BundleUtils.getIsJupushIntent());
	}

	@Test
	public void payloadThatIsNotJsonFallsBackToTheMainScreen() {
		assertEquals(MainActivity.class.getName(), startedNow(pushed("not json")));
	}
}
