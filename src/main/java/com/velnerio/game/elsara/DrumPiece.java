package com.velnerio.game.elsara;

import com.elsara.game.framework.Sound;
import com.elsara.game.framework.Texture;

/**
 * One playable drum: its normal and hit images, its sound, and the lane DrumLayout gives it.
 */
public final class DrumPiece {
	public Texture normalImage = null;
	Texture hitImage = null;
	Sound sound = null;
	int drumId = 0;
	
	/**
	 * Stays -1 until DrumLayout assigns a lane from 0 to 6.
	 */
	public int lane = -1;

	/**
	 * Create a new drumpiece that can be played and drawn on screen.
	 * @param id Type Id of the drumpiece.
	 */
	public DrumPiece(int id) {		
		// Set button images based on drum id.
		switch (id) {
		// Ids are single bits from 1 to 64, the same bits as DrumLayout's mask. Any other id gets
		// the bass images and sound but drumId 0.
		case 1:
			normalImage = Assets.get().bassNormal;
			hitImage = Assets.get().bassHit;
			sound = Assets.get().bassSound;
			drumId = id;
			break;
		case 2:
			normalImage = Assets.get().snareNormal;
			hitImage = Assets.get().snareHit;
			sound = Assets.get().snareSound;
			drumId = id;
			break;
		case 4:
			normalImage = Assets.get().hihatNormal;
			hitImage = Assets.get().hihatHit;
			sound = Assets.get().hihatSound;
			drumId = id;
			break;
		case 8:
			normalImage = Assets.get().hiTomNormal;
			hitImage = Assets.get().hiTomHit;
			sound = Assets.get().hiTomSound;
			drumId = id;
			break;
		case 16:
			normalImage = Assets.get().midTomNormal;
			hitImage = Assets.get().midTomHit;
			sound = Assets.get().midTomSound;
			drumId = id;
			break;
		case 32:
			normalImage = Assets.get().floorTomNormal;
			hitImage = Assets.get().floorTomHit;
			sound = Assets.get().floorTomSound;
			drumId = id;
			break;
		case 64:
			normalImage = Assets.get().crashNormal;
			hitImage = Assets.get().crashHit;
			sound = Assets.get().crashSound;
			drumId = id;
			break;
		default:
			normalImage = Assets.get().bassNormal;
			hitImage = Assets.get().bassHit;
			sound = Assets.get().bassSound;
			drumId = 0;
		}
	}


	/** Play sound file of piece. */
	public final void playSound() {
		// sound is null only when the matching Assets field is null.
		if (sound != null)
			sound.play();
	}

	/** Returns an image of the drum head struck. */
	public final Texture getHitImage() {
		return hitImage;
	}
	
	
}
