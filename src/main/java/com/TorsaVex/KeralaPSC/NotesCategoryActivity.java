/*
 * Reads the distinct note categories from the synced NOTES_DB table into listArrayCategory, shows
 * them through an ArrayAdapter, and handles taps itself. onCreate loads the layout and banner ad
 * and opens a DBAdapter only for the read. It copies column 0 of each row into the list, then
 * closes the cursor and the adapter. The same list backs both the rows shown and the lookup in
 * onItemClick.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lists the categories of the synced notes and opens NotesSubCategoryActivity for the tapped one,
 * passing its name as "category_name".
 */
public class NotesCategoryActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ListView categoryListView;
	/**
	 * Filled once in onCreate; on-screen position n is element n here, because the ArrayAdapter
	 * shows this very list.
	 */
	ArrayList<String> listArrayCategory = null;

	DBAdapter dbAdapter;
	TextView tvHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_category);
		requestGoogleBannerAds();
		categoryListView = (ListView) findViewById(R.id.listViewCategory);
		tvHeader = (TextView) findViewById(R.id.textViewHeaderNotes);
		tvHeader.setText("Select Category");

		if (categoryListView == null) {
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		} else {

			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);
			dbAdapter.open();

			Cursor cur = dbAdapter.fetchAllCategoryNotesDB();
			if (cur != null) {

				// False on an empty table, which leaves the list empty, yet the adapter is still
				// set.
				if (cur.moveToFirst()) { // data?

					// Loop through the records
					for (int i = 0; i < cur.getCount(); i++) {
						// The DISTINCT query returns only the category column.
						listArrayCategory.add(cur.getString(0));
						cur.moveToNext();
					}

				}
				ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_expandable_list_item_1,
						listArrayCategory);
				categoryListView.setAdapter(listAdapter);
				// Closed before dbAdapter.close(), which closes the database under it.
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
		Intent intent = new Intent(this, NotesSubCategoryActivity.class);
		// Passes the tapped row's text unchanged.
		intent.putExtra("category_name", listArrayCategory.get(position));
		startActivity(intent);

	}

	/* Google Ads Request */

	private void requestGoogleBannerAds() {
		// Find the AdView as defined in the layout file
		AdView adView = (AdView) this.findViewById(R.id.adView);

		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);

		// When in production mode, do not include test device ID's
		if ("P".equals(adsMode)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			// Any mode other than P registers the emulator and the configured device as test
			// devices.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(TEST_DEVICE_ID).build();
			adView.loadAd(adRequest);
		}
	}

}
