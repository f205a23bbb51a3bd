/*
 * Walks the bundled question bank through the study, quiz, favourites and interview screens,
 * asserting the texts, colours and enabled states a user would see. Every test begins at startMain
 * and follows started screens with next. Quiz dialogs are answered through answerDialog, which
 * maps a button label to its slot, checks the label, clicks it and idles the main looper, so the
 * result is on screen before the next assertion. Result texts follow from the answer keys in the
 * comments; for example, two right out of three shows 66.66%, truncated.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyAndQuizTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a button as a person can: only when it is enabled. */
	private static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).isEnabled());
		activity.findViewById(id).performClick();
	}

	private static int color(Activity activity, int colorId) {
		// Resolves the colour resource to the int that ColorDrawable.getColor and
		// getCurrentTextColor return.
		return activity.getResources().getColor(colorId);
	}

	/** Main screen button -> sub-category list -> the screen for the list's first sub-category. */
	private static <T extends Activity> T openTopic(int button, String subCategory, Class<T> screen) {
		MainActivity main = startMain();
		click(main, button);
		CategoryActivity category = next(main, CategoryActivity.class);
		ListView list = (ListView) category.findViewById(R.id.listViewCategory);
		// Checking the first row's text keeps a changed list from quietly opening another topic.
		assertEquals(subCategory, list.getItemAtPosition(0));
		shadowOf(list).performItemClick(0);
		return next(category, screen);
	}

	private static String answerDialog(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// Yes and Review Answers sit on the positive button and Retake Quiz on the neutral one;
		// any other label, such as No or Exit, is on the negative one.
		int which = "Yes".equals(button) || "Review Answers".equals(button) ? DialogInterface.BUTTON_POSITIVE
				: "Retake Quiz".equals(button) ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE;
		// The label check makes a dialog with moved buttons fail instead of clicking the wrong
		// action.
		assertEquals(button, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The message was read before the click, so it is the text of the dialog just answered.
		return message;
	}

	@Test
	public void studyShowsColoursAnswersAndSteps() {
		MCQ_Test_Activity study = openTopic(R.id.bSelfStudy1, "Kerala Basics", MCQ_Test_Activity.class);
		assertEquals("Kerala Basics : Question-1 / 3", text(study, R.id.textViewHeader));
		assertEquals("Q-1.What is the capital of Kerala?", text(study, R.id.textViewQuestion));
		assertFalse(study.findViewById(R.id.buttonPrevious).isEnabled());

		click(study, R.id.buttonOptionA);
		click(study, R.id.buttonOptionB);
		// The wrong choice A stays red after the right choice B turns green, so both taps keep
		// their colour.
		assertEquals(color(study, R.color.button_red),
				((ColorDrawable) study.findViewById(R.id.buttonOptionA).getBackground()).getColor());
		assertEquals(color(study, R.color.button_green),
				((ColorDrawable) study.findViewById(R.id.buttonOptionB).getBackground()).getColor());
		click(study, R.id.buttonFinishTest);
		// Finish shows the answer and, when the question has one, the explanation.
		assertEquals("\nAns: Option B\n\nExplanation: Thiruvananthapuram has been the capital since the state was formed in 1956.",
				text(study, R.id.textViewAnswers));

		click(study, R.id.buttonNext);
		assertEquals("Kerala Basics : Question-2 / 3", text(study, R.id.textViewHeader));
		// Moving on clears the answer text and the option colours.
		assertEquals("", text(study, R.id.textViewAnswers));
		assertFalse(study.findViewById(R.id.buttonOptionB).getBackground() instanceof ColorDrawable);
		click(study, R.id.buttonFinishTest);
		// Question 2 has no explanation, so only the answer line appears.
		assertEquals("\nAns: Option C", text(study, R.id.textViewAnswers));

		click(study, R.id.buttonNext);
		// Next is disabled on question 3 of 3.
		assertFalse(study.findViewById(R.id.buttonNext).isEnabled());
		click(study, R.id.buttonPrevious);
		click(study, R.id.buttonPrevious);
		assertEquals("Kerala Basics : Question-1 / 3", text(study, R.id.textViewHeader));
		assertFalse(study.findViewById(R.id.buttonPrevious).isEnabled());
		assertTrue(study.findViewById(R.id.buttonNext).isEnabled());
	}

	@Test
	public void quizKeepsChoicesScoresAndReviews() {
		QuizActivity quiz = openTopic(R.id.bTest2, "Physics Basics", QuizActivity.class);
		RadioGroup group = (RadioGroup) quiz.findViewById(R.id.radioGroup1);
		assertEquals("Physics Basics : Question-1 / 2", text(quiz, R.id.tvHeader));
		click(quiz, R.id.rbOptionC);
		click(quiz, R.id.buttonNext);
		// Each question keeps its own choice: question 2 starts unchecked, and going back restores
		// C on question 1.
		assertEquals(View.NO_ID, group.getCheckedRadioButtonId());
		click(quiz, R.id.rbOptionB);
		click(quiz, R.id.buttonPrevious);
		assertEquals(R.id.rbOptionC, group.getCheckedRadioButtonId());

		click(quiz, R.id.buttonFinishTest);
		// No dismisses the dialog and leaves the quiz running; back then asks the same question
		// again.
		assertEquals("Do you want to finish Quiz ?", answerDialog("No"));
		quiz.onBackPressed();
		assertEquals("Do you want to finish Quiz ?", answerDialog("Yes"));
		// The physics answers are C then A, so the choices C and B give 1 of 2: 50.0%, grade C,
		// Average.
		assertEquals("Your score is 1 out of 2.\n\nGrade : C\nPercentage : 50.0%\nPerformance : Average\n"
				+ "Questions attempted : 2\nQuestions Left : 0\n\nAll the Best..!!!", answerDialog("Review Answers"));

		assertEquals("\nAns: Option C\n\nExplanation: One newton accelerates one kilogram by one metre per second squared.",
				text(quiz, R.id.tvAnswers));
		assertEquals(color(quiz, R.color.button_green), ((TextView) quiz.findViewById(R.id.rbOptionC)).getCurrentTextColor());
		// During review, Finish is disabled and each question shows its answer, with the right
		// option green and a wrong choice red.
		assertFalse(quiz.findViewById(R.id.buttonFinishTest).isEnabled());
		click(quiz, R.id.buttonNext);
		assertEquals("\nAns: Option A", text(quiz, R.id.tvAnswers));
		assertEquals(color(quiz, R.color.button_green), ((TextView) quiz.findViewById(R.id.rbOptionA)).getCurrentTextColor());
		assertEquals(color(quiz, R.color.button_red), ((TextView) quiz.findViewById(R.id.rbOptionB)).getCurrentTextColor());
		// A choice made while reviewing is not kept.
		click(quiz, R.id.rbOptionA);
		click(quiz, R.id.buttonPrevious);
		click(quiz, R.id.buttonNext);
		assertEquals(color(quiz, R.color.button_red), ((TextView) quiz.findViewById(R.id.rbOptionB)).getCurrentTextColor());
		// Back during review finishes the quiz at once.
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void retakeClearsAnswersAndExitCloses() {
		// Numbers: the answers are C, B, B.
		QuizActivity quiz = openTopic(R.id.bTest5, "Numbers", QuizActivity.class);
		click(quiz, R.id.buttonNext);
		click(quiz, R.id.buttonNext);
		// Only question 3 is answered, with the right option B.
		click(quiz, R.id.rbOptionB);
		click(quiz, R.id.buttonFinishTest);
		answerDialog("Yes");
		// Unanswered questions are left, not wrong attempts.
		assertEquals("Your score is 1 out of 3.\n\nGrade : D\nPercentage : 33.33%\nPerformance : Poor\n"
				+ "Questions attempted : 1\nQuestions Left : 2\n\nBetter luck next time..!!!", answerDialog("Retake Quiz"));
		// The retake clears the choices and returns to question 1.
		assertEquals(View.NO_ID, ((RadioGroup) quiz.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
		assertEquals("Numbers : Question-1 / 3", text(quiz, R.id.tvHeader));
		assertFalse(quiz.findViewById(R.id.buttonPrevious).isEnabled());

		// Second pass: C and B are right, and question 3, cleared by the retake, is left, so the
		// score is 2 of 3.
		click(quiz, R.id.rbOptionC);
		click(quiz, R.id.buttonNext);
		click(quiz, R.id.rbOptionB);
		click(quiz, R.id.buttonFinishTest);
		answerDialog("Yes");
		// 2 of 3 is 66.666...%: truncated, not rounded. The third answer was cleared by the retake.
		assertEquals("Your score is 2 out of 3.\n\nGrade : C\nPercentage : 66.66%\nPerformance : Average\n"
				+ "Questions attempted : 2\nQuestions Left : 1\n\nAll the Best..!!!", answerDialog("Exit"));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void gradeBandsAndTruncatedPercentage() {
		// Favourites: the three General Knowledge questions (B, C, B) and the first of General Science (C).
		DBAdapter dbAdapter = new DBAdapter(startMain()).open();
		for (int id = 1; id <= 4; id++) {
			dbAdapter.updateMCQasFavorite(id);
		}
		dbAdapter.close();
		// Rows are runs, and each column is the letter chosen for one favourite. Against the key
		// B, C, B, C, run one scores 4 of 4, run two 3 of 4 and run three 2 of 4.
		String[][] answers = { { "B", "C", "B", "C" }, { "B", "C", "B", "A" }, { "B", "C", "A", "A" } };
		String[] expected = { "Grade : A\nPercentage : 100.0%", "Grade : B\nPercentage : 75.0%",
				"Grade : C\nPercentage : 50.0%" };
		for (int run = 0; run < answers.length; run++) {
			// A fresh main screen for each run, so each quiz starts with nothing chosen.
			MainActivity main = startMain();
			click(main, R.id.bTest6);
			QuizActivity quiz = next(main, QuizActivity.class);
			for (int i = 0; i < 4; i++) {
				if (i > 0) {
					click(quiz, R.id.buttonNext);
				}
				// The letter picks the radio button by building its resource name, such as
				// rbOptionB.
				click(quiz, quiz.getResources().getIdentifier("rbOption" + answers[run][i], "id", quiz.getPackageName()));
			}
			click(quiz, R.id.buttonFinishTest);
			answerDialog("Yes");
			String result = answerDialog("Exit");
			assertTrue(result, result.contains(expected[run]));
		}
	}

	@Test
	public void favouritesAreMarkedThenOpened() {
		MainActivity main = startMain();
		click(main, R.id.bSelfStudy6);
		// With no favourites, the study button only shows a toast and the test button starts
		// nothing.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There are no Favorite questions."));
		click(main, R.id.bTest6);
		assertNull(shadowOf(main).getNextStartedActivity());
		// Opened with none marked all the same, the study and quiz screens say so and close.
		for (Class<? extends Activity> screen : new Class[] { MCQ_Test_Activity.class, QuizActivity.class }) {
			// Built by hand with the favourites category and the OFFLINE db_type, so the screens
			// open although no favourite exists.
			Intent none = new Intent().putExtra("category_name", MainActivity.c_Favorite).putExtra("db_type", "OFFLINE");
			assertTrue(Robolectric.buildActivity(screen, none).setup().get().isFinishing());
			assertEquals("No Entries Found", ShadowToast.getTextOfLatestToast());
		}

		MCQ_Test_Activity study = openTopic(R.id.bSelfStudy3, "Preamble and Parts", MCQ_Test_Activity.class);
		click(study, R.id.buttonNext);
		// Marks question 2 of that topic, so the favourites hold exactly one question.
		shadowOf(study).clickMenuItem(R.id.action_favorite);
		assertEquals("Question added to your favorite list.", ShadowToast.getTextOfLatestToast());

		click(main, R.id.bSelfStudy6);
		MCQ_Test_Activity favourites = next(main, MCQ_Test_Activity.class);
		// Favourites now open on that one question, under the Favorite header.
		assertEquals("Favorite : Question-1 / 1", text(favourites, R.id.textViewHeader));
		assertEquals("Q-1.Which Part of the Constitution deals with Fundamental Rights?",
				text(favourites, R.id.textViewQuestion));
		click(main, R.id.bTest6);
		QuizActivity quiz = next(main, QuizActivity.class);
		assertEquals("Favorite : Question-1 / 1", text(quiz, R.id.tvHeader));
		// With one question, neither a retake nor the review lets Next step past it.
		click(quiz, R.id.buttonFinishTest);
		answerDialog("Yes");
		answerDialog("Retake Quiz");
		// After a retake, Next stays disabled because the only question is also the last.
		assertFalse(quiz.findViewById(R.id.buttonNext).isEnabled());
		click(quiz, R.id.buttonFinishTest);
		answerDialog("Yes");
		answerDialog("Review Answers");
		// The same holds during review.
		assertFalse(quiz.findViewById(R.id.buttonNext).isEnabled());
	}

	@Test
	public void interviewQuestionsShowTheirAnswers() {
		MainActivity main = startMain();
		click(main, R.id.bInterviewFAQ);
		InterviewQAActivity faq = next(main, InterviewQAActivity.class);
		assertEquals("Interview FAQs : Question - 1 / 3", text(faq, R.id.textViewHeader));
		assertEquals("Q-1.Tell us about yourself.", text(faq, R.id.textViewQuestion));
		click(faq, R.id.buttonExplanation);
		// The explanation button shows the stored answer text.
		assertTrue(text(faq, R.id.textViewAnswers).startsWith("\nGive a short account"));
		click(faq, R.id.buttonNext);
		click(faq, R.id.buttonNext);
		assertEquals("Interview FAQs : Question - 3 / 3", text(faq, R.id.textViewHeader));
		// Moving on clears the shown answer.
		assertEquals("", text(faq, R.id.textViewAnswers));
		// Next is disabled on the last of three questions.
		assertFalse(faq.findViewById(R.id.buttonNext).isEnabled());
		click(faq, R.id.buttonPrevious);
		assertEquals("Q-2.Why do you want to join government service?", text(faq, R.id.textViewQuestion));
	}
}
