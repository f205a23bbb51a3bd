/*
 * Lists multiple-choice question categories read through DBAdapter.fetchAllCategoryMCQDB and opens
 * MCQSubCategoryActivity for the one tapped. onCreate keeps the "button_type" extra, copies column
 * 0 of each row into listArrayCategory, binds that list to the ListView with an ArrayAdapter, then
 * closes the cursor and database. onItemClick maps the tapped position back into the same list and
 * forwards the name together with the button type. A banner ad is requested at start.
 */
package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MCQCategoryActivity extends Activity implements
		AdapterView.OnItemClickListener {

	TextView tvHeader;
	ListView categoryListView;
	DBAdapter dbAdapter;

	ArrayList<String> listArrayCategory = null;
	static String categoryClicked = null;
	/**
	 * Static, so it is shared by every instance; it is passed on to the next screen unchanged.
	 */
	static String courseType = null;
	public static final String c_Study = "StudyType";
	public static final String c_Quiz = "QuizType";
	
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_category);
		requestGoogleBannerAds();

		categoryListView = (ListView) findViewById(R.id.listViewCategory);
		tvHeader = (TextView) findViewById(R.id.textViewHeaderNotes);

		Bundle bdl = getIntent().getExtras();
		courseType = bdl.getString("button_type");
		tvHeader.setText("Select Category");

		if (categoryListView == null) {
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		} else {
			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			System.out
					.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");

			Cursor cur = dbAdapter.fetchAllCategoryMCQDB();
			if (cur != null) {
				// On an empty result moveToFirst returns false, the list stays empty and the
				// adapter below shows no rows.
				if (cur.moveToFirst()) {

					for (int i = 0; i < cur.getCount(); i++) {
						listArrayCategory.add(cur.getString(0));
						cur.moveToNext();
					}
				}
				// Adapter positions equal indices in listArrayCategory, which onItemClick relies
				// on to find the tapped name.
				ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_expandable_list_item_1,
						listArrayCategory);
				categoryListView.setAdapter(listAdapter);
				cur.close();
			} else {
				Toast.makeText(this, "There is no Categories in the Database",
						Toast.LENGTH_SHORT).show();
			}
			dbAdapter.close();
		}
		categoryListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// The next screen receives the tapped category name as "category_name" and the button type
		// read in onCreate as "button_type".
		Intent intent = new Intent(MCQCategoryActivity.this,
				MCQSubCategoryActivity.class);
		intent.putExtra("category_name", listArrayCategory.get(position));
		intent.putExtra("button_type", courseType);
		startActivity(intent);

	}

	/**
	 * A MY_ADS_TEST_MODE resource of "P" builds a plain request; any other value registers the
	 * emulator and the configured device id as test devices.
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
	 * Creates an interstitial with the unit id from resources and shows it as soon as it loads;
	 * load failures are ignored, and the request follows the same "P" or test choice.
	 */
	private void requestGoogleInterstitialAds() {
		String adsUnitID = getResources().getString(
				R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		interstitial = new InterstitialAd(MCQCategoryActivity.this);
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
