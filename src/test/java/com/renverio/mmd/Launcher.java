package com.renverio.mmd;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, the host: opens the launcher activity as Android's launcher
 * would, lets the update check run against the stand-in and prints what the screen shows.
 * Run by the README's start command (-Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertNotNull("no launcher activity", info);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Class<? extends Activity> launcher;
		try {
			launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("=== " + info.activityInfo.name + " ===");
		System.out.print(Screens.texts(screen.getWindow().getDecorView()));
		try {
			Dialog prompt = Screens.nextDialog(null);
			System.out.println("=== dialog ===");
			System.out.print(Screens.texts(prompt));
		} catch (AssertionError noPrompt) {
			System.out.println("(no dialog)");
		}
	}
}
