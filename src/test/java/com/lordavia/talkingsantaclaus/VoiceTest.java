/*
 * Drives the talking screen's hold-to-record gesture and follows VoiceManager through its private
 * recorder and player fields, read by reflection, and Robolectric's media shadows. Pressing must
 * start recording into the manager's file, letting go must release the recorder and play that file
 * while the character's animation runs for a bounded time, and destroying the screen must delete
 * the file.
 */
package com.lordavia.talkingsantaclaus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.lordavia.voicemanager.VoiceManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	/**
	 * getDeclaredField finds only fields declared by the owner's own class, as VoiceManager's
	 * recorder and player are.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void touch(View view, int action) {
		// Arguments are down time 0, event time 0, action, x 10, y 10 and no meta state: a touch
		// inside the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	@Test
	public void holdingRecordsAndLettingGoPlaysWhileTheCharacterMoves() throws Exception {
		ActivityController<TalkingActivity> controller = Robolectric.buildActivity(TalkingActivity.class).setup();
		controller.windowFocusChanged(true);
		View anm = controller.get().findViewById(R.id.anm);
		// getInstance keeps the first instance made, so this is the manager the screen reaches
		// through getInstance.
		VoiceManager vm = VoiceManager.getInstance(controller.get().getApplicationContext());

		touch(anm, MotionEvent.ACTION_DOWN);
		String path = vm.getArchivo().getAbsolutePath();
		MediaRecorder recorder = (MediaRecorder) field(vm, "recorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertEquals(path, shadowOf(recorder).getOutputPath());

		// Registered before letting go because the player is prepared then; MediaInfo gives a 2500
		// ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2500, 0));
		touch(anm, MotionEvent.ACTION_UP);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		MediaPlayer player = (MediaPlayer) field(vm, "player");
		assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());

		AnimationDrawable animation = (AnimationDrawable) anm.getBackground();
		assertTrue(animation.isRunning());
		// After 3400 ms of main looper time the animation must still run and by 3600 ms it must
		// have stopped.
		ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
		assertTrue(animation.isRunning());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(animation.isRunning());

		File archivo = vm.getArchivo();
		// The file is created here so that its deletion on destroy can be observed.
		archivo.getParentFile().mkdirs();
		assertTrue(archivo.createNewFile());
		controller.pause().stop().destroy();
		assertFalse(archivo.exists());
	}
}
