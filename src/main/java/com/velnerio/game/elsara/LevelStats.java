package com.velnerio.game.elsara;

public final class LevelStats {
	public int worldIndex;
	/**
	 * Number of notes, not points. A perfect score is maxScore*300.
	 */
	public int maxScore = 0;
	public long bestScore = 0;
	public long bestBurnoutScore = 0;
	public boolean locked = true;
	public boolean bonus = false;
	public int stars;
	public int medal;
}
