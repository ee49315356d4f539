/*
 * Keeps one asset's MediaPlayer ready: it is prepared at construction and again by play() after
 * stop(). play() stays silent until Audio.start().
 */
package com.elsara.game.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** One piece of music on its own MediaPlayer. */
public final class Music {
	private final Audio audio;
	private final MediaPlayer player = new MediaPlayer();
	/** False after stop(), which leaves the player needing prepare() before it can play. */
	private boolean prepared;

	Music(Audio audio, AssetFileDescriptor descriptor) throws IOException {
		this.audio = audio;
		// The offset and length pick the asset's bytes out of the descriptor's file.
		player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
				descriptor.getLength());
		descriptor.close();
		player.prepare();
		prepared = true;
	}

	public void play() {
		if (!audio.started || player.isPlaying())
			return;
		try {
			if (!prepared)
				player.prepare();
			prepared = true;
			player.start();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't play music", e);
		}
	}

	public void pause() {
		if (player.isPlaying())
			player.pause();
	}

	public void stop() {
		player.stop();
		prepared = false;
	}

	public void rewind() {
		// A stopped player can't seek, so rewind does nothing until play() prepares it again.
		if (prepared)
			player.seekTo(0);
	}

	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public void dispose() {
		// A released player can't be used again, so nothing may call this Music afterwards.
		player.release();
	}
}
