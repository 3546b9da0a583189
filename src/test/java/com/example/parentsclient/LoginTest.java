/*
 * Covers the login screen's three outcomes. A right password opens the main screen and saves phone
 * and password with SPUtils. A wrong one keeps the screen with the server's message and saves
 * nothing. An empty phone is refused before any request.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import utils.SPUtils;

public class LoginTest extends Harness {

	@Test
	public void rightPasswordOpensTheMainScreenAndSavesTheAccount() {
		MainActivity main = loggedIn();
		assertEquals("王芳", main.app.getParent().getUname());
		assertEquals("13800000001", SPUtils.get(main, "login", ""));
		assertEquals("123456", SPUtils.get(main, "pwd", ""));
		assertFalse(takesVolumeKey(main));
	}

	@Test
	public void wrongPasswordStaysWithTheServersMessage() {
		Login login = login("13800000001", "654321");
		// The server's reply arrives off the main thread, hence waitFor; the empty-phone refusal
		// below is shown at once.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(SPUtils.contains(login, "login"));
	}

	@Test
	public void emptyPhoneIsRefusedOnTheScreen() {
		Login login = login("", "123456");
		assertEquals("请输入手机号", toast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
