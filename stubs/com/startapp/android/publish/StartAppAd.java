// Stand-in for the StartApp SDK, which no registry serves. There is no ad service: each call only
// logs what the app asked, and there is never an ad to show.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
	public static final String LOG_TAG = "StartAppAd";

	/** Keeps nothing of the context, which may not be set up yet. */
	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
		Log.i(LOG_TAG, "init developer " + developerId + ", app " + appId);
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i(LOG_TAG, "splash " + config);
	}

	public static void showSlider(Activity activity) {
		Log.i(LOG_TAG, "slider");
	}

	public void onResume() {
		Log.i(LOG_TAG, "resume");
	}

	public void onPause() {
		Log.i(LOG_TAG, "pause");
	}

	public void onBackPressed() {
		Log.i(LOG_TAG, "back");
	}

	public boolean showAd() {
		Log.i(LOG_TAG, "show: no ad");
		return false;
	}

	public void loadAd() {
		Log.i(LOG_TAG, "load");
	}
}
