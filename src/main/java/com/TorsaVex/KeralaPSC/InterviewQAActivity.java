/*
 * Shows interview questions one at a time from the rows returned by DBAdapter.fetchAllInterviewQA,
 * with Next and Previous to move between them and an explanation button that shows the stored
 * answer. onCreate copies every row into two parallel lists, closes the cursor and database, and
 * shows the first question. onClick then moves the static index iPreRecord and redraws the header,
 * question and answer from those lists only. The options menu starts store, feedback and share
 * intents, and a banner ad is requested at start.
 */
package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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

public class InterviewQAActivity extends Activity implements
		View.OnClickListener {

	Cursor cur;
	DBAdapter dbAdapter;

	/**
	 * Both lists are filled in the same loop, so index i in each comes from the same row; onClick
	 * reads both with iPreRecord.
	 */
	ArrayList<String> questionList = new ArrayList<String>();
	ArrayList<String> answerList = new ArrayList<String>();

	private static String l_Question;
	private static String l_Answer;
	/**
	 * iPreRecord is the zero-based index of the shown question, tTotRecords the row count and
	 * l_Question_Count the one-based number shown on screen; being static they are shared by every
	 * instance and set again in onCreate when the cursor is non-null.
	 */
	static int iPreRecord = 0, tTotRecords = 0, l_Question_Count = 0;

	TextView tvQuestion, tvAnswer, tvHeader;
	Button buttonNext,buttonPrevious,buttonExplanation;

	static String l_button_Indicator = null;
	static String l_Header_Text = null;
	static String categoryClicked;
	static String sOptionA = null, sOptionB = null, sOptionC = null,
			sOptionD = null;

	public static final String c_A = "A";
	public static final String c_B = "B";
	public static final String c_C = "C";
	public static final String c_D = "D";
	
	public static final String c_about_html = "About";
	private InterstitialAd interstitial;
	
	public static final String c_email_id = "mailto:developer@apps.example";
	public static final String c_email_subject = "General Knowledge – iLearn : Android App";
	public static final String c_more_apps_link = "market://search?q=pub:Sample+Developer";
	public static final String c_rate_apps_link = "market://details?id=com.example.GKIndia2013";
	public static final String c_share_app = "“General Knowledge – iLearn” android app contains multiple choice questions(MCQs) on various general knowledge topics.\n\n"
			+ "Click on below link to download the app.\n\n"
			+ "Ads Version:\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia2013 \n\n"
			+ "Ads FREE Version:\nhttps://play.google.com/store/apps/details?id=com.example.GKIndia.Pro";
	static String interAdsRequest_flag = "N";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa);
		requestGoogleBannerAds();

		System.out.println("INSIDE FAQ SECOND_ACTIVITY");
		tvQuestion = (TextView) findViewById(R.id.textViewQuestion);
		tvAnswer = (TextView) findViewById(R.id.textViewAnswers);
		tvHeader = (TextView) findViewById(R.id.textViewHeader);
		buttonNext = (Button) findViewById(R.id.buttonNext);
		buttonPrevious = (Button) findViewById(R.id.buttonPrevious);
		buttonExplanation = (Button) findViewById(R.id.buttonExplanation);
	
		Bundle bdl = getIntent().getExtras();
		categoryClicked = bdl.getString("category_name");

		dbAdapter = new DBAdapter(this);
		dbAdapter.open();

		cur = dbAdapter.fetchAllInterviewQA();

		if (cur != null) {
			tTotRecords = cur.getCount();
			// With a single row Next starts disabled, and Previous is disabled below because the
			// start is index 0, so neither button can move the index out of range.
			if (tTotRecords == 1) {
				buttonNext.setEnabled(false);
			}

			// The loop reads the current row and then advances, so starting on row 0 and running
			// getCount passes copies each row once, column 0 as the question and column 1 as the
			// answer.
			cur.moveToFirst();

			// ////////////--------SETTING FIRST RECORD VALUE-------(START)------
			buttonPrevious.setEnabled(false);
			iPreRecord = 0;

			for (int i = 0; i < cur.getCount(); i++) {
				questionList.add(cur.getString(0));
				answerList.add(cur.getString(1));

				cur.moveToNext();
			}
			tvAnswer.setText("");
			tvAnswer.setVisibility(View.VISIBLE);

			// For a category "HR" with 10 rows the header reads "HR : Question - 1 / 10".
			l_Question_Count = (iPreRecord + 1);
			l_Header_Text = categoryClicked + " : " + "Question - "
					+ l_Question_Count + " / " + tTotRecords;

			tvHeader.setText(l_Header_Text);

			l_Question = "Q-" + l_Question_Count + "."
					+ questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);
			// The cursor can be closed here because its data now lives in the two lists.
			cur.close();

		} else {
			Toast.makeText(this, "No Entries Found", Toast.LENGTH_LONG).show();
		}

		// Every row is already copied into the lists, so the database can be released
		// before any button is used.
		dbAdapter.close();
		// ////////////--------SETTING FIRST RECORD VALUE-------(END)------

		buttonNext.setOnClickListener(this);
		buttonPrevious.setOnClickListener(this);
		buttonExplanation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == buttonNext) {
			iPreRecord++;
			buttonPrevious.setEnabled(true);
			// After the increment, reaching tTotRecords - 1 (index 9 of 10 rows) disables Next, so
			// a further click cannot read past the end of the lists.
			if (iPreRecord == (tTotRecords - 1)) {
				buttonNext.setEnabled(false);
			}
			// Clearing the answer hides the previous question's answer until the explanation
			// button is pressed again.
			tvAnswer.setText("");
			tvAnswer.setVisibility(View.VISIBLE);

			l_Question_Count = (iPreRecord + 1);
			l_Header_Text = categoryClicked + " : " + "Question - "
					+ l_Question_Count + " / " + tTotRecords;
			tvHeader.setText(l_Header_Text);

			l_Question = "Q-" + l_Question_Count + ". "
					+ questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);
		} else if (v == buttonPrevious) {
			iPreRecord--;
			buttonNext.setEnabled(true);
			// Reaching index 0 disables Previous, mirroring the end check in the Next branch.
			if (iPreRecord == 0) {
				buttonPrevious.setEnabled(false);
			}
			tvAnswer.setText("");
			tvAnswer.setVisibility(View.VISIBLE);

			l_Question_Count = (iPreRecord + 1);
			l_Header_Text = categoryClicked + " : " + "Question - "
					+ l_Question_Count + " / " + tTotRecords;
			tvHeader.setText(l_Header_Text);

			l_Question = "Q-" + l_Question_Count + "."
					+ questionList.get(iPreRecord);
			tvQuestion.setText(l_Question);
		} else if (v == buttonExplanation) {
			
			// The answer comes from the same index as the shown question, with a leading newline.
			l_Answer =  "\n" + answerList.get(iPreRecord);

			tvAnswer.setVisibility(View.VISIBLE);
			tvAnswer.setText(l_Answer);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case starts its intent and then breaks, so the return value always comes from the
		// superclass.
		switch (item.getItemId()) {
		case R.id.action_moreApps:
			Intent marketIntent = new Intent();
			marketIntent.setAction(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(c_more_apps_link));
			startActivity(marketIntent);
			break;
		case R.id.action_feedBack:

			Uri uri = Uri.parse(c_email_id);
			Intent myAct = new Intent(Intent.ACTION_SENDTO, uri);
			myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			startActivity(myAct);
			break;
		case R.id.action_share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, c_share_app);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);

			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * When the MY_ADS_TEST_MODE string resource equals "P" a plain request is built; any other
	 * value marks the emulator and the device id from resources as test devices, so those devices
	 * get test ads.
	 */
	private void requestGoogleBannerAds() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);
		AdRequest adRequest = null;

		if ("P".equals(adsMode)) {
			// /PRODUCTION CODE EXECUTION...
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);// For PRODUCTION...
		} else {
			// /Development CODE EXECUTION...
			adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).addTestDevice(TEST_DEVICE_ID)
					.build();
			adView.loadAd(adRequest);
		}
	}
	
	/**
	 * Builds an interstitial ad with the unit id from resources; its listener shows the ad as soon
	 * as it loads and does nothing when loading fails, and the request uses the same "P" or test
	 * choice as the banner.
	 */
	private void requestGoogleInterstitialAds() {
		String adsUnitID = getResources().getString(
				R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		interstitial = new InterstitialAd(InterviewQAActivity.this);
		interstitial.setAdUnitId(adsUnitID);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);
		AdRequest adRequest = null;
		if ("P".equals(adsMode)) {
			// /PRODUCTION CODE EXECUTION...
			adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} else {
			// /Development CODE EXECUTION...
			adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).addTestDevice(TEST_DEVICE_ID)
					.build();
			interstitial.loadAd(adRequest);// For Testing...
		}
	}

}
