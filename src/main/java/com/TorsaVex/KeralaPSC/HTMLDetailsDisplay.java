package com.TorsaVex.KeralaPSC;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HTMLDetailsDisplay extends Activity {

	WebView webCategoryDisplay;
	String categoryClicked;
	
	private static String c_url_path_init = "file:///android_asset/"; 
	private static String c_url_path_tail = ".html";
	
	// Call for Interstitial Ads
    private InterstitialAd interstitial;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html_display);
		
		requestGoogleBannerAds();
		
		webCategoryDisplay = (WebView)findViewById(R.id.webViewHTMLDisplay);
		
		categoryClicked = getIntent().getExtras().getString("html_file_name");
		
		String localUrl = c_url_path_init + categoryClicked + c_url_path_tail;
		
		webCategoryDisplay.loadUrl(localUrl);
	}
	
	// Request Banner Ads for Activity
    private void requestGoogleBannerAds() {
    	
        // Look up the AdView as a resource and load a request.
    	AdView adView = (AdView) this.findViewById(R.id.adView);
    	
    	// Get the Ads Test Mode & Test device key from resource
        String adsMode = getResources().getString(R.string.MY_ADS_TEST_MODE);
   	 	String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
    	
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
