/*
 * Exercises the DTH and postpaid tiles of the Recharge screen. Paying tests sign in with their own
 * accounts and check that the balance line falls by the amount less commission. Lookup tests
 * (customer info, plans, R-offers, heavy refresh, BSNL bill info) share one account and read the
 * dialog each button brings. Screens.rechargeDialog opens the tile's operator grid and picks an
 * operator by position, and Screens.nextDialog waits for the dialog that follows. Picking a plan
 * or offer must close its dialog and copy the price into the amount field.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge screen, DTH and postpaid tiles: the recharges and the lookups. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDthPostpaidTest {

	/**
	 * Positions in the operator grid that each tile opens, passed to performItemClick; the DTH and
	 * postpaid grids are counted separately.
	 */
	private static final int AIRTEL_DTH = 0, DISH_TV = 1, BIG_TV = 2, SUN_DIRECT = 3, TATA_SKY = 4;
	private static final int PP_AIRTEL = 0, PP_BSNL = 1;

	@Test
	public void dthRechargeLowersBalanceByAmountLessCommission() {
		MainActivity main = Screens.signIn("9000000105", "5678");
		double before = Screens.balance(main);
		// At 4% commission, 200 on DishTV returns 8, so the balance must end at before − 192.
		Dialog dialog = Screens.rechargeDialog(main, R.id.imagedth, DISH_TV);
		// DishTV pays 4% commission, Airtel Postpaid 1% (seed.txt)
		pay(dialog, "0159988776", "200", "DTH DishTV 0159988776 200 ****", main, before - 200 + 8);
	}

	@Test
	public void postpaidBillLowersBalanceByAmountLessCommission() {
		MainActivity main = Screens.signIn("9000000106", "6789");
		double before = Screens.balance(main);
		Dialog dialog = Screens.rechargeDialog(main, R.id.imagepostpaid, PP_AIRTEL);
		// The BSNL bill-info button stays hidden when Airtel is the chosen operator.
		assertEquals(View.GONE, dialog.findViewById(R.id.button_ppbsnl).getVisibility());
		// 1% of 500 is 5, so the expected balance is before − 495.
		pay(dialog, "9812399901", "500", "PP Airtel 9812399901 500 ****", main, before - 500 + 5);
	}

	@Test
	public void bsnlPostpaidBillInfo() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog dialog = Screens.rechargeDialog(main, R.id.imagepostpaid, PP_BSNL);
		Screens.field(dialog, R.id.tableRow2).setText("944830000");
		// Clears the last toast so nextToast waits for the one this click raises.
		ShadowToast.reset();
		dialog.findViewById(R.id.button_ppbsnl).performClick();
		assertEquals("Invalid Mobile Number.", Screens.nextToast());
		Screens.field(dialog, R.id.tableRow2).setText("9448300007");
		dialog.findViewById(R.id.button_ppbsnl).performClick();
		String shown = Screens.texts(Screens.nextDialog(dialog));
		assertTrue(shown, shown.contains("BSNL Postpaid\n9448300007\nDesc :\nCustomer: Ramesh Hegde, Bill No: KA-PP-20931"));
		assertTrue(shown, shown.contains("Bill Amount: Rs 612.40"));
	}

	@Test
	public void dthCustomerInfo() {
		Dialog dialog = Screens.rechargeDialog(Screens.signIn("9000000101", "1234"), R.id.imagedth, TATA_SKY);
		Screens.field(dialog, R.id.tableRow2).setText("1234567890");
		dialog.findViewById(R.id.dthbtncustinfo).performClick();
		String shown = Screens.texts(Screens.nextDialog(dialog));
		assertTrue(shown, shown.contains("1234567890 - TataSky\nName : Sneha Rao\nStatus : Active\nMonthlyRecharge : 330.00\n"));
		assertTrue(shown, shown.contains("Plan Name : Hindi Basic HD\n"));
	}

	@Test
	public void dthPlansTabsAndDurationFillsAmount() {
		Dialog dialog = Screens.rechargeDialog(Screens.signIn("9000000101", "1234"), R.id.imagedth, AIRTEL_DTH);
		Screens.field(dialog, R.id.tableRow2).setText("3012345678");
		dialog.findViewById(R.id.rechbtprepaidplandth).performClick();
		Dialog plans = Screens.nextDialog(dialog);
		ListView list = (ListView) plans.findViewById(R.id.lazyList1);
		// Compares only the text before the first "200+", which holds the plan name and its
		// durations with prices.
		assertEquals("Value Lite HD\n1 MONTHS\nRs. 253\n3 MONTHS\nRs. 759\n6 MONTHS\nRs. 1518\n1 YEAR\nRs. 3036\n",
				Screens.texts(row(list, 0)).split("200\\+")[0]);
		assertEquals("Mega HD\n1 MONTHS\nRs. 399\n3 MONTHS\nRs. 1197\n1 YEAR\nRs. 4788\n",
				Screens.texts(row(list, 1)).split("300\\+")[0]);
		plans.findViewById(R.id.textViewaddon).performClick();
		assertEquals("Add-On Pack", Screens.text(plans, R.id.textViewcategory));
		View sports = row(list, 0);
		assertTrue(Screens.texts(sports), Screens.texts(sports).startsWith("Sports Pack\n1 MONTHS\nRs. 60\n3 MONTHS\nRs. 180\nStar"));
		// Tapping a duration's price closes the plans dialog and puts that price in the amount
		// row.
		sports.findViewById(R.id.text3month).performClick();
		assertFalse(plans.isShowing());
		assertEquals("180", Screens.field(dialog, R.id.tableRow3).getText().toString());
	}

	@Test
	public void dthHeavyRefresh() {
		Dialog dialog = Screens.rechargeDialog(Screens.signIn("9000000101", "1234"), R.id.imagedth, SUN_DIRECT);
		Screens.field(dialog, R.id.tableRow2).setText("11234567890");
		dialog.findViewById(R.id.rechbtdthheavy).performClick();
		String shown = Screens.texts(Screens.nextDialog(dialog));
		// Matches only up to the "#", so whatever follows it is not fixed by the test.
		assertTrue(shown, shown.contains("DTH Heavy Refresh\n11234567890\nDesc : Heavy refresh #"));
		assertTrue(shown, shown.contains("Tamil Value Pack will be restored within 15 minutes\nCust Name : Karthik Subramanian\n"));
	}

	@Test
	public void dthROffersTapFillsAmount() {
		Dialog dialog = Screens.rechargeDialog(Screens.signIn("9000000101", "1234"), R.id.imagedth, AIRTEL_DTH);
		Screens.field(dialog, R.id.tableRow2).setText("3012345678");
		dialog.findViewById(R.id.rechbtdthroffer).performClick();
		Dialog offers = Screens.nextDialog(dialog);
		ListView list = (ListView) offers.findViewById(R.id.lazyList1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("253\nValue Lite HD for 1 month + 10% extra channels\n", Screens.texts(row(list, 0)));
		View second = row(list, 1);
		assertEquals("759\nValue Lite HD for 3 months + 15 days free\n", Screens.texts(second));
		// Tapping an offer's price closes the offers dialog and copies 759 into the amount row.
		second.findViewById(R.id.textrs).performClick();
		assertFalse(offers.isShowing());
		assertEquals("759", Screens.field(dialog, R.id.tableRow3).getText().toString());
	}

	@Test
	public void dthDialogChecks() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		Dialog dialog = Screens.rechargeDialog(main, R.id.imagedth, AIRTEL_DTH);
		Screens.field(dialog, R.id.tableRow2).setText("3012");
		// A four-digit number is too short for every lookup: each button must toast and leave the
		// form as the latest dialog.
		for (int button : new int[] { R.id.dthbtncustinfo, R.id.rechbtprepaidplandth, R.id.rechbtdthheavy, R.id.rechbtdthroffer }) {
			ShadowToast.reset();
			dialog.findViewById(button).performClick();
			assertEquals("Invalid DTH. No.", Screens.nextToast());
			assertSame(dialog, ShadowDialog.getLatestDialog());
		}
		dialog.findViewById(R.id.BTN_CANCEL).performClick();
		dialog = Screens.rechargeDialog(main, R.id.imagedth, DISH_TV);
		// The two blank lines are the empty number and amount fields, since texts() lists
		// EditTexts as TextViews; DishTV shows three lookup buttons and BigTV none.
		assertEquals("DTH Recharge\nDishTV\n\n\nCustomer Info\nDTH Plans\nHeavy Refresh\nSubmit\nCancel\n", Screens.texts(dialog));
		dialog.findViewById(R.id.BTN_CANCEL).performClick();
		dialog = Screens.rechargeDialog(main, R.id.imagedth, BIG_TV);
		assertEquals("DTH Recharge\nRelianceBigTv\n\n\nSubmit\nCancel\n", Screens.texts(dialog));
	}

	/** Enters number and amount, submits, confirms, and checks the reply and the new balance line. */
	private static void pay(Dialog dialog, String number, String amount, String confirm, MainActivity main, double after) {
		Dialog confirmDialog = Screens.submit(dialog, number, amount);
		// Splitting on the button labels keeps the title and summary line and drops the OK and
		// Cancel labels and anything after them.
		assertEquals("Confirm Details\n" + confirm + "\n", Screens.texts(confirmDialog).split("OK|Cancel")[0]);
		String reply = Screens.texts(Screens.confirm(confirmDialog));
		assertTrue(reply, reply.startsWith("Info\nRecharge Successful\n------------------------\nRecharge Id: "));
		// The reply repeats the number and the amount, the amount with two decimals, so 200 must
		// read "Rs 200.00".
		assertTrue(reply, reply.contains(" " + number + " Rs " + amount + ".00\n"));
		Screens.balanceShows(main, after);
	}

	/** The list's row at a position, once the list shows it. */
	private static View row(ListView list, int position) {
		// Unlike Screens.row, which makes a fresh view from the adapter, this returns the child
		// the list has laid out, so a click on it runs whatever the adapter wired to that shown
		// row; the index counts from the first visible row.
		Screens.idleUntil("row " + position, () -> list.getChildCount() > position);
		return list.getChildAt(position);
	}
}
