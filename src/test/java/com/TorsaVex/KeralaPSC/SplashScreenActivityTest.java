/*
 * Checks the splash hand-over: once set up, the splash has started MainActivity and is finishing.
 * It starts FetchRemoteDBDataService only when a synced table already holds a row. The last test
 * pauses the splash before the ad answers and then resumes it, to show the pending failure leads
 * to just one MainActivity start.
 */
package com.TorsaVex.KeralaPSC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private Intent startSplash() {
		ActivityController<SplashScreenActivity> controller = Robolectric
				.buildActivity(SplashScreenActivity.class).setup();
		SplashScreenActivity splash = controller.get();
		// The ad stand-in reports its failed load on the main thread: the splash goes on.
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		controller.pause();
		// Services are started on the application, so the started service is read there; null
		// means none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void emptySyncedTablesStartNoService() {
		assertNull(startSplash());
	}

	@Test
	public void storedRowsStartTheSyncService() {
		DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// One NOTES_DB row is enough, while MCQ_DB stays empty.
		dbAdapter.insertRecordtoNOTESTable("History", "Travancore", "Set 1", "Title", "Text");
		dbAdapter.close();

		Intent service = startSplash();
		assertEquals(FetchRemoteDBDataService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void adFailingAfterTheWaitEndedStartsOneMainScreen() {
		ActivityController<SplashScreenActivity> controller = Robolectric
				.buildActivity(SplashScreenActivity.class).create().start().resume();
		// The user leaves before the ad request answers; its failure comes in meanwhile.
		controller.pause();
		// Delivers the queued ad failure while the splash is paused.
		shadowOf(Looper.getMainLooper()).idle();
		controller.resume();
		ShadowActivity splash = shadowOf(controller.get());
		assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
		// A second read of null shows the resume did not start MainActivity again.
		assertNull(splash.getNextStartedActivity());
	}
}
