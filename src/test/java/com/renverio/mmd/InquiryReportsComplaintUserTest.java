/*
 * Each test signs in with its own seeded mobile and PIN and opens a screen by menu id, which
 * matches MainActivity's numbering: 2 Inquiry, 3 Reports, 5 Complaint, 6 Create User. The helpers
 * open, tap, rows and detail chain the dialogs the way a user moves through them: a tile opens a
 * form or a confirm, the form is submitted, the confirm is accepted, and the reply is checked.
 * Confirm messages show the PIN as ****. Tests that record requests end by calling assertSafe with
 * the PIN used.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inquiry, Reports (with contacts on the search), Complaint and Create User, tapped through as a person does. */
@RunWith(RobolectricTestRunner.class)
public class InquiryReportsComplaintUserTest {

	/** Signs in and opens a screen from the options menu. */
	private static MainActivity open(String mobile, String pin, int menu) {
		MainActivity main = Screens.signIn(mobile, pin);
		// Picks the options item with this id, which swaps in that screen's fragment.
		Screens.menu(main, menu);
		return main;
	}

	/** Taps a tile; answers its form, if any, with the values (null keeps a field), then confirms; returns the reply. */
	private static Dialog tap(View tile, String... values) {
		tile.performClick();
		Dialog confirm = Screens.nextDialog(null);
		// Only a form carries BTN_OK. A tile that opens its confirm straight away skips the submit
		// step and ignores values.
		if (confirm.findViewById(R.id.BTN_OK) != null) {
			confirm = Screens.submit(confirm, values);
		}
		// Accepting the confirm yields the reply dialog the caller checks.
		return Screens.confirm(confirm);
	}

