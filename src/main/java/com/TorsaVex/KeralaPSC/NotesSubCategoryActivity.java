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

/**
 * Lists the sub-categories of the category passed in as "category_name" and opens
 * NotesDetailsBySubCategoryActivity with both names for the tapped row.
 */
public class NotesSubCategoryActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ListView categoryListView;
	ArrayList<String> listArrayCategory = null;

	DBAdapter dbAdapter;
	/**
	 * Static, so it is shared by every instance; a later launch overwrites the value that an
	 * earlier instance's onItemClick still reads.
	 */
	static String categoryClicked;
	TextView tvHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_category);
		requestGoogleBannerAds();
		categoryListView = (ListView) findViewById(R.id.listViewCategory);
		tvHeader = (TextView) findViewById(R.id.textViewHeaderNotes);
		// The layout must contain textViewHeaderNotes, since it is used before the list view is
		// checked.
		tvHeader.setText("Select Sub-Category");

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; getExtras() returns null when none were put, and
		// "category_name" must name a category.
		categoryClicked = extras.getString("category_name");

		if (categoryListView == null) {
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		} else {

			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);
			// open the database connection
			// to existing database
			dbAdapter.open();

			System.out.println("@@@--BEFORE DB OPEN DB@@@@@@@@@@@@@@@@@@@@@@@@");
			// Only the sub-categories of categoryClicked come back, with the name expected in
			// column 0.
			Cursor cur = dbAdapter.fetchAllSubCategoryNotesDB(categoryClicked);
			// Collect all the records
			if (cur != null) {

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
			dbAdapter.close();
		}

		categoryListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("Inside The OnItemClick Listener ---DEV");
		Intent intent = new Intent(this, NotesDetailsBySubCategoryActivity.class);
		intent.putExtra("category_name", categoryClicked);
		// The tapped row's position indexes listArrayCategory because the adapter
		// was built from that list in the same order.
		intent.putExtra("sub_category_name", listArrayCategory.get(position));
		startActivity(intent);

	}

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
