/*
 * Steps through multiple-choice questions loaded from a local database. onCreate chooses a query
 * from the intent's db_type and category, copies every cursor row into parallel lists, closes the
 * cursor and shows the first question. onClick then moves the index iPreRecord forward or back,
 * colours a chosen option green or red against the stored answer letter, or reveals the answer and
 * explanation. The options menu reads the same index to mark the current row as favourite or to
 * build share text. Position, counts and display strings are static, so every instance of this
 * activity in the process shares them.
 */
package com.TorsaVex.KeralaPSC;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * One instance listens to all seven buttons, so onClick tells them apart by comparing view
 * references rather than ids.
 */
public class MCQ_Test_Activity extends ActionBarActivity implements
		View.OnClickListener {

	public static final String c_share_app = "“GK 2016 - IAS - UPSC - INDIA” android app contains multiple choice questions(MCQs) on various general knowledge topics.\n\nClick on below link to download the app.\n\nhttps://play.google.com/store/apps/details?id=com.example.gkquiz";
	public static final String c_email_id = "mailto:feedback@mail.example";
	public static final String c_about_html = "About";
	public static final String c_email_subject = "GK 2016 - IAS - UPSC - INDIA : Android App";
	public static final String c_rate_apps_link = "market://details?id=com.example.gkquiz";
	public static final String c_more_apps_link = "market://search?q=pub:Sample+Publisher";
	private static String c_app_link = "Download 'GK 2016 - IAS - UPSC - INDIA' app from Google play.\nhttps://play.google.com/store/apps/details?id=com.example.gkquiz";
	public static final String c_Favorite = "Favorite";

	public static final String c_A = "A";
	public static final String c_B = "B";
	public static final String c_C = "C";
	public static final String c_D = "D";

	private String l_shareString;

	/**
	 * These static fields are overwritten by each onCreate and read by onClick and the menu, so
	 * they always describe the most recently created screen.
	 */
	static String categoryClicked, sub_categoryClicked;
	static String db_Type;
	/**
	 * Zero-based index into the lists below; it stays within 0..tTotRecords-1 only because Next
	 * and Previous are disabled at the two ends.
	 */
	static int iPreRecord = 0;
	static int tTotRecords = 0;
	static int l_Question_Count = 0;
	/**
	 * Parallel lists: entry i of each list belongs to the same database row, filled in cursor
	 * order, and every lookup uses the same iPreRecord.
	 */
	ArrayList<Integer> idList = new ArrayList<Integer>();
	ArrayList<String> questionList = new ArrayList<String>();
	ArrayList<String> optionAList = new ArrayList<String>();
	ArrayList<String> optionBList = new ArrayList<String>();
	ArrayList<String> optionCList = new ArrayList<String>();
	ArrayList<String> optionDList = new ArrayList<String>();
	ArrayList<String> answerList = new ArrayList<String>();
	ArrayList<String> explanationList = new ArrayList<String>();

	TextView tvQuestion, tvAnswer, tvHeader;
	Button buttonOptionA, buttonOptionB, buttonOptionC, buttonOptionD;
	Button buttonNext, buttonPrevious, buttonExplanation;
	static String l_button_Indicator = null;
	private static String l_Question = null, l_Answer = null;
	static String l_Header_Text = null;

	static String sOptionA = null, sOptionB = null, sOptionC = null,
			sOptionD = null;

	Cursor cur;
	DBAdapter dbAdapter;
	static String interAdsRequest_flag = "N";
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mcq_test);

		requestGoogleBannerAds();

		tvQuestion = (TextView) findViewById(R.id.textViewQuestion);
		tvAnswer = (TextView) findViewById(R.id.textViewAnswers);
		tvHeader = (TextView) findViewById(R.id.textViewHeader);

		buttonNext = (Button) findViewById(R.id.buttonNext);
		buttonPrevious = (Button) findViewById(R.id.buttonPrevious);
		buttonOptionA = (Button) findViewById(R.id.buttonOptionA);
		buttonOptionB = (Button) findViewById(R.id.buttonOptionB);
		buttonOptionC = (Button) findViewById(R.id.buttonOptionC);
		buttonOptionD = (Button) findViewById(R.id.buttonOptionD);
		buttonExplanation = (Button) findViewById(R.id.buttonFinishTest);

		
		// getExtras() is used without a null check, so the launching intent must carry all three
		// extras, and db_type must be non-null because equalsIgnoreCase is called on it next.
		categoryClicked = getIntent().getExtras().getString("category_name");
		sub_categoryClicked = getIntent().getExtras().getString(
				"sub_category_name");
		db_Type = getIntent().getExtras().getString("db_type");
	
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
		
		// ONLINE filters by both category and subcategory; otherwise the category alone decides,
		// with the Favorite category switching to the favourites query instead.
		if(db_Type.equalsIgnoreCase("ONLINE")) {
			cur = dbAdapter.fetchAllMCQsBySubCategoryDB(categoryClicked, sub_categoryClicked);
		}//IF ONLINE
		else {
			if (!categoryClicked.equals(c_Favorite)) {  
				cur = dbAdapter.fetchAllQuestions(categoryClicked);
			}//IF NOT FAVORITE
			else 
			{
				cur = dbAdapter.fetchFavoriteQuestions();
			}	
		}
		

		// Only a cursor with at least one row fills the lists; a null or empty cursor goes to the
		// else branch, which ends the screen.
		if (cur != null && cur.getCount() > 0) {
			tTotRecords = cur.getCount();
			cur.moveToFirst();
			// With a single record, Next is disabled here and Previous just below, so only the
			// options and the explanation button stay usable.
			if (tTotRecords == 1) {
				buttonNext.setEnabled(false);
			}

			buttonPrevious.setEnabled(false);
			iPreRecord = 0; // Initial the question pointer

			// Columns are read by position: 0 id, 1 question, 2 to 5 options A to D, 6 answer
			// letter, 7 explanation, so the queries must return them in this order.
			for (int i = 0; i < cur.getCount(); i++) {
				idList.add(cur.getInt(0));
				questionList.add(cur.getString(1));
				optionAList.add(cur.getString(2));
				optionBList.add(cur.getString(3)); 
				optionCList.add(cur.getString(4));
				optionDList.add(cur.getString(5));
				answerList.add(cur.getString(6));
				explanationList.add(cur.getString(7));
				cur.moveToNext();
			}// FOR

			// =========================================================================
			// Set First Question
			// =========================================================================
			// Clear the answer
			tvAnswer.setText("");
			tvAnswer.setVisibility(View.VISIBLE);

			// Set Question Header
			l_Question_Count = iPreRecord + 1;
			l_Header_Text = categoryClicked + " : Question-"
					+ l_Question_Count + " / " + tTotRecords;
			tvHeader.setText(l_Header_Text);

			// Set Question
			l_Question = "Q-" + l_Question_Count + "."
					+ questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);

			// Set MCQ Options
			sOptionA = "A. " + optionAList.get(iPreRecord);
			sOptionB = "B. " + optionBList.get(iPreRecord);
			sOptionC = "C. " + optionCList.get(iPreRecord);
			sOptionD = "D. " + optionDList.get(iPreRecord);

			buttonOptionA.setText(sOptionA);
			buttonOptionB.setText(sOptionB);
			buttonOptionC.setText(sOptionC);
			buttonOptionD.setText(sOptionD);
			// =========================================================================
		}// IF Cur has questions
		else {
			// Nothing to study: leave the screen instead of reading a question that is not there
			Toast.makeText(this, "No Entries Found", Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so the cursor close, adapter close and
			// listener setup below still run afterwards.
			finish();
		}
		// Closing here is possible because every row has already been copied into the lists, and
		// nothing later reads the cursor.
		if (cur != null) {
			cur.close();
		}
		dbAdapter.close();
		buttonNext.setOnClickListener(this);
		buttonPrevious.setOnClickListener(this);
		buttonOptionA.setOnClickListener(this);
		buttonOptionB.setOnClickListener(this);
		buttonOptionC.setOnClickListener(this);
		buttonOptionD.setOnClickListener(this);
		buttonExplanation.setOnClickListener(this);

	}// onCreate()

	@Override
	public void onClick(View v) {

		// Handle clicks for buttons
		if (v == buttonNext) {
			// Next and Previous each redraw the whole question themselves, so a change to the
			// layout of the question text must be made in both branches and in onCreate.
			++iPreRecord;

			buttonPrevious.setEnabled(true);

			// Example: with 5 records, four Next clicks bring iPreRecord to 4, which equals 5 - 1,
			// so Next is disabled and the index cannot go past the last entry.
			if (iPreRecord == (tTotRecords - 1)) {
				buttonNext.setEnabled(false);
			}

			// Clear the answer
			tvAnswer.setText("");
			tvAnswer.setVisibility(View.VISIBLE);

			// Set Question Header
			l_Question_Count = iPreRecord + 1;
			l_Header_Text = categoryClicked + " : Question-"
					+ l_Question_Count + " / " + tTotRecords;
			tvHeader.setText(l_Header_Text);

			// Set Question
			l_Question = "Q-" + l_Question_Count + ". "
					+ questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);
			// The backgrounds are reset because option clicks and the explanation button recolour
			// them, and the colour would otherwise carry over to the new question.
			buttonOptionA
					.setBackgroundResource(android.R.drawable.btn_default_small);
			buttonOptionB
					.setBackgroundResource(android.R.drawable.btn_default_small);
			buttonOptionC
					.setBackgroundResource(android.R.drawable.btn_default_small);
			buttonOptionD
					.setBackgroundResource(android.R.drawable.btn_default_small);

			sOptionA = "A. " + optionAList.get(iPreRecord);
			sOptionB = "B. " + optionBList.get(iPreRecord);
			sOptionC = "C. " + optionCList.get(iPreRecord);
			sOptionD = "D. " + optionDList.get(iPreRecord);

			buttonOptionA.setText(sOptionA);
			buttonOptionB.setText(sOptionB);
			buttonOptionC.setText(sOptionC);
			buttonOptionD.setText(sOptionD);

			// Re-enables the explanation button, which disables itself after each use.
			buttonExplanation.setEnabled(true);

		}//IF BUTTON NEXT
		else if (v == buttonPrevious) {
			--iPreRecord;
			buttonNext.setEnabled(true);
			// Disabling Previous at index 0 keeps the next decrement from making the index
			// negative.
			if (iPreRecord == 0) {
				buttonPrevious.setEnabled(false);
			}

			// Clear the answer
			tvAnswer.setText("");
			tvAnswer.setVisibility(View.VISIBLE);

			// Set Question Header
			l_Question_Count = iPreRecord + 1;
			l_Header_Text = categoryClicked + " : Question-"
					+ l_Question_Count + " / " + tTotRecords;
			tvHeader.setText(l_Header_Text);

			// Set Question
			l_Question = "Q-" + l_Question_Count + "."
					+ questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);

			buttonOptionA
					.setBackgroundResource(android.R.drawable.btn_default_small);
			buttonOptionB
					.setBackgroundResource(android.R.drawable.btn_default_small);
			buttonOptionC
					.setBackgroundResource(android.R.drawable.btn_default_small);
			buttonOptionD
					.setBackgroundResource(android.R.drawable.btn_default_small);

			sOptionA = "A. " + optionAList.get(iPreRecord);
			sOptionB = "B. " + optionBList.get(iPreRecord);
			sOptionC = "C. " + optionCList.get(iPreRecord);
			sOptionD = "D. " + optionDList.get(iPreRecord);

			buttonOptionA.setText(sOptionA);
			buttonOptionB.setText(sOptionB);
			buttonOptionC.setText(sOptionC);
			buttonOptionD.setText(sOptionD);

			buttonExplanation.setEnabled(true);

		}//ELSE IF BUTTON PREVIOUS
		else if (v == buttonOptionA) {
			// The stored answer is compared case-insensitively, so "a" also counts as A; a wrong
			// pick stays red until Next or Previous resets it, so several options can be coloured
			// at once.
			if (answerList.get(iPreRecord).equalsIgnoreCase("A")) {
				buttonOptionA.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			} else {
				buttonOptionA.setBackgroundColor(getResources().getColor(
						R.color.button_red));
			}
		}//ELSE IF BUTTON A
		else if (v == buttonOptionB) {
			if (answerList.get(iPreRecord).equalsIgnoreCase("B")) {
				buttonOptionB.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			} else {
				buttonOptionB.setBackgroundColor(getResources().getColor(
						R.color.button_red));
			}
		}//ELSE IF BUTTON B
		else if (v == buttonOptionC) {
			if (answerList.get(iPreRecord).equalsIgnoreCase("C")) {
				buttonOptionC.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			} else {
				buttonOptionC.setBackgroundColor(getResources().getColor(
						R.color.button_red));
			}
		}//ELSE IF BUTTON C
		else if (v == buttonOptionD) {
			if (answerList.get(iPreRecord).equalsIgnoreCase("D")) {
				buttonOptionD.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			} else {
				buttonOptionD.setBackgroundColor(getResources().getColor(
						R.color.button_red));
			}
		}//ELSE IF BUTTON D
		else if (v == buttonExplanation) 
		{
			// The answer line is always shown, while the explanation part is added only for a
			// non-empty string; the explanation must not be null because length() is called on it.
			String l_Explanation = explanationList.get(iPreRecord);
			if (l_Explanation.length() != 0) {
				l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: "
						+ explanationList.get(iPreRecord);
			} else {
				System.out.println(" EXPLANATION length LE 0");
				l_Answer = "\nAns: Option " + answerList.get(iPreRecord);
			}//Answer generated ELSE

			tvAnswer.setVisibility(View.VISIBLE);
			tvAnswer.setText(l_Answer);

			// Only the button matching the answer letter turns green; an answer outside A to D
			// colours none of them.
			if (answerList.get(iPreRecord).equalsIgnoreCase("A"))
				buttonOptionA.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			else if (answerList.get(iPreRecord).equalsIgnoreCase("B"))
				buttonOptionB.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			else if (answerList.get(iPreRecord).equalsIgnoreCase("C"))
				buttonOptionC.setBackgroundColor(getResources().getColor(
						R.color.button_green));
			else if (answerList.get(iPreRecord).equalsIgnoreCase("D"))
				buttonOptionD.setBackgroundColor(getResources().getColor(
						R.color.button_green));

			// The button stays disabled until Next or Previous enables it again.
			buttonExplanation.setEnabled(false);
		}//ELSE IF BUTTON EXPLANATION
	}//CLICK METHOD

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_mcq, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		Intent sendIntent;
		switch (item.getItemId()) {
		case R.id.action_favorite:
			// A fresh adapter is opened and closed around this single update because onCreate
			// already closed its own; the row is chosen by its database id at the current index,
			// and the toast is shown before the update runs.
			dbAdapter = new DBAdapter(this);
			Toast.makeText(this, "Question added to your favorite list.",
					Toast.LENGTH_SHORT).show();
			dbAdapter.open(); 
			dbAdapter.updateMCQasFavorite(idList.get(iPreRecord));
			dbAdapter.close();
			break;

		case R.id.action_moreApps:
			Intent marketIntent = new Intent();
			marketIntent.setAction(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(c_more_apps_link));
			startActivity(marketIntent);

			break;

		case R.id.action_share:
			// Builds the same answer text as the explanation button, then joins the question, four
			// options, answer and the app link into one plain-text message handed to ACTION_SEND.
			if (explanationList.get(iPreRecord).length() != 0) {
				l_Answer = "\nAns: Option " + answerList.get(iPreRecord) + "\n\nExplanation: "
						+ explanationList.get(iPreRecord);
			} else {
				System.out.println(" EXPLANATION length LE 0");
				l_Answer = "\nAns: Option " + answerList.get(iPreRecord);
			}//Answer generated ELSE
			// l_Question_Count is the static copy of iPreRecord + 1 set by the last navigation, so
			// it numbers the question the user is looking at.
			l_shareString = "Q-" + l_Question_Count + "."
					+ questionList.get(iPreRecord) 
					+ "\n \nA. " + optionAList.get(iPreRecord)
					+ "\nB. " + optionBList.get(iPreRecord)
					+ "\nC. " + optionCList.get(iPreRecord)
					+ "\nD. " + optionDList.get(iPreRecord)
					+ "\n" + l_Answer
					+ "\n\n" + c_app_link;

			sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, l_shareString);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;

		case R.id.action_feedBack:
			// ACTION_SENDTO with a mailto URI is handled by email apps, and the subject is filled
			// in from c_email_subject.
			Uri uri = Uri.parse(c_email_id);
			Intent myAct = new Intent(Intent.ACTION_SENDTO, uri);
			myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			startActivity(myAct);
			break;

		default:
			break;
		}//SWITCH ITEM ID
		// Each case breaks out instead of returning, so the superclass result is returned for
		// every item, handled or not.
		return super.onOptionsItemSelected(item);
	}//ON OPTIONS SELECTED

	/**
	 * Reads the ad mode string resource: "P" requests live ads, and any other value registers the
	 * emulator and the configured device id as test devices.
	 */
	private void requestGoogleBannerAds() {
		// Google Ad & Request
		AdView adView = (AdView) this.findViewById(R.id.adView);
		String l_ad_Request_Type = this.getResources().getString(
				R.string.MY_ADS_TEST_MODE);
		String l_TEST_DEVICE_ID = this.getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);

		if ("P".equals(l_ad_Request_Type)) {
			// Real Time Ads
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		else {
			// TEST AD
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(l_TEST_DEVICE_ID).build();
			adView.loadAd(adRequest);
		}// TEST MODE END
	}// requestGoogleBannerAds()

	private void requestGoogleInterstitialAds() {
		// Google Interstitial Ads & Request
		String l_Ad_Id = this.getResources().getString(
				R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		// The interstitial has its own unit id resource, separate from the banner in the layout.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(l_Ad_Id);

		// Show the interstitial as soon as it has loaded.
		interstitial.setAdListener(new AdListener() {
			// show() is called from onAdLoaded because an interstitial can only be displayed once
			// its load has finished; a failed load is ignored and shows nothing.
			public void onAdLoaded() {
				interstitial.show();
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});
		String l_ad_Request_Type = this.getResources().getString(
				R.string.MY_ADS_TEST_MODE);
		String l_TEST_DEVICE_ID = this.getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);

		// The same "P" switch as the banner decides between a live request and a test-device
		// request.
		if ("P".equals(l_ad_Request_Type)) {
			// Real Time Ads
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} else {
			// TEST AD
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(l_TEST_DEVICE_ID).build();
			interstitial.loadAd(adRequest);
		}// TEST MODE END
	}// requestGoogleInterstitialAds()
}
