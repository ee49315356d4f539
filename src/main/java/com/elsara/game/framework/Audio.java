/*
 * Builds Music and Sound objects from asset paths, and both check the shared started flag before
 * playing. A load failure becomes a RuntimeException that names the path.
 */
package com.elsara.game.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Sounds through a SoundPool and music through MediaPlayers, both from the game's assets. Nothing
 * is heard until start() has been called.
 */
public final class Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;
	boolean started = false;

	Audio(Activity activity) {
		// The hardware volume keys then adjust the music stream while this Activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	/** Lets sounds and music play. */
	public void start() {
		started = true;
	}

	public Music newMusic(String path) {
		try {
			return new Music(this, assets.openFd(path));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + path + "'", e);
		}
	}

	public Sound newSound(String path) {
		try (AssetFileDescriptor descriptor = assets.openFd(path)) {
			// Try-with-resources closes the descriptor once the pool has loaded it; newMusic
			// instead hands its descriptor to Music, which closes it.
			return new Sound(this, soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + path + "'", e);
		}
	}
}
