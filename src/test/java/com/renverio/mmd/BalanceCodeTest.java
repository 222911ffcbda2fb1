/*
 * Opens Balance Code through menu item 7 and taps every tile in the operator grid. Each tile must
 * open its own dialog, headed by that operator's entry in FragmentUSSDCode.codename.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceCodeTest {

	@Test
	public void everyOperatorOpensItsOwnCodeDialog() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.menu(main, 7);
		GridView grid = (GridView) main.findViewById(R.id.gridoperator);
		// The grid must show exactly one tile per codename entry.
		assertEquals(FragmentUSSDCode.codename.length, grid.getAdapter().getCount());
		Dialog previous = null;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			grid.performItemClick(null, i, i);
			// The dialog just dismissed is passed in, so it is not taken for the new one.
			Dialog dialog = Screens.nextDialog(previous);
			String shown = Screens.texts(dialog);
			assertTrue(shown, shown.startsWith(FragmentUSSDCode.codename[i] + "\n"));
			// Each dialog must offer either a dial code with # or a customer care line.
			assertTrue(shown, shown.contains("#") || shown.contains("customer care"));
			dialog.dismiss();
			previous = dialog;
		}
	}
}
