/*
 * Static state shared across the game: host is set by WerbelekGame.onCreate, and showMessage posts
 * a short toast on it.
 */
package com.velnerio.game.elsara;

import android.app.Activity;
import android.widget.Toast;

/**
 * The running game's Activity, the messages shown over it, and the music state the screens set.
 */
public final class SoundSettings {
	public static Activity host = null;
	private static boolean musicPlaying = false;
	private static int track = 0;

	public static void setMusicPlaying(boolean playing) {
		musicPlaying = playing;
	}

	public static void playTrack(int number) {
		track = number;
	}

	/** Shows a toast; it may be called from any thread. */
	public static void showMessage(final String message) {
		// host must be set before this runs; the posted Runnable uses the local copy.
		final Activity activity = host;
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
