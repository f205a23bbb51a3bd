package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Shows the bundled notes of the topic passed in as "category_name", each with its title and text.
 */
public class NotesActivity extends Activity {

	ListView notesListView;
	ArrayList<String> listArrayNotes = null;

	DBAdapter dbAdapter;
	String categoryClicked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noteslist);
		requestGoogleBannerAds();
		notesListView = (ListView) findViewById(R.id.listViewCategory);

		categoryClicked = getIntent().getExtras().getString("category_name");

		listArrayNotes = new ArrayList<String>();

		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
		Cursor cur = fetchNotes();
		if (cur.moveToFirst()) {
			// Column 0 is the title and column 1 the text of each note.
			for (int i = 0; i < cur.getCount(); i++) {
				listArrayNotes.add(cur.getString(0) + "\n\n" + cur.getString(1));
				cur.moveToNext();
			}
		}
		cur.close();
		dbAdapter.close();

		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, listArrayNotes);
		notesListView.setAdapter(listAdapter);
	}

	// The bundled notes of the topic; columns 0 title, 1 text.
	protected Cursor fetchNotes() {
		return dbAdapter.fetchAllNotesBySubCategory(categoryClicked);
	}

	/* Google Ads Request */

	private void requestGoogleBannerAds() {
		AdView adView = (AdView) this.findViewById(R.id.adView);

		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
		String TEST_DEVICE_ID = getResources().getString(
				R.string.MY_ADS_TEST_DEVICE_ID);

		// When in production mode, do not include test device ID's
		if ("P".equals(adsMode)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(TEST_DEVICE_ID).build();
			adView.loadAd(adRequest);
		}
	}

}
