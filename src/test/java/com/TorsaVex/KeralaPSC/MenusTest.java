/*
 * Checks where menus, main-screen links and the exit dialog send the user, by reading the Intent
 * each action starts from Robolectric's shadow, so no other app opens. menu clicks an options item
 * and returns the Intent it started. exitDialog presses back, checks the dialog's question and
 * clicks one button, then idles the main looper so the click's work has run before the Intent is
 * read. The share tests check text built from the question shown; the About test checks both the
 * URL loaded and the page in the assets.
 */
package com.TorsaVex.KeralaPSC;

import static com.TorsaVex.KeralaPSC.TestSupport.next;
import static com.TorsaVex.KeralaPSC.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private static Intent menu(Activity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		// Each read consumes the Intent, so it shows only what this click started, or null if
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent exitDialog(MainActivity main, int button) {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit application?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs what the click posted to the main thread before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void menusHandTheUserToOtherApps() {
		MainActivity main = startMain();
		Intent share = menu(main, R.id.action_share);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(MainActivity.c_share_app, share.getStringExtra(Intent.EXTRA_TEXT));
		Intent feedback = menu(main, R.id.action_feedBack);
		assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
		// Feedback uses SENDTO with a mailto URI rather than SEND.
		assertEquals("mailto:feedback@mail.example", feedback.getDataString());

		main.findViewById(R.id.bSelfStudy1).performClick();
		CategoryActivity category = next(main, CategoryActivity.class);
		Intent moreApps = menu(category, R.id.action_moreApps);
		assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
		assertEquals(CategoryActivity.c_more_apps_link, moreApps.getDataString());
	}

	@Test
	public void studyAndQuizShareTheQuestionWithItsAnswer() {
		MainActivity main = startMain();
		main.findViewById(R.id.bSelfStudy1).performClick();
		CategoryActivity category = next(main, CategoryActivity.class);
		shadowOf((ListView) category.findViewById(R.id.listViewCategory)).performItemClick(0);
		MCQ_Test_Activity study = next(category, MCQ_Test_Activity.class);
		// Moving to question 2 checks that the share text follows the question on screen.
		study.findViewById(R.id.buttonNext).performClick();
		assertTrue(menu(study, R.id.action_share).getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Q-2.How many districts does Kerala have?\n \nA. 12\nB. 13\nC. 14\nD. 15\n\nAns: Option C\n\nDownload"));

		main.findViewById(R.id.bTest1).performClick();
		category = next(main, CategoryActivity.class);
		shadowOf((ListView) category.findViewById(R.id.listViewCategory)).performItemClick(0);
		QuizActivity quiz = next(category, QuizActivity.class);
		// The quiz share also carries the explanation after the answer; startsWith leaves the rest
		// of it unchecked.
		assertTrue(menu(quiz, R.id.action_share).getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Q-1.What is the capital of Kerala?\n \nA. Kochi\nB. Thiruvananthapuram\nC. Kozhikode\nD. Thrissur\n\n"
						+ "Ans: Option B\n\nExplanation: Thiruvananthapuram has been the capital"));
	}

	@Test
	public void mainScreenLinksAndExitDialog() {
		MainActivity main = startMain();
		main.findViewById(R.id.bDownload_Hindi_Version).performClick();
		assertEquals(MainActivity.c_rate_apps_link_Hindi_Version, shadowOf(main).getNextStartedActivity().getDataString());

		// Negative only closes the dialog: nothing starts and the activity stays open.
		assertNull(exitDialog(main, DialogInterface.BUTTON_NEGATIVE));
		assertFalse(main.isFinishing());
		Intent rate = exitDialog(main, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.TorsaVex.KeralaPSC", rate.getDataString());
		// Positive finishes the activity without starting anything.
		assertNull(exitDialog(main, DialogInterface.BUTTON_POSITIVE));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsTheBundledPage() throws Exception {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.action_about);
		HTMLDetailsDisplay about = next(main, HTMLDetailsDisplay.class);
		WebView webView = (WebView) about.findViewById(R.id.webViewHTMLDisplay);
		assertEquals("file:///android_asset/About.html", shadowOf(webView).getLastLoadedUrl());
		try (InputStream page = about.getAssets().open("About.html")) {
			// The \A delimiter makes next() return the whole file; the raw asset is searched, so
			// the ampersand appears as its HTML entity.
			assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("Kerala GK &amp; Current Affairs"));
		}
	}
}
