/*
 * Tests Board and LevelLoader directly, with no touch input: the level file's unpacked lanes, the
 * rating of hits by their distance from the line, full and failed runs, and burnout streak
 * scoring. Player only supplies a game to load levels from. board() records the level's step, and
 * every update advances by multiples of that step.
 */
package com.velnerio.game.elsara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsara.game.framework.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private Player player;
	/** The level's step, in seconds. */
	private float step;

	@Before
	public void start() throws Exception {
		Player.resetState();
		player = new Player(false);
	}

	private Board board(boolean burnout) {
		GameState.burnoutMode = burnout;
		LevelLoader loader = new LevelLoader(player.game);
		loader.loadCurrent();
		// The step is set afresh by each board() call from the level's timingScale, which is 0.25
		// s for level 1-1.
		step = loader.timingScale;
		Board board = new Board(loader);
		board.start();
		return board;
	}

	private static int[] tally(Board board) {
		return new int[] {board.perfects, board.goods, board.oks, board.bads};
	}

	/** The hitbox of the drum in the board's lane i. */
	private static int hitbox(Board board, int i) {
		return ((DrumPiece) board.drumLayout.pieces.get(i)).lane;
	}

	/** Plays to the end, tapping each beat as soon as it reaches the line. */
	private void play(Board board) {
		// Runs up to 1000 steps, tapping every beat with a count of 0 right after each step.
		for (int n = 0; n < 1000 && !board.finished; n++) {
			board.update(step);
			for (int i = 0; i < board.laneManager.lanes.size(); i++) {
				for (Object hit : ((BeatTracker) board.laneManager.lanes.get(i)).beats) {
					if (((Hit) hit).count == 0)
						board.onHit(hitbox(board, i));
				}
			}
		}
	}

	@Test
	public void levelFileUnpacksItsLanesBitByBit() {
		LevelLoader loader = new LevelLoader(player.game);
		loader.loadLevel(1, 1);
		assertFalse(loader.bonusFlag);
		assertEquals(7, loader.laneMask);
		assertEquals(0.25f, loader.timingScale, 0);
		assertEquals(3, loader.notes.length);
		// 44 steps: one full int and 12 bits; a note every second step, lane after lane
		assertEquals(44, loader.notes[0].length);
		assertEquals(22, loader.noteCount);
		for (int step = 0; step < 44; step++) {
			for (int lane = 0; lane < 3; lane++)
				assertEquals(step % 2 == 0 && step / 2 % 3 == lane, loader.notes[lane][step]);
		}
		loader.loadLevel(6, 2);
		assertTrue(loader.bonusFlag);
		assertEquals(7, loader.notes.length);
		assertEquals(24, loader.noteCount);
	}

	@Test
	public void hitsAreRatedByHowNearTheLineTheyAre() {
		Board board = board(false);
		// the first note's beat reaches the line on the 9th step: bass, then snare, hi-hat, bass...
		for (int i = 0; i < 9; i++)
			board.update(step);
		board.onHit(hitbox(board, 0));
		// The second tap finds no unrated bass beat, so the tally does not change; a snare tap
		// with no snare beat at the line counts nothing either.
		board.onHit(hitbox(board, 0));
		assertArrayEquals(new int[] {1, 0, 0, 0}, tally(board));
		assertEquals(300, board.score);
		board.onHit(hitbox(board, 1));
		assertArrayEquals(new int[] {1, 0, 0, 0}, tally(board));

		// snare half a step late, hi-hat three quarters, then bass seven eighths: too far off
		board.update(2 * step + step / 2);
		board.onHit(hitbox(board, 1));
		board.update(2 * step + step / 4);
		board.onHit(hitbox(board, 2));
		board.update(2 * step + step / 8);
		board.onHit(hitbox(board, 0));
		assertArrayEquals(new int[] {1, 1, 1, 1}, tally(board));
		// snare a quarter step early is as good as just after; the hi-hat passes unhit
		board.update(step - step / 8);
		board.onHit(hitbox(board, 1));
		board.update(4 * step + step / 4);
		assertArrayEquals(new int[] {2, 1, 1, 2}, tally(board));
		// 900 is the two perfects' 600 plus 300 from the good and the ok together.
		assertEquals(900, board.score);
	}

	@Test
	public void scoreIsThreeHundredANoteAndMissingMostFails() {
		Board board = board(false);
		play(board);
		assertTrue(board.finished);
		assertFalse(board.failed);
		// 22 × 300 = 6600.
		assertEquals(22 * 300, board.score);

		// reset then start replays the same level; 100 untouched steps outlast all 22 beats.
		board.reset();
		board.start();
		for (int i = 0; i < 100 && !board.finished; i++)
			board.update(step);
		assertTrue(board.failed);
		assertEquals(22, board.bads);
		assertEquals(0, board.score);
	}

	@Test
	public void burnoutScoresTheLongestStreakAndLightsAtTheTenthHit() {
		Board board = board(true);
		int beats = 0;
		for (int n = 0; n < 200 && !board.finished; n++) {
			board.update(step);
			for (int i = 0; i < board.laneManager.lanes.size(); i++) {
				for (Object hit : ((BeatTracker) board.laneManager.lanes.get(i)).beats) {
					// beats counts the unrated beats seen; the 15th one, where beats goes from 14
					// to 15, is left untapped.
					if (((Hit) hit).count == 0 && beats++ != 14) {
						board.onHit(hitbox(board, i));
						// Lightning stays off through the 9th hit and comes on at the 10th; it is
						// not checked after that.
						if (beats <= 10)
							assertEquals(beats == 10, board.lightningReady);
					}
				}
			}
		}
		assertTrue(board.finished);
		// 43 notes, the 15th let pass: 14 in a row, then 28
		assertEquals(28, board.score);
	}
}
