/*
 * Robolectric tests that sync quiz MCQs and notes from a local HTTP data server into the app's
 * database. Each test points the app at a running server or at a port where nothing listens. It
 * then drives MainActivity or FetchRemoteDBDataService directly and waits for the background work.
 * Last, it checks the last stored ids, the stored question counts and the shown notification text.
 */
package com.TorsaVex.KeralaPSC;

import static com.TorsaVex.KeralaPSC.TestSupport.awaitAsyncTasks;
import static com.TorsaVex.KeralaPSC.TestSupport.first;
import static com.TorsaVex.KeralaPSC.TestSupport.next;
import static com.TorsaVex.KeralaPSC.TestSupport.notificationText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	/**
	 * Stays null in tests that start no server, which is why stopServer checks it first.
	 */
	private HttpServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Joins the first value of the last-MCQ and last-note queries with "/", so "5/3" means MCQ id
	 * 5 and note id 3.
	 */
	private String lastIds() {
		DBAdapter dbAdapter = new DBAdapter(context).open();
		String ids = first(dbAdapter.fetchLastRecordCountMCQ()) + "/" + first(dbAdapter.fetchLastRecordCountNotesDB());
		dbAdapter.close();
		return ids;
	}

	private int bankQuestions(String subCategory) {
		DBAdapter dbAdapter = new DBAdapter(context).open();
		int count = dbAdapter.fetchAllQuestions(subCategory).getCount();
		dbAdapter.close();
		return count;
	}

	private void runSyncService() throws InterruptedException {
		// Threads present before the service starts; any thread outside this set was started by
		// the service.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		FetchRemoteDBDataService service = Robolectric.buildService(FetchRemoteDBDataService.class)
				.create().startCommand(0, 1).get();
		// The service's worker thread shares its dbAdapter field with the stores on the main
		// thread, so the results are run only once it has queued both fetches and ended.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Daemon and AsyncTask pool threads stay alive, so only the service's own worker is
			// joined, for at most 10 seconds.
			if (!before.contains(thread) && !thread.isDaemon() && !thread.getName().startsWith("AsyncTask")) {
				thread.join(10000);
			}
		}
		// Only now are the queued store tasks run and their results posted to the main looper.
		awaitAsyncTasks();
		// The service must stop itself once both fetches are handled.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void firstSyncStoresEverythingAndNotifies() throws Exception {
		server = TestSupport.startDataServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitAsyncTasks();

		// The server's data ends at MCQ id 5 and note id 3, so a full first sync leaves "5/3".
		assertEquals("5/3", lastIds());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// The notes are stored last, so theirs is the notification on show.
		assertEquals("New 3 Question & Answers Added.!", notificationText());
		main.findViewById(R.id.bSelfStudy4).performClick();
		CategoryActivity currentAffairs = next(main, CategoryActivity.class);
		ListView sets = (ListView) currentAffairs.findViewById(R.id.listViewCategory);
		// One set comes from the Current Affairs MCQs, which hold two questions.
		assertEquals(1, sets.getCount());
		assertEquals("Current Affairs - Set 1", sets.getItemAtPosition(0));
		assertEquals(2, bankQuestions("Current Affairs - Set 1"));
	}

	@Test
	public void deltaSyncStoresOnlyNewRows() throws Exception {
		// As if an earlier sync had stored the first MCQ and the first note.
		DBAdapter dbAdapter = new DBAdapter(context).open();
		dbAdapter.insertRecordtoMCQTable("Current Affairs", "Current Affairs - Set 1", "Q", "a", "b", "c", "d", "A", "");
		dbAdapter.insertRecordtoNOTESTable("Kerala History", "Travancore", "Set 1", "Title", "Text");
		dbAdapter.close();
		// With id 1 already stored in each table, the server answers only the rows above it.
		server = TestSupport.startDataServer();

		runSyncService();
		assertEquals("5/3", lastIds());
		// Of the new rows only id 2 is a Current Affairs MCQ.
		assertEquals(1, bankQuestions("Current Affairs - Set 1"));
		// 4 MCQs and 2 notes: the notes' notification replaces the MCQs' one with the total.
		assertEquals("New 6 MCQs & Notes Added.!", notificationText());

		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// Nothing lies above ids 5 and 3 now, so no rows arrive and no notification is posted.
		runSyncService();
		assertEquals("5/3", lastIds());
		assertNull(notificationText());
	}

	@Test
	public void unreachableServerStoresNothing() throws Exception {
		// The proxy points at port 1, so every request of the app fails at once.
		MainActivity main = TestSupport.startMain();
		awaitAsyncTasks();

		assertEquals("null/null", lastIds());
		assertNull(notificationText());
		// A failed sync must neither close the main screen nor leave a dialog open.
		assertFalse(main.isFinishing());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}
}
