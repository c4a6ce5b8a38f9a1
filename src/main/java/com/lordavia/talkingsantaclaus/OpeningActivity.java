/*
 * Runs the start screen. It starts the StartApp SDK and its splash, draws a screen-sized
 * background, sets up the Amazon banner and interstitial, and leads to TalkingActivity. The banner
 * listener picks which of the two banners stays in view and moves the Start button above it.
 * Pressing Start requests an Amazon interstitial, then opens TalkingActivity and finishes this
 * screen. The interstitial listener shows the ad once it loads, or falls back to a StartApp
 * interstitial if it fails. Resume, pause and back events are passed on to the single StartAppAd
 * instance.
 */
package com.lordavia.talkingsantaclaus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.lordavia.talkingsantaclaus.utils.Graphics;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.splash.SplashConfig;

public class OpeningActivity extends Activity {
	
	private static final String LOG_TAG = "OpeningActivity";
	private InterstitialAd interstitialAd;
	private AdLayout adView;
	private Button buttonStart;
	
	/**
	 * Built with this activity during field initialisation, before onCreate runs; every lifecycle
	 * forward below goes to this one instance.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	//AmazonApp
	private static final String AMAZON_APP  = "YOUR_AMAZON_APP_KEY";
	
	//StartApp
	private static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	private static final String APP_ID       = "YOUR_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Start on method onCreate of the first Activity
		StartAppAd.init(this, DEVELOPER_ID,APP_ID);

		//show the Splash
	    StartAppAd.showSplash(this, savedInstanceState,
	            new SplashConfig()
	                    .setTheme(SplashConfig.Theme.OCEAN)
	                    .setAppName(getString(R.string.app_name))
	                    .setLogo(R.drawable.icon_360x360)
	                    .setOrientation(SplashConfig.Orientation.PORTRAIT)
	    );
		
		// The layout has to be set before any findViewById below, since rlOpening, btnStart and
		// both banner views all come from it.
		setContentView(R.layout.activity_opening);
		
		//Setting background
		DisplayMetrics dm = new DisplayMetrics();
		// The display size in pixels is the target size passed on for decoding the background
		// image.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		RelativeLayout mainLayout = findViewById(R.id.rlOpening);
		
		try {
			// If decoding the bitmap runs out of memory, the catch falls back to a plain colour so
			// the screen still shows.
			mainLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),Graphics.decodeSampledBitmapFromResource(getResources(),
					R.drawable.background_1, dm.heightPixels, dm.widthPixels)));
		} catch (OutOfMemoryError e) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.color_opening));
		}	
		
		buttonStart = findViewById(R.id.btnStart);
		
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the request is made here; its result arrives later through
				// AmazonInterstitialAdListener, after finish() below has been called.
				loadInterstitialAd();
				Intent i = new Intent(OpeningActivity.this,TalkingActivity.class);
				startActivity(i);
				// Finishing takes this screen off the back stack, which is why
				// TalkingActivity.onBackPressed starts OpeningActivity again itself.
				finish();
			}
		});
		
		//Initiate the ads	    
	    //Disable Logging and Testing
		AdRegistration.enableLogging(false);
	    AdRegistration.enableTesting(false);
	    
	    // The listener is attached before loadAd() runs, so the first load result already reaches
	    // AmazonBannerListener.
	    adView = findViewById(R.id.amazonBanner);
	    
	    //Init banner event
	    adView.setListener(new AmazonBannerListener());
	    
	    //Register the Amazon app key
		try {
			AdRegistration.setAppKey(AMAZON_APP);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception thrown: " + e.toString());
			// When the key is rejected, onCreate stops here: no banner is requested and
			// interstitialAd stays null, a case that loadInterstitialAd checks for.
			return;
		}

		loadAd();
		
		//Iniatilize the Interstitial Ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setListener(new AmazonInterstitialAdListener());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
	
	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	
	public void loadAd() {
		// Requests one banner; its result is handled by AmazonBannerListener.
		adView.loadAd();
	}
	
	/**
	 * Load the Interstitial ad
	 */
	private void loadInterstitialAd() {
		// A warning is logged in two cases: setup stopped early and left the field null, or the
		// SDK refused the request and returned false.
		if (interstitialAd == null || !interstitialAd.loadAd()) {
			Log.w(LOG_TAG, "The ad could not be loaded. Check the logcat for more information.");
		}
	}

	/**
	 * Shows the interstitial ad
	 */
	private void showInterstitialAd() {
		// Called only from AmazonInterstitialAdListener.onAdLoaded, so showAd runs only after a
		// load succeeded; a false return is just logged.
		if (!interstitialAd.showAd()) {
			Log.w(LOG_TAG, "The ad was not shown. Check the logcat for more information.");
		}
	}
	
	/**
	 * Both banners sit at the bottom of the layout. The Amazon load result decides which one
	 * stays, and the Start button is moved above that one.
	 */
	class AmazonBannerListener extends DefaultAdListener {

		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(LOG_TAG, adProperties.getAdType().toString() + " ad loaded successfully.");
			
			//Hide StarApp Ad
			Banner banner = findViewById(R.id.startAppBanner);
			banner.hideBanner(); 
			
			//Place the button above the ad
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// These params replace the button's XML layout params completely, so both rules and
			// the spacing margin must be set here again.
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.amazonBanner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin =   (int)getResources().getDimension(R.dimen.component_ad_spacing);
			buttonStart.setLayoutParams(buttonParameters);
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
			//Place the button above the ad
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// On failure the StartApp banner stays visible, so the button is placed above it
			// instead of the empty Amazon slot.
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.startAppBanner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin =   (int)getResources().getDimension(R.dimen.component_ad_spacing);
			buttonStart.setLayoutParams(buttonParameters);
		}

		@Override
		public void onAdExpanded(Ad ad) {
			Log.i(LOG_TAG, "Ad expanded.");
		}

		@Override
		public void onAdCollapsed(Ad ad) {
			Log.i(LOG_TAG, "Ad collapsed.");
		}
	}
	
	/**
	 * Links the two interstitial sources: an Amazon ad is shown the moment it loads, and a failed
	 * load moves on to StartApp.
	 */
	class AmazonInterstitialAdListener extends DefaultAdListener {

		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties){
			Log.i(LOG_TAG, adProperties.getAdType().toString() + " ad loaded successfully.");

			//Show the ad
			showInterstitialAd();
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
			
			//Show the StartApp Ad
		    startAppAd.showAd();
		    // After showing, the next StartApp ad is requested on the same object.
		    startAppAd.loadAd();
		}

		@Override
		public void onAdExpanded(Ad ad) {
			Log.i(LOG_TAG, "Ad expanded.");
		}

		@Override
		public void onAdCollapsed(Ad ad) {
			Log.i(LOG_TAG, "Ad collapsed.");
		}
	}
}
