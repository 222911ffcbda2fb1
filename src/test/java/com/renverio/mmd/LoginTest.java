/*
 * Drives LoginActivity through its checks: blank and wrong credentials, remember-me prefill across
 * launches, PIN reset through its dialog, the update prompt, and the permission shortcut.
 * Credentials and PINs come from seeded accounts, and new PINs come from Screens.outbox.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static LoginActivity open() {
		// setup runs the activity through its lifecycle until it is resumed and visible.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types the mobile and PIN, taps Login and returns the error line; no screen may open. */
	private static String refused(LoginActivity login, String mobile, String pin) {
		((EditText) login.findViewById(R.id.et_un)).setText(mobile);
		((EditText) login.findViewById(R.id.et_pw)).setText(pin);
		login.findViewById(R.id.btn_login).performClick();
		// The error line is filled in later, so the test waits until it is non-empty.
		Screens.idleUntil("the error line", () -> !Screens.text(login, R.id.tv_error).isEmpty());
		// No started activity and no finishing means the refused login stayed on this screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		return Screens.text(login, R.id.tv_error);
	}

	@Test
	public void signInSavesCredentialsAndRememberMePrefillsTheNextLaunch() {
		Screens.Requests requests = Screens.watchRequests();
		LoginActivity login = open();
		// A nine-digit mobile also gets the blank-field message.
		assertEquals("Mobile Number field is blank.", refused(login, "900000010", "1234"));
		assertEquals("Password field is blank.", refused(login, "9000000101", ""));
		assertEquals("Sorry!! Incorrect Mobile Number or Password", refused(login, "9000000101", "9999"));

		// A successful sign-in with remember-me left checked must save the credentials for the
		// next launch.
		Screens.signIn("9000000101", "1234");
		login = open();
		assertTrue(((CheckBox) login.findViewById(R.id.loginchkbxremember)).isChecked());
		assertEquals("9000000101", Screens.text(login, R.id.et_un));
		assertEquals("1234", Screens.text(login, R.id.et_pw));

		((CheckBox) login.findViewById(R.id.loginchkbxremember)).setChecked(false);
		// This time remember-me is unchecked before login, so the launch after it must come up
		// empty.
		login.findViewById(R.id.btn_login).performClick();
		// login is reassigned below, so the lambda needs this effectively final copy.
		LoginActivity signedIn = login;
		Screens.idleUntil("the main screen", () -> shadowOf(signedIn).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		login = open();
		assertFalse(((CheckBox) login.findViewById(R.id.loginchkbxremember)).isChecked());
		assertEquals("", Screens.text(login, R.id.et_un));
		assertEquals("", Screens.text(login, R.id.et_pw));
		requests.assertSafe("1234");
	}

	@Test
	public void resetPinRefusesShortNumberThenNewPinFromOutboxReplacesTheOld() throws Exception {
		Screens.Requests requests = Screens.watchRequests();
		String mobile = "9000000102";
		// If no PIN SMS exists for this number yet, the test assumes the account still has 2345.
		String old = Screens.outbox("PIN", mobile);
		old = old != null ? old : "2345";
		LoginActivity login = open();
		login.findViewById(R.id.btn_rstpin).performClick();
		Dialog reset = ShadowDialog.getLatestDialog();
		EditText number = (EditText) reset.findViewById(R.id.edtmobrst);

		ShadowToast.reset();
		// A nine-digit number gets the toast, and the dialog stays open.
		number.setText("900000010");
		reset.findViewById(R.id.BTN_OK1pin).performClick();
		assertEquals("Please Enter 10 Digit Mobile No.", Screens.nextToast());
		assertTrue(reset.isShowing());

		ShadowToast.reset();
		number.setText(mobile);
		reset.findViewById(R.id.BTN_OK1pin).performClick();
		// A full number resets the PIN, shows the toast and closes the dialog.
		assertEquals("Your PIN has been reset. The new PIN has been sent to " + mobile + " by SMS.", Screens.nextToast());
		assertFalse(reset.isShowing());

		String pin = Screens.outbox("PIN", mobile);
		assertNotNull(pin);
		// The new PIN must differ from the old, and the old one must now be refused.
		assertFalse(pin.equals(old));
		assertEquals("Sorry!! Incorrect Mobile Number or Password", refused(login, mobile, old));
		Screens.signIn(mobile, pin);
		requests.assertSafe(pin);
	}

	@Test
	public void updatePromptOpensTheStoreLink() {
		LoginActivity login = open();
		// ShadowDialog's latest dialog can belong to another activity, so the test waits for a
		// showing one whose context wraps this login.
		Screens.idleUntil("the update prompt", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == login;
		});
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("Update New Version", Screens.text(prompt, R.id.textViewtitle1));
		// The prompt names the running version, 1.0, and the newer one, 1.1.
		assertEquals("Your application running old version (1.0). So please update to newer version (1.1) for new features.",
				Screens.message(prompt));
		prompt.findViewById(R.id.BTN_OK1).performClick();
		// Nothing on Robolectric's device handles market:, yet it starts the intent without
		// ActivityNotFoundException, so the https fallback is not taken.
		Intent store = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link carries the app's package as the id query.
		assertEquals("market://details?id=com.renverio.mmd", store.getDataString());
		assertFalse(prompt.isShowing());
	}

	@Test
	public void permissionButtonOpensTheAppDetailsSettings() {
		LoginActivity login = open();
		login.findViewById(R.id.imagepermission).performClick();
		Intent settings = shadowOf(login).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings page is opened for this package through a package: URI.
		assertEquals("package:com.renverio.mmd", settings.getDataString());
	}
}
