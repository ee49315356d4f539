/*
 * Holds one lazily created instance, reached through get(), whose public fields are filled once
 * and then read across the game. get() is synchronized, so two threads can't make two instances.
 * setDrumSounds copies one set of seven out of drumSounds into the named sound fields the game
 * plays.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Music;
import com.elsara.game.framework.Sound;
import com.elsara.game.framework.Texture;

import java.util.List;

/**
 * Shared textures and sounds, loaded by LogoScreen. Every field is null until then.
 */
public final class Assets {
	// drum kit: the current skin's drums, and the same drums struck
	public Texture bassNormal, snareNormal, hihatNormal, hiTomNormal, midTomNormal, floorTomNormal,
			crashNormal;
	public Texture bassHit, snareHit, hihatHit, hiTomHit, midTomHit, floorTomHit, crashHit;
	// the flash of a rating, 0 (missed) to 3 (great)
	public Texture missedFlash, okFlash, goodFlash, greatFlash;
	// the button that offers the ad-free version
	public Texture adFreeImage;
	// pregame menu
	public Texture menuBackground, menuFrame, resumeButtonImage, skinsButtonImage,
			soundsButtonImage, backgroundsButtonImage, previewButtonImage;
	// pause menu and result panels
	public Texture pauseIcon, panelBackground, pauseBarImage, resumeImage, restartImage,
			restartBigImage, nextImage, levelsImage;
	public Texture failBarImage, failBar2Image;
	// score panel: career and burnout panels, digits, empty score box, star slot and star
	public Texture careerPanelImage, burnoutPanelImage, scoreDigits, scoreBoxImage, starOffImage,
			starOnImage;

	/** The current level's music. */
	public Music musicPlayer;
	/** Three sets of seven: bass, snare, hi tom, mid tom, floor tom, crash, hi hat. */
	public List<Sound> drumSounds;
	// the current set
	public Sound bassSound, snareSound, hiTomSound, midTomSound, floorTomSound, crashSound,
			hihatSound;
	public Sound hiHatClosedSound, menuSelectSound, getIntoWorldSound, clickSound, activeSound;

	private static Assets instance = null;

	private Assets() {
	}

	public synchronized static Assets get() {
		if (instance == null) {
			instance = new Assets();
		}
		return instance;
	}

	/** Makes sound set i of drumSounds the current one. */
	public void setDrumSounds(int i) {
		// Set i takes indices 7i to 7i+6, so set 2 reads 14 (bass) through 20 (hi hat). An i past
		// the loaded sets throws IndexOutOfBoundsException, and a call before drumSounds is set
		// throws NullPointerException.
		bassSound = drumSounds.get(7 * i);
		snareSound = drumSounds.get(7 * i + 1);
		hiTomSound = drumSounds.get(7 * i + 2);
		midTomSound = drumSounds.get(7 * i + 3);
		floorTomSound = drumSounds.get(7 * i + 4);
		crashSound = drumSounds.get(7 * i + 5);
		hihatSound = drumSounds.get(7 * i + 6);
	}
}
