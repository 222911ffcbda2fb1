/*
 * Signs in and waits for the Recharge screen to fill its news and balance lines. It then stores a
 * PIN other than the one used to sign in and checks that the Inquiry screen hides its balance
 * line.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsBalanceTest {

	/**
	 * Looks in the view of the fragment shown now, so after a menu switch the line must be fetched
	 * again, as the hidden one is.
	 */
	private static TextView line(MainActivity main, int id) {
		return (TextView) Screens.shown(main).getView().findViewById(id);
	}

	@Test
	public void rechargeShowsNewsAndBalanceAndAWrongSavedPinHidesTheBalance() {
		MainActivity main = Screens.signIn("9000000101", "1234");
		TextView news = line(main, R.id.textnews), balance = line(main, R.id.textbalance);
		Screens.idleUntil("news and balance", () -> news.getText().toString().startsWith("Welcome to MMD Recharge.")
				&& balance.getText().length() > 0);
		assertEquals(View.VISIBLE, balance.getVisibility());
		// 9000000101 is the read-only account: its balance stays as seeded
		assertEquals("Balance = Rs. 5000.00", balance.getText().toString());

		// commit() writes synchronously, so the wrong PIN is already stored when the menu click
		// opens Inquiry.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("password", "0000").commit();
		shadowOf(main).clickMenuItem(2);
		TextView hidden = line(main, R.id.textbalance);
		assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentInquiry);
		Screens.idleUntil("the balance line to hide", () -> hidden.getVisibility() == View.GONE);
	}
}
