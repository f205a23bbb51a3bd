package com.TorsaVex.KeralaPSC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.QuizDataServer;

/** What the tests and the start command share: the data server, navigation, waiting. */
final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in data server and points the app's hosts at it through the proxy setting. */
	static HttpServer startDataServer() throws IOException {
		HttpServer server = QuizDataServer.start(0, "stubs/server");
		useProxyPort(server.getAddress().getPort());
		return server;
	}

	/** A port where nothing listens: every request of the app fails at once. */
	static void noDataServer() {
		useProxyPort(1);
	}

	private static void useProxyPort(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** MainActivity as the splash screen opens it, with no data server to reach. */
	static MainActivity startMain() {
		noDataServer();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Builds and shows the activity that from started last, which must be of the expected class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Waits for the AsyncTasks queued so far, then runs their results on the main looper. */
	static void awaitAsyncTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue("AsyncTasks timed out", done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Column 0 of the cursor's first row, as the app reads it. */
	static String first(Cursor cur) {
		cur.moveToFirst();
		String value = cur.getString(0);
		cur.close();
		return value;
	}

	/** The text of the notification on show, or null. */
	static String notificationText() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1);
		return notification == null ? null
				: String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
