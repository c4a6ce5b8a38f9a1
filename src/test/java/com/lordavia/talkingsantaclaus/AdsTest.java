/*
 * Checks which ad SDK the two screens reach and where their buttons sit, by reading the ad stubs'
 * log lines under Robolectric and the buttons' RelativeLayout rules. The Amazon stub only posts
 * its answer to the main looper, so each check that depends on an ad result first calls idle().
 * enableTesting switches the next requests between a failing and a loading Amazon ad, and the
 * tests expect the screens to fall back to StartApp when no Amazon ad arrives.
 */
package com.lordavia.talkingsantaclaus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Runs every task already queued on the main looper, such as the load or failure answers
	 * AdRegistration posts, so listeners have fired before the assertions.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only each line's message, in logging order, so a whole call sequence can be compared
	 * with one assertEquals.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Checks that the button stands above the banner with the given margin. */
	private static void assertAbove(Activity activity, int buttonId, int bannerId, int marginId) {
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) activity.findViewById(buttonId).getLayoutParams();
		// The ABOVE slot holds the id of the view this one is placed above, or 0 when no such rule
		// is set.
		assertEquals(bannerId, params.getRules()[RelativeLayout.ABOVE]);
		// The cast drops the fraction of the float dimension so it compares with the int margin.
		assertEquals((int) activity.getResources().getDimension(marginId), params.bottomMargin);
	}

	/** With no ad the button stands above the StartApp banner; once an Amazon ad loads, above that. */
	private static <T extends Activity> void assertButtonFollowsTheBanner(Class<T> screen, Consumer<T> loadAd,
			int buttonId, int startAppBannerId, int amazonBannerId, int marginId) {
		// With testing off, the request made during setup fails, so the StartApp banner must stay
		// the anchor.
		AdRegistration.enableTesting(false);
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		assertAbove(activity, buttonId, startAppBannerId, marginId);

		// The stub reads the flag when a request starts, not when its answer runs, so only the
		// load triggered next succeeds.
		AdRegistration.enableTesting(true);
		loadAd.accept(activity);
		idle();
		assertEquals(View.GONE, activity.findViewById(startAppBannerId).getVisibility());
		assertAbove(activity, buttonId, amazonBannerId, marginId);
	}

	@Test
	public void buttonsFollowTheBannerThatLoads() {
		assertButtonFollowsTheBanner(OpeningActivity.class, OpeningActivity::loadAd,
				R.id.btnStart, R.id.startAppBanner, R.id.amazonBanner, R.dimen.component_ad_spacing);
		assertButtonFollowsTheBanner(TalkingActivity.class, TalkingActivity::loadBannerAd,
				R.id.btnOtrasApp, R.id.mainStartAppBanner, R.id.mainAmazonBanner, R.dimen.ad_button_margin);
	}

	@Test
	public void startButtonShowsTheInterstitialOrFallsBackToStartApp() {
		// No Amazon ad here, so the click must ask StartApp to show, get "no ad", then load one,
		// in that order.
		OpeningActivity failing = Robolectric.buildActivity(OpeningActivity.class).setup().get();
		idle();
		// Drops the setup logs so only what the click causes is compared.
		ShadowLog.clear();
		failing.findViewById(R.id.btnStart).performClick();
		idle();
		assertEquals(List.of("show: no ad", "load"), logs("StartAppAd"));

		OpeningActivity testing = Robolectric.buildActivity(OpeningActivity.class).setup().get();
		AdRegistration.enableTesting(true);
		idle();
		ShadowLog.clear();
		testing.findViewById(R.id.btnStart).performClick();
		idle();
		assertEquals(List.of(), logs("StartAppAd"));
		// showAd logs its result before returning, so the last AmazonAds line records the click's
		// attempt.
		assertEquals("interstitial shown: true", logs("AmazonAds").get(logs("AmazonAds").size() - 1));
	}

	/** An SDK that refuses the app key. */
	@Implements(AdRegistration.class)
	public static class RefusedAppKey {
		/**
		 * Robolectric runs this in place of the stub's setAppKey, so every app key call throws.
		 */
		@Implementation
		protected static void setAppKey(String key) {
			throw new IllegalArgumentException("refused " + key);
		}
	}

	@Test
	@Config(shadows = RefusedAppKey.class)
	public void startButtonStillWorksWhenTheAppKeyIsRefused() {
		// No idle here: the click comes before any posted ad answer and must still start
		// TalkingActivity.
		OpeningActivity activity = Robolectric.buildActivity(OpeningActivity.class).setup().get();
		activity.findViewById(R.id.btnStart).performClick();
		assertEquals(TalkingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pausingAndResumingReachesStartApp() {
		for (Class<? extends Activity> screen : List.of(OpeningActivity.class, TalkingActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			ShadowLog.clear();
			controller.pause().resume();
			// The screen name is the failure message, telling which screen failed to forward pause
			// and resume.
			assertEquals(screen.getName(), List.of("pause", "resume"), logs("StartAppAd"));
		}
	}
}
