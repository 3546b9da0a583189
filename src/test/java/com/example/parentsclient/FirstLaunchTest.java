package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
	@Test
	public void splashOpensTheGuideWhoseLastPageEntersLogin() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(PagerActivity.class.getName(), next.getComponent().getClassName());

		PagerActivity guide = Robolectric.buildActivity(PagerActivity.class, next).setup().get();
		View enter = guide.findViewById(R.id.pager_button);
		assertEquals(View.GONE, enter.getVisibility());
		((ViewPager) guide.findViewById(R.id.pager_viewpager)).setCurrentItem(1);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(Login.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
