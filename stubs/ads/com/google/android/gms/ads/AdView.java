// Stand-in for the Google Mobile Ads SDK, which is an ad service and is not rebuilt here.
// There is no ad network: the banner loads nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
