/*
 * Drives MainActivity through its options menu. Each menu item id must swap in the expected
 * fragment, along with one of that fragment's own views. Back from any other screen returns to
 * Recharge without finishing, and Back from Recharge itself closes the activity.
 */
package com.renverio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void menuReachesEveryScreenAndBackReturnsToRechargeThenLeaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Screens.shown(main) instanceof FragmentRecharge);
		assertNotNull(main.findViewById(R.id.imagerecharge));

		// Each row holds a menu item id, the fragment it should show and a view id from that
		// fragment's layout; the last row returns to Recharge, so the loop ends there and the
		// final Back finishes the activity.
		Object[][] screens = {
				{ 2, FragmentInquiry.class, R.id.imagebalanceinq },
				{ 3, FragmentReports.class, R.id.imagelasttrans },
				{ 4, FragmentStatements.class, R.id.relDailyStatement },
				{ 5, FragmentComplaint.class, R.id.imagecomplaint },
				{ 6, FragmentCreateUser.class, R.id.btn_crtusr },
				{ 7, FragmentUSSDCode.class, R.id.gridoperator },
				{ 1, FragmentRecharge.class, R.id.imagedth } };
		for (Object[] screen : screens) {
			shadowOf(main).clickMenuItem((Integer) screen[0]);
			assertEquals(screen[1], Screens.shown(main).getClass());
			assertNotNull(main.findViewById((Integer) screen[2]));
			if (!(Screens.shown(main) instanceof FragmentRecharge)) {
				main.onBackPressed();
				assertTrue(Screens.shown(main) instanceof FragmentRecharge);
				assertFalse(main.isFinishing());
			}
		}
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
