/*
 * Drives two screens reached from the "me" tab of a logged-in parent: the feedback screen, checked
 * against what the server stores, and the about screen, checked for its title, name, version and
 * back arrow. fromMeTab taps a row of that tab, and opened() then checks and builds the activity
 * the tap started.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.junit.Test;

public class FeedbackTest extends Harness {

	/**
	 * The class parameter types the returned screen, and opened() fails the test if the tap starts
	 * any other activity.
	 */
	private static <T extends android.app.Activity> T fromMeTab(MainActivity main, int item, Class<T> screen) {
		tap(meTab(main), item);
		return opened(main, screen);
	}

	@Test
	public void feedbackIsPostedAndTheScreenCloses() {
		FeedBackActivity feedback = fromMeTab(loggedIn(), R.id.item2, FeedBackActivity.class);
		// An empty submission is refused on the device with a toast, so the server's feedback list
		// is still empty afterwards.
		tap(feedback.getWindow().getDecorView(), R.id.put);
		assertEquals("请输入您的意见", toast());
		assertEquals(0, server.data().getJSONArray("feedback").size());

		type(feedback, R.id.edit, "希望能看到每道题的讲解");
		type(feedback, R.id.number, "13800000001");
		tap(feedback.getWindow().getDecorView(), R.id.put);
		// The post returns on the main looper after xUtils works on its own thread, so the screen
		// finishing marks the reply; only then is record 0 read.
		waitFor(feedback::isFinishing);
		JSONObject stored = server.data().getJSONArray("feedback").getJSONObject(0);
		assertEquals("希望能看到每道题的讲解", stored.getString("feedback_content"));
		assertEquals("13800000001", stored.getString("contact_way"));
		assertEquals("p1", stored.getString("user_id"));
	}

	@Test
	public void aboutShowsTheAppsNameAndVersionAndGoesBack() {
		AboutActivity about = fromMeTab(loggedIn(), R.id.item3, AboutActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.tab_text)).getText().toString());
		ArrayList<View> shown = new ArrayList<>();
		// With FIND_VIEWS_WITH_TEXT the views whose text contains the phrase are collected, and
		// exactly one match means the name appears once.
		about.getWindow().getDecorView().findViewsWithText(shown, "家长端", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		View back = about.findViewById(R.id.tab_image_back);
		assertEquals(View.VISIBLE, back.getVisibility());
		assertFalse(about.isFinishing());
		// performClick runs the listener at once, so the activity is finishing without any idling.
		back.performClick();
		assertTrue(about.isFinishing());
	}
}
