package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Lists every note category from fetchAllSubCategoryNotes and opens NotesActivity for the tapped
 * one, passing its name as "category_name".
 */
public class NotesListActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ListView categoryListView;
	/**
	 * Kept in the same order as the list rows, so a row position from onItemClick indexes straight
	 * into it.
	 */
	ArrayList<String> listArrayCategory = null;

	DBAdapter dbAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noteslist);
		requestGoogleBannerAds();
		categoryListView = (ListView) findViewById(R.id.listViewCategory);
		if (categoryListView == null) {
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		} else {
			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);
			// open the database connection
			// to existing database
			dbAdapter.open();

			System.out.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");
			Cursor cur = dbAdapter.fetchAllSubCategoryNotes();
			// Collect all the records
			if (cur != null) {

				// moveToFirst() returns false on an empty result; the loop is then skipped and the
				// adapter gets an empty list, so no rows are shown.
				if (cur.moveToFirst()) { // data?

					// Loop through the records
					for (int i = 0; i < cur.getCount(); i++) {
						// Gets the value from the column.
						String category = cur.getString(0);
						listArrayCategory.add(category);
						// Move to the next row in the cursor.
						cur.moveToNext();
					}

				}
				ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_expandable_list_item_1,
						listArrayCategory);
				categoryListView.setAdapter(listAdapter);
				cur.close();
			} else {
				Toast.makeText(this,
						"There is no Categories in the Database",
						Toast.LENGTH_SHORT).show();
			}
			// The rows are already copied into listArrayCategory, so the adapter keeps working
			// after the database is closed.
			dbAdapter.close();
		}

		categoryListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("Inside The OnItemClick Listener ---DEV");
		Intent intent = new Intent(this, NotesActivity.class);
		// The tapped row's position matches the list index because the adapter wraps
		// listArrayCategory unchanged. NotesActivity reads the name under "category_name".
		intent.putExtra("category_name", listArrayCategory.get(position));
		System.out.println("Category Selected is :::" + listArrayCategory.get(position));
		startActivity(intent);

	}

	// Inflate the menu; this adds items to the action bar if it is present.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu
		// This adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Handle all the menu Items here
		switch (menuItem.getItemId()) {

		case R.id.action_share: // share Pressed
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(
					Intent.EXTRA_TEXT,
					c_share_app);
			sendIntent
					.putExtra(Intent.EXTRA_SUBJECT, c_email_subject_Share);
			// "text/plain" lets any app that accepts shared text receive c_share_app.
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;
		case R.id.action_feedBack: // feed Back
			// A mailto: URI with ACTION_SENDTO limits the handlers to email apps; the address
			// comes from the URI, so only the subject is added.
			Uri uri = Uri.parse(c_email_id);
			Intent myAct = new Intent(android.content.Intent.ACTION_SENDTO, uri);
			myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			startActivity(myAct);
			break;
		case R.id.action_moreApps:
			Intent marketIntent = new Intent();
			marketIntent.setAction(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(c_more_apps_link));
			startActivity(marketIntent);

			break;
		}

		return super.onOptionsItemSelected(menuItem);

	}

	// Below is the constant value used for About, share, Rating and More apps
	public static final String c_about_html = "About";
	public static final String c_email_id = "mailto:feedback@mail.example";
	public static final String c_email_subject = "General Knowledge - iLearn : Android App";
	public static final String c_email_subject_Share = "General Knowledge \u2013 iLearn : Android App";
	public static final String c_rate_apps_link = "market://details?id=com.example.GKIndia2013";
	public static final String c_more_apps_link = "market://search?q=pub:Sample+Developer";

	/***** Share Application to Everyone ********/
	public static final String c_share_app = 		"\u201cGeneral Knowledge \u2013 2013\u201d android app contains multiple choice questions(MCQs) on various general knowledge topics.\n\n"
			+ "Click on below link to download the app.\n\n"
			+ "Ads Version:\n"
			+ "https://play.google.com/store/apps/details?id=com.example.GKIndia2013 \n\n"
			+ "Ads FREE Version:\n"
			+ "https://play.google.com/store/apps/details?id=com.example.GKIndia.Pro";

	/* Google Ads Request */

	private void requestGoogleBannerAds() {
		// Find the AdView as defined in the layout file
		AdView adView = (AdView) this.findViewById(R.id.adView);

		// "P" means production: no test devices. Any other value registers the emulator and
		// MY_ADS_TEST_DEVICE_ID as test devices.
		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);

		// When in production mode, do not include test device ID's
		if ("P".equals(adsMode)) {
			// Request a generic ad
			AdRequest adRequest = new AdRequest.Builder().build();
			// Initiate a generic request to load it with an ad
			adView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(TEST_DEVICE_ID).build();
			// Initiate a generic request to load it with an ad
			adView.loadAd(adRequest);
		}
	}

	/*********** Interstitial Ads */

	// The interstitial ad
	private InterstitialAd interstitial;

	private void requestGoogleInterstitialAds() {

		String adsUnitID = getResources().getString(
				R.string.MY_ADS_UNIT_ID_INTERSTITIAL);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adsUnitID);

		// Set an AdListener that shows the ad as soon as it has loaded
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show() runs as soon as the load finishes. A failed load shows nothing and does
				// not retry.
				interstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// If loading fails, the ad is simply not shown
			}
		});

		// Initiate an ad request and load the interstitial.
		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);

		// When in production mode, do not include test device ID's
		if ("P".equals(adsMode)) {
			// Request a generic ad
			AdRequest adRequest = new AdRequest.Builder().build();
			// Initiate a generic request to load it with an ad
			interstitial.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(TEST_DEVICE_ID).build();
			// Initiate a generic request to load it with an ad
			interstitial.loadAd(adRequest);
		}
	}

}
