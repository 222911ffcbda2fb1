/*
 * Hosts the app's screens as fragments that take turns in the content area. onCreate stores the
 * activity in contMain and shows Recharge. The options menu is built from menuTitles, and each
 * pick creates a fresh fragment through showFragment.
 */
package com.renverio.mmd;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class MainActivity extends SherlockFragmentActivity {

	/** The running main screen: every fragment takes its context from it. */
	public static Context contMain;

	/**
	 * Order matters here. The title at index i gets item id i + 1, so Recharge is 1 and Balance
	 * Code is 7, matching the cases in onOptionsItemSelected.
	 */
	private static final String[] menuTitles = { "Recharge", "Inquiry", "Reports", "Statements", "Complaint",
			"Create User", "Balance Code" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before any fragment is shown, so fragments that read contMain find this
		// activity.
		contMain = this;
		showFragment(new FragmentRecharge());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < menuTitles.length; i++) {
			menu.add(Menu.NONE, i + 1, i, menuTitles[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showFragment(new FragmentRecharge());
			return true;
		case 2:
			showFragment(new FragmentInquiry());
			return true;
		case 3:
			showFragment(new FragmentReports());
			return true;
		case 4:
			showFragment(new FragmentStatements());
			return true;
		case 5:
			showFragment(new FragmentComplaint());
			return true;
		case 6:
			showFragment(new FragmentCreateUser());
			return true;
		case 7:
			showFragment(new FragmentUSSDCode());
			return true;
		}
		// Ids outside 1 to 7 fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	private void showFragment(Fragment fragment) {
		// replace removes whatever fragment fills android.R.id.content, so only one screen is
		// attached at a time.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Back on any other screen returns to Recharge; back on Recharge leaves.
		if (Apputils.pagepos != 1) {
			showFragment(new FragmentRecharge());
		} else {
			super.onBackPressed();
		}
	}
}
