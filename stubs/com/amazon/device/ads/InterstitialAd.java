// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: a full-screen ad that can be
// shown once after it loads. Its requests are answered as AdRegistration describes.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
	private DefaultAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		AdRegistration.request(this, listener, AdProperties.AdType.INTERSTITIAL, new Runnable() {
			@Override
			public void run() {
				loaded = true;
			}
		});
		return true;
	}

	public boolean showAd() {
		boolean shown = loaded;
		loaded = false;
		Log.i(AdRegistration.LOG_TAG, "interstitial shown: " + shown);
		return shown;
	}
}
