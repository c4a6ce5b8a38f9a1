/*
 * Runs the talking screen. Pressing the anm view starts a VoiceManager recording; releasing it
 * stops it, plays it back and runs the frame animation for the recording's length plus one second.
 * frameAnimation is read from the view's background in onWindowFocusChanged and shared by the
 * touch handler and MyCountDownTimer, which stops it. The ads work as on the opening screen: the
 * Amazon banner listener hides the StartApp banner or keeps it and moves the other-apps button. A
 * StartApp slider is shown, and lifecycle calls go to StartAppAd. Back returns to OpeningActivity,
 * and onDestroy deletes the VoiceManager's file.
 */
package com.lordavia.talkingsantaclaus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;
import com.lordavia.talkingsantaclaus.utils.Graphics;
import com.lordavia.voicemanager.VoiceManager;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class TalkingActivity extends Activity {
	private static final String LOG_TAG = "TalkingActivity";
	private VoiceManager vm;
	private ImageView anm;
	private AnimationDrawable frameAnimation;
	private AdLayout adView;
	Button btnOtherApps;
	
	//StartApp
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talking);
		
		adView = findViewById(R.id.mainAmazonBanner);
		
		//Add listener to the ad
		adView.setListener(new AmazonBannerAdListener());
		
		// The listener is set first, so the result of this request reaches AmazonBannerAdListener.
		loadBannerAd();
		
		//Show the StartApp slider
		StartAppAd.showSlider(this);
		
		//Setting anm size
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ancho = dm.widthPixels;
		
		anm = findViewById(R.id.anm);
		// On narrow screens the view becomes a square as wide as the screen, for example 480 px
		// gives 480x480; from 512 px up the layout's own size is kept.
		if(ancho<512){
			anm.getLayoutParams().width = ancho;
			anm.getLayoutParams().height = ancho;
		}
		
		// The background must be the animation drawable, because onWindowFocusChanged casts it to
		// AnimationDrawable.
		anm.setBackgroundResource(R.drawable.animation);
		anm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventaction = event.getAction();
				
				if (eventaction == MotionEvent.ACTION_DOWN) {
					//Start Recording the voice
					vm.grabar();
	
				} else if (eventaction == MotionEvent.ACTION_UP){
					//Stop recording and play the recorded sound
					vm.detener();
					
					//Start the timer
					long timerDuration = vm.getDuration() + 1000L;
					// For example, if getDuration() returns 2500, the timer runs 3500 ms with
					// one-second ticks and then stops the animation in onFinish.
					MyCountDownTimer contador = new MyCountDownTimer(timerDuration, 1000L);
					
					//Reproduce the sound and start the animation
					vm.reproducir();
					frameAnimation.start();
					contador.start();
	
				}

				// Returning true consumes ACTION_DOWN, which is what lets this view receive the
				// matching ACTION_UP later.
				return true;
			}
		});
		
		//Setting background
		RelativeLayout mainLayout = findViewById(R.id.rlTalking);
		
		try {
			mainLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),Graphics.decodeSampledBitmapFromResource(getResources(),
					R.drawable.background_2, dm.heightPixels, dm.widthPixels)));
		} catch (OutOfMemoryError e) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.color_talking));
		}	
		
		//Initiate the VoiceManager to capture the voice
		vm = VoiceManager.getInstance(getApplicationContext());
		
		//Add action button
		btnOtherApps = findViewById(R.id.btnOtrasApp);
		// The button opens market_uri with ACTION_VIEW, and the system picks the app that handles
		// it.
		btnOtherApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.market_uri)));
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // frameAnimation stays null until the window first gains focus; the touch handler and
	    // MyCountDownTimer both use this value.
	    frameAnimation = (AnimationDrawable)
	    	anm.getBackground();
	 }

	/**
	 * Only the final callback matters here; the one-second ticks do nothing.
	 */
	public class MyCountDownTimer extends CountDownTimer{
		public MyCountDownTimer(long msInFuture, long countDownInterval) {
			super(msInFuture, countDownInterval);
		}
	
		@Override
		public void onTick(long millisUntilFinished) {
		}
	
		@Override
		public void onFinish() {
			frameAnimation.stop();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startAppAd.onBackPressed();
		// Rather than just leaving, back reopens the opening screen, which had finished itself
		// before starting this one.
		Intent i = new Intent(this,OpeningActivity.class);
		startActivity(i);
		finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//Drop the audio file
		if(vm.getArchivo()!=null){
			// getArchivo() is called again here; the null test covers the case where VoiceManager
			// returns no file.
			vm.getArchivo().delete();
		}
	}
	
	/**
	 * Load the banner ad 
	 */
	public void loadBannerAd() {
		adView.loadAd();
	}
	
	/**
	 * Same placement logic as the opening screen, applied to btnOtherApps with the
	 * ad_button_margin spacing.
	 */
	class AmazonBannerAdListener extends DefaultAdListener {

		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(LOG_TAG, adProperties.getAdType().toString() + " ad loaded successfully.");
			
			//Hide StarApp Ad
			Banner banner = findViewById(R.id.mainStartAppBanner);
			banner.hideBanner(); 
			
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// With the StartApp banner hidden, the button is placed above the Amazon banner.
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.mainAmazonBanner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin =   (int)getResources().getDimension(R.dimen.ad_button_margin);
			btnOtherApps.setLayoutParams(buttonParameters);
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The StartApp banner stays visible after a failure, so the button is placed above it.
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.mainStartAppBanner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin =   (int)getResources().getDimension(R.dimen.ad_button_margin);
			btnOtherApps.setLayoutParams(buttonParameters);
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
