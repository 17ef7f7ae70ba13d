package com.prinorex.myclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The program's start (README): the backend stand-in, then the manifest's launcher activity with its
 * Application under Robolectric, following each screen it starts and printing the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Backend backend = AppRun.backend();
		System.out.println("backend stand-in: " + backend.url());
		Context context = RuntimeEnvironment.getApplication();
		System.out.println("application: " + context.getClass().getName());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		for (int step = 0; step < 10; step++) {
			AppRun.settle();
			System.out.println("screen: " + screen.getClass().getName());
			System.out.println("  shows: " + AppRun.texts(screen.getWindow().getDecorView()));
			try {
				screen = AppRun.next();
			} catch (AssertionError nothingStarted) {
				break;
			}
		}
	}
}
