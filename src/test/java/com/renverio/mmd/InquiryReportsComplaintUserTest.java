package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inquiry (I1, I2), Reports (P1-P3, R4 on the search), Complaint (C1, C2) and Create User (U1), tapped through as a person does. */
@RunWith(RobolectricTestRunner.class)
public class InquiryReportsComplaintUserTest {

	/** Signs in and opens a screen from the options menu. */
	private static MainActivity open(String mobile, String pin, int menu) {
		MainActivity main = Screens.signIn(mobile, pin);
		shadowOf(main).clickMenuItem(menu);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The next dialog to show that is not the "Please Wait..." one. */
	private static Dialog shown(Dialog previous) {
		Screens.idleUntil("a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != previous && d.isShowing() && !(d instanceof ProgressDialog);
		});
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.textViewmsg1)).getText().toString();
	}

	/** Taps a tile; answers its form, if any, with the values (null keeps a field), then confirms; returns the reply. */
	private static Dialog tap(View tile, String... values) {
		tile.performClick();
		Dialog confirm = shown(null);
		if (confirm.findViewById(R.id.BTN_OK) != null) {
			confirm = submit(confirm, values);
		}
		confirm.findViewById(R.id.BTN_OK1).performClick();
		return shown(confirm);
	}

	/** Fills a form's fields in order, taps OK and returns the confirmation. */
	private static Dialog submit(Dialog form, String... values) {
		List<EditText> fields = new ArrayList<>();
		collect(form.getWindow().getDecorView(), fields);
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				fields.get(i).setText(values[i]);
			}
		}
		form.findViewById(R.id.BTN_OK).performClick();
		return shown(form);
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

	/** The first line of each row of a report's list. */
	private static List<String> rows(Dialog report) {
		ListView list = (ListView) report.findViewById(R.id.lvtransaction123);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.txtrow1)).getText().toString());
		}
		return rows;
	}

	/** Taps a report's row and returns the detail it opens. */
	private static Dialog detail(Dialog report, int position) {
		ListView list = (ListView) report.findViewById(R.id.lvtransaction123);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shown(report);
	}

	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		return m.group(1);
	}

	@Test
	public void balanceInquiryShowsTheBalance() {
		MainActivity main = open("9000000101", "1234", 2);
		TextView line = (TextView) main.findViewById(R.id.textbalance);
		Screens.idleUntil("the balance line", () -> line.getText().toString().startsWith("Balance = Rs. "));
		Dialog reply = tap(main.findViewById(R.id.imagebalanceinq));
		assertEquals("Info", ((TextView) reply.findViewById(R.id.textViewtitle1)).getText().toString());
		assertEquals("Your Balance is Rs " + line.getText().toString().substring(14), message(reply));
	}

	@Test
	public void rechargeInquiryShowsARechargeMadeHereAndRefusesAnUnknownId() {
		MainActivity main = Screens.signIn("9000000109", "9012");
		main.findViewById(R.id.imagerecharge).performClick();
		((GridView) shown(null).findViewById(R.id.gridoperator)).performItemClick(null, 0, 0); // Airtel
		Dialog confirm = submit(shown(null), "9812300001", "15");
		assertEquals("Rr Airtel 9812300001 15 ****", message(confirm));
		confirm.findViewById(R.id.BTN_OK1).performClick();
		String made = message(shown(confirm));
		assertTrue(made, made.startsWith("Recharge Successful"));
		String id = find("Recharge Id: (\\d+)", made);

		shadowOf(main).clickMenuItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		String shown = message(tap(main.findViewById(R.id.imagerechargeinq), id));
		assertTrue(shown, shown.startsWith("Recharge Id: " + id + "\n") && shown.contains("Status: Success")
				&& shown.contains("Operator: Airtel") && shown.contains("Number: 9812300001") && shown.contains("Amount: Rs 15.00"));
		assertEquals("No recharge found with id '99999999'.", message(tap(main.findViewById(R.id.imagerechargeinq), "99999999")));
	}

	@Test
	public void lastTransactionsNewestFirstOpenDetailAndOfferComplaintOnSuccessOnly() {
		MainActivity main = open("9000000110", "1357", 3);
		Dialog report = tap(main.findViewById(R.id.imagelasttrans));
		assertEquals(Arrays.asList("SUCCESS - 200.00 - 9448300007", "SUCCESS - 239.00 - 7012300006",
				"SUCCESS - 299.00 - 9812300001", "FAILED - 50.00 - 9869300008", "SUCCESS - 149.00 - 9912300003"), rows(report));

		Dialog failed = detail(report, 3);
		assertTrue(message(failed), message(failed).contains("Status : FAILED\nRecharge ID : 2005\n"));
		assertEquals("OK", ((TextView) failed.findViewById(R.id.BTN_OK1)).getText().toString());
		failed.findViewById(R.id.BTN_OK1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(failed, ShadowDialog.getLatestDialog());
		assertFalse(failed.isShowing() || report.isShowing());

		Dialog success = detail(tap(main.findViewById(R.id.imagelasttrans)), 0);
		assertTrue(message(success), message(success).contains("Status : SUCCESS\nRecharge ID : 2008\nMobile : 9448300007\n"));
		assertEquals("Complaint", ((TextView) success.findViewById(R.id.BTN_OK1)).getText().toString());
		success.findViewById(R.id.BTN_OK1).performClick();
		Dialog confirm = submit(shown(success), null, "Bill not updated");
		assertEquals("com 2008 **** Bill not updated", message(confirm));
		confirm.findViewById(R.id.BTN_OK1).performClick();
		String reply = message(shown(confirm));
		assertTrue(reply, reply.startsWith("Complaint registered") && reply.contains("Recharge Id: 2008 "));
	}

	/** The phone's contacts: one, saved with the country code. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { "Ravi", "+91 98123-00001" });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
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

	@Test
	public void searchByMobileFromContactsShowsThatNumbersRechargesOnly() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MainActivity main = open("9000000111", "2468", 3);
		main.findViewById(R.id.imagesearchmob).performClick();
		Dialog form = shown(null);
		TableRow row = (TableRow) form.findViewById(R.id.tableRow1);
		row.getChildAt(1).performClick();
		ListView contacts = (ListView) shown(form).findViewById(R.id.ListView01);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		assertEquals("9812300001", ((EditText) row.getChildAt(0)).getText().toString());
		Dialog confirm = submit(form);
		assertEquals("srcmob 9812300001 ****", message(confirm));
		confirm.findViewById(R.id.BTN_OK1).performClick();
		assertEquals(Arrays.asList("SUCCESS - 49.00 - 9812300001", "SUCCESS - 99.00 - 9812300001"), rows(shown(confirm)));
	}

	@Test
	public void creditListShowsTheTopUps() {
		MainActivity main = open("9000000111", "2468", 3);
		String shown = message(tap(main.findViewById(R.id.imagecrdlist)));
		assertTrue(shown, shown.startsWith("\n( 1 )\nAmount : 1000.00\n") && shown.contains("PaymentType : UPI\n")
				&& shown.contains("\n( 2 )\nAmount : 4000.00\n") && shown.contains("Remark : Weekly stock") && !shown.contains("( 3 )"));
	}

	@Test
	public void registeredComplaintGetsAnIdWhoseStatusIsPending() {
		MainActivity main = open("9000000112", "3579", 5);
		String reply = message(tap(main.findViewById(R.id.imagecomplaint), "2013", "Talktime still not credited"));
		assertTrue(reply, reply.startsWith("Complaint registered") && reply.contains("Recharge Id: 2013 "));
		String id = find("Complaint Id: (\\d+)", reply);
		String status = message(tap(main.findViewById(R.id.imagecompstatus), id));
		assertTrue(status, status.startsWith("Complaint Id: " + id + "\n") && status.contains("Status: Pending"));
	}

	@Test
	public void createUserRefusesBadNameOrMobileThenMakesAnAccountThatSignsIn() throws Exception {
		MainActivity main = open("9000000113", "4680", 6);
		EditText name = (EditText) ((TableRow) main.findViewById(R.id.tableRow1)).getChildAt(0);
		EditText mobile = (EditText) ((TableRow) main.findViewById(R.id.tableRow2)).getChildAt(0);
		Dialog before = ShadowDialog.getLatestDialog();
		String number = "97" + String.format("%08d", new Random().nextInt(100000000));
		String[][] refused = { { "A", number, "Invalid User Name." }, { "Nikhil Stores", "970000001", "Invalid Mobile No." } };
		for (String[] c : refused) {
			ShadowToast.reset();
			name.setText(c[0]);
			mobile.setText(c[1]);
			main.findViewById(R.id.btn_crtusr).performClick();
			assertEquals(c[2], Screens.nextToast());
			assertSame(before, ShadowDialog.getLatestDialog());
		}
		mobile.setText(number);
		String reply = message(tap(main.findViewById(R.id.btn_crtusr)));
		assertTrue(reply, reply.startsWith("User created successfully") && reply.contains("Name: Nikhil Stores"));
		String pin = Screens.outbox("PIN", number);
		assertNotNull(pin);
		assertNotNull(Screens.signIn(number, pin));
	}
}
