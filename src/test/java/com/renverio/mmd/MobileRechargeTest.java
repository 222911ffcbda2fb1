/*
 * Covers the mobile side of Recharge. Each test signs in with a seeded account, opens the recharge
 * form for an operator's grid position, types the number, and drives the buttons on the form.
 * Recharges go through the Confirm Details dialog and are checked by the reply and the new
 * balance. Lookups open further dialogs, some through a circle picker, whose text or list rows are
 * checked. Tapping an amount in an offer or plan list fills the form's amount field.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mobile side of the Recharge screen: the recharge, the number from contacts and the lookups. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeTest {

	/**
	 * These are positions in the operator grid. For example, tapping position 0 picks Airtel, as
	 * the confirm text shows.
	 */
	private static final int AIRTEL = 0, BSNL = 1, MTNL = 4, JIO = 5, VODAFONE = 7;

	/** Taps the mobile tile and the operator in the grid, types the number; returns the recharge dialog. */
	private static Dialog mobileDialog(MainActivity main, int operator, String number) {
		// This opens the mobile recharge tile, then the operator's tile.
		Dialog form = Screens.rechargeDialog(main, R.id.imagerecharge, operator);
		// The mobile field lives in tableRow2, and the amount field is in tableRow3.
		Screens.field(form, R.id.tableRow2).setText(number);
		return form;
	}

	private static String money(double v) {
		// Locale.ROOT keeps a dot as the decimal mark whatever the default locale. For example,
		// 1234.5 becomes "1234.50", matching the app's messages.
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** Checks the confirm dialog and confirms; returns the reply shown. */
	private static String confirmed(Dialog confirm, String confirmText) {
		// The confirm's title and text are checked before accepting, so a wrong amount or operator
		// fails here.
		assertEquals("Confirm Details", Screens.text(confirm, R.id.textViewtitle1));
		assertEquals(confirmText, Screens.message(confirm));
		return Screens.message(Screens.confirm(confirm));
	}

	/** Taps a lookup button that opens the circle picker, picks the circle and returns the reply shown. */
	private static String withCircle(Dialog form, int button, String title, int circle) {
		form.findViewById(button).performClick();
		Dialog picker = Screens.nextDialog(form);
		// The picker's title shows which lookup it is for.
		assertEquals(title, Screens.text(picker, R.id.txttitleinfo));
		((Spinner) picker.findViewById(R.id.spinplancircle)).setSelection(circle);
		picker.findViewById(R.id.btn_frgtsubmit).performClick();
		// The reply is the dialog opened after the picker.
		return Screens.message(Screens.nextDialog(picker));
	}

	/** The rows the list shows, once it has laid them out. */
	private static String rows(ListView list) {
		// A ListView creates row views only after layout, so the test waits for at least one child
		// before reading.
		Screens.idleUntil("the list rows", () -> list.getChildCount() > 0);
		return Screens.texts(list);
	}

	private static void tapAmount(ListView list, int position) {
		// The amount text in a row is what fills the recharge form when tapped.
		list.getChildAt(position).findViewById(R.id.textrs).performClick();
	}

	@Test
	public void topupRechargeRepliesAndLowersBalanceByAmountLessCommission() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000103", "3456");
		double before = Screens.balance(main);
		// The confirm text lists operator, number and amount, with the PIN masked.
		String reply = confirmed(Screens.recharge(main, AIRTEL, "9812300001", "100"), "Rr Airtel 9812300001 100 ****");
		assertTrue(reply, reply.startsWith("Recharge Successful") && reply.contains("Airtel 9812300001 Rs 100.00"));
		// The balance drops by the amount less a commission of 2.5 on this 100. For example,
		// 1000.00 becomes 902.50.
		Screens.balanceShows(main, before - 100 + 2.5);
		requests.assertSafe("3456");
	}

	@Test
	public void bsnlWithStvChosenSendsStv() throws Exception {
		MainActivity main = Screens.signIn("9000000104", "4567");
		double before = Screens.balance(main);
		Dialog form = mobileDialog(main, BSNL, "9412300002");
		// The amount goes in tableRow3.
		Screens.field(form, R.id.tableRow3).setText("100");
		RadioGroup kind = (RadioGroup) ((TableRow) form.findViewById(R.id.tableRow33)).getChildAt(0);
		// Child 1 of the radio group in tableRow33 picks STV. The confirm then starts with "STV"
		// instead of "Rr".
		kind.getChildAt(1).performClick();
		String reply = confirmed(Screens.submit(form), "STV BSNL 9412300002 100 ****");
		assertTrue(reply, reply.startsWith("Recharge Successful") && reply.contains("BSNL 9412300002 Rs 100.00"));
		// The log file at this path records the outgoing query. Spaces are form-encoded as +, and
		// the full PIN appears there, unlike the masked confirm text.
		assertTrue(new String(Files.readAllBytes(Paths.get("target/stand-in.log")))
				.contains("Mob=9000000104&message=STV+BSNL+9412300002+100+4567&"));
		// The STV commission is 3.5 on 100, so 1000.00 would become 903.50.
		Screens.balanceShows(main, before - 100 + 3.5);
	}

	@Test
	public void rechargeAboveBalanceIsRefusedAndOnDownOperatorRefunded() {
		MainActivity main = Screens.signIn("9000000108", "8901");
		double before = Screens.balance(main);
		// The amount is one rupee above the balance, formatted with two decimals. The reply must
		// refuse it and quote the unchanged balance.
		String reply = confirmed(Screens.recharge(main, AIRTEL, "9812300001", money(before + 1)),
				"Rr Airtel 9812300001 " + money(before + 1) + " ****");
		assertTrue(reply, reply.startsWith("Insufficient balance") && reply.contains("Your Balance is Rs " + money(before)));

		// A second account recharges MTNL. The reply reports a failure with refund and the same
		// balance as before.
		main = Screens.signIn("9000000107", "7890");
		before = Screens.balance(main);
		reply = confirmed(Screens.recharge(main, MTNL, "9869300008", "50"), "Rr MTNL 9869300008 50 ****");
		assertTrue(reply, reply.startsWith("Recharge Failed") && reply.contains("refunded")
				&& reply.contains("Your Balance is Rs " + money(before)));
	}

	@Test
	public void phoneBookPutsLastTenDigitsOfChosenContact() {
		// The three contacts use three number formats: country code with dash, spaced landline,
		// and a plain ten digits.
		Screens.contacts(new String[] { "Ravi Kumar", "+91 98765-43210" }, new String[] { "Anita Shah", "080 2345 6789" },
				new String[] { "Mohan Das", "9123456780" });
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, AIRTEL, "");
		((TableRow) form.findViewById(R.id.tableRow2)).getChildAt(1).performClick();
		Dialog book = Screens.nextDialog(form);
		ListView list = (ListView) book.findViewById(R.id.ListView01);
		// Contacts are listed by name, A to Z, each as a name line and then a number line.
		assertEquals("Anita Shah\n080 2345 6789\nMohan Das\n9123456780\nRavi Kumar\n+91 98765-43210\n", rows(list));
		((EditText) book.findViewById(R.id.EditText01)).setText("Ravi");
		// Typing "Ravi" filters the list down to one row.
		Screens.idleUntil("the search", () -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// "+91 98765-43210" has the digits 919876543210, and its last ten, 9876543210, fill the
		// field.
		assertEquals("9876543210", Screens.field(form, R.id.tableRow2).getText().toString());
		// Picking a contact also closes the phone book.
		assertFalse(book.isShowing());
	}

	@Test
	public void rOffersListSeededOffersAndTapFillsAmount() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, AIRTEL, "9812300001");
		form.findViewById(R.id.rechbtprepaidroffer).performClick();
		Dialog offers = Screens.nextDialog(form);
		// The header shows the number, then the operator.
		assertEquals("9812300001 - Airtel", Screens.text(offers, R.id.txtHeaderoff));
		ListView list = (ListView) offers.findViewById(R.id.ListViewoff);
		String shown = rows(list);
		assertTrue(shown, shown.startsWith("149\n") && shown.contains("\n399\n") && shown.contains("\n49\n"));
		// The seeded number has exactly three offers, and row 1 is 399.
		assertEquals(3, list.getChildCount());
		tapAmount(list, 1);
		assertEquals("399", Screens.field(form, R.id.tableRow3).getText().toString());
	}

	@Test
	public void plansByCircleShowCategoriesAndTapFillsAmount() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, AIRTEL, "9812300001");
		form.findViewById(R.id.rechbtprepaidplan).performClick();
		Dialog picker = Screens.nextDialog(form);
		((Spinner) picker.findViewById(R.id.spinplancircle)).setSelection(4);
		picker.findViewById(R.id.btn_frgtsubmit).performClick();
		Dialog plans = Screens.nextDialog(picker);
		ListView list = (ListView) plans.findViewById(R.id.lazyList1);
		// The plans open on FULLTT, and tapping the rate cutter label switches the category and
		// the list.
		assertEquals("FULLTT", Screens.text(plans, R.id.textViewcategory));
		String shown = rows(list);
		assertTrue(shown, shown.startsWith("179\n") && shown.contains("\n299\n"));
		plans.findViewById(R.id.textViewratecutter).performClick();
		assertEquals("RATE CUTTER", Screens.text(plans, R.id.textViewcategory));
		shown = rows(list);
		// Each plan row lists amount, description and validity, one per line.
		assertTrue(shown, shown.startsWith("48\nLocal calls at 30 paise/min\nValidity : 28 Days"));
		tapAmount(list, 0);
		assertEquals("48", Screens.field(form, R.id.tableRow3).getText().toString());
	}

	@Test
	public void jioNameShowsCustomerName() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, JIO, "7012300006");
		form.findViewById(R.id.rechbtjioname).performClick();
		// The reply gives the operator, the number, then the customer's name on its own line.
		assertEquals("RelianceJio\n7012300006\nCustomer Name :\nPooja Verma", Screens.message(Screens.nextDialog(form)));
	}

	@Test
	public void jioDetailsByOtpAndWrongOtpNotAvailable() throws Exception {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, JIO, "7012300006");
		ShadowToast.reset();
		form.findViewById(R.id.rechbtjiootp).performClick();
		Dialog otp = Screens.nextDialog(form);
		// Requesting an OTP opens its dialog and toasts that it was sent. A made-up OTP then gets
		// the not-available toast.
		assertTrue(Screens.nextToast().startsWith("OTP sent to 7012300006"));
		((EditText) otp.findViewById(R.id.edtotp)).setText("12345");
		ShadowToast.reset();
		otp.findViewById(R.id.btnotpsend).performClick();
		assertEquals("Customer Info Not Available", Screens.nextToast());

		// A second request opens a new OTP dialog, and the OTP actually sent to the number is
		// typed this time.
		form.findViewById(R.id.rechbtjiootp).performClick();
		otp = Screens.nextDialog(otp);
		((EditText) otp.findViewById(R.id.edtotp)).setText(Screens.outbox("OTP", "7012300006"));
		otp.findViewById(R.id.btnotpsend).performClick();
		Dialog info = Screens.nextDialog(otp);
		assertEquals("JIO Cust Info", Screens.text(info, R.id.textcustinfottl));
		assertEquals("Name : Pooja Verma", Screens.text(info, R.id.textdthcustname));
		// A correct OTP opens the customer info dialog with name and plan.
		assertTrue(Screens.text(info, R.id.textdthstatus).startsWith("Plan : Jio 239"));
		requests.assertSafe("1234");
	}

	@Test
	public void vodafoneValidity() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, VODAFONE, "9822300004");
		form.findViewById(R.id.rechbtnvalidity).performClick();
		String shown = Screens.message(Screens.nextDialog(form));
		// The expiry date is not fixed, so only the text around it is checked.
		assertTrue(shown, shown.startsWith("Vodafone Validity\n9822300004\nBalancetype : Main Balance\nExpiryDate : ")
				&& shown.endsWith("\nBalance : Rs 56.75"));
	}

	@Test
	public void bsnlValidityForChosenCircle() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, BSNL, "9412300002");
		// BSNL validity first asks for a circle, here position 16.
		String shown = withCircle(form, R.id.rechbtnvalidity, "BSNL Validity", 16);
		assertTrue(shown, shown.startsWith("BSNL Validity\n9412300002\nDescription :\nMain Balance Rs 23.40 valid till "));
	}

	@Test
	public void bsnlPrepaidInfoForChosenCircle() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog form = mobileDialog(main, BSNL, "9412300002");
		String shown = withCircle(form, R.id.rechbtbsnlprepaid, "BSNL Cust Info", 16);
		assertTrue(shown, shown.startsWith("BSNL\n9412300002\nDescription :\nName: Suresh Gowda, Plan: STV 187"));
	}

	@Test
	public void lookupsRefuseNumberOfOtherThanTenDigitsBeforeAnyRequest() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		// Each row holds an operator's grid position, then the lookup buttons it shows. The number
		// typed for each row is the nine-digit "941230000".
		int[][] buttons = { { BSNL, R.id.rechbtnvalidity, R.id.rechbtbsnlprepaid, R.id.rechbtprepaidroffer, R.id.rechbtprepaidplan },
				{ JIO, R.id.rechbtjioname, R.id.rechbtjiootp } };
		for (int[] op : buttons) {
			Dialog form = mobileDialog(main, op[0], "941230000");
			for (int i = 1; i < op.length; i++) {
				ShadowToast.reset();
				View button = form.findViewById(op[i]);
				// Each listed button must be visible for that operator, so the check is not
				// passing on a hidden button.
				assertEquals(View.VISIBLE, button.getVisibility());
				button.performClick();
				assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());
				// No dialog opens after the toast, so each button stops at the length check.
				assertSame(form, ShadowDialog.getLatestDialog());
			}
			// The form is cancelled before the next operator's form is opened.
			form.findViewById(R.id.BTN_CANCEL).performClick();
		}
	}
}
