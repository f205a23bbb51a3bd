/*
 * Runs the splash until it starts MainActivity, prints the visible texts of the main screen, and
 * waits for the background sync. It then reads the highest synced ids of MCQ_DB and NOTES_DB
 * through a fresh DBAdapter. The server is stopped only after the reads, because the sync fetches
 * from it.
 */
package com.TorsaVex.KeralaPSC;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command's host, not a test (see README): runs the app from its launcher under
 * Robolectric with the stand-in data server, and prints the main screen and the first sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		HttpServer server = TestSupport.startDataServer();
		ActivityController<SplashScreenActivity> splash = Robolectric
				.buildActivity(SplashScreenActivity.class).setup();
		MainActivity main = TestSupport.next(splash.get(), MainActivity.class);
		splash.pause();

		System.out.println("\n===== Main screen =====");
		print(main.findViewById(android.R.id.content));

		// Without this wait, the MAX(_id) reads below could run before the sync stored anything.
		TestSupport.awaitAsyncTasks();
		DBAdapter dbAdapter = new DBAdapter(main).open();
		System.out.println("\n===== First sync =====");
		System.out.println("Synced MCQs up to id: " + TestSupport.first(dbAdapter.fetchLastRecordCountMCQ()));
		System.out.println("Synced notes up to id: " + TestSupport.first(dbAdapter.fetchLastRecordCountNotesDB()));
		System.out.println("Notification: " + TestSupport.notificationText());
		dbAdapter.close();
		server.stop(0);
	}

	private static void print(View view) {
		// Buttons are TextViews too, so they print in brackets to set them apart from plain text;
		// hidden TextViews are skipped.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println((view instanceof android.widget.Button ? "[ " : "")
					+ ((TextView) view).getText() + (view instanceof android.widget.Button ? " ]" : ""));
		} else if (view instanceof ViewGroup) {
			// Children are visited in order, so the printout follows the layout's child order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
