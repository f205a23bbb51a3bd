package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {

	DBAdapter dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		// Read the last record counts from the local database
		getLastRecordCount();
		getLastRecordCountNotes();

		
		// Both counts default to "0" and are only replaced by a cursor value, so the service
		// starts unless both columns read back as SQL NULL.
		if (recordCountDB_MCQ != null || recordCountDB_NOTES != null) {
			// Start the service that fetches the remote data

			Intent intent = new Intent(this, FetchRemoteDBDataService.class);
			startService(intent);

		}

		String adsUnitID = getResources().getString(
				R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adsUnitID);
		// Set an AdListener that shows the ad once loaded, unless the wait
		// time has already run out

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Set by the timer or onPause. Once set, a late load is not shown here; onResume
				// shows it if it is already loaded.
				if (!interstitialCanceled) {
					// Stops the timer so it cannot start MainActivity behind the ad being shown.
					waitTimer.cancel();
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Without an ad, go straight on to the main activity, unless the timer has already
				// started it or onPause has left it to onResume
				if (!interstitialCanceled) {
					startMainActivity();
				}
			}
		});

		// Initiate an ad request and load the interstitial.
		String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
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

		// Start the main activity if no ad has been shown within WAIT_TIME
		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Set before posting to the UI thread, so an ad that loads in the meantime is not
				// shown over MainActivity.
				interstitialCanceled = true;

				// Start the main activity in the UI thread.
				SplashScreenActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						startMainActivity();
					}
				});
			}
		}, WAIT_TIME);

	}

	/** Constants **/
	private static final int WAIT_TIME = 1500; // in milliseconds
	/**
	 * In test mode the test device is this constant, not the MY_ADS_TEST_DEVICE_ID resource used
	 * by the banner requests.
	 */
	private static final String TEST_DEVICE_ID = "0123456789ABCDEF";

	/** Variables **/
	private boolean interstitialCanceled = false;
	private Timer waitTimer;

	@Override
	public void onPause() {
		// Ends the wait, so on return onResume goes straight to MainActivity unless an ad has
		// loaded meanwhile.
		waitTimer.cancel();
		interstitialCanceled = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On Resume, display the interstitial.
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else if (interstitialCanceled) {
			startMainActivity();
		}
	}

	private void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	/*********** Interstitial Ads */

	// The interstitial ad
	private InterstitialAd interstitial;

	/** Last record counts read from the local database. */
	public static String recordCountDB_MCQ = "0";
	public static String recordCountDB_NOTES = "0";

	private void getLastRecordCount() {

		dbAdapter = new DBAdapter(this);
		// open the database connection
		dbAdapter.open();

		Cursor cur1 = dbAdapter.fetchLastRecordCountMCQ();
		System.out.println("@@@-AFTER CURSOR @@@@@@@@@@@@@@@@@@@@@@@@");
		// Keep the value of the last row
		if (cur1 != null && cur1.moveToFirst()) {
			// Each row overwrites the value, so the last row's column 0 wins.
			for (int i = 0; i < cur1.getCount(); i++) {

				recordCountDB_MCQ = cur1.getString(0);
				cur1.moveToNext();
			}
		}
		if (cur1 != null) {
			cur1.close();
		}

		// close the database connection
		dbAdapter.close();

	}

	
	private void getLastRecordCountNotes() {

		dbAdapter = new DBAdapter(this);
		// open the database connection
		dbAdapter.open();

		Cursor cur1 = dbAdapter.fetchLastRecordCountNotesDB();
		System.out.println("@@@-AFTER CURSOR @@@@@@@@@@@@@@@@@@@@@@@@");
		// Keep the value of the last row
		if (cur1 != null && cur1.moveToFirst()) {
			for (int i = 0; i < cur1.getCount(); i++) {

				recordCountDB_NOTES = cur1.getString(0);
				cur1.moveToNext();
			}
		}
		if (cur1 != null) {
			cur1.close();
		}

		// close the database connection
		dbAdapter.close();

	}
}
