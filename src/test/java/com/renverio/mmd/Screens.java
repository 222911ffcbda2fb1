package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: signing in through the login screen, waiting as a person does, reading screens, the recharge steps. */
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

	/** Waits for a dialog other than the one given (progress dialogs aside) to show, and returns it. */
	static Dialog nextDialog(Dialog previous) {
		idleUntil("a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != previous && d.isShowing() && !(d instanceof ProgressDialog);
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

	/** The text of the TextView with this id under a view, in a dialog or on a screen. */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The message a dialog of the app shows. */
	static String message(Dialog dialog) {
		return text(dialog, R.id.textViewmsg1);
	}

	/** The view the list's adapter makes for a row. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The first group of the pattern in the text, which must hold it. */
	static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return m.group(1);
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
		idleUntil("the sign-in reply", () -> shadowOf(login).peekNextStartedActivity() != null
				|| !text(login, R.id.tv_error).isEmpty());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertNotNull("sign-in failed: " + text(login, R.id.tv_error), next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Picks an item of the options menu and lets the screen it opens show. */
	static void menu(MainActivity main, int item) {
		shadowOf(main).clickMenuItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen (fragment) MainActivity shows, once the main looper has run. */
	static Fragment shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The balance figure once the balance line shows it. */
	static double balance(MainActivity main) {
		TextView line = (TextView) main.findViewById(R.id.textbalance);
		idleUntil("the balance line", () -> line.getText().toString().startsWith("Balance = Rs. "));
		return Double.parseDouble(line.getText().toString().substring(14));
	}

	/** Waits for the balance line to show this balance. */
	static void balanceShows(MainActivity main, double balance) {
		String expected = String.format(Locale.ROOT, "Balance = Rs. %.2f", balance);
		TextView line = (TextView) main.findViewById(R.id.textbalance);
		idleUntil(expected, () -> line.getText().toString().equals(expected));
	}

	/** Taps a tile of the Recharge screen and an operator in its grid; returns the recharge dialog. */
	static Dialog rechargeDialog(MainActivity main, int tile, int operator) {
		Dialog before = ShadowDialog.getLatestDialog();
		main.findViewById(tile).performClick();
		Dialog grid = nextDialog(before);
		((GridView) grid.findViewById(R.id.gridoperator)).performItemClick(null, operator, operator);
		return nextDialog(grid);
	}

	/** The field the code adds to a row of the recharge dialog. */
	static EditText field(Dialog dialog, int row) {
		return (EditText) ((TableRow) dialog.findViewById(row)).getChildAt(0);
	}

	/** Fills a form's fields in order (null keeps a field), taps OK and returns the confirmation. */
	static Dialog submit(Dialog form, String... values) {
		List<EditText> fields = new ArrayList<>();
		collect(form.getWindow().getDecorView(), fields);
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				fields.get(i).setText(values[i]);
			}
		}
		form.findViewById(R.id.BTN_OK).performClick();
		return nextDialog(form);
	}

	private static void collect(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	/** Taps OK on a confirmation and returns the reply it brings. */
	static Dialog confirm(Dialog confirmation) {
		confirmation.findViewById(R.id.BTN_OK1).performClick();
		return nextDialog(confirmation);
	}

	/** A mobile recharge on the Recharge screen, as far as its confirmation: operator, number, amount, OK. */
	static Dialog recharge(MainActivity main, int operator, String number, String amount) {
		return submit(rechargeDialog(main, R.id.imagerecharge, operator), number, amount);
	}

	/** Puts these contacts (name and number each) in the phone's contacts. */
	static void contacts(String[]... nameAndNumber) {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY).rows = nameAndNumber;
	}

	/** The phone's contacts, which belong to the host: the rows that contacts(...) puts there. */
	public static class Contacts extends ContentProvider {
		private String[][] rows = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			for (String[] row : rows) {
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** Starts recording the app's requests. */
	static Requests watchRequests() {
		Requests requests = new Requests();
		ProxySelector.setDefault(requests);
		return requests;
	}

	/** The requests the app makes, as java.net picks a proxy for each: on which thread, to which URL. */
	static final class Requests extends ProxySelector {
		private final List<URI> seen = new CopyOnWriteArrayList<>();
		private final List<URI> onMainThread = new CopyOnWriteArrayList<>();
		/** While set, every request fails as it does when the network is down. */
		volatile boolean offline;

		@Override
		public List<Proxy> select(URI uri) {
			seen.add(uri);
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				onMainThread.add(uri);
			}
			return Collections.singletonList(offline
					? new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 80)) : Proxy.NO_PROXY);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
		}

		/** No request ran on the main thread, and each one that carried the PIN or the plan service's key went over https. */
		void assertSafe(String pin) {
			assertFalse(seen.isEmpty());
			assertEquals("requests on the main thread", Collections.emptyList(), onMainThread);
			for (URI uri : seen) {
				String query = String.valueOf(uri.getQuery());
				boolean secret = query.contains("apikey=") || Arrays.asList(query.split("[^0-9A-Za-z]+")).contains(pin);
				assertTrue("sent in the clear: " + uri, !secret || "https".equals(uri.getScheme()));
			}
		}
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
