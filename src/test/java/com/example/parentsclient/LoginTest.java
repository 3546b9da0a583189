package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
		assertEquals("王芳", login.app.getParent().getUname());
		assertEquals("13800000001", SPUtils.get(main, "login", ""));
		assertEquals("123456", SPUtils.get(main, "pwd", ""));
	}
}
