/*
 * Covers the screens fed by the synced tables and by the bundled notes. Before each test it starts
 * the data server, creates MainActivity and waits for the first sync, so MCQ_DB and NOTES_DB hold
 * rows; after each test it stops the server. Tests press a main-screen button, follow each started
 * activity with next and tap list rows by their text. They assert list sizes along the way and the
 * shown text at the end.
 */
package com.TorsaVex.KeralaPSC;

import static com.TorsaVex.KeralaPSC.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatestScreensTest {

	private HttpServer server;
	private MainActivity main;

	@Before
	public void firstSync() throws Exception {
		server = TestSupport.startDataServer();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.awaitAsyncTasks();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listViewCategory);
	}

	private static String header(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textViewHeaderNotes)).getText().toString();
	}

	/** Taps the row with that text, which must be in the list. */
	private static void tap(Activity activity, String row) {
		ListView list = list(activity);
		for (int i = 0; i < list.getCount(); i++) {
			// The adapters hold Strings, so a row is matched by its exact text.
			if (row.equals(list.getItemAtPosition(i))) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		// Failing here stops the walk at the missing row instead of at some later screen.
		throw new AssertionError(row + " is not listed");
	}

	/**
	 * Both latest-MCQ buttons lead through the same two lists to the same set; only the last
	 * screen differs, and the caller names it.
	 */
	private <T extends Activity> T openLatestMCQs(int button, Class<T> screen) {
		main.findViewById(button).performClick();
		MCQCategoryActivity categories = next(main, MCQCategoryActivity.class);
		assertEquals("Select Category", header(categories));
		// Three distinct categories exist in the synced MCQs.
		assertEquals(3, list(categories).getCount());
		tap(categories, "Kerala Renaissance");
		MCQSubCategoryActivity sets = next(categories, MCQSubCategoryActivity.class);
		assertEquals("Select Sub-Category", header(sets));
		tap(sets, "Reformers - Set 1");
		return next(sets, screen);
	}

	@Test
	public void latestMCQsOpenTheSetToStudyOrTest() {
		MCQ_Test_Activity study = openLatestMCQs(R.id.bSelfStudyNewMCQ, MCQ_Test_Activity.class);
		// "/ 2" shows the chosen set holds two synced questions.
		assertEquals("Kerala Renaissance : Question-1 / 2",
				((TextView) study.findViewById(R.id.textViewHeader)).getText().toString());
		assertEquals("Q-1.Who founded the Sree Narayana Dharma Paripalana Yogam?",
				((TextView) study.findViewById(R.id.textViewQuestion)).getText().toString());

		// main is reused, so the second walk repeats both lists from the top.
		QuizActivity quiz = openLatestMCQs(R.id.bTestNewMCQ, QuizActivity.class);
		assertEquals("A. Ayyankali", ((TextView) quiz.findViewById(R.id.rbOptionA)).getText().toString());
		assertEquals("Kerala Renaissance : Question-1 / 2",
				((TextView) quiz.findViewById(R.id.tvHeader)).getText().toString());
	}

	@Test
	public void latestNotesShowTitlesAndTexts() {
		main.findViewById(R.id.bSelfStudyNewNotes).performClick();
		NotesCategoryActivity categories = next(main, NotesCategoryActivity.class);
		assertEquals("Select Category", header(categories));
		assertEquals(2, list(categories).getCount());
		tap(categories, "Kerala History");
		NotesSubCategoryActivity subCategories = next(categories, NotesSubCategoryActivity.class);
		assertEquals(2, list(subCategories).getCount());
		tap(subCategories, "Malabar");
		NotesDetailsBySubCategoryActivity notes = next(subCategories, NotesDetailsBySubCategoryActivity.class);
		// The single note joins title and text with a blank line, as NotesActivity builds each
		// row.
		assertEquals(1, list(notes).getCount());
		assertEquals("Malabar Rebellion\n\nThe uprising of 1921 in the Malabar district against British rule and the landlords.",
				list(notes).getItemAtPosition(0));
	}

	@Test
	public void gkNotesShowTheTopicsNotes() {
		main.findViewById(R.id.bGKNotes).performClick();
		NotesListActivity topics = next(main, NotesListActivity.class);
		assertEquals(2, list(topics).getCount());
		tap(topics, "Indian Constitution");
		// The base class itself, which reads the bundled NOTES table by topic rather than the
		// synced one.
		NotesActivity notes = next(topics, NotesActivity.class);
		assertEquals(1, list(notes).getCount());
		assertEquals("Fundamental Duties\n\nThe Fundamental Duties were added by the 42nd Amendment in 1976 and stand in Article 51A.",
				list(notes).getItemAtPosition(0));
	}
}