	/** The first line of each row of a report's list. */
	private static List<String> rows(Dialog report) {
		// Reports show their results in the list with this id inside the report dialog.
		ListView list = (ListView) report.findViewById(R.id.lvtransaction123);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's first line reads like "SUCCESS - 200.00 - 9448300007": status, amount,
			// mobile.
			rows.add(Screens.text(Screens.row(list, i), R.id.txtrow1));
		}
		return rows;
	}

	/** Taps a report's row and returns the detail it opens. */
	private static Dialog detail(Dialog report, int position) {
		ListView list = (ListView) report.findViewById(R.id.lvtransaction123);
		// The row view, its position and an id equal to the position are passed, as a real tap
		// would supply them.
		list.performItemClick(Screens.row(list, position), position, position);
		// The detail is the dialog opened after the report.
		return Screens.nextDialog(report);
	}

	@Test
	public void balanceInquiryShowsTheBalance() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = open("9000000101", "1234", 2);
		TextView line = (TextView) main.findViewById(R.id.textbalance);
		// The balance line is filled in later, so the test waits for the prefix before reading it.
		Screens.idleUntil("the balance line", () -> line.getText().toString().startsWith("Balance = Rs. "));
		Dialog reply = tap(main.findViewById(R.id.imagebalanceinq));
		assertEquals("Info", Screens.text(reply, R.id.textViewtitle1));
		// "Balance = Rs. " is 14 characters long. So "Balance = Rs. 500.00" gives "500.00", and
		// the reply must read "Your Balance is Rs 500.00".
		assertEquals("Your Balance is Rs " + line.getText().toString().substring(14), Screens.message(reply));
		requests.assertSafe("1234");
	}

	@Test
	public void rechargeInquiryShowsARechargeMadeHereAndRefusesAnUnknownId() {
		MainActivity main = Screens.signIn("9000000109", "9012");
		// Grid position 0 is Airtel. The confirm lists operator, number and amount, and masks the
		// PIN.
		Dialog confirm = Screens.recharge(main, 0, "9812300001", "15"); // Airtel
		assertEquals("Rr Airtel 9812300001 15 ****", Screens.message(confirm));
		String made = Screens.message(Screens.confirm(confirm));
		assertTrue(made, made.startsWith("Recharge Successful"));
		// The first regex group captures the digits of the new recharge id.
		String id = Screens.find("Recharge Id: (\\d+)", made);

		Screens.menu(main, 2);
		// The id typed into the inquiry form must come back with status, operator, number and a
		// two-decimal amount.
		String shown = Screens.message(tap(main.findViewById(R.id.imagerechargeinq), id));
		assertTrue(shown, shown.startsWith("Recharge Id: " + id + "\n") && shown.contains("Status: Success")
				&& shown.contains("Operator: Airtel") && shown.contains("Number: 9812300001") && shown.contains("Amount: Rs 15.00"));
		// An id with no recharge gets this refusal instead of a record.
		assertEquals("No recharge found with id '99999999'.",
				Screens.message(tap(main.findViewById(R.id.imagerechargeinq), "99999999")));
	}

	@Test
	public void lastTransactionsNewestFirstOpenDetailAndOfferComplaintOnSuccessOnly() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = open("9000000110", "1357", 3);
		Dialog report = tap(main.findViewById(R.id.imagelasttrans));
		// The list is newest first, so position 3 is the one failed recharge, and positions 0 to 2
		// are the latest successes.
		assertEquals(Arrays.asList("SUCCESS - 200.00 - 9448300007", "SUCCESS - 239.00 - 7012300006",
				"SUCCESS - 299.00 - 9812300001", "FAILED - 50.00 - 9869300008", "SUCCESS - 149.00 - 9912300003"), rows(report));

		Dialog failed = detail(report, 3);
		// The detail for the failed row names recharge 2005.
		assertTrue(Screens.message(failed), Screens.message(failed).contains("Status : FAILED\nRecharge ID : 2005\n"));
		// On a failed record the button reads OK rather than Complaint.
		assertEquals("OK", Screens.text(failed, R.id.BTN_OK1));
		failed.findViewById(R.id.BTN_OK1).performClick();
		// The looper is run so the dismissals posted by OK take effect.
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is still the failed detail, so OK opened nothing new.
		assertSame(failed, ShadowDialog.getLatestDialog());
		// OK closes both the detail and the report beneath it.
		assertFalse(failed.isShowing() || report.isShowing());

		// A new report is opened because the old one closed. Position 0 is the newest success,
		// recharge 2008.
		Dialog success = detail(tap(main.findViewById(R.id.imagelasttrans)), 0);
		assertTrue(Screens.message(success),
				Screens.message(success).contains("Status : SUCCESS\nRecharge ID : 2008\nMobile : 9448300007\n"));
		assertEquals("Complaint", Screens.text(success, R.id.BTN_OK1));
		success.findViewById(R.id.BTN_OK1).performClick();
		// Passing null keeps the recharge id already filled from the detail, so only the reason is
		// typed.
		Dialog confirm = Screens.submit(Screens.nextDialog(success), null, "Bill not updated");
		// The complaint confirm reads "com", the recharge id, the masked PIN, then the reason.
		assertEquals("com 2008 **** Bill not updated", Screens.message(confirm));
		String reply = Screens.message(Screens.confirm(confirm));
		assertTrue(reply, reply.startsWith("Complaint registered") && reply.contains("Recharge Id: 2008 "));
		requests.assertSafe("1357");
	}

	@Test
	public void searchByMobileFromContactsShowsThatNumbersRechargesOnly() {
		Screens.contacts(new String[] { "Ravi", "+91 98123-00001" }); // saved with the country code
		MainActivity main = open("9000000111", "2468", 3);
		main.findViewById(R.id.imagesearchmob).performClick();
		Dialog form = Screens.nextDialog(null);
		TableRow row = (TableRow) form.findViewById(R.id.tableRow1);
		// Child 0 of the row is the mobile field, and child 1 opens the contact picker.
		row.getChildAt(1).performClick();
		ListView contacts = (ListView) Screens.nextDialog(form).findViewById(R.id.ListView01);
		// The only contact sits at position 0.
		contacts.performItemClick(Screens.row(contacts, 0), 0, 0);
		assertEquals("9812300001", ((EditText) row.getChildAt(0)).getText().toString());
		Dialog confirm = Screens.submit(form);
		// The search confirm reads "srcmob", the number, then the masked PIN.
		assertEquals("srcmob 9812300001 ****", Screens.message(confirm));
		// Only that number's two recharges are listed.
		assertEquals(Arrays.asList("SUCCESS - 49.00 - 9812300001", "SUCCESS - 99.00 - 9812300001"), rows(Screens.confirm(confirm)));
	}

	@Test
	public void creditListShowsTheTopUps() {
		MainActivity main = open("9000000111", "2468", 3);
		String shown = Screens.message(tap(main.findViewById(R.id.imagecrdlist)));
		// The credit list comes back as one message with numbered "( n )" entries. This account
		// has exactly two, 1000.00 and 4000.00.
		assertTrue(shown, shown.startsWith("\n( 1 )\nAmount : 1000.00\n") && shown.contains("PaymentType : UPI\n")
				&& shown.contains("\n( 2 )\nAmount : 4000.00\n") && shown.contains("Remark : Weekly stock") && !shown.contains("( 3 )"));
	}

	@Test
	public void registeredComplaintGetsAnIdWhoseStatusIsPending() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = open("9000000112", "3579", 5);
		// The form takes the recharge id, then the complaint text.
		String reply = Screens.message(tap(main.findViewById(R.id.imagecomplaint), "2013", "Talktime still not credited"));
		assertTrue(reply, reply.startsWith("Complaint registered") && reply.contains("Recharge Id: 2013 "));
		// The new complaint id is read from the reply and fed to the status tile.
		String id = Screens.find("Complaint Id: (\\d+)", reply);
		String status = Screens.message(tap(main.findViewById(R.id.imagecompstatus), id));
		assertTrue(status, status.startsWith("Complaint Id: " + id + "\n") && status.contains("Status: Pending"));
		requests.assertSafe("3579");
	}

	@Test
	public void createUserRefusesBadNameOrMobileThenMakesAnAccountThatSignsIn() throws Exception {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = open("9000000113", "4680", 6);
		// Create User is a screen, not a dialog, so its fields are found on the activity. Each is
		// child 0 of its table row.
		EditText name = (EditText) ((TableRow) main.findViewById(R.id.tableRow1)).getChildAt(0);
		EditText mobile = (EditText) ((TableRow) main.findViewById(R.id.tableRow2)).getChildAt(0);
		// The latest dialog is kept so each refusal can be shown to open none.
		Dialog before = ShadowDialog.getLatestDialog();
		// This builds a fresh 10-digit number from "97" and eight zero-padded digits. For example,
		// nextInt 4521 gives "9700004521", so reruns are unlikely to hit an existing account.
		String number = "97" + String.format("%08d", new Random().nextInt(100000000));
		// Each row gives a name, a mobile and the toast expected. A one-letter name is refused,
		// and a nine-digit mobile is refused.
		String[][] refused = { { "A", number, "Invalid User Name." }, { "Nikhil Stores", "970000001", "Invalid Mobile No." } };
		for (String[] c : refused) {
			// Toasts are reset so nextToast reads the one from this click.
			ShadowToast.reset();
			name.setText(c[0]);
			mobile.setText(c[1]);
			main.findViewById(R.id.btn_crtusr).performClick();
			assertEquals(c[2], Screens.nextToast());
			assertSame(before, ShadowDialog.getLatestDialog());
		}
		// The name still holds "Nikhil Stores" from the last refused case, so only the mobile
		// needs fixing.
		mobile.setText(number);
		// While offline, the create request fails and the reply is the sending error. The finally
		// block turns offline back off even if the assertion fails.
		requests.offline = true;
		try {
			assertEquals("Error in sending request.", Screens.message(tap(main.findViewById(R.id.btn_crtusr))));
		} finally {
			requests.offline = false;
		}
		name.setText("Nikhil Stores");
		mobile.setText(number);
		String reply = Screens.message(tap(main.findViewById(R.id.btn_crtusr)));
		assertTrue(reply, reply.startsWith("User created successfully") && reply.contains("Name: Nikhil Stores"));
		// The new account's PIN is taken from what was sent to that number, and signing in with it
		// must succeed.
		String pin = Screens.outbox("PIN", number);
		assertNotNull(pin);
		assertNotNull(Screens.signIn(number, pin));
		requests.assertSafe("4680");
	}
}
