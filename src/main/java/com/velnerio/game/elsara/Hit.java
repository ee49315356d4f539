/*
 * Pooled pair of ints: lastIndex starts at -1, count at 0.
 */
package com.velnerio.game.elsara;

public final class Hit {
	public int lastIndex = -1;
	public int count = 0;
}
