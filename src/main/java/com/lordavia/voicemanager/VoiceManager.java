package com.lordavia.voicemanager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the user's voice from the microphone into a file in the cache dir and plays it back.
 */
public class VoiceManager {

	private static final String LOG_TAG = "VoiceManager";
	private static VoiceManager instance;

	private final Context context;
	private MediaRecorder recorder;
	private MediaPlayer player;
	private File archivo;

	private VoiceManager(Context context) {
		this.context = context;
	}

	public static synchronized VoiceManager getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceManager(context);
		}
		return instance;
	}

	/** Starts recording the microphone into getArchivo(). */
	public void grabar() {
		// A new recording replaces the last one, so its player is dropped
		if (player != null) {
			player.release();
			player = null;
		}
		archivo = new File(context.getCacheDir(), "voz.3gp");
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(archivo.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "Recording could not start: " + e);
		}
	}

	/** Stops and releases the recorder. */
	public void detener() {
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	/** The recording's length in milliseconds, 0 when it cannot be read. */
	public int getDuration() {
		try {
			return reproductor().getDuration();
		} catch (IOException e) {
			Log.e(LOG_TAG, "Recording could not be read: " + e);
			return 0;
		}
	}

	/** Plays the recording from its start. */
	public void reproducir() {
		try {
			reproductor().start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "Recording could not be played: " + e);
		}
	}

	public File getArchivo() {
		return archivo;
	}

	private MediaPlayer reproductor() throws IOException {
		if (player == null) {
			MediaPlayer nuevo = new MediaPlayer();
			nuevo.setDataSource(archivo.getAbsolutePath());
			nuevo.prepare();
			player = nuevo;
		}
		return player;
	}
}
