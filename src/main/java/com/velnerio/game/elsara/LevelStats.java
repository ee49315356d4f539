package com.velnerio.game.elsara;

public final class LevelStats {
	/** The background image's number; the world's index is its default one. */
	public int background;
	/**
	 * Number of notes, not points. A perfect score is maxScore*300.
	 */
	public int maxScore = 0;
	public long bestScore = 0;
	public long bestBurnoutScore = 0;
	public boolean locked = true;
	public boolean bonus = false;
	/** The drum set's number, and the drum sounds'. */
	public int skin;
	public int sound;
}
