/*
 * Opens the launcher activity named in the manifest and lets the splash run. It then keeps
 * building each activity the current screen starts, until three seconds pass with none. Finally it
 * prints the last screen's class and the texts it shows, which collectTexts gathers depth-first
 * from the decor view.
 */
package com.example.parentsclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: opens the manifest's launcher activity as a fresh
 * install does, against the stand-in server, lets the splash run, follows the screens it opens
 * and prints the one it reached with its texts.
 */
public class StartApp extends Harness {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent resolves the manifest's launcher activity, so its class is looked up
		// by name, not written here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Five seconds of looper time let the splash finish and queue its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Each new screen restarts a three-second real-time window, and the loop ends only once
		// the chain of screens stops. The sleep lets replies from other threads arrive meanwhile.
		long quietUntil = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < quietUntil) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
						next).setup().get();
				quietUntil = System.currentTimeMillis() + 3000;
			}
			Thread.sleep(20);
		}
		List<String> texts = new ArrayList<String>();
		collectTexts(screen.getWindow().getDecorView(), texts);
		System.out.println("Reached screen: " + screen.getClass().getSimpleName());
		System.out.println("Texts on it: " + (texts.isEmpty() ? "(none)" : String.join(" | ", texts)));
	}

	static void collectTexts(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// An empty text falls back to the hint, so blank input fields still report what they
			// ask for.
			CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
