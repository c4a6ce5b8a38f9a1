// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: a banner view that layouts can
// hold. It shows nothing; its requests are answered as AdRegistration describes.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View implements Ad {
	private DefaultAdListener listener;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		AdRegistration.request(this, listener, AdProperties.AdType.BANNER, null);
		return true;
	}
}
