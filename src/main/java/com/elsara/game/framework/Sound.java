/*
 * Plays one sound loaded into Audio's shared SoundPool at full volume on both sides, once and at
 * normal rate, and only after Audio.start().
 */
package com.elsara.game.framework;

import android.media.SoundPool;

public final class Sound {
	private final Audio audio;
	private final SoundPool soundPool;
	private final int soundId;

	Sound(Audio audio, SoundPool soundPool, int soundId) {
		this.audio = audio;
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play() {
		if (audio.started)
			soundPool.play(soundId, 1, 1, 0, 0, 1);
	}
}
