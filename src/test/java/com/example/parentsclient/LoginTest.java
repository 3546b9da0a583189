package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import utils.SPUtils;

public class LoginTest extends Harness {

	private Login login(String phone, String pwd) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_pwd, pwd);
		tap(login.getWindow().getDecorView(), R.id.login);
		return login;
	}

	@Test
	public void rightPasswordOpensTheMainScreenAndSavesTheAccount() {
		Login login = login("13800000001", "123456");
		MainActivity main = opened(login, MainActivity.class);
		assertEquals("王芳", main.app.getParent().getUname());
		assertEquals("13800000001", SPUtils.get(main, "login", ""));
		assertEquals("123456", SPUtils.get(main, "pwd", ""));
	}

	@Test
	public void wrongPasswordStaysWithTheServersMessage() {
		Login login = login("13800000001", "654321");
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(false, SPUtils.contains(login, "login"));
	}

	@Test
	public void emptyPhoneIsRefusedOnTheScreen() {
		Login login = login("", "123456");
		assertEquals("请输入手机号", toast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
