/*
 * Registers a new phone through the login screen's code path, then fills in the profile screen,
 * Perfect_Information. codeEntered asks for a code, reads it from the server's record of sent
 * codes, and types either it or a code sure to differ. The profile tests cover the sex picker,
 * saving into the main screen, and refusing an empty name.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import view.PickerView;

public class RegisterTest extends Harness {
	/**
	 * No account uses this number, so registering it can succeed.
	 */
	private static final String PHONE = "13500000000";

	/** Sends the code to the free phone and enters it with a password. */
	private Login codeEntered(boolean rightCode) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.login_phone, PHONE);
		tap(login.getWindow().getDecorView(), R.id.send_code);
		// The code is sent off the main thread, and the server's record for the phone stays null
		// until then.
		waitFor(() -> server.codeSentTo(PHONE) != null);
		String code = server.codeSentTo(PHONE);
		// A wrong code: 000000 unless that is the sent code, then 111111, so it never matches.
		type(login, R.id.login_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
		type(login, R.id.login_pwd, "abc123");
		tap(login.getWindow().getDecorView(), R.id.register);
		return login;
	}

	/**
	 * Each profile row holds its value in a pi_information_showtext view found inside that row.
	 */
	private static TextView value(Perfect_Information screen, int row) {
		return (TextView) screen.findViewById(row).findViewById(R.id.pi_information_showtext);
	}

	@Test
	public void registeredPhoneCompletesItsProfileIntoTheMainScreen() {
		Perfect_Information profile = opened(codeEntered(true), Perfect_Information.class);
		assertFalse(takesVolumeKey(profile));
		value(profile, R.id.item1).setText("赵敏");
		profile.findViewById(R.id.item2).performClick();
		idle();
		// The wheel holds 男 and 女 with 女 in the middle: a drag down turns 男 into the middle.
		PickerView picker = profile.pickerView;
		// The touch points are worked out from the picker's measured size, so the popup must
		// already be laid out.
		assertTrue(picker.getHeight() > 0);
		float middle = picker.getHeight() / 2f;
		float x = picker.getWidth() / 2f;
		touch(picker, MotionEvent.ACTION_DOWN, x, middle);
		touch(picker, MotionEvent.ACTION_MOVE, x, middle + picker.getHeight() / 5f);
		touch(picker, MotionEvent.ACTION_UP, x, middle + picker.getHeight() / 5f);
		// pop_true confirms the picked value into the sex row.
		tap(profile.popupWindow.getContentView(), R.id.pop_true);
		assertEquals("男", value(profile, R.id.item2).getText().toString());
		value(profile, R.id.item3).setText("13900000009");
		tap(profile.getWindow().getDecorView(), R.id.save);

		MainActivity main = opened(profile, MainActivity.class);
		assertEquals("赵敏", main.app.getParent().getUname());
		// The profile saved the chosen first wheel entry as sex 0.
		assertEquals(0, main.app.getParent().getSex());
		assertEquals("吴晨", main.app.getParent().getChild().get(0).getUname());
	}

	@Test
	public void emptyNameIsRefusedOnTheScreen() {
		Perfect_Information profile = opened(codeEntered(true), Perfect_Information.class);
		value(profile, R.id.item3).setText("13900000009");
		tap(profile.getWindow().getDecorView(), R.id.save);
		assertEquals("请输入姓名", toast());
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void wrongCodeRegistersNothing() {
		// The count before registering shows that a wrong code adds no user record.
		int users = server.data().getJSONArray("users").size();
		Login login = codeEntered(false);
		waitFor(() -> "验证码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(users, server.data().getJSONArray("users").size());
	}
}
