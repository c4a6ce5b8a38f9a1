/*
 * Opens the two screens under Robolectric and checks what a user would meet: the opening
 * background and start button, the way to the talking screen and back out, the character's size by
 * screen width and the market link. The last test reads every field of the app's and voice
 * library's generated R classes by reflection and checks that each id resolves to a resource of
 * the same type and name.
 */
package com.lordavia.talkingsantaclaus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so views
	 * and layout params are ready.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	@Test
	public void openingScreenShowsDecodedBackgroundAndStartButton() {
		OpeningActivity activity = open(OpeningActivity.class);
		BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.rlOpening).getBackground();
		// The full 480x800 size means no down-sampling on the default test screen.
		assertEquals(480, background.getBitmap().getWidth());
		assertEquals(800, background.getBitmap().getHeight());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStart).getVisibility());
	}

	@Test
	public void startButtonOpensTalkingScreen() {
		OpeningActivity activity = open(OpeningActivity.class);
		activity.findViewById(R.id.btnStart).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TalkingActivity.class.getName(), started.getComponent().getClassName());
		// The opening screen must finish itself once the talking screen starts.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void characterIsSquaredOnlyOnScreensNarrowerThan512() {
		// Robolectric's default screen is 320dp wide, narrower than 512dp.
		ViewGroup.LayoutParams narrow = open(TalkingActivity.class).findViewById(R.id.anm).getLayoutParams();
		assertEquals(320, narrow.width);
		assertEquals(320, narrow.height);

		// New qualifiers apply to activities built afterwards, so a second talking screen is
		// opened.
		RuntimeEnvironment.setQualifiers("w512dp-h800dp");
		ViewGroup.LayoutParams wide = open(TalkingActivity.class).findViewById(R.id.anm).getLayoutParams();
		assertEquals(300, wide.width);
		assertEquals(300, wide.height);
	}

	@Test
	public void otherAppsButtonOpensTheMarket() {
		TalkingActivity activity = open(TalkingActivity.class);
		activity.findViewById(R.id.btnOtrasApp).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The data must equal the market_uri string exactly.
		assertEquals(activity.getString(R.string.market_uri), started.getDataString());
	}

	@Test
	public void backLeadsFromTalkingToOpeningAndThenOut() {
		TalkingActivity talking = open(TalkingActivity.class);
		talking.onBackPressed();
		assertEquals(OpeningActivity.class.getName(),
				shadowOf(talking).getNextStartedActivity().getComponent().getClassName());
		assertTrue(talking.isFinishing());

		OpeningActivity opening = open(OpeningActivity.class);
		// Back from the opening screen only finishes it; no next screen is checked.
		opening.onBackPressed();
		assertTrue(opening.isFinishing());
	}

	@Test
	public void everyResourceIdNamesItsResource() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> r : new Class<?>[] {R.class, com.lordavia.voicelibrary.R.class}) {
			for (Class<?> type : r.getClasses()) {
				// Each public field of a nested class such as R.id or R.drawable holds one id;
				// getInt(null) reads the static value.
				for (Field field : type.getFields()) {
					int id = field.getInt(null);
					// The message names the failing field; an id that resolves to another type or
					// entry fails here.
					assertEquals(type.getSimpleName() + "/" + field.getName(),
							resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
				}
			}
		}
	}
}
