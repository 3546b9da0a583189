/*
 * Checks what Start does after its splash. On a fresh install it opens the guide pager, whose
 * button on page 1 leads to Login. With a saved "start" flag, phone and password, it logs in and
 * opens the main screen. launch() idles the looper past the splash so the next activity is queued.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import utils.SPUtils;

public class FirstLaunchTest extends Harness {

	private Start launch() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		// The splash animator runs for 4 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return start;
	}

	@Test
	public void splashOpensTheGuideWhoseLastPageEntersLogin() {
		PagerActivity guide = opened(launch(), PagerActivity.class);
		View enter = guide.findViewById(R.id.pager_button);
		// The enter button is hidden on page 0, and the volume key is left to the system there;
		// selecting page 1 shows the button.
		assertEquals(View.GONE, enter.getVisibility());
		assertFalse(takesVolumeKey(guide));
		((ViewPager) guide.findViewById(R.id.pager_viewpager)).setCurrentItem(1);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		opened(guide, Login.class);
	}

	@Test
	public void laterLaunchWithASavedLoginLogsInByItself() {
		// These three saved values take the later-launch path: no guide, and a login with the
		// stored phone and password.
		SPUtils.put(app(), "start", true);
		SPUtils.put(app(), "login", "13800000001");
		SPUtils.put(app(), "pwd", "123456");
		MainActivity main = opened(launch(), MainActivity.class);
		assertEquals("王芳", main.app.getParent().getUname());
		assertEquals(2, main.app.getParent().getChild().size());
	}
}
