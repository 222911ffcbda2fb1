/*
 * PaytypeAdapter and DthPayAdapter are set on spinners in a bare Activity. Each must render the
 * item at a position as a TextView, both for the closed spinner (getView) and for the drop-down
 * (getDropDownView).
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinnerAdaptersTest {

	@Test
	public void payTypeAndDthPayAdaptersShowTheirItemsInASpinner() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Serves only as the parent argument for getView and getDropDownView; it is never
		// attached.
		LinearLayout parent = new LinearLayout(activity);

		Spinner paytype = new Spinner(activity);
		paytype.setAdapter(new PaytypeAdapter(activity, R.layout.spinnertitle, new String[] { "Cash", "Cheque" }));
		// The selection does not affect the checks, which ask the adapter for each position
		// directly.
		paytype.setSelection(1);
		assertEquals("Cheque", ((TextView) paytype.getAdapter().getView(1, null, parent)).getText().toString());
		assertEquals("Cash", ((TextView) paytype.getAdapter().getDropDownView(0, null, parent)).getText().toString());

		Spinner dthpay = new Spinner(activity);
		// DthPayAdapter must show the label each DthPayBean was built with.
		dthpay.setAdapter(new DthPayAdapter(activity, R.layout.spinnertitle,
				Arrays.asList(new DthPayBean("Tata Sky"), new DthPayBean("Dish TV"))));
		assertEquals("Dish TV", ((TextView) dthpay.getAdapter().getView(1, null, parent)).getText().toString());
		assertEquals("Tata Sky", ((TextView) dthpay.getAdapter().getDropDownView(0, null, parent)).getText().toString());
	}
}
