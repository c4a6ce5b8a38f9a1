/*
 * Finds the launcher activity by asking the package manager to resolve a main launcher intent for
 * this package, builds it with that explicit intent, gives its window focus and idles the main
 * looper. It then prints the decor view tree, one line per view with its id entry name, class,
 * visibility, screen position, size and any text, children indented two spaces deeper than their
 * parent. Log calls are sent to standard output alongside the tree.
 */
package com.lordavia.talkingsantaclaus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under its host, Robolectric: run with `mvn -B test -Dtest=StartApp`. It does the
 * device's part only: launches the manifest's launcher activity and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Routes every android.util.Log call, the ad stubs' included, to standard output.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Resolves to the activity the manifest marks as main launcher for this package.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		// Makes the intent explicit, so the activity receives the intent a launcher would send.
		launch.setClassName(context, launcher.activityInfo.name);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
		// Focus as a device would give it once shown; idle then runs whatever was posted
		// meanwhile.
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();

		Activity activity = controller.get();
		System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Views without an id print "-"; others print their resource entry name.
		String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		String visibility = view.getVisibility() == View.VISIBLE ? "visible"
				: view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		// Buttons extend TextView, so their labels are quoted too.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getSimpleName() + " " + visibility + " at "
				+ at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level adds two spaces, e.g. a decor view's child at two spaces, its
				// children at four.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
