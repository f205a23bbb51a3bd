/*
 * Lists the sub-categories stored under the category named in the launching intent, reading them
 * from the local database in onCreate, and opens either the study screen or the quiz screen for
 * the tapped entry, depending on the button type passed in the same intent. onCreate fills
 * listArrayCategory, and onItemClick later indexes it by list position, so the two must stay in
 * step. A banner ad is requested before the list is built, and the options menu offers sharing,
 * email feedback and a store search.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView categoryListView;
	DBAdapter dbAdapter;
	/**
	 * Static, so each new instance overwrites the values left by the previous one; both come from
	 * the launching intent's extras, and onItemClick reads courseType again.
	 */
	static String categoryClicked,courseType;
	/**
	 * Holds the names in the same order as the list rows, so a tapped position is also an index
	 * into this list.
	 */
	ArrayList<String> listArrayCategory = null;
	
	public static final String c_share_app = "“General Knowledge – iLearn” android app contains multiple choice questions(MCQs) on various general knowledge topics.\n\n"
			+ "Click on below link to download the app.\n\n"
			+ "Ads Version:\n"
			+ "https://play.google.com/store/apps/details?id=com.example.gkquiz"
			+ " \n\n"
			+ "Ads FREE Version:\n"
			+ "https://play.google.com/store/apps/details?id=com.example.gkquiz.pro";
	
	public static final String c_rate_apps_link = "market://details?id=com.example.gkquiz";
	public static final String c_more_apps_link = "market://search?q=pub:Example+Developer";
	
	public static final String c_about_html = "About";
    /**
     * onItemClick compares only against c_Study; any other button type, this one included, leads
     * to the quiz screen.
     */
    public static final String c_Quiz = "QuizType";
    public static final String c_Study = "StudyType";
    
    public static final String c_email_id = "mailto:feedback@gkquiz.example";
    public static final String c_email_subject = "General Knowledge - iLearn - Android App";
    
    // Call for Interstitial Ads
    private InterstitialAd interstitial;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_category);
		requestGoogleBannerAds();

		categoryListView = (ListView) findViewById(R.id.listViewCategory);
		
		// The launching intent must carry extras, since getExtras() returns null when there are
		// none and the chained getString would then throw.
		categoryClicked = getIntent().getExtras().getString("category_name");
		courseType = getIntent().getExtras().getString("button_type");
		
		if(categoryListView == null){
			Toast.makeText(this, "Null Value", Toast.LENGTH_SHORT).show();
		}
		else {

			listArrayCategory = new ArrayList<String>();

			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			// The first column of each row is taken as a sub-category name.
			Cursor cur = dbAdapter.fetchAllSubCategory(categoryClicked);

			if (cur != null) {
				if (cur.moveToFirst()) {
					// Walks by row count after moveToFirst; for a cursor of 3 rows it adds rows 0,
					// 1 and 2, and the last moveToNext just leaves the cursor past the end.
					for (int i = 0; i < cur.getCount(); i++) {
						listArrayCategory.add(cur.getString(0));
						cur.moveToNext();
					}
				}
				ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_expandable_list_item_1, listArrayCategory);
				categoryListView.setAdapter(listAdapter);
				// The names are already copied into listArrayCategory, so the cursor can be closed
				// while the adapter keeps showing them.
				cur.close();
			} else {
				Toast.makeText(this, "There is no Categories in the Database",
						Toast.LENGTH_SHORT).show();
			}

			// Closed before any tap can happen; clicks use only the in-memory list, not the
			// database.
			dbAdapter.close();
		}
		
		categoryListView.setOnItemClickListener(this);

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Both branches send the same extras: the tapped name as category_name, OFFLINE as db_type
		// and an empty sub_category_name. Only the target activity differs.
		if (courseType.equals(c_Study)){
			Intent intent = new Intent(this, MCQ_Test_Activity.class);
			intent.putExtra("category_name",listArrayCategory.get(position));
	    	intent.putExtra("db_type", "OFFLINE");
	    	intent.putExtra("sub_category_name", "");
	   		startActivity(intent);
			
		} else {
			Intent intent = new Intent(this, QuizActivity.class);
			intent.putExtra("category_name",listArrayCategory.get(position));
	    	intent.putExtra("db_type", "OFFLINE");
	    	intent.putExtra("sub_category_name", "");
			startActivity(intent);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	       case R.id.action_share:
	        	Intent sendIntent = new Intent();
	        	sendIntent.setAction(Intent.ACTION_SEND);
	        	sendIntent.putExtra(Intent.EXTRA_TEXT, c_share_app);
	        	sendIntent.putExtra(Intent.EXTRA_SUBJECT, "General Knowledge - iLearn - Android App");
	        	sendIntent.setType("text/plain");
	        	startActivity(sendIntent);
	            break;
	            
	       case R.id.action_feedBack:
	    	    // A mailto URI with ACTION_SENDTO limits the choice to apps that handle email,
	    	    // with the subject already filled in.
	    	    Uri uri = Uri.parse(c_email_id);
	    	    Intent myAct = new Intent(android.content.Intent.ACTION_SENDTO,uri);
	    	    myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
	    	    startActivity(myAct);
	    	    break;
	       case R.id.action_moreApps:
	    		Intent marketIntent;
	       		marketIntent = new Intent();
	       		marketIntent.setAction(Intent.ACTION_VIEW);
	       		marketIntent.setData(Uri.parse(c_more_apps_link));
	       		startActivity(marketIntent);
		           	break;
	           	
	       default:
	            break;
	    }
	    // Every case, including the handled ones, falls through to the superclass, and its result
	    // is returned.
	    return super.onOptionsItemSelected(item);
		
	}
	
	// Request Banner Ads for Activity
    private void requestGoogleBannerAds() {
    	
        // Look up the AdView as a resource and load a request.
    	AdView adView = (AdView) this.findViewById(R.id.adView);
    	
    	// Get the Ads Test Mode & Test device key from resource
        String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
   	 	String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
    	
        // Only the exact string P builds a plain request; any other value registers the emulator
        // and the device id from resources as test devices.
        if("P".equals(adsMode)) {
        	AdRequest adRequest = new AdRequest.Builder().build();
        	adView.loadAd(adRequest);
        } else {
        	 AdRequest adRequest = new AdRequest.Builder()
        	 						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	 						.addTestDevice(TEST_DEVICE_ID)
        	 						.build();
        	 adView.loadAd(adRequest);
        }
    }
    
 // Request Interstitial Ads for Activity
    private void requestGoogleInterstitialAds(){
    	
    	// Get the Ads Unit ID from resource
        String adsUnitID = getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
        
        // Have Ads request when app loads.
 	    interstitial = new InterstitialAd(this);
 	    interstitial.setAdUnitId(adsUnitID);
 	    // Shows the interstitial as soon as it loads; a failed load is ignored, so nothing is
 	    // shown and no retry is made.
 	    interstitial.setAdListener(new AdListener()
 	    {
 	    	@Override 
 	    	public void onAdLoaded() {
 	    		// Show the interstitial as soon as it has finished loading
 	    		interstitial.show();
 	    	}
 	    	@Override
 	    	public void onAdFailedToLoad(int errorCode) {
 	    	}
 	    });
 	    
 	    // Get the Ads Test Mode & Test device key from resource
 	    String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
	 	String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
 	    
         if("P".equals(adsMode)) {
         	AdRequest adRequest = new AdRequest.Builder().build();
         	interstitial.loadAd(adRequest);
         } else {
         	 AdRequest adRequest = new AdRequest.Builder()
         	 						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
         	 						.addTestDevice(TEST_DEVICE_ID)
         	 						.build();
         	 interstitial.loadAd(adRequest);
         }

 	    
    }

}
