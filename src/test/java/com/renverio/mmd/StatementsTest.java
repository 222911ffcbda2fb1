/*
 * Signs in and often makes an Airtel recharge first, then opens entries of the Statements screen.
 * Each report's rows must agree with the recharge reply, or with the fixed rows expected for that
 * account. rechargeAirtel pulls the id, commission and balance after from the reply, and money()
 * rebuilds derived balances from those strings. Date fields are set through their
 * DatePickerDialog, and a report is read once its list gets an adapter. Every test records the
 * app's requests from before sign-in and ends with Requests.assertSafe for the account's PIN.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatementsTest {

	/** Recharges Airtel through the Recharge screen; returns {recharge id, commission, balance after}. */
	private static String[] rechargeAirtel(MainActivity main, String number, String amount) {
		// Operator 0 is the first entry of the Recharge tile's grid; Screens.find fails the test
		// if the reply lacks any of the three fields.
		String reply = Screens.message(Screens.confirm(Screens.recharge(main, 0, number, amount)));
		assertTrue(reply, reply.startsWith("Recharge Successful"));
		return new String[] { Screens.find("Recharge Id: (\\d+)", reply), Screens.find("Commission: Rs ([\\d.]+)", reply),
				Screens.find("Your Balance is Rs ([\\d.]+)", reply) };
	}

	/** Opens an entry of the Statements screen and returns the dialog it shows. */
	private static Dialog open(MainActivity main, int entry) {
		// Menu item 4 opens the Statements screen.
		Screens.menu(main, 4);
		main.findViewById(entry).performClick();
		// Taken without waiting, so the entry's click must itself show the dialog.
		return ShadowDialog.getLatestDialog();
	}

	/** Picks a day (offset from today) in the DatePickerDialog that a date field opens. */
	private static void pick(Dialog dialog, int field, int days) {
		dialog.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate d = LocalDate.now().plusDays(days);
		// updateDate takes a zero-based month, hence the minus one.
		picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date set by the positive button reach the field before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Dialog dialog, int id) {
		ListView list = (ListView) dialog.findViewById(id);
		// The report counts as shown once its list has an adapter.
		Screens.idleUntil("the report", () -> list.getAdapter() != null);
		return list;
	}

	private static String money(String a, String b, String c) {
		// BigDecimal keeps a + b − c exact before doubleValue, whose string form is what the rows
		// are compared with; e.g. a=4902.5, b=100, c=2.5 gives "5000.0".
		return "" + new BigDecimal(a).add(new BigDecimal(b)).subtract(new BigDecimal(c)).doubleValue();
	}

	@Test
	public void dailyStatementForTodayAgreesWithTheRechargeAndAnIdleRangeHasNoData() {
		// Installed before sign-in so the sign-in requests are checked too.
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000114", "5791");
		String[] r = rechargeAirtel(main, "9812300001", "100");
		Dialog dialog = open(main, R.id.relDailyStatement);
		dialog.findViewById(R.id.btnSubmit1).performClick();
		ListView list = list(dialog, R.id.lazyList1);
		assertEquals(1, list.getAdapter().getCount());
		View day = Screens.row(list, 0);
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 12:00:00 AM",
				Screens.text(day, R.id.txtCreatedDate));
		// The opening balance is the closing balance plus the 100 paid, less the commission
		// earned, all taken from the recharge reply.
		assertEquals(money(r[2], "100", r[1]), Screens.text(day, R.id.txtOpeningBal));
		assertEquals("100.0", Screens.text(day, R.id.txtBookingIn));
		// Parsing and printing normalises the reply's figure, so "2.50" reads "2.5" to match the
		// row.
		assertEquals("" + Double.parseDouble(r[1]), Screens.text(day, R.id.txtCompayIn));
		assertEquals("" + Double.parseDouble(r[2]), Screens.text(day, R.id.txtClosingBal));

		// Six to four days back holds no activity for this account, so the report must toast and
		// empty the list.
		pick(dialog, R.id.edtStartDT1, -6);
		pick(dialog, R.id.edtEndDT1, -4);
		ShadowToast.reset();
		dialog.findViewById(R.id.btnSubmit1).performClick();
		assertEquals("No Data Found between Selected Dates..!", Screens.nextToast());
		assertEquals(0, list.getAdapter().getCount());
		// Checks that some request was made, that none ran on the main thread, and that any
		// carrying this PIN or an apikey went over https.
		requests.assertSafe("5791");
	}

	@Test
	public void statementReportListsTheRechargeAndItsCommissionAsBalanceMoves() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000117", "8024");
		String[] r = rechargeAirtel(main, "9812300001", "50");
		Dialog dialog = open(main, R.id.relStatementReport);
		dialog.findViewById(R.id.btnSubmit1).performClick();
		ListView list = list(dialog, R.id.lazyList1);
		StringBuilder moves = new StringBuilder();
		// Scans every row and keeps only the moves tied to this recharge id, in list order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View move = Screens.row(list, i);
			if (Screens.text(move, R.id.txtRechargeId).equals(r[0])) {
				moves.append(Screens.text(move, R.id.txtPaymentTypeId)).append(' ').append(Screens.text(move, R.id.txtPaymentType))
						.append(' ').append(Screens.text(move, R.id.txtAmount)).append(' ').append(Screens.text(move, R.id.txtUserAmount))
						.append(';');
			}
		}
		// Expects the debit first, its balance column showing the balance before the commission.
		// The credit follows with the commission rounded: Airtel's 2.5% of 50 is 1.25, shown as 1,
		// then the final balance r[2].
		assertEquals("Recharge Debit 50 " + money(r[2], "0", r[1]) + ";Commission Credit " + Math.round(Double.parseDouble(r[1])) + " "
				+ Double.parseDouble(r[2]) + ";", moves.toString());
		requests.assertSafe("8024");
	}

	@Test
	public void rechargeReportListsTheRechargesOfTheRangeWithTheirDates() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000114", "5791");
		Dialog dialog = open(main, R.id.relRechargeReport);
		// From three days ago to yesterday this account has four recharges.
		pick(dialog, R.id.edtStartDT1, -3);
		pick(dialog, R.id.edtEndDT1, -1);
		dialog.findViewById(R.id.btnSubmit1).performClick();
		ListView list = list(dialog, R.id.lazyList1);
		assertEquals(4, list.getAdapter().getCount());
		// Locale.US fixes the month abbreviation and the AM/PM text the rows are compared with.
		DateTimeFormatter shown = DateTimeFormatter.ofPattern("MMM-dd-yyyy hh:mm:ss a", Locale.US);
		// Row 0 is the newest (yesterday at 20:05) and row 3 the oldest (three days ago at 10:10).
		View last = Screens.row(list, 0), first = Screens.row(list, 3);
		assertEquals("2017 MTNL 9869300008 100.0 2", Screens.text(last, R.id.txtId) + " " + Screens.text(last, R.id.txtServiceName)
				+ " " + Screens.text(last, R.id.txtMobileNo) + " " + Screens.text(last, R.id.txtAmount) + " "
				+ Screens.text(last, R.id.txtStatus));
		assertEquals(LocalDate.now().minusDays(1).atTime(20, 5).format(shown), Screens.text(last, R.id.txtRequestDate));
		assertEquals("2014 BSNL STV 187.0 6.55 1", Screens.text(first, R.id.txtId) + " " + Screens.text(first, R.id.txtServiceName)
				+ " " + Screens.text(first, R.id.txtRechargeType) + " " + Screens.text(first, R.id.txtAmount) + " "
				+ Screens.text(first, R.id.txtCommission) + " " + Screens.text(first, R.id.txtStatus));
		assertEquals(LocalDate.now().minusDays(3).atTime(10, 10).format(shown), Screens.text(first, R.id.txtRequestDate));
		requests.assertSafe("5791");
	}

	@Test
	public void debitReportListsTheTransfersAndOpensAnInvoice() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000001", "1111");
		ListView list = list(open(main, R.id.relDebitReport), R.id.ListViewCrDr);
		assertEquals(20, list.getAdapter().getCount());
		// Row 0 has an invoice and row 1 none, so the download icon shows on one and is gone on
		// the other.
		View withInvoice = Screens.row(list, 0), without = Screens.row(list, 1);
		String shown = Screens.texts(withInvoice);
		assertTrue(shown, shown.contains("Amount : 1500.00\nCurrent Amt : ") && shown.contains("UserName : Nisha Telecom\nPayTrfId : 5023\n")
				&& shown.contains("Invoice : INV-5023"));
		assertTrue(Screens.texts(without).contains("PayTrfId : 5022\n"));
		assertEquals(View.GONE, without.findViewById(R.id.imageinvdown).getVisibility());
		assertEquals(View.VISIBLE, withInvoice.findViewById(R.id.imageinvdown).getVisibility());
		withInvoice.findViewById(R.id.imageinvdown).performClick();
		// Tapping the icon starts an ACTION_VIEW intent whose page is named after the row's
		// invoice id.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.topup-portal.example/ReCharge/Invoices/INV-5023.html", view.getDataString());
		requests.assertSafe("1111");
	}

	@Test
	public void creditReportListsTheTopUpsWithTheirInvoiceLinks() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000115", "6802");
		ListView list = list(open(main, R.id.relCreditReport), R.id.ListViewCrDr);
		assertEquals(2, list.getAdapter().getCount());
		View company = Screens.row(list, 0), distributor = Screens.row(list, 1);
		assertTrue(Screens.texts(company).contains("Amount : 2000.00\n"));
		assertTrue(Screens.texts(company).contains("UserName : MMD Head Office\nPayTrfId : 5021\n"));
		assertTrue(Screens.texts(distributor).contains("UserName : Shree Ganesh Distributors\nPayTrfId : 5017\n"));
		assertEquals(View.GONE, distributor.findViewById(R.id.imageinvdown).getVisibility());
		company.findViewById(R.id.imageinvdown).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.topup-portal.example/ReCharge/Invoices/INV-5021.html", view.getDataString());
		requests.assertSafe("6802");
	}

	@Test
	public void refundReportListsTheRechargeOnTheDownOperator() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000115", "6802");
		ListView list = list(open(main, R.id.relRrfundReport), R.id.ListViewCrDr);
		// The first refund row is the failed MTNL recharge of 75, with the operator-down reason.
		String shown = Screens.texts(Screens.row(list, 0));
		assertTrue(shown, shown.contains("CreditAmount : Rs.75.00\n") && shown.contains("Prepaid - MTNL - 9869300008 - Rs.75.00 - Failed\n")
				&& shown.contains("RechargeId : 2018\n") && shown.contains("Reason : Operator MTNL is down"));
		requests.assertSafe("6802");
	}

	@Test
	public void commissionListShowsEachServiceWithItsPercent() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000115", "6802");
		ListView list = list(open(main, R.id.relCommisionReport), R.id.ListViewCrDr);
		// Twenty services, each row reduced by trim() to "name (percent %)"; Airtel is first and
		// DishTV sixteenth.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("Airtel (2.5 %)", Screens.texts(Screens.row(list, 0)).trim());
		assertEquals("DishTV (4 %)", Screens.texts(Screens.row(list, 15)).trim());
		requests.assertSafe("6802");
	}

	@Test
	public void dateWiseCommissionTotalsTheDayAndRefusesABadDate() {
		Screens.Requests requests = Screens.watchRequests();
		MainActivity main = Screens.signIn("9000000116", "7913");
		String[] r = rechargeAirtel(main, "9812300001", "100");
		Dialog dialog = open(main, R.id.relCommisionReportrecharge);
		// Submitting the unchanged date reports the day of the recharge just made: 100 at Airtel's
		// 2.5% gives a 2.5 commission.
		dialog.findViewById(R.id.btnSubmit).performClick();
		ListView list = list(dialog, R.id.ListViewCrDr);
		assertEquals("ServiceName : Airtel\nRechargeAmount : Rs.100.00\nCommission : Rs." + r[1],
				Screens.texts(Screens.row(list, 0)).trim());
		assertEquals("Total Recharge Amount : Rs.100.0", Screens.text(dialog, R.id.textttlrechamt));
		assertEquals("Total Commission Amount : Rs.2.5", Screens.text(dialog, R.id.textttlcommamt));

		pick(dialog, R.id.edtStartDT, -1);
		dialog.findViewById(R.id.btnSubmit).performClick();
		// The list already has an adapter from the first report, so the wait is on the total
		// changing to yesterday's 300.0.
		Screens.idleUntil("the day's totals", () -> Screens.text(dialog, R.id.textttlrechamt).endsWith("300.0"));
		assertEquals("Total Commission Amount : Rs.10.5", Screens.text(dialog, R.id.textttlcommamt));

		((EditText) dialog.findViewById(R.id.edtStartDT)).setText("1-2-2024");
		ShadowToast.reset();
		// Text typed straight into the field in another format is refused with a toast.
		dialog.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Invalid Date.", Screens.nextToast());
		requests.assertSafe("7913");
	}
}
