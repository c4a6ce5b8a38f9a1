// Stand-in for the StartApp SDK, which no registry serves: a banner view that layouts can hold.
// It shows nothing.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.startapp.android.publish.StartAppAd;

public class Banner extends View {
	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i(StartAppAd.LOG_TAG, "banner requested");
	}

	public void hideBanner() {
		setVisibility(GONE);
	}
}
