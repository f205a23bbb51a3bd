/*
 * Lists the sub-categories of the category passed in the "category_name" extra, read through
 * DBAdapter.fetchAllSubCategoryMCQsDB, and opens a question screen for the one tapped. onCreate
 * copies column 0 of each row into listArrayCategory, binds it to the ListView, then closes the
 * cursor and database. onItemClick picks MCQ_Test_Activity or QuizActivity from the "button_type"
 * extra and passes the category, the tapped sub-category and a fixed "db_type" of "ONLINE". A
 * banner ad is requested at start.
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

public class MCQSubCategoryActivity extends Activity implements
		AdapterView.OnItemClickListener {

	TextView tvHeader;
	ListView categoryListView;
	DBAdapter dbAdapter;
	private InterstitialAd interstitial;
	ArrayList<String> listArrayCategory = null;
	static String categoryClicked = null;
	static String courseType = null;
	public static final String c_Study = "StudyType";
	public static final String c_Quiz = "QuizType";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_category);
		requestGoogleBannerAds();

		categoryListView = (ListView) findViewById(R.id.listViewCategory);
		tvHeader = (TextView) findViewById(R.id.textViewHeaderNotes);
		tvHeader.setText("Select Sub-Category");

		Bundle bdl = getIntent().getExtras();
		// categoryClicked is both the filter for the sub-category query and the category forwarded
		// to the next screen; as a static field it is shared by every instance.
		categoryClicked = bdl.getString("category_name");
		courseType = bdl.getString("button_type");

		if (categoryListView == null) {
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		} else {
			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			System.out
					.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");

			Cursor cur = dbAdapter.fetchAllSubCategoryMCQsDB(categoryClicked);
			if (cur != null) {
				// On an empty result moveToFirst returns false, the list stays empty and the
				// screen shows no rows.
				if (cur.moveToFirst()) {

					for (int i = 0; i < cur.getCount(); i++) {
						listArrayCategory.add(cur.getString(0));
						cur.moveToNext();
					}
				}
				// Adapter positions equal indices in listArrayCategory, so onItemClick can look up
				// the tapped sub-category by position.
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

		// Only a button type equal to c_Study opens MCQ_Test_Activity; every other value,
		// including c_Quiz, opens QuizActivity with the same three extras.
		if (courseType.equals(c_Study)) {
			Intent intent = new Intent(MCQSubCategoryActivity.this,
					MCQ_Test_Activity.class);
			
			intent.putExtra("category_name", categoryClicked);
			intent.putExtra("db_type", "ONLINE");
			intent.putExtra("sub_category_name", listArrayCategory.get(position));
			startActivity(intent);
		} else {
			Intent intent = new Intent(MCQSubCategoryActivity.this,
					QuizActivity.class);
			intent.putExtra("category_name", categoryClicked);
			intent.putExtra("db_type", "ONLINE");
			intent.putExtra("sub_category_name", listArrayCategory.get(position));
			startActivity(intent);
		}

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
	 * Creates an interstitial with the unit id from resources whose listener shows it once loaded
	 * and ignores load failures; the request uses the same "P" or test choice as the banner.
	 */
	private void requestGoogleInterstitialAds() {
		String adsUnitID = getResources().getString(
				R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		interstitial = new InterstitialAd(MCQSubCategoryActivity.this);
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
