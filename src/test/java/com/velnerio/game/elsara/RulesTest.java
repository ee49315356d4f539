/*
 * Plain JUnit tests of rules that run without Robolectric: which lane each drum of a mask takes,
 * which hitbox a point falls in, the level and world unlock rules, and how best scores and streaks
 * turn into progress. GameState is static, so each test rebuilds its level data first.
 */
package com.velnerio.game.elsara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {
	@Test
	public void drumLayoutPutsEachDrumOfTheMaskInItsLane() {
		// laneIndex[lane] is the drum's place in pieces: bass, snare, hi-hat, hi tom, mid tom,
		// floor tom, crash in mask-bit order
		assertArrayEquals(new int[] {6, 3, 4, 2, 1, 0, 5}, new DrumLayout(0x7f).laneIndex);
		// A -1 marks a lane whose drum the mask leaves out; every other value is an index into
		// pieces.
		assertArrayEquals(new int[] {-1, 1, -1, -1, -1, 0, -1}, new DrumLayout(0x41).laneIndex);
		assertArrayEquals(new int[] {-1, -1, -1, -1, 1, 0, -1}, new DrumLayout(0x05).laneIndex);
		// The extra bit above the seven adds no lane.
		assertArrayEquals(new int[] {1, -1, -1, -1, 0, -1, -1}, new DrumLayout(0x42 | 0x80).laneIndex);
		// Striking lane 7, past the last lane 6, or lane 0 on a one-drum layout must return
		// without throwing.
		new DrumLayout(0x01).strike(7);
		new DrumLayout(0x01).strike(0);
	}

	@Test
	public void hitboxAtSplitsTheDrumAreaIntoTwoRows() {
		int[][] points = {{240, 159}, {59, 200}, {60, 160}, {179, 239}, {180, 200}, {419, 200}, {420, 200},
				{0, 240}, {119, 319}, {120, 300}, {359, 300}, {360, 300}, {479, 240}};
		// Top row, y 160 to 239: x 60–179 gives 0, 180 gives 1, 419 gives 2, and 420 gives -1.
		// Bottom row, from y 240: x 0–119 gives 3, 120 gives 4, 359 gives 5, and 360–479 give 6. A
		// point at y 159 lies above both rows and gives -1.
		int[] expected = {-1, -1, 0, 0, 1, 2, -1, 3, 3, 4, 5, 6, 6};
		for (int i = 0; i < points.length; i++)
			assertEquals(expected[i], TouchLayout.hitboxAt(points[i][0], points[i][1]));
	}

	@Test
	public void unlockRulesFollowWorldsLevelsAndBonusLevels() {
		GameState.levelStats = null;
		GameState.initLevelData();
		assertFalse(GameState.isLevelLockedAt(1, 1));
		assertTrue(GameState.isLevelLockedAt(1, 2));
		// World 6 is open from the start, world 7 level 1 is locked, and world 0 counts as locked.
		assertTrue(GameState.isLevelLockedAt(7, 1));
		assertTrue(GameState.isWorldLocked(2));
		assertFalse(GameState.isWorldLocked(6));
		assertTrue(GameState.isWorldLocked(0));

		GameState.currentWorld = 1;
		GameState.currentLevel = 1;
		assertTrue(GameState.canUnlockNextLevel());
		GameState.unlockNextLevel();
		assertFalse(GameState.canUnlockNextLevel());
		assertTrue(GameState.isCurrentLevelUnlocked());
		GameState.currentLevel = 5;
		// Level 5 is still locked and the world boss stays locked until unlockNextWorld.
		assertFalse(GameState.canUnlockNextLevel());
		assertFalse(GameState.isCurrentLevelUnlocked());
		assertTrue(GameState.isWorldBossLocked());
		GameState.unlockNextWorld();
		assertFalse(GameState.isWorldLocked(2));
		assertFalse(GameState.isWorldBossLocked());

		GameState.currentWorld = 6;
		GameState.currentLevel = 1;
		assertFalse(GameState.canUnlockNextLevel());
		GameState.currentWorld = 5;
		GameState.currentLevel = 5;
		GameState.gameWon = false;
		// At 5-5, isGameWon reports the win once; the second call returns false.
		assertTrue(GameState.isGameWon());
		assertFalse(GameState.isGameWon());
	}

	@Test
	public void scoresKeepTheBestAndGiveProgress() {
		GameState.levelStats = null;
		GameState.initLevelData();
		GameState.currentWorld = 2;
		GameState.currentLevel = 3;
		GameState.burnoutMode = false;
		for (LevelStats stats : GameState.levelStats[1])
			stats.maxScore = 10;
		GameState.recordScore(1500);
		GameState.recordScore(900);
		assertEquals(1500, GameState.getCurrentBestScore());
		assertEquals(0.5f, GameState.getCurrentLevelProgress(), 1e-6);
		assertEquals(0.3f, GameState.computeRatio(900), 1e-6);
		// Level 3's 0.5 spread over the world's five levels gives 0.1.
		assertEquals(0.1f, GameState.worldProgress(2), 1e-6);
		assertEquals(0, GameState.worldProgress(7), 1e-6);

		GameState.burnoutMode = true;
		// Burnout records the streak separately and leaves the best score at 1500; in burnout,
		// progress reads 1 and the ratio 0.
		GameState.recordScore(12);
		assertEquals(12, GameState.getCurrentBestStreak());
		assertEquals(1500, GameState.getCurrentBestScore());
		assertEquals(1f, GameState.getCurrentLevelProgress(), 1e-6);
		assertEquals(0f, GameState.computeRatio(12), 1e-6);
		// burnoutMode is static, so it is put back to career for any test that runs later.
		GameState.burnoutMode = false;
	}
}
