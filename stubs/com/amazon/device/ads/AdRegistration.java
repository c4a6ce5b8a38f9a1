// Stand-in for the Amazon Mobile Ads SDK, which no registry serves. There is no ad server: a
// request fails, unless testing is enabled, when it delivers a test ad. The answer is posted to
// the main looper, as a network answer would arrive later.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRegistration {
	static final String LOG_TAG = "AmazonAds";
	private static boolean testing;
	private static String appKey;

	public static void enableLogging(boolean enable) {
		Log.i(LOG_TAG, "logging " + enable);
	}

	public static void enableTesting(boolean enable) {
		testing = enable;
		Log.i(LOG_TAG, "testing " + enable);
	}

	public static void setAppKey(String key) {
		appKey = key;
		Log.i(LOG_TAG, "app key " + key);
	}

	/**
	 * Starts a request for an ad of the given type; onLoaded, if given, runs before the listener
	 * hears of a load.
	 */
	static void request(final Ad ad, final DefaultAdListener listener, final AdProperties.AdType type,
			final Runnable onLoaded) {
		final boolean test = testing;
		Log.i(LOG_TAG, type + " ad requested with app key " + appKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (test) {
					Log.i(LOG_TAG, type + " test ad loaded");
					if (onLoaded != null) {
						onLoaded.run();
					}
					listener.onAdLoaded(ad, new AdProperties(type));
				} else {
					Log.i(LOG_TAG, type + " ad failed: no ad server");
					listener.onAdFailedToLoad(ad, new AdError("NO_FILL", "No ad server is reachable"));
				}
			}
		});
	}
}
