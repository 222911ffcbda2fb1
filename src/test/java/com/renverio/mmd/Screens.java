package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: signing in through the login screen, waiting as a person does, reading screens. */
final class Screens {

	private Screens() {
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	static void idleUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Waits for a dialog other than the one given to show, and returns it. */
	static Dialog nextDialog(Dialog previous) {
		idleUntil("a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != previous && d.isShowing();
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a toast after ShadowToast.reset() and returns its text. */
	static String nextToast() {
		idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text shown under a view, one line each. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** Signs in through LoginActivity as a person does and opens the MainActivity it starts. */
	static MainActivity signIn(String mobile, String pin) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_un)).setText(mobile);
		((EditText) login.findViewById(R.id.et_pw)).setText(pin);
		login.findViewById(R.id.btn_login).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertNotNull("sign-in failed: " + ((TextView) login.findViewById(R.id.tv_error)).getText(), next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The newest value the stand-in wrote to its outbox for this kind and number, or null. */
	static String outbox(String kind, String number) throws Exception {
		Path path = Paths.get("target/outbox.txt");
		String found = null;
		if (Files.exists(path)) {
			List<String> lines = Files.readAllLines(path);
			for (String line : lines) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 3 && parts[0].equals(kind) && parts[1].equals(number)) {
					found = parts[2];
				}
			}
		}
		return found;
	}
}
